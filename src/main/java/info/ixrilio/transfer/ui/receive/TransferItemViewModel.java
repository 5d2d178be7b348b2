/*
 * Binding model for one transfer history row. setTransfer stores the TransferObject in a private
 * observable, whose change callback recomputes the display fields: formatted total size, file
 * count, creation date, progress, state and a localized status string. The row's files sit in an
 * ObservableList that setFiles replaces wholesale. TransferListAdapter creates one instance per
 * view holder and reuses it as rows are rebound.
 */
package info.ixrilio.transfer.ui.receive;

import android.content.Context;
import android.databinding.ObservableInt;
import android.text.format.Formatter;
import android.databinding.Observable;
import android.databinding.ObservableArrayList;
import android.databinding.ObservableField;
import android.databinding.ObservableList;

import info.ixrilio.transfer.R;
import info.ixrilio.transfer.model.TransferFile;
import info.ixrilio.transfer.model.TransferObject;
import info.ixrilio.transfer.model2.State;

import java.text.DateFormat;
import java.util.List;

public class TransferItemViewModel {
    private final Context context;
    /**
     * Default-locale date and time style, used for the creation date.
     */
    private final DateFormat dateFormat;

    public final ObservableField<String> totalSize = new ObservableField<>();
    public final ObservableInt fileCount = new ObservableInt();
    public final ObservableField<String> date = new ObservableField<>();
    public final ObservableInt progress = new ObservableInt();
    public final ObservableField<State> status = new ObservableField<>();
    public final ObservableField<String> statusText = new ObservableField<>();
    public final ObservableList<TransferFile> files = new ObservableArrayList<>();

    /**
     * Private, so setTransfer is the only way in, and setting it recomputes the public fields.
     */
    private final ObservableField<TransferObject> transfer = new ObservableField<>();

    public TransferItemViewModel(Context context) {
        dateFormat = DateFormat.getDateTimeInstance();
        this.context = context;

        this.transfer.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                updateFields();
            }
        });

        // With no transfer yet this does nothing, so fields start null or 0.
        updateFields();
    }

    public void reload() {
    }

    public void setTransfer(TransferObject transfer) {
        // ObservableField.set notifies only when the reference differs, so passing the same
        // instance again skips the recompute even if that object changed.
        this.transfer.set(transfer);
    }

    /**
     * Clears first, so a null list leaves the row with no files rather than stale ones.
     */
    public void setFiles(List<TransferFile> files) {
        this.files.clear();

        if (files != null) {
            this.files.addAll(files);
        }
    }

    private void updateFields() {
        TransferObject item = transfer.get();

        // A null transfer leaves every field at its previous value.
        if (item != null) {
            totalSize.set(Formatter.formatFileSize(context, item.getTotalSize()));
            fileCount.set(item.getFileCount());
            date.set(dateFormat.format(item.getDateCreated()));
            progress.set(item.getProgress());
            status.set(item.getState());

            String statusText = null;

            // getState must not be null, since switching on a null enum throws
            // NullPointerException; a state without a case leaves statusText null.
            switch (item.getState()) {
                // None and Preparing share the preparing text.
                case None:
                case Preparing:
                    statusText = context.getString(R.string.transfer_preparing);
                    break;
                case Waiting:
                    statusText = context.getString(R.string.waiting_connection);
                    break;
                case InProgress:
                    statusText = context.getString(R.string.transfer_in_progress);
                    break;
                case Completed:
                    statusText = context.getString(R.string.transfer_completed);
                    break;
                case Error:
                    statusText = context.getString(R.string.transfer_error);
                    break;
                case Cancelled:
                    statusText = context.getString(R.string.transfer_cancelled);
                    break;
            }

            this.statusText.set(statusText);
        }
    }
}
