/*
 * Completion action for the receive stream started by ReceiveViewModel, which clears the owner's
 * loading flag when the stream finishes.
 */
package info.ixrilio.transfer.ui.fragment;

import io.reactivex.functions.Action;

final class ReceiveDoneAction implements Action {

    private final ReceiveViewModel owner;

    private ReceiveDoneAction(ReceiveViewModel owner) {
        this.owner = owner;
    }

    public static Action create(ReceiveViewModel owner) {
        return new ReceiveDoneAction(owner);
    }

    @Override
    public void run() {
        owner.loading.set(false);
    }
}
