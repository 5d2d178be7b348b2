/*
 * Runs when the audio list load completes and clears the view model's disposable, so a later
 * load() call can start a fresh subscription.
 */
package info.ixrilio.transfer.ui.list;

import io.reactivex.functions.Action;

final class ItemListCompleteAction implements Action {
    private final ItemListViewModel viewModel;

    private ItemListCompleteAction(ItemListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static Action create(ItemListViewModel viewModel) {
        return new ItemListCompleteAction(viewModel);
    }

    @Override
    public void run() throws Exception {
        viewModel.disposable = null;
    }
}
