/*
 * An ObservableOnSubscribe bound to one ReceiveSession. Every subscription calls
 * ReceiveSession.startPeer with that session and the subscriber's own emitter, so each subscriber
 * triggers its own startPeer call.
 */
package info.ixrilio.transfer.functions;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class StartPeerSubscriber implements ObservableOnSubscribe {
    private final ReceiveSession session;

    private StartPeerSubscriber(ReceiveSession session) {
        this.session = session;
    }

    public static ObservableOnSubscribe create(ReceiveSession session) {
        return new StartPeerSubscriber(session);
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        ReceiveSession.startPeer(session, emitter);
    }
}
