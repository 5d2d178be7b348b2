package info.ixrilio.transfer.ui.list;

import android.text.TextUtils;

import info.ixrilio.transfer.data.media.model.VideoFile;
import info.ixrilio.transfer.model2.Either;
import info.ixrilio.transfer.data.repository.MediaRepository;
import info.ixrilio.transfer.ui.common.format.DateFormatter;
import info.ixrilio.transfer.ui.main.MainViewModel;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DateListViewModel {
    public final android.databinding.l<List<Either<String, VideoFile>>> items = new android.databinding.l<>();
    public final android.databinding.n<Integer, Boolean> selections = new android.databinding.k<>();
    private final MainViewModel navigator;
    private final MediaRepository dataSource;
    private final DateFormatter formatter;
    private Date lastDate;
    private DateFormat yearFormat = new SimpleDateFormat("yyyy", Locale.ENGLISH);

    Disposable disposable;

    public DateListViewModel(MainViewModel navigator, MediaRepository dataSource, DateFormatter formatter) {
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
        if (disposable == null || disposable.isDisposed()) {
            // Loads in the background, groups the files by date and publishes the result on the main thread.
            disposable = dataSource.getMedia(0, 1000)
                    .a(b.b.g.a_2.a())
                    .b(DateGroupMapper.create(this))
                    .a(AndroidSchedulers.mainThread())
                    .a(ListLoadConsumer.create(this),
                            ErrorLogConsumer.get(),
                            LoadCompleteAction.create(this));
        }
    }

    // Adds a date header whenever the file's formatted date differs from the previous one.
    void addItem(List<Either<String, VideoFile>> items, VideoFile file) {
        Date date = file.getDate();
        if (!isSameDay(date, lastDate)) {
            items.add(Either.left(formatter.format(date)));
            lastDate = date;
        }
    }

    private boolean isSameDay(Date date, Date other) {
        return TextUtils.equals(formatter.format(date), formatter.format(other));
    }

    public DateFormatter getFormatter() {
        return formatter;
    }

    public void onItemClicked(int position, VideoFile item) {
        navigator.addVideo(item);
    }

    public void setItemSelected(int position, VideoFile item, boolean isSelected) {
        selections.put(position, isSelected);
        if (isSelected) {
            navigator.selectedItems.add(item);
        } else {
            navigator.selectedItems.remove(item);
        }
    }

    public void setRangeSelected(int position, boolean isSelected) {
        selections.put(position, isSelected);
        List<Either<String, VideoFile>> items = this.items.b();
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
