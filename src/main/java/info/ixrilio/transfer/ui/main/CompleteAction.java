package info.ixrilio.transfer.ui.main;

final class CompleteAction implements io.reactivex.functions.Action {

    private final MainViewModel viewModel;

    private CompleteAction(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static io.reactivex.functions.Action create(MainViewModel viewModel) {
        return new CompleteAction(viewModel);
    }

    @Override
    public void run() {
        viewModel.progressItem.set(null);
        viewModel.selectedItems.clear();
    }
}
