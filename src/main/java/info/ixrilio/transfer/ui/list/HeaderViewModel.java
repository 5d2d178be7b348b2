/*
 * Backs one bound header row. The adapter sets position, selected state and title on each bind.
 * When the user toggles the checkbox, the change goes to the listener with the row's current
 * position. Because holders are reused, position must be reset on every bind, or a toggle would
 * report a stale row.
 */
package info.ixrilio.transfer.ui.list;

import android.databinding.ObservableBoolean;
import android.databinding.BaseObservable;
import android.databinding.ObservableField;

import info.ixrilio.transfer.BR;

public class HeaderViewModel extends BaseObservable {
    private final SelectionListener listener;
    public final ObservableBoolean selected = new ObservableBoolean();
    public final ObservableField<String> title = new ObservableField<>();
    private int position;

    public HeaderViewModel(SelectionListener listener) {
        this.listener = listener;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
        // Notifies the binding that the position property changed.
        notifyPropertyChanged(BR.position);
    }

    public void onSelectedChanged(boolean isChecked) {
        listener.onSelectionChanged(getPosition(), isChecked);
    }

    public interface SelectionListener {
        void onSelectionChanged(int position, boolean isChecked);
    }
}
