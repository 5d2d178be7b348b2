package info.ixrilio.transfer.functions;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class StartPeerSubscriber implements ObservableOnSubscribe {
    private final ReceiveSession core;

    private StartPeerSubscriber(ReceiveSession core) {
        this.core = core;
    }

    public static ObservableOnSubscribe create(ReceiveSession core) {
        return new StartPeerSubscriber(core);
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        ReceiveSession.startPeer(core, emitter);
    }
}
