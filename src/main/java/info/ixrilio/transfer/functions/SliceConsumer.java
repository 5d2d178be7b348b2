/*
 * Forwards each data event from a channel to ReceiveSession.handleData, along with the session and
 * the emitter bound when create was called, so the session can process the payload.
 */
package info.ixrilio.transfer.functions;

import io.reactivex.ObservableEmitter;
import app.datachannel.Consumer;

final class SliceConsumer implements Consumer {
    private final ReceiveSession session;
    private final ObservableEmitter emitter;

    private SliceConsumer(ReceiveSession session, ObservableEmitter emitter) {
        this.session = session;
        this.emitter = emitter;
    }

    public static Consumer create(ReceiveSession session, ObservableEmitter emitter) {
        return new SliceConsumer(session, emitter);
    }

    @Override public void onStreamEvent(Object data) {
        ReceiveSession.handleData(session, emitter, data);
    }
}
