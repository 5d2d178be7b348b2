package info.ixrilio.transfer.ui.list;

final class ViewModelSelectionListener implements HeaderViewModel.SelectionListener {
    private final AudioAdapter listener;

    private ViewModelSelectionListener(AudioAdapter listener) {
        this.listener = listener;
    }

    public static HeaderViewModel.SelectionListener create(AudioAdapter listener) {
        return new ViewModelSelectionListener(listener);
    }

    @Override
    public void onSelectionChanged(int position, boolean isChecked) {
        listener.listener.setRangeSelected(position, isChecked);
    }
}
