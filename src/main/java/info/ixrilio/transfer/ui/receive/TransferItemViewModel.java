package info.ixrilio.transfer.ui.receive;

import android.content.Context;
import android.databinding.ObservableInt;
import android.text.format.Formatter;

import info.ixrilio.transfer.R;
import info.ixrilio.transfer.model.TransferFile;
import info.ixrilio.transfer.model.TransferObject;
import info.ixrilio.transfer.model2.State;

import java.text.DateFormat;
import java.util.List;

public class TransferItemViewModel {
    private final Context context;
    private final DateFormat dateFormat;

    public final android.databinding.l<String> name = new android.databinding.l<>();
    public final ObservableInt size = new ObservableInt();
    public final android.databinding.l<String> date = new android.databinding.l<>();
    public final ObservableInt progress = new ObservableInt();
    public final android.databinding.l<State> status = new android.databinding.l<>();
    public final android.databinding.l<String> statusText = new android.databinding.l<>();
    public final android.databinding.m<TransferFile> files = new android.databinding.j<>();

    private final android.databinding.l<TransferObject> transfer = new android.databinding.l<>();

    public TransferItemViewModel(Context context) {
        dateFormat = DateFormat.getDateTimeInstance();
        this.context = context;

        this.transfer.a(new android.databinding.i.a_2() {
            @Override
            public void a(android.databinding.i sender, int propertyId) {
                updateFields();
            }
        });

        updateFields();
    }

    public void reload() {
        TransferObject item = transfer.b();
    }

    public void setTransfer(TransferObject transfer) {
        this.transfer.a(transfer);
    }

    public void setFiles(List<TransferFile> files) {
        this.files.clear();

        if (files != null) {
            this.files.addAll(files);
        }
    }

    private void updateFields() {
        TransferObject item = transfer.b();

        if (item != null) {
            name.a(Formatter.formatFileSize(context, item.getTotalSize()));
            size.b(item.getFileCount());
            date.a(dateFormat.format(item.getDate()));
            progress.b(item.getProgress());
            status.a(item.getState());

            String statusText = null;

            switch (item.getState()) {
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

            this.statusText.a(statusText);
        }
    }
}
