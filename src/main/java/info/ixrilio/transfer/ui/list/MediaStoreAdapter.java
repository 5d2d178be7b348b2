/*
 * Feeds a RecyclerView with a flat list of header and media rows, each an Either whose left is a
 * header title and whose right is a MediaFile. getItemViewType folds each row into a layout id,
 * and onCreateViewHolder inflates the header or photo item binding for that id. onBindViewHolder
 * then pushes position, checked state and content into the holder's view model. Checked state is
 * read from the controller's selectionMap by position, and header checkbox changes flow back to
 * the controller through AdapterSelectionListener. setItems swaps the whole list and redraws every
 * row.
 */
package info.ixrilio.transfer.ui.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import info.ixrilio.transfer.R;
import info.ixrilio.transfer.binding.HeaderMediaStoreListBinding;
import info.ixrilio.transfer.binding.ItemPhotoListBinding;
import info.ixrilio.transfer.data.media.file.MediaFile;
import info.ixrilio.transfer.model2.Either;

import java.util.List;

import timber.log.Timber;

public class MediaStoreAdapter extends RecyclerView.Adapter {
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Package-visible so that AdapterSelectionListener can reach the controller from header view
     * models.
     */
    final MediaListController controller;
    private List<Either<String, MediaFile>> items;

    public MediaStoreAdapter(Context context, MediaListController controller) {
        this.context = context;
        this.controller = controller;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // The view type is a layout resource id, so a match on the header layout picks a header
        // holder; any other type gets an item holder.
        if (viewType == R.layout.header_media_store_list) {
            HeaderMediaStoreListBinding binding = HeaderMediaStoreListBinding.inflate(inflater, parent, false);
            // Each header holder gets its own view model, whose selection changes report back to
            // this adapter.
            binding.setItem(new HeaderViewModel(AdapterSelectionListener.create(this)));
            holder = new HeaderViewHolder(binding);
        } else {
            ItemPhotoListBinding binding = ItemPhotoListBinding.inflate(inflater, parent, false);
            binding.setPhotoItem(new MediaItemViewModel(controller));
            holder = new ItemViewHolder(binding);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Either<String, MediaFile> item = getItem(position);
        boolean checked = false;
        // A position missing from selectionMap is shown unchecked.
        if (controller.selectionMap.containsKey(position)) {
            checked = controller.selectionMap.get(position);
        }
        // Holder kind and row kind must agree; on a mismatch the row is only logged, and the
        // holder keeps whatever it showed before.
        if (holder instanceof HeaderViewHolder && item.isLeft()) {
            ((HeaderViewHolder) holder).bind(position, checked, item.getLeft());
        } else if (holder instanceof ItemViewHolder && item.isRight()) {
            ((ItemViewHolder) holder).bind(position, checked, item.getRight());
        } else {
            Timber.e("Could not bind ViewHolder. position=%s, holder=%s, item=%s", position, holder, item);
        }
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        Either<String, MediaFile> item = getItem(position);
        // getItem returns null only when no list has been set; a position past the end throws from
        // the list itself instead.
        if (item == null) {
            throw new IllegalArgumentException("Invalid position: count=" + getItemCount() + ", but position=" + position);
        }
        return (Integer) item.fold(PhotoHeaderLayoutFunction.get(), ItemLayoutFunction.get());
    }

    public Either<String, MediaFile> getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        Either<String, MediaFile> item = getItem(position);
        // Headers all give -1, and files give their media id.
        return (Long) item.fold(HeaderStableIdFunction.get(), ItemStableIdFunction.get());
    }

    public void setItems(List<Either<String, MediaFile>> items) {
        this.items = items;
        // A full refresh: every visible row is rebound, which also re-reads its selection state.
        notifyDataSetChanged();
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final HeaderMediaStoreListBinding binding;

        public HeaderViewHolder(HeaderMediaStoreListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * executePendingBindings applies the new values at once instead of on the next frame, so a
         * recycled holder does not briefly show its old row.
         */
        public void bind(int position, boolean checked, String title) {
            HeaderViewModel item = binding.getItem();
            item.setPosition(position);
            item.selected.set(checked);
            item.title.set(title);
            binding.setChecked(checked);
            binding.executePendingBindings();
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final ItemPhotoListBinding binding;

        public ItemViewHolder(ItemPhotoListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Same order as the header bind: position first, so later toggles report this row, then
         * the checked state and the file.
         */
        public void bind(int position, boolean checked, MediaFile item) {
            MediaItemViewModel viewModel = binding.getPhotoItem();
            viewModel.setPosition(position);
            viewModel.checked.set(checked);
            viewModel.setItem(item);
            binding.setSelected(checked);
            binding.executePendingBindings();
        }
    }
}
