/*
 * Implements app.datachannel.Consumer by forwarding each object given to onStreamEvent, unchanged and uncast, to
 * FileSender.onData along with the sender and emitter captured when create built it.
 */
package info.ixrilio.transfer.functions;

final class DataCallback implements app.datachannel.Consumer {

    private final FileSender sender;
    private final io.reactivex.ObservableEmitter emitter;

    private DataCallback(FileSender sender, io.reactivex.ObservableEmitter emitter) {
        this.sender = sender;
        this.emitter = emitter;
    }

    public static app.datachannel.Consumer create(FileSender sender, io.reactivex.ObservableEmitter emitter) {
        return new DataCallback(sender, emitter);
    }

    @Override
    public void onStreamEvent(Object data) {
        FileSender.onData(this.sender, this.emitter, data);
    }
}
