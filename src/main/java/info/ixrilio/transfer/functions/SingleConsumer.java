package info.ixrilio.transfer.functions;

import b.b.d_2;
import app.datachannel.i;

final class SingleConsumer implements i {
    private final d_2 emitter;

    private SingleConsumer(d_2 emitter) {
        this.emitter = emitter;
    }

    public static i create(d_2 emitter) {
        return new SingleConsumer(emitter);
    }

    @Override public void a(Object data) {
        FileSenderCore.handleStreamReady(emitter, data);
    }
}
