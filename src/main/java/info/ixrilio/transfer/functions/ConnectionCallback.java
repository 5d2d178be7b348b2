/*
 * Implements Consumer by passing each object given to onStreamEvent, uncast, to FileSender.awaitChannelOpen
 * together with the emitter captured by create; no sender is kept.
 */
package info.ixrilio.transfer.functions;

import app.datachannel.Consumer;

import io.reactivex.ObservableEmitter;

final class ConnectionCallback implements Consumer {

    private final ObservableEmitter emitter;

    private ConnectionCallback(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    public static Consumer create(ObservableEmitter emitter) {
        return new ConnectionCallback(emitter);
    }

    @Override
    public void onStreamEvent(Object connection) {
        FileSender.awaitChannelOpen(this.emitter, connection);
    }

}
