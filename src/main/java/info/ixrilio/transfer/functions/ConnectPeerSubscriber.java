/*
 * Implements ObservableOnSubscribe by passing the emitter given to subscribe, together with the sender captured by
 * create, to FileSender.connectPeer.
 */
package info.ixrilio.transfer.functions;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

final class ConnectPeerSubscriber implements ObservableOnSubscribe {

    private final FileSender sender;

    private ConnectPeerSubscriber(FileSender sender) {
        this.sender = sender;
    }

    public static ObservableOnSubscribe create(FileSender sender) {
        return new ConnectPeerSubscriber(sender);
    }

    @Override
    public void subscribe(ObservableEmitter emitter) {
        FileSender.connectPeer(this.sender, emitter);
    }

}
