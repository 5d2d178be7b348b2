/*
 * Single shared RxJava Consumer with no state that casts each value to Throwable and passes it to
 * MediaListController's static onLoadFailed.
 */
package info.ixrilio.transfer.ui.list;

import io.reactivex.functions.Consumer;

final class ErrorConsumer implements Consumer {
    private static final ErrorConsumer INSTANCE = new ErrorConsumer();

    private ErrorConsumer() { }

    public static Consumer get() {
        return INSTANCE;
    }

    @Override
    public void accept(Object o) {
        MediaListController.onLoadFailed((Throwable) o);
    }
}
