/*
 * Single shared error handler for the date list load: it logs the throwable at debug level through
 * Timber and leaves items unchanged.
 */
package info.ixrilio.transfer.ui.list;

import io.reactivex.functions.Consumer;

import timber.log.Timber;

final class ErrorLogConsumer implements Consumer {
    private static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    private ErrorLogConsumer() {
    }

    public static Consumer get() {
        return INSTANCE;
    }

    @Override
    public void accept(Object input) throws Exception {
        Timber.d((Throwable) input, "Failed to load audio list");
    }
}
