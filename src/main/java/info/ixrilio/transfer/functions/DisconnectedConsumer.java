/*
 * Stateless singleton from getInstance that forwards each stream event object, uncast, to
 * ReceiveSession.handleDisconnected. It holds no session or emitter.
 */
package info.ixrilio.transfer.functions;

import app.datachannel.Consumer;

final class DisconnectedConsumer implements Consumer {
    private static final DisconnectedConsumer INSTANCE = new DisconnectedConsumer();

    private DisconnectedConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override public void onStreamEvent(Object data) {
        ReceiveSession.handleDisconnected(data);
    }
}
