/*
 * Implements b.b.e_2 by calling FileSender.handleSendState with the sender and b.c.a.d_2
 * connection captured by create plus the emitter given to a, so each instance stays bound to one
 * connection.
 */
package info.ixrilio.transfer.functions;

final class SendStateCallback implements b.b.e_2 {

    private final FileSender sender;
    private final b.c.a.d_2 connection;

    private SendStateCallback(FileSender sender, b.c.a.d_2 connection) {
        this.sender = sender;
        this.connection = connection;
    }

    public static b.b.e_2 create(FileSender sender, b.c.a.d_2 connection) {
        return new SendStateCallback(sender, connection);
    }

    @Override
    public void a(b.b.d_2 emitter) {
        FileSender.handleSendState(this.sender, this.connection, emitter);
    }

}
