/*
 * Observable thumbnail URI for one file row; TransferFileAdapter sets it on each bind.
 */
package info.ixrilio.transfer.ui.receive;

import android.net.Uri;
import android.databinding.ObservableField;

public class ThumbnailHolder {
    public final ObservableField<Uri> thumbnail = new ObservableField<>();
}
