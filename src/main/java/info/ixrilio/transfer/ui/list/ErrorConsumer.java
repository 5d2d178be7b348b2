package info.ixrilio.transfer.ui.list;

final class ErrorConsumer implements io.reactivex.functions.Consumer {
    private static final ErrorConsumer INSTANCE = new ErrorConsumer();

    private ErrorConsumer() { }

    public static io.reactivex.functions.Consumer get() {
        return INSTANCE;
    }

    @Override
    public void accept(Object o) {
        MediaListController.onLoadFailed((Throwable) o);
    }
}
