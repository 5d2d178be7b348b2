/*
 * Runs at subscription to the receive stream. It resets the receiving flag so the next InProgress
 * status switches screens again, and it turns on the loading indicator.
 */
package info.ixrilio.transfer.ui.fragment;

import io.reactivex.functions.Consumer;

final class ReceiveStartedConsumer implements Consumer {

    private final ReceiveViewModel owner;

    private ReceiveStartedConsumer(ReceiveViewModel owner) {
        this.owner = owner;
    }

    public static Consumer create(ReceiveViewModel owner) {
        return new ReceiveStartedConsumer(owner);
    }

    @Override
    public void accept(Object o) {
        owner.receiving = false;
        owner.loading.set(true);
    }
}
