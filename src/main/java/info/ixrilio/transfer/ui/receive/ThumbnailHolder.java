package info.ixrilio.transfer.ui.receive;

import android.net.Uri;

public class ThumbnailHolder {
    public final android.databinding.ObservableField<Uri> thumbnail = new android.databinding.ObservableField<>();
}
