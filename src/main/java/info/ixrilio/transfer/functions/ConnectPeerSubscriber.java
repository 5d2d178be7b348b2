/*
 * Implements io.reactivex.ObservableOnSubscribe by passing the emitter given to subscribe, together with the sender captured by
 * create, to FileSender.connectPeer.
 */
package info.ixrilio.transfer.functions;

final class ConnectPeerSubscriber implements io.reactivex.ObservableOnSubscribe {

    private final FileSender sender;

    private ConnectPeerSubscriber(FileSender sender) {
        this.sender = sender;
    }

    public static io.reactivex.ObservableOnSubscribe create(FileSender sender) {
        return new ConnectPeerSubscriber(sender);
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter) {
        FileSender.connectPeer(this.sender, emitter);
    }

}
