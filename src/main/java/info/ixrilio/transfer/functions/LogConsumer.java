package info.ixrilio.transfer.functions;

import app.datachannel.i;

final class LogConsumer implements i {
    private static final LogConsumer INSTANCE = new LogConsumer();

    private LogConsumer() {
    }

    public static i getInstance() {
        return INSTANCE;
    }

    @Override public void a(Object data) {
        FileSenderCore.handleStreamLog(data);
    }
}
