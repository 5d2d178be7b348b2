package info.ixrilio.transfer.ui.receive;

import info.ixrilio.transfer.model.TransferObject;

import java.util.List;

final class TransferListMapper implements b.b.d.e_2 {
    private final TransferListViewModel viewModel;

    private TransferListMapper(TransferListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static b.b.d.e_2 create(TransferListViewModel viewModel) {
        return new TransferListMapper(viewModel);
    }

    @Override
    public Object a(Object obj) {
        List<TransferObject> newItems = (List<TransferObject>) obj;
        List<TransferObject> oldItems = viewModel.transfers.b() != null ?
            viewModel.transfers.b().a : null;

        android.support.v7.g.b_2.b_3 diff = android.support.v7.g.b_2.a(new TransferDiffCallback(oldItems, newItems));
        return new android.support.v4.g.i<>(newItems, diff);
    }
}
