/*
 * Stateless singleton error consumer that casts each error to Throwable and passes it to the
 * static TransferListViewModel.onFilesLoadFailed.
 */
package info.ixrilio.transfer.ui.receive;

import io.reactivex.functions.Consumer;

final class ListErrorConsumer implements Consumer {

    private static final ListErrorConsumer INSTANCE = new ListErrorConsumer();

    private ListErrorConsumer() {
    }

    public static Consumer getInstance() {
        return INSTANCE;
    }

    @Override
    public void accept(Object o) {
        TransferListViewModel.onFilesLoadFailed((Throwable) o);
    }
}
