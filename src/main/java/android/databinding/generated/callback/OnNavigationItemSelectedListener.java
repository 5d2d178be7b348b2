/*
 * Forwards a bottom-navigation item selection to the shared Listener with the sourceId fixed at
 * construction, so one binding can tell its sources apart. The Listener's boolean is returned
 * unchanged, so it decides whether the item shows as selected.
 */
package android.databinding.generated.callback;
public final class OnNavigationItemSelectedListener implements android.support.design.widget.BottomNavigationView.OnNavigationItemSelectedListener {
    final Listener mListener;
    final int mSourceId;
    public OnNavigationItemSelectedListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public boolean onNavigationItemSelected(android.view.MenuItem callbackArg_0) {
        return mListener._internalCallbackOnNavigationItemSelected(mSourceId , callbackArg_0);
    }
    public interface Listener {
        boolean _internalCallbackOnNavigationItemSelected(int sourceId , android.view.MenuItem callbackArg_0);
    }
}
