package info.ixrilio.transfer.functions;

import b.b.d.d_2;

final class ErrorConsumer implements d_2 {
    private final FileSenderCore core;

    private ErrorConsumer(
        FileSenderCore core) {

        this.core = core;
    }

    public static d_2 create(FileSenderCore core) {
        return new ErrorConsumer(core);
    }

    @Override public void a(Object data) {
        core.handleStreamError((Throwable) data);
    }
}
