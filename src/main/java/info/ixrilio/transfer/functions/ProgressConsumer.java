package info.ixrilio.transfer.functions;

import app.datachannel.i;

final class ProgressConsumer implements i {
    private static final ProgressConsumer INSTANCE = new ProgressConsumer();

    private ProgressConsumer() {
    }

    public static i getInstance() {
        return INSTANCE;
    }

    @Override public void a(Object data) {
        FileSenderCore.handleStreamProgress(data);
    }
}
