/*
 * Implements b.b.d.a_2 by calling FileSender.handleConnectionOpened with the emitter captured at
 * creation each time a() runs; it holds no sender.
 */
package info.ixrilio.transfer.functions;

final class ConnectionOpenedAction implements b.b.d.a_2 {

    private final b.b.d_2 emitter;

    private ConnectionOpenedAction(b.b.d_2 emitter) {
        this.emitter = emitter;
    }

    public static b.b.d.a_2 create(b.b.d_2 emitter) {
        return new ConnectionOpenedAction(emitter);
    }

    @Override
    public void a() {
        FileSender.handleConnectionOpened(this.emitter);
    }
}
