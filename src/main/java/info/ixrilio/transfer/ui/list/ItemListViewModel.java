/*
 * Holds the audio list screen state. load() reads the first 1000 audio entries, ItemListMapper
 * adds album headers on a computation thread, and the rows land in items on the main thread. Row
 * check states live in selections by position, and each checked file is mirrored into the
 * navigator's shared selectedItems. dispose() cancels a load in flight, and the complete action
 * clears disposable so that load() can run again.
 */
package info.ixrilio.transfer.ui.list;

import android.databinding.ObservableArrayMap;
import android.databinding.ObservableField;
import android.databinding.ObservableMap;

import info.ixrilio.transfer.data.media.file.AudioFile;
import info.ixrilio.transfer.model2.Either;
import info.ixrilio.transfer.api.AudioRepository;
import info.ixrilio.transfer.ui.main.MainViewModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class ItemListViewModel {
    public final ObservableField<List<Either<String, AudioFile>>> items = new ObservableField<>();
    public final ObservableMap<Integer, Boolean> selections = new ObservableArrayMap<>();
    private final MainViewModel navigator;
    private final AudioRepository dataSource;

    /**
     * Non-null while a load runs; it is package-visible so ItemListCompleteAction can reset it.
     */
    Disposable disposable;

    public ItemListViewModel(MainViewModel navigator, AudioRepository dataSource) {
        this.navigator = navigator;
        this.dataSource = dataSource;
    }

    public void dispose() {
        // Nulling the field after dispose leaves the same state as a completed load, so the next
        // load() proceeds.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    public void load() {
        if (disposable == null || disposable.isDisposed()) {
            // Loads in the background, groups the files by album and publishes the result on the main thread.
            disposable = dataSource.loadAudioPage(0, 1000)
                    .observeOn(Schedulers.computation())
                    .map(ItemListMapper.get())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(ItemListConsumer.create(this),
                            ItemListErrorConsumer.get(),
                            ItemListCompleteAction.create(this));
        }
    }

    public void onItemClicked(int position, AudioFile item) {
        navigator.openAudio(item);
    }

    /**
     * Both the position map and the shared set change: the map lets the fragment's callback redraw
     * the row, and the set tracks the file.
     */
    public void setItemSelected(int position, AudioFile item, boolean isSelected) {
        selections.put(position, isSelected);
        if (isSelected) {
            navigator.selectedItems.add(item);
        } else {
            navigator.selectedItems.remove(item);
        }
    }

    /**
     * Checks or unchecks the header at position and every file row after it, up to the next
     * header. Example: rows [H0, A1, A2, H3] with position 0 set rows 0 to 2 and add A1 and A2 to
     * selectedItems.
     */
    public void setRangeSelected(int position, boolean isSelected) {
        selections.put(position, isSelected);
        List<Either<String, AudioFile>> items = this.items.get();
        if (items == null) {
            return;
        }
        int size = items.size();
        for (int index = position + 1; index < size; index++) {
            Either<String, AudioFile> item = items.get(index);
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
