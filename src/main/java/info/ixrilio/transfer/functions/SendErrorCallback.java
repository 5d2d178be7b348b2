/*
 * Implements io.reactivex.functions.Consumer by casting each value given to accept(Object) to Throwable and passing it to
 * FileSender.failTransfer with the sender and emitter captured by create; any other value type
 * throws ClassCastException.
 */
package info.ixrilio.transfer.functions;

final class SendErrorCallback implements io.reactivex.functions.Consumer {

    private final FileSender sender;
    private final io.reactivex.ObservableEmitter emitter;

    private SendErrorCallback(FileSender sender, io.reactivex.ObservableEmitter emitter) {
        this.sender = sender;
        this.emitter = emitter;
    }

    public static io.reactivex.functions.Consumer create(FileSender sender, io.reactivex.ObservableEmitter emitter) {
        return new SendErrorCallback(sender, emitter);
    }

    @Override
    public void accept(Object throwable) {
        FileSender.failTransfer(sender, emitter, (Throwable) throwable);
    }
}
