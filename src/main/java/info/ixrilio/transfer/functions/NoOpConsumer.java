package info.ixrilio.transfer.functions;

import app.datachannel.Consumer;

final class NoOpConsumer implements Consumer {
    private static final NoOpConsumer INSTANCE = new NoOpConsumer();

    private NoOpConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override public void onStreamEvent(Object data) {
        ReceiveSession.handlePeerError(data);
    }
}
