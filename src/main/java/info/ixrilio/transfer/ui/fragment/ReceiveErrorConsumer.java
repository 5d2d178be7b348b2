package info.ixrilio.transfer.ui.fragment;

import b.b.d.d_2;
import info.ixrilio.transfer.R;

final class ReceiveErrorConsumer implements d_2 {

    private final ReceiveViewModel owner;

    private ReceiveErrorConsumer(ReceiveViewModel owner) {
        this.owner = owner;
    }

    public static d_2 create(ReceiveViewModel owner) {
        return new ReceiveErrorConsumer(owner);
    }

    @Override
    public void a(Object o) {
        Throwable error = (Throwable) o;
        owner.loading.set(false);
        owner.message.set(owner.resources.getString(R.string.transfer_error));
        e.a.a_2.b(error, "Receive Error");
    }
}
