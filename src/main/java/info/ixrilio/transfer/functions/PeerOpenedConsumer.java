package info.ixrilio.transfer.functions;

import io.reactivex.ObservableEmitter;
import app.datachannel.Consumer;

final class PeerOpenedConsumer implements Consumer {
    private final ReceiveSession core;
    private final ObservableEmitter emitter;

    private PeerOpenedConsumer(ReceiveSession core, ObservableEmitter emitter) {
        this.core = core;
        this.emitter = emitter;
    }

    public static Consumer create(ReceiveSession core, ObservableEmitter emitter) {
        return new PeerOpenedConsumer(core, emitter);
    }

    @Override public void onStreamEvent(Object data) {
        ReceiveSession.handlePeerOpened(core, emitter, data);
    }
}
