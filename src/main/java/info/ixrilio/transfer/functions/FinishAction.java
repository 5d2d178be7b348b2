package info.ixrilio.transfer.functions;

import b.b.d.a_2;

final class FinishAction implements a_2 {
    private final FileSenderCore core;

    private FinishAction(
        FileSenderCore core) {
        this.core = core;
    }

    public static a_2 create(FileSenderCore core) {
        return new FinishAction(core);
    }

    @Override public void a() {
        core.handleStreamFinish();
    }
}
