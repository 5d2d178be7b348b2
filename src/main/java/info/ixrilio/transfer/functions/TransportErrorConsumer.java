/*
 * A data-channel Consumer that captures only an RxJava emitter and no session. Each stream event's
 * data is passed with that emitter to ReceiveSession.handleDataConnectionError.
 */
package info.ixrilio.transfer.functions;

import io.reactivex.ObservableEmitter;
import app.datachannel.Consumer;

final class TransportErrorConsumer implements Consumer {
    private final ObservableEmitter emitter;

    private TransportErrorConsumer(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    public static Consumer create(ObservableEmitter emitter) {
        return new TransportErrorConsumer(emitter);
    }

    @Override public void onStreamEvent(Object data) {
        ReceiveSession.handleDataConnectionError(emitter, data);
    }
}
