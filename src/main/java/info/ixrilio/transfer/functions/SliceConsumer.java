package info.ixrilio.transfer.functions;

import io.reactivex.ObservableEmitter;
import app.datachannel.Consumer;

final class SliceConsumer implements Consumer {
    private final ReceiveSession core;
    private final ObservableEmitter emitter;

    private SliceConsumer(ReceiveSession core, ObservableEmitter emitter) {
        this.core = core;
        this.emitter = emitter;
    }

    public static Consumer create(ReceiveSession core, ObservableEmitter emitter) {
        return new SliceConsumer(core, emitter);
    }

    @Override public void onStreamEvent(Object data) {
        ReceiveSession.handleData(core, emitter, data);
    }
}
