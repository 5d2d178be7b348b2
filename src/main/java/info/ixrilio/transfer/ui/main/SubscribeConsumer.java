package info.ixrilio.transfer.ui.main;

final class SubscribeConsumer implements io.reactivex.functions.Consumer {

    private final MainViewModel viewModel;

    private SubscribeConsumer(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static io.reactivex.functions.Consumer create(MainViewModel viewModel) {
        return new SubscribeConsumer(viewModel);
    }

    @Override
    public void accept(Object value) {
        viewModel.progressShown = false;
        viewModel.screens.set(MainViewModel.Screen.KeyCodeDisplay);
    }
}
