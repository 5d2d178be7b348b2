/*
 * Implements b.b.e_2 by passing the emitter given to a, together with the sender captured by
 * create, to FileSender.handleTransferCompleted.
 */
package info.ixrilio.transfer.functions;

final class TransferCompletedAction implements b.b.e_2 {

    private final FileSender sender;

    private TransferCompletedAction(FileSender sender) {
        this.sender = sender;
    }

    public static b.b.e_2 create(FileSender sender) {
        return new TransferCompletedAction(sender);
    }

    @Override
    public void a(b.b.d_2 emitter) {
        FileSender.handleTransferCompleted(this.sender, emitter);
    }

}
