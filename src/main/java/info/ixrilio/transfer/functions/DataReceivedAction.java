/*
 * Implements b.b.e_2 by forwarding each a(emitter) call to FileSender.handleDataReceived with the
 * captured sender; an IOException from that handler propagates out of a.
 */
package info.ixrilio.transfer.functions;

import java.io.IOException;

final class DataReceivedAction implements b.b.e_2 {

    private final FileSender sender;

    private DataReceivedAction(FileSender sender) {
        this.sender = sender;
    }

    public static b.b.e_2 create(FileSender sender) {
        return new DataReceivedAction(sender);
    }

    @Override
    public void a(b.b.d_2 emitter) throws IOException {
        FileSender.handleDataReceived(sender, emitter);
    }
}
