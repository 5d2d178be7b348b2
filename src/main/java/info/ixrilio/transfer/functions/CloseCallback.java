/*
 * Implements Consumer by forwarding each object given to onStreamEvent, unchanged and uncast, to
 * FileSender.onClose along with the sender and emitter captured when create built it.
 */
package info.ixrilio.transfer.functions;

import app.datachannel.Consumer;

import io.reactivex.ObservableEmitter;

final class CloseCallback implements Consumer {

    private final FileSender sender;
    private final ObservableEmitter emitter;

    private CloseCallback(FileSender sender, ObservableEmitter emitter) {
        this.sender = sender;
        this.emitter = emitter;
    }

    public static Consumer create(FileSender sender, ObservableEmitter emitter) {
        return new CloseCallback(sender, emitter);
    }

    @Override
    public void onStreamEvent(Object status) {
        FileSender.onClose(this.sender, this.emitter, status);
    }

}
