package info.ixrilio.transfer.ui.receive;

import b.b.d.d_2;

final class StateConsumer implements d_2 {

    private final ListViewModel owner;

    private StateConsumer(ListViewModel owner) {
        this.owner = owner;
    }

    public static d_2 create(ListViewModel owner) {
        return new StateConsumer(owner);
    }

    @Override
    public void a(Object o) {
        owner.onTransferState((android.support.v4.g.i) o);
    }
}
