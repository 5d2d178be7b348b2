/*
 * Implements app.datachannel.Consumer by forwarding each object given to onStreamEvent, uncast, to FileSender.onChannelError with
 * the captured emitter; no sender is kept.
 */
package info.ixrilio.transfer.functions;

final class ErrorCallback implements app.datachannel.Consumer {

    private final io.reactivex.ObservableEmitter emitter;

    private ErrorCallback(io.reactivex.ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    public static app.datachannel.Consumer create(io.reactivex.ObservableEmitter emitter) {
        return new ErrorCallback(emitter);
    }

    @Override
    public void onStreamEvent(Object error) {
        FileSender.onChannelError(this.emitter, error);
    }

}
