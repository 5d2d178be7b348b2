/*
 * Feeds a RecyclerView a flat list in which each Either entry is a header title (left) or an
 * AudioFile (right). A row's view type is the Integer got by folding its entry through two branch
 * functions, and onCreateViewHolder turns that type into a header holder or an audio holder.
 * onBindViewHolder then checks that the holder and the entry agree. Selection state comes from the
 * shared ItemListViewModel's selections map, keyed by adapter position, and header checks go back
 * through a listener created for this adapter.
 */
package info.ixrilio.transfer.ui.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import info.ixrilio.transfer.R;
import info.ixrilio.transfer.binding.HeaderMediaStoreListBinding;
import info.ixrilio.transfer.binding.ItemAudioListBinding;
import info.ixrilio.transfer.model2.Either;
import info.ixrilio.transfer.data.media.file.AudioFile;
import timber.log.Timber;

import java.util.List;

public class AudioAdapter extends RecyclerView.Adapter
{
	private final Context context;
	private final LayoutInflater inflater;
	/**
	 * Package-visible, so code in this package that holds the adapter can reach the shared
	 * selections; each audio row's ItemViewModel also gets it.
	 */
	final ItemListViewModel viewModel;
	/**
	 * Null until setItems is first called; counts and lookups treat null as an empty list.
	 */
	private List<Either<String, AudioFile>> items;

	public static class HeaderViewHolder extends RecyclerView.ViewHolder
	{
		public final HeaderMediaStoreListBinding binding;

		public HeaderViewHolder(HeaderMediaStoreListBinding binding)
		{
			super(binding.getRoot());
			this.binding = binding;
		}

		/**
		 * Pending bindings run at once, so a recycled view shows the new row before it is laid
		 * out.
		 */
		public void bind(int position, boolean selected, String title)
		{
			final HeaderViewModel viewModel = binding.getItem();
			viewModel.setPosition(position);
			viewModel.selected.set(selected);
			viewModel.title.set(title);
			binding.setChecked(selected);
			binding.executePendingBindings();
		}
	}

	public static class AudioViewHolder extends RecyclerView.ViewHolder
	{
		public final ItemAudioListBinding binding;
		
		public AudioViewHolder(ItemAudioListBinding binding)
		{
			super(binding.getRoot());
			this.binding = binding;
		}
		
		public void bind(int position, boolean selected, AudioFile file)
		{
			final ItemViewModel viewModel = binding.getItem();
			viewModel.setPosition(position);
			viewModel.selected.set(selected);
			viewModel.setItem(file);
			binding.setSelected(selected);
			binding.executePendingBindings();
		}
	}
	
	public AudioAdapter(Context context, ItemListViewModel viewModel)
	{
		this.context = context;
		this.viewModel = viewModel;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type)
	{
		RecyclerView.ViewHolder holder;
		// Only the header layout id is matched, so every other type value gives an audio holder.
		// Each holder gets its own view model, made once and reused on every bind.
		if (type == R.layout.header_media_store_list) {
			HeaderMediaStoreListBinding binding = HeaderMediaStoreListBinding.inflate(inflater, parent, false);
			binding.setItem(new HeaderViewModel(ViewModelSelectionListener.create(this)));
			holder = new HeaderViewHolder(binding);
		} else {
			ItemAudioListBinding binding = ItemAudioListBinding.inflate(inflater, parent, false);
			binding.setItem(new ItemViewModel(viewModel));
			holder = new AudioViewHolder(binding);
		}
		return holder;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		Either<String, AudioFile> item = getItem(position);
		boolean selected = false;
		// A position missing from the map counts as unselected; for example, a map holding only 3
		// to true marks row 3 selected and every other row false.
		if (viewModel.selections.containsKey(position)) {
			selected = viewModel.selections.get(position);
		}
		// A header holder must get a left entry and an audio holder a right one; on a mismatch the
		// error is logged and the holder keeps its old contents.
		if (holder instanceof HeaderViewHolder && item.isLeft()) {
			((HeaderViewHolder) holder).bind(position, selected, item.getLeft());
		} else if (holder instanceof AudioViewHolder && item.isRight()) {
			((AudioViewHolder) holder).bind(position, selected, item.getRight());
		} else {
			Timber.e("Could not bind ViewHolder. position=%s, holder=%s, item=%s", position, holder, item);
		}
	}
	
	@Override
	public int getItemCount()
	{
		return items != null ? items.size() : 0;
	}
	
	@Override
	public int getItemViewType(int position)
	{
		Either<String, AudioFile> item = getItem(position);
		if (item == null) {
			// Reached when the list is null or holds a null entry; a position past the end of a
			// non-null list throws IndexOutOfBoundsException from List.get instead.
			throw new IllegalArgumentException("Invalid position: count=" + getItemCount() + ", but position=" + position);
		}
		// The fold yields a layout resource id, which must match the id that onCreateViewHolder
		// tests for header rows.
		return (Integer) item.fold(HeaderTypeFunction.get(), ItemTypeFunction.get());
	}
	
	public Either<String, AudioFile> getItem(int position)
	{
		return items != null ? items.get(position) : null;
	}
	
	@Override
	public long getItemId(int position)
	{
		// Headers take their id from the header id branch and audio files from the item id branch;
		// with a null list, getItem returns null and this line throws NullPointerException.
		return (Long) getItem(position)
				.fold(AudioHeaderIdFunction.get(), ItemIdFunction.get());
	}
	
	public void setItems(List<Either<String, AudioFile>> items)
	{
		this.items = items;
		// The adapter keeps the caller's list as given and redraws every row, so later changes to
		// that list show only after another notify.
		notifyDataSetChanged();
	}

	@Override
	public void onViewRecycled(RecyclerView.ViewHolder holder)
	{
		super.onViewRecycled(holder);
	}

	@Override
	public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder)
	{
		return super.onFailedToRecycleView(holder);
	}
}
