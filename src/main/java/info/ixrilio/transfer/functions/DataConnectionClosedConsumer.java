package info.ixrilio.transfer.functions;

import io.reactivex.ObservableEmitter;
import app.datachannel.Consumer;

final class DataConnectionClosedConsumer implements Consumer {
    private final ReceiveSession core;
    private final ObservableEmitter emitter;

    private DataConnectionClosedConsumer(ReceiveSession core, ObservableEmitter emitter) {
        this.core = core;
        this.emitter = emitter;
    }

    public static Consumer create(ReceiveSession core, ObservableEmitter emitter) {
        return new DataConnectionClosedConsumer(core, emitter);
    }

    @Override public void onStreamEvent(Object data) {
        ReceiveSession.handleDataConnectionClosed(core, emitter, data);
    }
}
