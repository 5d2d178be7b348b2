/*
 * Implements Consumer by casting each value given to accept(Object) to Throwable and passing it to
 * FileSender.failTransfer with the sender and emitter captured by create; any other value type
 * throws ClassCastException.
 */
package info.ixrilio.transfer.functions;

import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;

final class SendErrorCallback implements Consumer {

    private final FileSender sender;
    private final ObservableEmitter emitter;

    private SendErrorCallback(FileSender sender, ObservableEmitter emitter) {
        this.sender = sender;
        this.emitter = emitter;
    }

    public static Consumer create(FileSender sender, ObservableEmitter emitter) {
        return new SendErrorCallback(sender, emitter);
    }

    @Override
    public void accept(Object throwable) {
        FileSender.failTransfer(sender, emitter, (Throwable) throwable);
    }
}
