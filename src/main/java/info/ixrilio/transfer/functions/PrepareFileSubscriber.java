/*
 * Implements io.reactivex.ObservableOnSubscribe by forwarding each subscribe(emitter) call to FileSender.prepareFile with the
 * captured sender; an IOException from that handler propagates out of subscribe.
 */
package info.ixrilio.transfer.functions;

import java.io.IOException;

final class PrepareFileSubscriber implements io.reactivex.ObservableOnSubscribe {

    private final FileSender sender;

    private PrepareFileSubscriber(FileSender sender) {
        this.sender = sender;
    }

    public static io.reactivex.ObservableOnSubscribe create(FileSender sender) {
        return new PrepareFileSubscriber(sender);
    }

    @Override
    public void subscribe(io.reactivex.ObservableEmitter emitter) throws IOException {
        FileSender.prepareFile(sender, emitter);
    }
}
