/*
 * Error callback for the receive stream: it ends loading, shows the transfer-error string as the
 * owner's message, and logs the throwable through Timber.
 */
package info.ixrilio.transfer.ui.fragment;

import info.ixrilio.transfer.R;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

final class ReceiveErrorConsumer implements Consumer {

    private final ReceiveViewModel owner;

    private ReceiveErrorConsumer(ReceiveViewModel owner) {
        this.owner = owner;
    }

    public static Consumer create(ReceiveViewModel owner) {
        return new ReceiveErrorConsumer(owner);
    }

    @Override
    public void accept(Object o) {
        // The cast holds because RxJava delivers errors to this consumer as Throwables.
        Throwable error = (Throwable) o;
        owner.loading.set(false);
        owner.message.set(owner.resources.getString(R.string.transfer_error));
        Timber.e(error, "Receive Error");
    }
}
