/*
 * Turns each TransferStatus from the receive stream into the owner's message text. On the first
 * InProgress status it switches the navigator to the ReceiveHistory screen, using owner.receiving
 * as a once-per-transfer guard that ReceiveStartedConsumer resets.
 */
package info.ixrilio.transfer.ui.fragment;

import io.reactivex.functions.Consumer;
import info.ixrilio.transfer.R;
import info.ixrilio.transfer.model2.TransferStatus;
import info.ixrilio.transfer.ui.main.MainViewModel;

final class ReceiveProgressConsumer implements Consumer {

    private final ReceiveViewModel owner;

    private ReceiveProgressConsumer(ReceiveViewModel owner) {
        this.owner = owner;
    }

    public static Consumer create(ReceiveViewModel owner) {
        return new ReceiveProgressConsumer(owner);
    }

    @Override
    public void accept(Object o) {
        TransferStatus status = (TransferStatus) o;
        String message;
        // Waiting and any other state not listed fall to default and clear the message.
        switch (status.getState()) {
            case None:
                message = owner.resources.getString(R.string.transfer_preparing);
                break;
            case InProgress:
                // Switch to the receive history screen once, when the transfer starts
                if (!owner.receiving) {
                    owner.navigator.screens
                            .set(MainViewModel.Screen.ReceiveHistory);
                    owner.receiving = true;
                }
                // For example, progress 75 shows the in-progress string followed by "75％".
                message = owner.resources
                        .getString(R.string.transfer_in_progress) + status.getProgress() + "％";
                break;
            case Completed:
                message = owner.resources.getString(R.string.transfer_completed);
                break;
            default:
                message = "";
                break;
        }

        owner.message.set(message);
    }
}
