/*
 * A shared, stateless data-channel Consumer that forwards every stream event's data, unchanged, to
 * ReceiveSession.handlePeerClosed.
 */
package info.ixrilio.transfer.functions;

import app.datachannel.Consumer;

final class PeerClosedConsumer implements Consumer {
    private static final PeerClosedConsumer INSTANCE = new PeerClosedConsumer();

    private PeerClosedConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override public void onStreamEvent(Object data) {
        ReceiveSession.handlePeerClosed(data);
    }
}
