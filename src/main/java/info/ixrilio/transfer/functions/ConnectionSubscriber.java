/*
 * Implements ObservableOnSubscribe by handing the Connector captured at creation, plus the emitter given to subscribe, to
 * FileSender.awaitConnection.
 */
package info.ixrilio.transfer.functions;

import app.datachannel.Connector;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class ConnectionSubscriber implements ObservableOnSubscribe {

    private final Connector connector;

    private ConnectionSubscriber(Connector connector) {
        this.connector = connector;
    }

    public static ObservableOnSubscribe create(Connector connector) {
        return new ConnectionSubscriber(connector);
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        FileSender.awaitConnection(this.connector, emitter);
    }

}
