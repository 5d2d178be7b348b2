package info.ixrilio.transfer.functions;

import app.datachannel.i;

final class UpdateConsumer implements i {
    private static final UpdateConsumer INSTANCE = new UpdateConsumer();

    private UpdateConsumer() {
    }

    public static i getInstance() {
        return INSTANCE;
    }

    @Override public void a(Object data) {
        FileSenderCore.handleStreamUpdate(data);
    }
}
