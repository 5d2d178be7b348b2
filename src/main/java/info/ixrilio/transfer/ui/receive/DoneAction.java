package info.ixrilio.transfer.ui.receive;

import b.b.d.a_2;

final class DoneAction implements a_2 {

    private static final DoneAction INSTANCE = new DoneAction();

    private DoneAction() {
    }

    public static a_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a() {
        ListViewModel.onSideEffectDone();
    }
}
