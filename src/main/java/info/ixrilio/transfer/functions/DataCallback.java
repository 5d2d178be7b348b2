/*
 * Implements b.c.a.i by forwarding each object given to a, unchanged and uncast, to
 * FileSender.handleMessage along with the sender and emitter captured when create built it.
 */
package info.ixrilio.transfer.functions;

final class DataCallback implements b.c.a.i {

    private final FileSender sender;
    private final b.b.d_2 emitter;

    private DataCallback(FileSender sender, b.b.d_2 emitter) {
        this.sender = sender;
        this.emitter = emitter;
    }

    public static b.c.a.i create(FileSender sender, b.b.d_2 emitter) {
        return new DataCallback(sender, emitter);
    }

    @Override
    public void a(Object data) {
        FileSender.handleMessage(this.sender, this.emitter, data);
    }
}
