/*
 * Feeds a RecyclerView a flat list of Either entries, each a header title (left) or a VideoFile
 * (right), for the video screen. Folding an entry through VideoHeaderLayoutFunction and
 * VideoLayoutFunction gives its view type, and onCreateViewHolder maps that type to a header
 * holder or a video holder. Each video holder carries its own VideoItemViewModel built from the
 * shared DateListViewModel and the DateFormatter. Checked state comes from the view model's
 * selections map, keyed by adapter position, and header checks go to VideoCheckListener.
 */
package info.ixrilio.transfer.ui.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import info.ixrilio.transfer.R;
import info.ixrilio.transfer.binding.HeaderMediaStoreListBinding;
import info.ixrilio.transfer.binding.ItemVideoListBinding;
import info.ixrilio.transfer.model2.Either;
import info.ixrilio.transfer.data.media.file.VideoFile;
import info.ixrilio.transfer.ui.common.format.DateFormatter;
import timber.log.Timber;

import java.util.List;

public class VideoAdapter extends RecyclerView.Adapter
{
	private final Context context;
	private final LayoutInflater inflater;
	/**
	 * Package-visible so VideoCheckListener can call setRangeSelected on it.
	 */
	final DateListViewModel viewModel;
	/**
	 * Passed into every VideoItemViewModel, which uses it to format the subtitle.
	 */
	private final DateFormatter formatter;
	/**
	 * Null until setItems is first called; the count is then 0 and getItem returns null.
	 */
	private List<Either<String, VideoFile>> items;

	public static class HeaderViewHolder extends RecyclerView.ViewHolder
	{
		public final HeaderMediaStoreListBinding binding;

		public HeaderViewHolder(HeaderMediaStoreListBinding binding)
		{
			super(binding.getRoot());
			this.binding = binding;
		}

		/**
		 * Pending bindings run at once, so a reused header view shows its new title and checked
		 * state straight away.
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

	public static class VideoViewHolder extends RecyclerView.ViewHolder
	{
		public final ItemVideoListBinding binding;
		
		public VideoViewHolder(ItemVideoListBinding binding)
		{
			super(binding.getRoot());
			this.binding = binding;
		}
		
		/**
		 * The selection flag goes into the row model's checked field and into the binding's
		 * selected variable, so both show the same state.
		 */
		public void bind(int position, boolean selected, VideoFile videoFile)
		{
			final VideoItemViewModel viewModel = binding.getVideoItem();
			viewModel.setPosition(position);
			viewModel.checked.set(selected);
			viewModel.setVideo(videoFile);
			binding.setSelected(selected);
			binding.executePendingBindings();
		}
	}
	
	public VideoAdapter(Context context, DateListViewModel viewModel, DateFormatter formatter)
	{
		this.context = context;
		this.viewModel = viewModel;
		this.formatter = formatter;
		this.inflater = LayoutInflater.from(context);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type)
	{
		RecyclerView.ViewHolder holder;
		// Any type other than the header layout id gives a video holder, so the two layout
		// functions must agree with this check.
		if (type == R.layout.header_media_store_list) {
			HeaderMediaStoreListBinding binding = HeaderMediaStoreListBinding.inflate(inflater, parent, false);
			// Each header holder gets a listener tied to this adapter, and through it to the
			// shared view model.
			binding.setItem(new HeaderViewModel(VideoCheckListener.create(this)));
			holder = new HeaderViewHolder(binding);
		} else {
			ItemVideoListBinding binding = ItemVideoListBinding.inflate(inflater, parent, false);
			binding.setVideoItem(new VideoItemViewModel(viewModel, formatter));
			holder = new VideoViewHolder(binding);
		}
		return holder;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		Either<String, VideoFile> item = getItem(position);
		boolean selected = false;
		// Positions absent from the map count as unselected; for example, with only 7 mapped to
		// true, row 7 shows checked and row 8 does not.
		if (viewModel.selections.containsKey(position)) {
			selected = viewModel.selections.get(position);
		}
		// A holder is bound only to an entry of its own side; on a mismatch the error is logged
		// and the view keeps its previous contents.
		if (holder instanceof HeaderViewHolder && item.isLeft()) {
			((HeaderViewHolder) holder).bind(position, selected, item.getLeft());
		} else if (holder instanceof VideoViewHolder && item.isRight()) {
			((VideoViewHolder) holder).bind(position, selected, item.getRight());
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
		Either<String, VideoFile> item = getItem(position);
		if (item == null) {
			// Thrown when the list is null or its entry is null; a position beyond a non-null
			// list's end fails inside List.get instead.
			throw new IllegalArgumentException("Invalid position: count=" + getItemCount() + ", but position=" + position);
		}
		// The layout id returned here is the view type later passed to onCreateViewHolder.
		return (Integer) item.fold(VideoHeaderLayoutFunction.get(), VideoLayoutFunction.get());
	}
	
	public Either<String, VideoFile> getItem(int position)
	{
		return items != null ? items.get(position) : null;
	}
	
	@Override
	public long getItemId(int position)
	{
		// VideoIdFunction supplies the stable id of a video row, and VideoHeaderIdFunction the id
		// of a header row.
		return (Long) getItem(position)
				.fold(VideoHeaderIdFunction.get(), VideoIdFunction.get());
	}
	
	public void setItems(List<Either<String, VideoFile>> items)
	{
		this.items = items;
		// Stores the caller's list as given and redraws every row, so changes made to that list
		// later are not shown until the next notify.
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
