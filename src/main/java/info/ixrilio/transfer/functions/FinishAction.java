package info.ixrilio.transfer.functions;

import io.reactivex.functions.Action;

final class FinishAction implements Action {
    private final ReceiveSession core;

    private FinishAction(
        ReceiveSession core) {
        this.core = core;
    }

    public static Action create(ReceiveSession core) {
        return new FinishAction(core);
    }

    @Override public void run() {
        ReceiveSession.handleFinished(core);
    }
}
