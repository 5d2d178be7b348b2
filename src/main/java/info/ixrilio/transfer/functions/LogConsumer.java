package info.ixrilio.transfer.functions;

import app.datachannel.Consumer;

final class LogConsumer implements Consumer {
    private static final LogConsumer INSTANCE = new LogConsumer();

    private LogConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override public void onStreamEvent(Object data) {
        ReceiveSession.handleDisconnected(data);
    }
}
