package info.ixrilio.transfer.functions;

import io.reactivex.ObservableEmitter;
import app.datachannel.Consumer;

final class SingleConsumer implements Consumer {
    private final ObservableEmitter emitter;

    private SingleConsumer(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    public static Consumer create(ObservableEmitter emitter) {
        return new SingleConsumer(emitter);
    }

    @Override public void onStreamEvent(Object data) {
        ReceiveSession.handleDataConnectionError(emitter, data);
    }
}
