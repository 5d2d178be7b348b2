/*
 * Implements b.c.a.i by forwarding each object given to a, uncast, to FileSender.handleError with
 * the captured emitter; no sender is kept.
 */
package info.ixrilio.transfer.functions;

final class ErrorCallback implements b.c.a.i {

    private final b.b.d_2 emitter;

    private ErrorCallback(b.b.d_2 emitter) {
        this.emitter = emitter;
    }

    public static b.c.a.i create(b.b.d_2 emitter) {
        return new ErrorCallback(emitter);
    }

    @Override
    public void a(Object error) {
        FileSender.handleError(this.emitter, error);
    }

}
