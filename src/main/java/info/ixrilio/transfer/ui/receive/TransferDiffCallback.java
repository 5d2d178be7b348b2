/*
 * Lets DiffUtil compare two transfer lists. Entries are the same item when their ids match, and
 * unchanged when equals holds. A null list counts as empty, so a first load diffs from nothing and
 * every row becomes an insert.
 */
package info.ixrilio.transfer.ui.receive;

import android.support.v7.util.DiffUtil;

import info.ixrilio.transfer.model.TransferObject;

import java.util.List;

public class TransferDiffCallback extends DiffUtil.Callback {
    private List<TransferObject> oldItems;
    private List<TransferObject> newItems;

    public TransferDiffCallback(List<TransferObject> oldItems, List<TransferObject> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems != null ? oldItems.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return newItems != null ? newItems.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // DiffUtil asks only for positions below the reported sizes, so a null list, which reports
        // size 0, is never indexed here.
        return oldItems.get(oldItemPosition).getId() == newItems.get(newItemPosition).getId();
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
    }

    @Override
    public Object getChangePayload(int oldItemPosition, int newItemPosition) {
        return super.getChangePayload(oldItemPosition, newItemPosition);
    }
}
