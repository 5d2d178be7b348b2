/*
 * Implements app.datachannel.Consumer by passing each object given to onStreamEvent, uncast, to FileSender.awaitChannelOpen
 * together with the emitter captured by create; no sender is kept.
 */
package info.ixrilio.transfer.functions;

final class ConnectionCallback implements app.datachannel.Consumer {

    private final io.reactivex.ObservableEmitter emitter;

    private ConnectionCallback(io.reactivex.ObservableEmitter emitter) {
        this.emitter = emitter;
    }

    public static app.datachannel.Consumer create(io.reactivex.ObservableEmitter emitter) {
        return new ConnectionCallback(emitter);
    }

    @Override
    public void onStreamEvent(Object scanResult) {
        FileSender.awaitChannelOpen(this.emitter, scanResult);
    }

}
