package info.ixrilio.transfer.functions;

import b.b.d_2;
import b.b.e_2;

final class StartPreparingAction implements e_2 {
    private final FileSenderCore core;

    private StartPreparingAction(FileSenderCore core) {
        this.core = core;
    }

    public static e_2 create(FileSenderCore core) {
        return new StartPreparingAction(core);
    }

    @Override
    public void a(d_2 emitter) {
        core.start(emitter);
    }
}
