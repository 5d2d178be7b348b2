/*
 * Implements Consumer by forwarding each object given to onStreamEvent, uncast, to FileSender.onChannelError with
 * the captured emitter; no sender is kept.
 */
package info.ixrilio.transfer.functions;

import app.datachannel.Consumer;

import io.reactivex.ObservableEmitter;

final class ErrorCallback implements Consumer {

    private final ObservableEmitter emitter;

    private ErrorCallback(ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    public static Consumer create(ObservableEmitter emitter) {
        return new ErrorCallback(emitter);
    }

    @Override
    public void onStreamEvent(Object error) {
        FileSender.onChannelError(this.emitter, error);
    }

}
