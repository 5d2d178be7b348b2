/*
 * RxJava Action that, when run as a completion callback, calls ReceiveSession.handleFinished with
 * the session passed to create.
 */
package info.ixrilio.transfer.functions;

import io.reactivex.functions.Action;

final class FinishAction implements Action {
    private final ReceiveSession session;

    private FinishAction(
        ReceiveSession session) {
        this.session = session;
    }

    public static Action create(ReceiveSession session) {
        return new FinishAction(session);
    }

    @Override public void run() {
        ReceiveSession.handleFinished(session);
    }
}
