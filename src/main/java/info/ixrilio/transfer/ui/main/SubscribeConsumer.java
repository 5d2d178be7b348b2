package info.ixrilio.transfer.ui.main;

final class SubscribeConsumer implements b.b.d.d_2 {

    private final MainViewModel viewModel;

    private SubscribeConsumer(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static b.b.d.d_2 create(MainViewModel viewModel) {
        return new SubscribeConsumer(viewModel);
    }

    @Override
    public void a(Object value) {
        viewModel.progressShown = false;
        viewModel.screens.set(MainViewModel.Screen.KeyCodeDisplay);
    }
}
