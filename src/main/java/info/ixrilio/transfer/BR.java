package info.ixrilio.transfer;

/**
 * Property and layout-variable ids of the data bindings, with the numbers the view models and
 * bindings pass to notifyPropertyChanged.
 */
public class BR {
    public static final int _all = 0;
    public static final int checked = 1;
    public static final int selected = 1;
    public static final int name = 2;
    public static final int title = 3;
    public static final int item = 4;
    public static final int url = 5;
    public static final int loading = 6;
    public static final int position = 7;
    public static final int fileSize = 8;
    public static final int duration = 9;
    public static final int statusText = 10;
    public static final int selectedCount = 11;
    public static final int selection = 12;
    public static final int viewModel = 13;
    public static final int fileItem = 13;
    public static final int historyItem = 13;
    public static final int photoItem = 13;
    public static final int videoItem = 13;
}
