/*
 * Implements app.datachannel.Consumer by forwarding each object given to onStreamEvent, unchanged and uncast, to
 * FileSender.onClose along with the sender and emitter captured when create built it.
 */
package info.ixrilio.transfer.functions;

final class CloseCallback implements app.datachannel.Consumer {

    private final FileSender sender;
    private final io.reactivex.ObservableEmitter emitter;

    private CloseCallback(FileSender sender, io.reactivex.ObservableEmitter emitter) {
        this.sender = sender;
        this.emitter = emitter;
    }

    public static app.datachannel.Consumer create(FileSender sender, io.reactivex.ObservableEmitter emitter) {
        return new CloseCallback(sender, emitter);
    }

    @Override
    public void onStreamEvent(Object status) {
        FileSender.onClose(this.sender, this.emitter, status);
    }

}
