/*
 * Applies each transfer status from the send stream to the view model. The status is always stored
 * as the progress item first, and its state then picks the next screen or clears state.
 */
package info.ixrilio.transfer.ui.main;

import info.ixrilio.transfer.model2.State;
import info.ixrilio.transfer.model2.TransferStatus;

import io.reactivex.functions.Consumer;

final class ProgressConsumer implements Consumer {

    private final MainViewModel viewModel;

    private ProgressConsumer(MainViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static Consumer create(MainViewModel viewModel) {
        return new ProgressConsumer(viewModel);
    }

    @Override
    public void accept(Object data) {
        TransferStatus item = (TransferStatus) data;
        viewModel.progressItem.set(item);
        State state = item.getState();

        switch (state) {
            case Waiting:
                viewModel.screens.set(MainViewModel.Screen.KeyCodeDisplay);
                break;

            case InProgress:
                // progressShown, which SubscribeConsumer resets, makes the switch to send history
                // happen once per transfer instead of on every progress update.
                if (viewModel.progressShown == false) {
                    viewModel.screens.set(MainViewModel.Screen.SendHistory);
                    viewModel.progressShown = true;
                }
                break;

            case Completed:
                viewModel.selectedItems.clear();
                viewModel.progressItem.set(null);
                break;

            // A cancelled transfer clears progress but keeps the selection, unlike Completed.
            case Cancelled:
                viewModel.progressItem.set(null);
                break;
        }
    }
}
