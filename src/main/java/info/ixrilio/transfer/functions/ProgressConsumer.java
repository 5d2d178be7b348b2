package info.ixrilio.transfer.functions;

import app.datachannel.Consumer;

final class ProgressConsumer implements Consumer {
    private static final ProgressConsumer INSTANCE = new ProgressConsumer();

    private ProgressConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override public void onStreamEvent(Object data) {
        ReceiveSession.handleNewConnection(data);
    }
}
