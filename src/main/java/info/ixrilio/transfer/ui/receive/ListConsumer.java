/*
 * Consumer tied to one TransferObject. Each emitted list is handed to owner.putFiles along with
 * that transfer, so the files are stored against the transfer this consumer was made for; a new
 * instance is needed for each transfer.
 */
package info.ixrilio.transfer.ui.receive;

import io.reactivex.functions.Consumer;
import info.ixrilio.transfer.model.TransferObject;

import java.util.List;

final class ListConsumer implements Consumer {

    private final TransferListViewModel owner;

    private final TransferObject transfer;

    private ListConsumer(TransferListViewModel owner, TransferObject transfer) {
        this.owner = owner;
        this.transfer = transfer;
    }

    public static Consumer create(TransferListViewModel owner, TransferObject transfer) {
        return new ListConsumer(owner, transfer);
    }

    @Override
    public void accept(Object o) {
        owner.putFiles(transfer, (List) o);
    }
}
