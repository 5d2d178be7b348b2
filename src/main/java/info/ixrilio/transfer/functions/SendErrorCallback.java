/*
 * Implements b.b.d.d_2 by casting each value given to a(Object) to Throwable and passing it to
 * FileSender.handleSendError with the sender and emitter captured by create; any other value type
 * throws ClassCastException.
 */
package info.ixrilio.transfer.functions;

final class SendErrorCallback implements b.b.d.d_2 {

    private final FileSender sender;
    private final b.b.d_2 emitter;

    private SendErrorCallback(FileSender sender, b.b.d_2 emitter) {
        this.sender = sender;
        this.emitter = emitter;
    }

    public static b.b.d.d_2 create(FileSender sender, b.b.d_2 emitter) {
        return new SendErrorCallback(sender, emitter);
    }

    @Override
    public void a(Object throwable) {
        FileSender.handleSendError(sender, emitter, (Throwable) throwable);
    }
}
