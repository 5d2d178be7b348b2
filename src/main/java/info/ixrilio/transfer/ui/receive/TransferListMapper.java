package info.ixrilio.transfer.ui.receive;

import info.ixrilio.transfer.model.TransferObject;

import java.util.List;

final class TransferListMapper implements io.reactivex.functions.Function {
    private final TransferListViewModel viewModel;

    private TransferListMapper(TransferListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static io.reactivex.functions.Function create(TransferListViewModel viewModel) {
        return new TransferListMapper(viewModel);
    }

    @Override
    public Object apply(Object obj) {
        List<TransferObject> newItems = (List<TransferObject>) obj;
        List<TransferObject> oldItems = viewModel.transfers.get() != null ?
            viewModel.transfers.get().first : null;

        android.support.v7.util.DiffUtil.DiffResult diff = android.support.v7.util.DiffUtil.calculateDiff(new TransferDiffCallback(oldItems, newItems));
        return new android.support.v4.util.Pair<>(newItems, diff);
    }
}
