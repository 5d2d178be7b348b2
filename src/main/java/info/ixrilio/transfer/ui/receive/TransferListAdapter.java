/*
 * Outer adapter for transfers. Each row owns a TransferItemViewModel and a nested horizontal list
 * with its own TransferFileAdapter, both created once per view holder. On bind, the row model gets
 * the transfer and that transfer's files, looked up by id in fileMap. A new list arrives either
 * with a DiffResult, which becomes range notifications, or without one, which forces a full
 * refresh; file map changes always refresh everything.
 */
package info.ixrilio.transfer.ui.receive;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.support.v7.util.DiffUtil;
import android.support.v7.util.ListUpdateCallback;

import info.ixrilio.transfer.model.TransferFile;
import info.ixrilio.transfer.model.TransferObject;
import info.ixrilio.transfer.binding.ItemHistoryListBinding;

import java.util.List;
import java.util.Map;

public class TransferListAdapter extends RecyclerView.Adapter<TransferListAdapter.TransferViewHolder> {
    private Context context;
    private List<TransferObject> items;
    /**
     * Keyed by transfer id; a transfer whose files have not loaded has no entry.
     */
    private Map<Long, List<TransferFile>> fileMap;

    public TransferListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public TransferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Create ViewHolder
        ItemHistoryListBinding binding = ItemHistoryListBinding.inflate(
            LayoutInflater.from(context), parent, false);
        // Created once per view holder and reused; onBindViewHolder only feeds it new data.
        binding.setHistoryItem(new TransferItemViewModel(context));

        binding.fileList.setHasFixedSize(true);
        // Each row gets its own file adapter and horizontal layout.
        binding.fileList.setAdapter(new TransferFileAdapter(context));
        binding.fileList.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        return new TransferViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(TransferViewHolder holder, int position) {
        // Bind data to ViewHolder
        TransferObject item = getItem(position);
        TransferItemViewModel vm = holder.binding.getHistoryItem();
        vm.setTransfer(item);

        // A missing entry gives null, which setFiles turns into an empty file list.
        List<TransferFile> files = item != null && fileMap != null ? fileMap.get(item.getId()) : null;
        vm.setFiles(files);
    }

    @Override
    public void onBindViewHolder(TransferViewHolder holder, int position, List<Object> payloads) {
        // The base implementation calls the two-argument overload, so diff payloads are ignored
        // and the row is fully rebound.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    public void setItems(List<TransferObject> items) {
        setItemsWithDiff(items, null);
    }

    public void setItemsWithDiff(List<TransferObject> newItems, DiffUtil.DiffResult diff) {
        // Replaced before notifying, so item counts read during the notifications already match
        // the new list.
        items = newItems;

        if (diff != null) {
            // The diff's inserts, removals, moves and changes are passed straight to the matching
            // notify calls.
            diff.dispatchUpdatesTo(new ListUpdateCallback() {
                @Override
                public void onInserted(int position, int count) {
                    notifyItemRangeInserted(position, count);
                }

                @Override
                public void onRemoved(int position, int count) {
                    notifyItemRangeRemoved(position, count);
                }

                @Override
                public void onMoved(int fromPosition, int toPosition) {
                    notifyItemMoved(fromPosition, toPosition);
                }

                @Override
                public void onChanged(int position, int count, Object payload) {
                    notifyItemRangeChanged(position, count, payload);
                }
            });
        } else {
            // With no diff, setItems falls back to refreshing everything.
            notifyDataSetChanged();
        }
    }

    public void setFileMap(Map<Long, List<TransferFile>> files) {
        this.fileMap = files;
        // Any transfer's file list may have changed, so every row is redrawn.
        notifyDataSetChanged();
    }

    public TransferObject getItem(int position) {
        // position must be within the list, or List.get throws.
        return items != null ? items.get(position) : null;
    }

    public static class TransferViewHolder extends RecyclerView.ViewHolder {
        public ItemHistoryListBinding binding;

        public TransferViewHolder(ItemHistoryListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
