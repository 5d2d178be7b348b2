/*
 * A shared, stateless data-channel Consumer that forwards every stream event's data, unchanged, to
 * ReceiveSession.handleNewConnection.
 */
package info.ixrilio.transfer.functions;

import app.datachannel.Consumer;

final class NewConnectionConsumer implements Consumer {
    private static final NewConnectionConsumer INSTANCE = new NewConnectionConsumer();

    private NewConnectionConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override public void onStreamEvent(Object data) {
        ReceiveSession.handleNewConnection(data);
    }
}
