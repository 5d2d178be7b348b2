/*
 * Implements io.reactivex.ObservableOnSubscribe by handing the app.datachannel.Connector captured at creation, plus the emitter given to subscribe, to
 * FileSender.awaitConnection.
 */
package info.ixrilio.transfer.functions;

final class ConnectionSubscriber implements io.reactivex.ObservableOnSubscribe {

    private final app.datachannel.Connector connector;

    private ConnectionSubscriber(app.datachannel.Connector connector) {
        this.connector = connector;
    }

    public static io.reactivex.ObservableOnSubscribe create(app.datachannel.Connector connector) {
        return new ConnectionSubscriber(connector);
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter) {
        FileSender.awaitConnection(this.connector, emitter);
    }

}
