/*
 * Implements io.reactivex.ObservableOnSubscribe by calling FileSender.startStream with the sender and app.datachannel.Connection
 * connection captured by create plus the emitter given to subscribe, so each instance stays bound to one
 * connection.
 */
package info.ixrilio.transfer.functions;

final class StartStreamSubscriber implements io.reactivex.ObservableOnSubscribe {

    private final FileSender sender;
    private final app.datachannel.Connection connection;

    private StartStreamSubscriber(FileSender sender, app.datachannel.Connection connection) {
        this.sender = sender;
        this.connection = connection;
    }

    public static io.reactivex.ObservableOnSubscribe create(FileSender sender, app.datachannel.Connection connection) {
        return new StartStreamSubscriber(sender, connection);
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter) {
        FileSender.startStream(this.sender, this.connection, emitter);
    }

}
