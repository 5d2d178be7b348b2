package info.ixrilio.transfer.functions;

import app.datachannel.Consumer;

final class UpdateConsumer implements Consumer {
    private static final UpdateConsumer INSTANCE = new UpdateConsumer();

    private UpdateConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override public void onStreamEvent(Object data) {
        ReceiveSession.handlePeerClosed(data);
    }
}
