/*
 * Single shared handler for audio list load errors: it logs the throwable at debug level through
 * Timber and leaves the items field unchanged.
 */
package info.ixrilio.transfer.ui.list;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

final class ItemListErrorConsumer implements Consumer {
    private static final ItemListErrorConsumer INSTANCE = new ItemListErrorConsumer();

    private ItemListErrorConsumer() {
    }

    public static Consumer get() {
        return INSTANCE;
    }

    @Override
    public void accept(Object input) throws Exception {
        Timber.d((Throwable) input, "Failed to load audio list");
    }
}
