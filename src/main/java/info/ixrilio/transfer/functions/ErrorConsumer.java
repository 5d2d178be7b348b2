/*
 * Adapts an RxJava error callback to the receive session: each error reaching accept is cast to
 * Throwable and handed to ReceiveSession.handleFailure.
 */
package info.ixrilio.transfer.functions;

import io.reactivex.functions.Consumer;

final class ErrorConsumer implements Consumer {
    private final ReceiveSession session;

    private ErrorConsumer(
        ReceiveSession session) {

        this.session = session;
    }

    public static Consumer create(ReceiveSession session) {
        return new ErrorConsumer(session);
    }

    @Override public void accept(Object data) {
        ReceiveSession.handleFailure(session, (Throwable) data);
    }
}
