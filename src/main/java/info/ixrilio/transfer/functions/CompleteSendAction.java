/*
 * Implements Action by calling FileSender.completeTransfer with the emitter captured at
 * creation each time run() runs; it holds no sender.
 */
package info.ixrilio.transfer.functions;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Action;

final class CompleteSendAction implements Action {

    private final ObservableEmitter emitter;

    private CompleteSendAction(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    public static Action create(ObservableEmitter emitter) {
        return new CompleteSendAction(emitter);
    }

    @Override
    public void run() {
        FileSender.completeTransfer(this.emitter);
    }
}
