package info.ixrilio.transfer.functions;

import android.media.MediaScannerConnection;
import android.net.Uri;

import info.ixrilio.transfer.model.TransferFile;

final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    private final ReceiveSession core;
    private final TransferFile file;

    private ScanCompletedListener(ReceiveSession core,
        TransferFile file) {
        this.core = core;
        this.file = file;
    }

    public static MediaScannerConnection.OnScanCompletedListener create(ReceiveSession core,
        TransferFile file) {
        return new ScanCompletedListener(core, file);
    }

    @Override public void onScanCompleted(String path, Uri uri) {
        ReceiveSession.handleScanCompleted(core, file, path, uri);
    }
}
