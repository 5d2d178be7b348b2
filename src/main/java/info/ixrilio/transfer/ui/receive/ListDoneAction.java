/*
 * Stateless singleton completion action that calls the static
 * TransferListViewModel.onTransferListLoaded, using one shared instance for every subscription.
 */
package info.ixrilio.transfer.ui.receive;

import io.reactivex.functions.Action;

final class ListDoneAction implements Action {

    private static final ListDoneAction INSTANCE = new ListDoneAction();

    private ListDoneAction() {
    }

    public static Action getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        TransferListViewModel.onTransferListLoaded();
    }
}
