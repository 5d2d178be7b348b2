/*
 * Loads media files from the repository and turns them into a flat list in which each file is
 * preceded by a date header string whenever its formatted day differs from the previous file's.
 * The list is published through the observable items field. Mapping runs on the computation
 * scheduler and publishing runs on the main thread. Selection is kept twice: selectionMap, keyed
 * by list position for the UI, and the MainViewModel's selectedItems collection of files. Because
 * header positions are known, setItemsSelectedFrom can toggle a whole day's group at once.
 */
package info.ixrilio.transfer.ui.list;

import android.text.TextUtils;
import android.databinding.ObservableArrayMap;
import android.databinding.ObservableField;
import android.databinding.ObservableMap;

import info.ixrilio.transfer.data.media.file.MediaFile;
import info.ixrilio.transfer.model2.Either;
import info.ixrilio.transfer.api.ImageRepository;
import info.ixrilio.transfer.ui.common.format.DateFormatter;
import info.ixrilio.transfer.ui.main.MainViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import timber.log.Timber;

public class MediaListController {
    /**
     * Date of the last header added by mapItems; it is reset at the start of each mapping, so
     * headers never carry over between loads.
     */
    private Date lastDate;

    private final MainViewModel selectionManager;
    private final ImageRepository mediaRepository;
    private final DateFormatter dateFormatter;

    /**
     * Entries are either a header string (left) or a media file (right), in the order the
     * repository returned them.
     */
    public final ObservableField<List<Either<String, MediaFile>>> items = new ObservableField<>();
    /**
     * Keys are indexes into items, and header indexes count too.
     */
    public final ObservableMap<Integer, Boolean> selectionMap = new ObservableArrayMap<>();

    /**
     * Non-null while a load is active; loadMedia uses it to refuse a second concurrent load, and
     * onLoadCompleted clears it.
     */
    Disposable loadSubscription;

    public MediaListController(MainViewModel selectionManager, ImageRepository mediaRepository, DateFormatter dateFormatter) {
        this.selectionManager = selectionManager;
        this.mediaRepository = mediaRepository;
        this.dateFormatter = dateFormatter;
    }

    public void cancelLoad() {
        // A reference that is already disposed is left in place, but loadMedia treats it as
        // finished, so a new load can still start.
        if (loadSubscription != null && !loadSubscription.isDisposed()) {
            loadSubscription.dispose();
            loadSubscription = null;
        }
    }

    public void loadMedia() {
        // A null or already-disposed subscription lets a new load begin; an active one makes this
        // call a no-op.
        if (loadSubscription != null && !loadSubscription.isDisposed()) {
            return;
        }

        // Loading media files
        loadSubscription = mediaRepository.loadImagePage(0, 1000)
                .observeOn(Schedulers.computation())
                .map(MediaListMapper.create(this)) // Mapping from item to component model (items with dates)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SuccessConsumer.create(this),
                    ErrorConsumer.get(),
                    CompleteAction.create(this));
    }

    /**
     * Walks the files in order, adding a header before any file whose day differs from the last
     * header's. Files dated Mon, Mon, Tue give [Mon, f1, f2, Tue, f3]. An empty input gives an
     * empty list. An element that is not a MediaFile fails the cast inside map, so it goes to the
     * error path.
     */
    List mapItems(List photos) {
        List newItems = new ArrayList();
        // Each load builds its date headers from scratch
        lastDate = null;

        for (Object obj: photos) {
            MediaFile photo = (MediaFile)obj;

            addItemWithHeader(newItems, photo);

            newItems.add(Either.right(photo));
        }

        return newItems;
    }

    void showItems(List list) {
        items.set(list);
    }

    static void onLoadFailed(Throwable loadError) {
        Timber.d(loadError, "Failed to load images");
    }

    void onLoadCompleted() {
        loadSubscription = null;
    }

    private void addItemWithHeader(List<Either<String, MediaFile>> list, MediaFile mediaFile) {
        // The comparison uses formatted text, so "same day" means whatever resolution the
        // formatter prints. For the first file lastDate is null, so a header is added unless
        // formatDate returns the same text for null as for that file's date.
        if (!isSameDay(mediaFile.getDate(), lastDate)) {
            String header = dateFormatter.formatDate(mediaFile.getDate());
            list.add(Either.<String, MediaFile>left(header));

            // Updated only when a header is added, which is enough, since equal text means the
            // same group.
            lastDate = mediaFile.getDate();
        }
    }

    private boolean isSameDay(Date date, Date lastDate) {
        // TextUtils.equals treats two nulls as equal and a single null as different.
        return TextUtils.equals(dateFormatter.formatDate(date), dateFormatter.formatDate(lastDate));
    }

    public void openItem(int position, MediaFile item) {
        // Only the file is passed on; opening is left to the MainViewModel.
        selectionManager.openPhoto(item);
    }

    public void setItemSelected(int position, MediaFile mediaFile, boolean selected) {
        selectionMap.put(position, selected);

        if (selected) {
            selectionManager.selectedItems.add(mediaFile);
        } else {
            selectionManager.selectedItems.remove(mediaFile);
        }
    }

    /**
     * Meant for a header position. It marks that index and every following file until the next
     * header or the end. With items [H0, f1, f2, H3, f4] and position 0, keys 0, 1 and 2 are set
     * and the loop stops at 3. If items is null, only the given key is set.
     */
    public void setItemsSelectedFrom(int position, boolean selected) {
        selectionMap.put(position, selected);

        List<Either<String, MediaFile>> newItems = items.get();

        if (newItems != null) {
            int itemCount = newItems.size();

            for (int i = position + 1; i < itemCount; i++) {
                Either<String, MediaFile> item = newItems.get(i);

                if (item.isLeft()) {
                    // New date
                    break;
                }

                selectionMap.put(i, selected);

                if (selected) {
                    selectionManager.selectedItems.add(item.getRight());
                } else {
                    selectionManager.selectedItems.remove(item.getRight());
                }
            }
        }
    }
}
