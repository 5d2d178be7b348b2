/*
 * Routes the media scanner's completion callback back to the receive session, pairing the scanned
 * path and content Uri with the TransferFile captured at creation and passing them all to
 * ReceiveSession.handleScanCompleted.
 */
package info.ixrilio.transfer.functions;

import android.media.MediaScannerConnection;
import android.net.Uri;

import info.ixrilio.transfer.model.TransferFile;

final class ScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {
    private final ReceiveSession session;
    private final TransferFile file;

    private ScanCompletedListener(ReceiveSession session,
        TransferFile file) {
        this.session = session;
        this.file = file;
    }

    public static MediaScannerConnection.OnScanCompletedListener create(ReceiveSession session,
        TransferFile file) {
        return new ScanCompletedListener(session, file);
    }

    @Override public void onScanCompleted(String path, Uri uri) {
        ReceiveSession.handleScanCompleted(session, file, path, uri);
    }
}
