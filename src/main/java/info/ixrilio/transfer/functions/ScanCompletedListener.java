package info.ixrilio.transfer.functions;

import android.media.MediaScannerConnection;
import android.net.Uri;

import info.ixrilio.transfer.model.TransferFile;

final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    private final FileSenderCore core;
    private final TransferFile file;

    private ScanCompletedListener(FileSenderCore core,
        TransferFile file) {
        this.core = core;
        this.file = file;
    }

    public static MediaScannerConnection.OnScanCompletedListener create(FileSenderCore core,
        TransferFile file) {
        return new ScanCompletedListener(core, file);
    }

    @Override public void onScanCompleted(String path, Uri uri) {
        core.handleMediaScanResult(file, path, uri);
    }
}
