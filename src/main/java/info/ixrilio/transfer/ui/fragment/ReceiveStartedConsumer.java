package info.ixrilio.transfer.ui.fragment;

import b.b.d.d_2;

final class ReceiveStartedConsumer implements d_2 {

    private final ReceiveViewModel owner;

    private ReceiveStartedConsumer(ReceiveViewModel owner) {
        this.owner = owner;
    }

    public static d_2 create(ReceiveViewModel owner) {
        return new ReceiveStartedConsumer(owner);
    }

    @Override
    public void a(Object o) {
        owner.receiving = false;
        owner.loading.set(true);
    }
}
