package info.ixrilio.transfer.ui.main;

final class ErrorConsumer implements io.reactivex.functions.Consumer {

    private final MainViewModel viewModel;

    private ErrorConsumer(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static io.reactivex.functions.Consumer create(MainViewModel viewModel) {
        return new ErrorConsumer(viewModel);
    }

    @Override
    public void accept(Object data) {
        Throwable throwable = (Throwable)data;
        timber.log.Timber.e(throwable);
        viewModel.progressItem.set(null);
    }
}
