/*
 * Pairs each newly emitted transfer list with a DiffResult against the list currently held in
 * viewModel.transfers, where a null old value counts as empty. This lets observers update rows one
 * at a time. It reads transfers, so the chain places it after observeOn the main thread, where
 * that field is set.
 */
package info.ixrilio.transfer.ui.receive;

import android.support.v4.util.Pair;
import android.support.v7.util.DiffUtil;

import info.ixrilio.transfer.model.TransferObject;

import io.reactivex.functions.Function;

import java.util.List;

final class TransferListMapper implements Function {
    private final TransferListViewModel viewModel;

    private TransferListMapper(TransferListViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public static Function create(TransferListViewModel viewModel) {
        return new TransferListMapper(viewModel);
    }

    @Override
    public Object apply(Object obj) {
        List<TransferObject> newItems = (List<TransferObject>) obj;
        List<TransferObject> oldItems = viewModel.transfers.get() != null ?
            viewModel.transfers.get().first : null;

        DiffUtil.DiffResult diff = DiffUtil.calculateDiff(new TransferDiffCallback(oldItems, newItems));
        // The pair is what onTransfersLoaded ultimately stores, so old and new list stay matched
        // with their diff.
        return new Pair<>(newItems, diff);
    }
}
