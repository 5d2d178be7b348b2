/*
 * Stateless singleton error consumer that casts the error to Throwable and passes it to the static
 * TransferListViewModel.onFilesLoadFailed.
 */
package info.ixrilio.transfer.ui.receive;

import io.reactivex.functions.Consumer;

final class ErrorConsumer implements Consumer {

    private static final ErrorConsumer INSTANCE = new ErrorConsumer();

    private ErrorConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object o) {
        TransferListViewModel.onFilesLoadFailed((Throwable) o);
    }
}
