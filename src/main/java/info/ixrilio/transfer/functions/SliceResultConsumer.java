package info.ixrilio.transfer.functions;

import b.b.d_2;
import app.datachannel.i;

final class SliceResultConsumer implements i {
    private final FileSenderCore core;
    private final d_2 emitter;

    private SliceResultConsumer(FileSenderCore core, d_2 emitter) {
        this.core = core;
        this.emitter = emitter;
    }

    public static i create(FileSenderCore core, d_2 emitter) {
        return new SliceResultConsumer(core, emitter);
    }

    @Override public void a(Object data) {
        core.handleSliceResult(emitter, data);
    }
}
