package info.ixrilio.transfer.functions;

import b.b.d_2;
import app.datachannel.i;

final class SliceConsumer implements i {
    private final FileSenderCore core;
    private final d_2 emitter;

    private SliceConsumer(FileSenderCore core, d_2 emitter) {
        this.core = core;
        this.emitter = emitter;
    }

    public static i create(FileSenderCore core, d_2 emitter) {
        return new SliceConsumer(core, emitter);
    }

    @Override public void a(Object data) {
        core.handleStreamReadySlice(emitter, data);
    }
}
