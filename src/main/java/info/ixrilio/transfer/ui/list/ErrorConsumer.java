package info.ixrilio.transfer.ui.list;

final class ErrorConsumer implements b.b.d.d_2 {
    private static final ErrorConsumer INSTANCE = new ErrorConsumer();

    private ErrorConsumer() { }

    public static b.b.d.d_2 get() {
        return INSTANCE;
    }

    @Override
    public void a(Object o) {
        MediaListController.onMediaError((Throwable) o);
    }
}
