package info.ixrilio.transfer.ui.list;

// The Photo tab that MainActivity names: the photo grid is PhotoGridFragment.
public class PhotoFragment extends PhotoGridFragment {
}
