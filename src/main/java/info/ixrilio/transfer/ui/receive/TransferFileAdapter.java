/*
 * Adapter for the horizontal strip of a transfer's file thumbnails. Each view holder gets its own
 * ThumbnailHolder when it is created. Binding only replaces that holder's URI with the file at
 * that position, or with null when there is no file. setFiles swaps the list and redraws every
 * row.
 */
package info.ixrilio.transfer.ui.receive;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import info.ixrilio.transfer.model.TransferFile;
import info.ixrilio.transfer.binding.ItemHistoryFileListBinding;

import java.util.List;

public class TransferFileAdapter extends RecyclerView.Adapter<TransferFileAdapter.FileViewHolder> {
    private Context context;
    private List<TransferFile> files;

    public TransferFileAdapter(Context context) {
        this.context = context;
    }

    @Override
    public FileViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemHistoryFileListBinding binding = ItemHistoryFileListBinding.inflate(
            LayoutInflater.from(context), parent, false);
        // One holder per view holder, kept across recycling; onBindViewHolder relies on
        // getFileItem being non-null.
        binding.setFileItem(new ThumbnailHolder());
        return new FileViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(FileViewHolder holder, int position) {
        ItemHistoryFileListBinding binding = holder.binding;
        TransferFile item = getItem(position);

        // Setting null clears any image left from a recycled row when no file is available.
        Uri thumbnail = null;

        if (item != null) {
            thumbnail = item.getDataUri();
        }

        binding.getFileItem().thumbnail.set(thumbnail);
    }

    @Override
    public int getItemCount() {
        return files != null ? files.size() : 0;
    }

    public TransferFile getItem(int position) {
        // With no list this returns null; otherwise position must be in range, or List.get throws.
        return files != null ? files.get(position) : null;
    }

    public void setFiles(List<TransferFile> files) {
        this.files = files;
        // No diff is computed, so every row is refreshed.
        notifyDataSetChanged();
    }

    public static class FileViewHolder extends RecyclerView.ViewHolder {
        public ItemHistoryFileListBinding binding;

        public FileViewHolder(ItemHistoryFileListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
