/*
 * Adapts SendMenu's send-click callback to one Listener method, passing along the sourceId fixed
 * at construction so a binding with several send menus can tell which was clicked.
 */
package android.databinding.generated.callback;
public final class SendMenuClickListener implements info.ixrilio.transfer.ui.common.widget.SendMenu.SendMenuClickListener {
    final Listener mListener;
    final int mSourceId;
    public SendMenuClickListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }
    @Override
    public void onSendClick(android.view.View callbackArg_0) {
        mListener._internalCallbackOnSendClick(mSourceId , callbackArg_0);
    }
    public interface Listener {
        void _internalCallbackOnSendClick(int sourceId , android.view.View callbackArg_0);
    }
}
