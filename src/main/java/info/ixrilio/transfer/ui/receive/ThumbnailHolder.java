package info.ixrilio.transfer.ui.receive;

import android.net.Uri;

public class ThumbnailHolder {
    public final android.databinding.l<Uri> thumbnail = new android.databinding.l<>();
}
