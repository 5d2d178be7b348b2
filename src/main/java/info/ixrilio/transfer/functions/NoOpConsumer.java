package info.ixrilio.transfer.functions;

import app.datachannel.i;

final class NoOpConsumer implements i {
    private static final NoOpConsumer INSTANCE = new NoOpConsumer();

    private NoOpConsumer() {
    }

    public static i getInstance() {
        return INSTANCE;
    }

    @Override public void a(Object data) {
        FileSenderCore.handleStreamData(data);
    }
}
