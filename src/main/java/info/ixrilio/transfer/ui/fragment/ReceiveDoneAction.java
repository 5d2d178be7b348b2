package info.ixrilio.transfer.ui.fragment;

import b.b.d.a_2;

final class ReceiveDoneAction implements a_2 {

    private final ReceiveViewModel owner;

    private ReceiveDoneAction(ReceiveViewModel owner) {
        this.owner = owner;
    }

    public static a_2 create(ReceiveViewModel owner) {
        return new ReceiveDoneAction(owner);
    }

    @Override
    public void a() {
        owner.loading.set(false);
    }
}
