package info.ixrilio.transfer.ui.main;

final class CompleteAction implements b.b.d.a_2 {

    private final MainViewModel viewModel;

    private CompleteAction(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static b.b.d.a_2 create(MainViewModel viewModel) {
        return new CompleteAction(viewModel);
    }

    @Override
    public void a() {
        viewModel.progressItem.set(null);
        viewModel.selectedItems.clear();
    }
}
