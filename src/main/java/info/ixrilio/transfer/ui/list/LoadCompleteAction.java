/*
 * RxJava completion Action that clears the view model's disposable reference once loading ends.
 */
package info.ixrilio.transfer.ui.list;

import io.reactivex.functions.Action;

final class LoadCompleteAction implements Action {
    private final DateListViewModel viewModel;

    private LoadCompleteAction(DateListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static Action create(DateListViewModel viewModel) {
        return new LoadCompleteAction(viewModel);
    }

    @Override
    public void run() throws Exception {
        // The reference is dropped only on normal completion; this action does not run on error.
        viewModel.disposable = null;
    }
}
