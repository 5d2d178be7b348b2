/*
 * Stateless singleton completion action that forwards to the static
 * TransferListViewModel.onTransferListLoaded, sharing one instance across subscriptions.
 */
package info.ixrilio.transfer.ui.receive;

import io.reactivex.functions.Action;

final class DoneAction implements Action {

    private static final DoneAction INSTANCE = new DoneAction();

    private DoneAction() {
    }

    public static Action getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        TransferListViewModel.onTransferListLoaded();
    }
}
