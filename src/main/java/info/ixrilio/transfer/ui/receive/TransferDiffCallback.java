package info.ixrilio.transfer.ui.receive;

import info.ixrilio.transfer.model.TransferObject;

import java.util.List;

public class TransferDiffCallback extends android.support.v7.g.b_2.a_2 {
    private List<TransferObject> oldItems;
    private List<TransferObject> newItems;

    public TransferDiffCallback(List<TransferObject> oldItems, List<TransferObject> newItems) {
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int a() {
        return oldItems != null ? oldItems.size() : 0;
    }

    @Override
    public int b() {
        return newItems != null ? newItems.size() : 0;
    }

    @Override
    public boolean a(int oldItemPosition, int newItemPosition) {
        return oldItems.get(oldItemPosition).getId() == newItems.get(newItemPosition).getId();
    }

    @Override
    public boolean b(int oldItemPosition, int newItemPosition) {
        return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
    }

    @Override
    public Object c(int oldItemPosition, int newItemPosition) {
        return super.c(oldItemPosition, newItemPosition);
    }
}
