/*
 * A shared, stateless data-channel Consumer that forwards every stream event's data, unchanged, to
 * ReceiveSession.handlePeerError.
 */
package info.ixrilio.transfer.functions;

import app.datachannel.Consumer;

final class PeerErrorConsumer implements Consumer {
    private static final PeerErrorConsumer INSTANCE = new PeerErrorConsumer();

    private PeerErrorConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override public void onStreamEvent(Object data) {
        ReceiveSession.handlePeerError(data);
    }
}
