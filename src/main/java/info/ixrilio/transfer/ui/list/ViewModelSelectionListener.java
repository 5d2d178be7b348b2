/*
 * Forwards a header checkbox change to the audio list view model held by the adapter, which then
 * checks that header and every following file row up to the next header.
 */
package info.ixrilio.transfer.ui.list;

final class ViewModelSelectionListener implements HeaderViewModel.SelectionListener {
    private final AudioAdapter adapter;

    private ViewModelSelectionListener(AudioAdapter adapter) {
        this.adapter = adapter;
    }

    public static HeaderViewModel.SelectionListener create(AudioAdapter adapter) {
        return new ViewModelSelectionListener(adapter);
    }

    @Override
    public void onSelectionChanged(int position, boolean isChecked) {
        adapter.viewModel.setRangeSelected(position, isChecked);
    }
}
