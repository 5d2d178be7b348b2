/*
 * Implements b.b.e_2 by handing the b.c.a.k captured at creation, plus the emitter given to a, to
 * FileSender.handleConnectorUpdate.
 */
package info.ixrilio.transfer.functions;

final class IsFileFilter implements b.b.e_2 {

    private final b.c.a.k connector;

    private IsFileFilter(b.c.a.k connector) {
        this.connector = connector;
    }

    public static b.b.e_2 create(b.c.a.k connector) {
        return new IsFileFilter(connector);
    }

    @Override
    public void a(b.b.d_2 emitter) {
        FileSender.handleConnectorUpdate(this.connector, emitter);
    }

}
