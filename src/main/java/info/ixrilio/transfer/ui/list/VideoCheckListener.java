/*
 * Sends a header row's check change to the adapter's DateListViewModel as setRangeSelected, with
 * the header's position and new state; onCreateViewHolder makes one listener per header holder.
 */
package info.ixrilio.transfer.ui.list;

final class VideoCheckListener implements HeaderViewModel.SelectionListener {
    private final VideoAdapter adapter;

    private VideoCheckListener(VideoAdapter adapter) {
        this.adapter = adapter;
    }

    public static HeaderViewModel.SelectionListener create(VideoAdapter adapter) {
        return new VideoCheckListener(adapter);
    }

    @Override
    public void onSelectionChanged(int position, boolean isChecked) {
        this.adapter.viewModel.setRangeSelected(position, isChecked);
    }
}
