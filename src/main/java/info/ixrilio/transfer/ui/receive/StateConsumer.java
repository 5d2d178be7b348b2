/*
 * Consumer that casts each emission to a support Pair and passes it to owner.onTransfersLoaded.
 * Any emission that is not a Pair throws ClassCastException.
 */
package info.ixrilio.transfer.ui.receive;

import android.support.v4.util.Pair;

import io.reactivex.functions.Consumer;

final class StateConsumer implements Consumer {

    private final TransferListViewModel owner;

    private StateConsumer(TransferListViewModel owner) {
        this.owner = owner;
    }

    public static Consumer create(TransferListViewModel owner) {
        return new StateConsumer(owner);
    }

    @Override
    public void accept(Object o) {
        owner.onTransfersLoaded((Pair) o);
    }
}
