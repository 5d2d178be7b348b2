/*
 * Holds one row of the media list for data binding: the row's position, its media file and a
 * checked flag. Clicks and selection changes are forwarded to the MediaListController given at
 * construction, together with the current position and file, so the controller keeps all selection
 * state. setItem should run before these forward a real file.
 */
package info.ixrilio.transfer.ui.list;

import android.databinding.ObservableBoolean;
import android.databinding.BaseObservable;

import info.ixrilio.transfer.BR;
import info.ixrilio.transfer.data.media.file.MediaFile;

public class MediaItemViewModel extends BaseObservable {
    private final MediaListController owner;
    private int position;
    private MediaFile item;

    public final ObservableBoolean checked = new ObservableBoolean();

    public MediaItemViewModel(MediaListController owner) {
        this.owner = owner;
    }

    public int getPosition() {
        return position;
    }

    /**
     * Unlike setItem, changing the position notifies no observers.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public MediaFile getItem() {
        return item;
    }

    public void setItem(MediaFile item) {
        this.item = item;
        // Notifies observers of the item property
        notifyPropertyChanged(BR.item);
    }

    public void onClick() {
        owner.openItem(getPosition(), getItem());
    }

    /**
     * The flag comes from the caller; the checked field is neither read nor written here.
     */
    public void applySelection(boolean isChecked) {
        owner.setItemSelected(position, item, isChecked);
    }
}
