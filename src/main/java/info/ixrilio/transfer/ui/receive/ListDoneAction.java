package info.ixrilio.transfer.ui.receive;

import b.b.d.a_2;

final class ListDoneAction implements a_2 {

    private static final ListDoneAction INSTANCE = new ListDoneAction();

    private ListDoneAction() {
    }

    public static a_2 getInstance() {
        return INSTANCE;
    }

    @Override
    public void a() {
        ListViewModel.onTransferListLoaded();
    }
}
