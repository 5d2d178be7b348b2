/*
 * Implements io.reactivex.functions.Action by calling FileSender.completeTransfer with the emitter captured at
 * creation each time run() runs; it holds no sender.
 */
package info.ixrilio.transfer.functions;

final class CompleteSendAction implements io.reactivex.functions.Action {

    private final io.reactivex.ObservableEmitter emitter;

    private CompleteSendAction(io.reactivex.ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    public static io.reactivex.functions.Action create(io.reactivex.ObservableEmitter emitter) {
        return new CompleteSendAction(emitter);
    }

    @Override
    public void run() {
        FileSender.completeTransfer(this.emitter);
    }
}
