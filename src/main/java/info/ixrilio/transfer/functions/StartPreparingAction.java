package info.ixrilio.transfer.functions;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class StartPreparingAction implements ObservableOnSubscribe {
    private final ReceiveSession core;

    private StartPreparingAction(ReceiveSession core) {
        this.core = core;
    }

    public static ObservableOnSubscribe create(ReceiveSession core) {
        return new StartPreparingAction(core);
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        ReceiveSession.startPeer(core, emitter);
    }
}
