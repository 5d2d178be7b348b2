/*
 * Forwards a header row's checkbox change to the adapter's controller, passing the header's list
 * position and new checked state to setItemsSelectedFrom.
 */
package info.ixrilio.transfer.ui.list;

final class AdapterSelectionListener implements HeaderViewModel.SelectionListener {
    private final MediaStoreAdapter adapter;

    private AdapterSelectionListener(MediaStoreAdapter adapter) {
        this.adapter = adapter;
    }

    public static HeaderViewModel.SelectionListener create(MediaStoreAdapter adapter) {
        return new AdapterSelectionListener(adapter);
    }

    @Override
    public void onSelectionChanged(int position, boolean isChecked) {
        adapter.controller.setItemsSelectedFrom(position, isChecked);
    }
}
