package info.ixrilio.transfer.ui.main;

final class ErrorConsumer implements b.b.d.d_2 {

    private final MainViewModel viewModel;

    private ErrorConsumer(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static b.b.d.d_2 create(MainViewModel viewModel) {
        return new ErrorConsumer(viewModel);
    }

    @Override
    public void a(Object data) {
        Throwable throwable = (Throwable)data;
        e.a.a_2.a(throwable);
        viewModel.progressItem.set(null);
    }
}
