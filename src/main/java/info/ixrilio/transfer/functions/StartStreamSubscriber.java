/*
 * Implements ObservableOnSubscribe by calling FileSender.startStream with the sender and Connection
 * connection captured by create plus the emitter given to subscribe, so each instance stays bound to one
 * connection.
 */
package info.ixrilio.transfer.functions;

import app.datachannel.Connection;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class StartStreamSubscriber implements ObservableOnSubscribe {

    private final FileSender sender;
    private final Connection connection;

    private StartStreamSubscriber(FileSender sender, Connection connection) {
        this.sender = sender;
        this.connection = connection;
    }

    public static ObservableOnSubscribe create(FileSender sender, Connection connection) {
        return new StartStreamSubscriber(sender, connection);
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        FileSender.startStream(this.sender, this.connection, emitter);
    }

}
