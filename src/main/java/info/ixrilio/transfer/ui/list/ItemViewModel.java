/*
 * Backs one bound audio row. setItem copies the title and artist and formats the duration.
 * Checkbox toggles and clicks report back to the list view model using the row's stored position
 * and file.
 */
package info.ixrilio.transfer.ui.list;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;

import info.ixrilio.transfer.data.media.file.AudioFile;

import java.util.Locale;

public class ItemViewModel {
    private final ItemListViewModel viewModel;
    public final ObservableBoolean selected = new ObservableBoolean();
    public final ObservableField<String> title = new ObservableField<>();
    public final ObservableField<String> artist = new ObservableField<>();
    public final ObservableField<String> duration = new ObservableField<>();
    private int position;
    private AudioFile item;

    public ItemViewModel(ItemListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public AudioFile getItem() {
        return item;
    }

    /**
     * item must not be null, since its getters are called directly; it also has to be set before
     * onSelectedChanged or onClick, which pass it on.
     */
    public void setItem(AudioFile item) {
        this.item = item;
        this.title.set(item.getTitle());
        this.artist.set(item.getArtist());
        // Duration is read as whole seconds, and one hour or more adds an hours field. Example:
        // 3725 gives 01:02:05, and 125 gives 02:05.
        String timeFormat = "%02d:%02d";
        if (item.getDuration() >= 60 * 60) {
            timeFormat = "%02d:" + timeFormat;
        }
        String duration;
        if (item.getDuration() >= 60 * 60) {
            // A fixed English locale keeps the digits in ASCII whatever the device locale is.
            duration = String.format(Locale.ENGLISH, timeFormat,
                    item.getDuration() / (60 * 60), (item.getDuration() % (60 * 60)) / 60, item.getDuration() % 60);
        } else {
            duration = String.format(Locale.ENGLISH, timeFormat,
                    (item.getDuration() % (60 * 60)) / 60, item.getDuration() % 60);
        }
        this.duration.set(duration);
    }

    public void onSelectedChanged(boolean isChecked) {
        viewModel.setItemSelected(position, item, isChecked);
    }

    public void onClick() {
        viewModel.onItemClicked(getPosition(), getItem());
    }
}
