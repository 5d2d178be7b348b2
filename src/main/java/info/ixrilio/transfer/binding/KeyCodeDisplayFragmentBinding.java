/*
 * Binds the key-code display fragment's layout to a KeyCodeViewModel, observing the model itself
 * under local id 1 and its state field under id 0. Property changes set bits in mDirtyFlags.
 * executeBindings then writes the url to nameText and a status label to statusText, and shows
 * actionButton only when the state carries a peer id. A click on the button comes back through
 * _internalCallbackOnClick, which asks the model to open its url.
 */
package info.ixrilio.transfer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import info.ixrilio.transfer.BR;
import info.ixrilio.transfer.R;
import info.ixrilio.transfer.model2.TransferStatus;
import info.ixrilio.transfer.ui.common.image.ImageBindings;
import info.ixrilio.transfer.ui.fragment.KeyCodeViewModel;

public class KeyCodeDisplayFragmentBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    public final TextView nameText;
    public final Button actionButton;
    private final ConstraintLayout rootLayout;
    public final TextView statusText;

    private KeyCodeViewModel mViewModel;
    /**
     * Bits: 0x1 state field, 0x2 the whole model, 0x4 url, 0x8 status text, 0x10 full refresh.
     * Each mask in executeBindings combines one of 0x1, 0x4 or 0x8 with 0x2 and 0x10.
     */
    private long mDirtyFlags = -1L;
    private final View.OnClickListener clickListener;

    public KeyCodeDisplayFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // There are two observed local ids, the state field and the model, and four view slots,
        // all found through layout tags; slot 0 is the root.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.actionButton = (Button) bindings[3];
        this.actionButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.statusText = (TextView) bindings[2];
        this.statusText.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        // This is called after clickListener is built, so the first pass, seeing 0x10, attaches
        // it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setViewModel(KeyCodeViewModel ViewModel) {
        // Registering the model under id 1 replaces any earlier model's registration, so property
        // changes from an old model stop reaching this binding.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x2 is in every mask, so the url, status text and state are all re-read from the new
            // model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((KeyCodeViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean retVal = false;
        switch (localFieldId) {
            case 0:
                retVal = onChangeViewModelState((ObservableField<TransferStatus>) object, fieldId);
                break;
            case 1:
                retVal = onChangeViewModel((KeyCodeViewModel) object, fieldId);
                break;
        }
        return retVal;
    }

    private boolean onChangeViewModelState(ObservableField<TransferStatus> viewModelState, int fieldId) {
        // The state field reports whole-value changes under fieldId 0, which sets 0x1; other ids
        // are ignored.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModel(KeyCodeViewModel viewModel, int fieldId) {
        switch (fieldId) {
            // fieldId 0 means every property changed, so it is treated like a new model (0x2) and
            // refreshes all three outputs.
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // url changed
            case 5: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
            // status text changed
            case 10: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are taken and cleared under the lock, so changes during the pass set new bits for
        // another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUrl = null;
        CharSequence statusLabel = null;
        java.lang.String statusTextAndroidStringStatus = null;
        CharSequence viewModelStatusText = null;
        boolean viewModelStateValueGetPeerIdJavaLangObjectNull = false;
        KeyCodeViewModel viewModel = mViewModel;
        ObservableField<TransferStatus> viewModelState = null;
        TransferStatus viewModelStateValue = null;
        Object viewModelStateValueGetPeerId = null;

        if ((dirtyFlags & 0x1fL) != 0) {

            // 0x1a means status text, model or refresh.
            if (((dirtyFlags & 0x1aL) != 0)) {

                if (viewModel != null) {
                    // read viewModel.statusText
                    viewModelStatusText = viewModel.getStatusText();
                }

                // The label is the status string resource, then a colon, then the model's status
                // text; a status text of Sending gives that resource followed by ":Sending". With
                // no view model the text is null, which Java concatenation renders as the word
                // null.
                statusTextAndroidStringStatus = statusText.getResources().getString(R.string.status);
                statusLabel = (statusTextAndroidStringStatus) + (":") + (viewModelStatusText);
            }
            if (((dirtyFlags & 0x16L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.url
                    viewModelUrl = viewModel.getUrl();
                }
            }
            // 0x13 means state field, model or refresh. Re-registering id 0 follows the current
            // model's state field, or drops the registration when that field is null.
            if (((dirtyFlags & 0x13L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.state
                    viewModelState = viewModel.state;
                }
                updateRegistration(0, viewModelState);

                if (viewModelState != null) {
                    viewModelStateValue = viewModelState.get();
                }

                if (viewModelStateValue != null) {
                    viewModelStateValueGetPeerId = viewModelStateValue.getPeerId();
                }

                // True only when the model, its state field, the state value and its peer id are
                // all non-null. Any missing link hides the button.
                viewModelStateValueGetPeerIdJavaLangObjectNull = (viewModelStateValueGetPeerId) != (null);
            }
        }
        if ((dirtyFlags & 0x16L) != 0) {
            // Only a url, model or refresh change (0x16) rewrites nameText.
            TextViewBindingAdapter.setText(this.nameText, viewModelUrl);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The listener is attached only on a full refresh. It reads mViewModel at click time,
            // so a later setViewModel needs no re-attach.
            this.actionButton.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0x13L) != 0) {
            ImageBindings.setVisibleOrGone(this.actionButton, viewModelStateValueGetPeerIdJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            TextViewBindingAdapter.setText(this.statusText, statusLabel);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        boolean viewModelJavaLangObjectNull = false;
        // Click handler for the action button: sourceId and the view are ignored, and nothing
        // happens while no view model is set.
        KeyCodeViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.openUrl();
        }
    }

    public static KeyCodeDisplayFragmentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the root's tag is exactly
        // "layout/fragment_key_code_display_0", which includes a root with no tag.
        if (!"layout/fragment_key_code_display_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new KeyCodeDisplayFragmentBinding(bindingComponent, view);
    }
}
