package info.ixrilio.transfer.functions;

import io.reactivex.functions.Consumer;

final class ErrorConsumer implements Consumer {
    private final ReceiveSession core;

    private ErrorConsumer(
        ReceiveSession core) {

        this.core = core;
    }

    public static Consumer create(ReceiveSession core) {
        return new ErrorConsumer(core);
    }

    @Override public void accept(Object data) {
        ReceiveSession.handleFailure(core, (Throwable) data);
    }
}
