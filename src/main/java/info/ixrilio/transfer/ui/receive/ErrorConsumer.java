package info.ixrilio.transfer.ui.receive;

import b.b.d.d_2;

final class ErrorConsumer implements d_2 {

    private static final ErrorConsumer INSTANCE = new ErrorConsumer();

    private ErrorConsumer() {
    }

    public static d_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object o) {
        ListViewModel.onSideEffectException((Throwable) o);
    }
}
