/*
 * Holds the state of a video list grouped by day. load() fetches the first 1000 media entries,
 * DateGroupMapper inserts date headers on a computation thread, and the rows land in items on the
 * main thread. selections maps row positions to checked state for binding, and each checked file
 * is also added to or removed from the navigator's shared selectedItems. Header placement relies
 * on lastDate, which addItem updates as the mapper walks the files in order, so the source order
 * decides where headers appear.
 */
package info.ixrilio.transfer.ui.list;

import android.text.TextUtils;
import android.databinding.ObservableArrayMap;
import android.databinding.ObservableField;
import android.databinding.ObservableMap;

import info.ixrilio.transfer.data.media.file.VideoFile;
import info.ixrilio.transfer.model2.Either;
import info.ixrilio.transfer.api.MediaPageSource;
import info.ixrilio.transfer.ui.common.format.DateFormatter;
import info.ixrilio.transfer.ui.main.MainViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateListViewModel {
    public final ObservableField<List<Either<String, VideoFile>>> items = new ObservableField<>();
    public final ObservableMap<Integer, Boolean> selections = new ObservableArrayMap<>();
    private final MainViewModel navigator;
    private final MediaPageSource dataSource;
    private final DateFormatter formatter;
    /**
     * Date of the most recent header added; the comparison uses its formatted text, not the exact
     * instant.
     */
    private Date lastDate;
    private DateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.ENGLISH);

    /**
     * Subscription of the running load; it is package-visible so LoadCompleteAction can clear it
     * once the stream completes.
     */
    Disposable disposable;

    public DateListViewModel(MainViewModel navigator, MediaPageSource dataSource, DateFormatter formatter) {
        this.navigator = navigator;
        this.dataSource = dataSource;
        this.formatter = formatter;
    }

    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    public void load() {
        // Stops a second load from starting while one is in flight; after completion or dispose()
        // the field is null or disposed, so a new load goes ahead.
        if (disposable == null || disposable.isDisposed()) {
            // Loads in the background, groups the files by date and publishes the result on the main thread.
            disposable = dataSource.listMedia(0, 1000)
                    .observeOn(Schedulers.computation())
                    .map(DateGroupMapper.create(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ListLoadConsumer.create(this),
                            ErrorLogConsumer.get(),
                            LoadCompleteAction.create(this));
        }
    }

    // Adds a date header for a new list's first file and whenever the file's formatted date
    // differs from the previous one.
    void addItem(List<Either<String, VideoFile>> items, VideoFile file) {
        Date date = file.getDate();
        // lastDate survives from an earlier load, so the isEmpty check is what guarantees a header
        // at the top of each new list.
        if (items.isEmpty() || !isSameDay(date, lastDate)) {
            items.add(Either.left(formatter.formatDate(date)));
            lastDate = date;
        }
    }

    private boolean isSameDay(Date date, Date other) {
        // Two dates count as the same day when the formatter renders them to equal text, so the
        // grouping follows DateFormatter's output exactly.
        return TextUtils.equals(formatter.formatDate(date), formatter.formatDate(other));
    }

    public DateFormatter getFormatter() {
        return formatter;
    }

    public void onItemClicked(int position, VideoFile item) {
        navigator.openVideo(item);
    }

    public void setItemSelected(int position, VideoFile item, boolean isSelected) {
        // The position entry lets the list redraw that row, and the shared set tracks the file
        // itself.
        selections.put(position, isSelected);
        if (isSelected) {
            navigator.selectedItems.add(item);
        } else {
            navigator.selectedItems.remove(item);
        }
    }

    /**
     * Applies a header's checked state to the header row and then to each following file row,
     * stopping at the next header or at the list end. Example: rows [H0, F1, F2, H3, F4] with
     * position 0 mark rows 0, 1 and 2 and stop at 3.
     */
    public void setRangeSelected(int position, boolean isSelected) {
        selections.put(position, isSelected);
        // With no list loaded yet, only the header row's own entry is recorded.
        List<Either<String, VideoFile>> items = this.items.get();
        if (items == null) {
            return;
        }
        int size = items.size();
        for (int index = position + 1; index < size; index++) {
            Either<String, VideoFile> item = items.get(index);
            if (item.isLeft()) {
                return;
            }
            selections.put(index, isSelected);
            if (isSelected) {
                navigator.selectedItems.add(item.getRight());
            } else {
                navigator.selectedItems.remove(item.getRight());
            }
        }
    }
}
