/*
 * Runs when a send transfer stream completes, and clears both the shown progress and the selected
 * items so the send screen starts empty.
 */
package info.ixrilio.transfer.ui.main;

import io.reactivex.functions.Action;

final class CompleteAction implements Action {

    private final MainViewModel viewModel;

    private CompleteAction(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static Action create(MainViewModel viewModel) {
        return new CompleteAction(viewModel);
    }

    @Override
    public void run() {
        viewModel.progressItem.set(null);
        viewModel.selectedItems.clear();
    }
}
