package info.ixrilio.transfer.ui.receive;

import b.b.d.d_2;

final class ListErrorConsumer implements d_2 {

    private static final ListErrorConsumer INSTANCE = new ListErrorConsumer();

    private ListErrorConsumer() {
    }

    public static d_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a(Object o) {
        ListViewModel.onTransferListLoadException((Throwable) o);
    }
}
