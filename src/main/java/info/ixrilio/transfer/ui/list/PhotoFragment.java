package info.ixrilio.transfer.ui.list;

// The Photo tab that MainActivity names: the photo grid is MediaStoreFragment2.
public class PhotoFragment extends MediaStoreFragment2 {
}
