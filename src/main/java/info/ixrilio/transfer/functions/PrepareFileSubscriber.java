/*
 * Implements ObservableOnSubscribe by forwarding each subscribe(emitter) call to FileSender.prepareFile with the
 * captured sender; an IOException from that handler propagates out of subscribe.
 */
package info.ixrilio.transfer.functions;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.io.IOException;

final class PrepareFileSubscriber implements ObservableOnSubscribe {

    private final FileSender sender;

    private PrepareFileSubscriber(FileSender sender) {
        this.sender = sender;
    }

    public static ObservableOnSubscribe create(FileSender sender) {
        return new PrepareFileSubscriber(sender);
    }

    @Override
    public void subscribe(ObservableEmitter emitter) throws IOException {
        FileSender.prepareFile(sender, emitter);
    }
}
