/*
 * A data-channel Consumer bound to one ReceiveSession and one RxJava emitter. Each stream event's
 * data is passed with both to ReceiveSession.handlePeerOpened. Unlike the shared stateless
 * consumers, create makes a new instance on every call.
 */
package info.ixrilio.transfer.functions;

import io.reactivex.ObservableEmitter;
import app.datachannel.Consumer;

final class PeerOpenedConsumer implements Consumer {
    private final ReceiveSession session;
    private final ObservableEmitter emitter;

    private PeerOpenedConsumer(ReceiveSession session, ObservableEmitter emitter) {
        this.session = session;
        this.emitter = emitter;
    }

    public static Consumer create(ReceiveSession session, ObservableEmitter emitter) {
        return new PeerOpenedConsumer(session, emitter);
    }

    @Override public void onStreamEvent(Object data) {
        ReceiveSession.handlePeerOpened(session, emitter, data);
    }
}
