/*
 * Binds the key-code entry screen to a ReceiveViewModel. It copies the view model's message, url,
 * title and loading state into the views, and copies typed text back through setUrl. Setters and
 * observable callbacks only OR bits into mDirtyFlags and call requestRebind. executeBindings later
 * snapshots those bits and updates only the views whose mask overlaps them. Bit 0x20 comes from
 * invalidateAll and forces every view and both listeners to be set, which is why the constructor
 * ends with invalidateAll; taps on the submit button arrive in _internalCallbackOnClick, which
 * calls startReceive.
 */
package info.ixrilio.transfer.binding;

import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import info.ixrilio.transfer.BR;
import info.ixrilio.transfer.R;
import info.ixrilio.transfer.ui.common.image.ImageBindings;
import info.ixrilio.transfer.ui.fragment.ReceiveViewModel;

@SuppressWarnings("unchecked")
public class FragmentKeyCodeInputBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Holds views that have an id but no binding expression; message is placed at index 6 for
     * mapBindings, and its tag is left untouched in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.message, 6);
    }

    public final Button submitButton;
    public final EditText keyCodeInput;
    public final TextView messageText;
    public final ProgressBar progressBar;
    public final TextView statusText;
    public final TextInputLayout keyCodeLayout;
    private final ConstraintLayout rootLayout;
    private final android.view.View.OnClickListener mSubmitClickListener;
    private ReceiveViewModel mViewModel;
    /**
     * Pushes edited text from keyCodeInput into the view model; with no view model set the edit is
     * dropped and only the EditText keeps it. It is attached as a text watcher only on a full
     * rebind (bit 0x20).
     */
    private android.databinding.InverseBindingListener mKeyCodeAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of: viewModel.getUrl()
            //             viewModel.setUrl(urlValue)
            String urlValue = android.databinding.adapters.TextViewBindingAdapter.getTextString(keyCodeInput);
            ReceiveViewModel viewModel = mViewModel;
            if (viewModel != null) {
                {
                    viewModel.setUrl(urlValue);
                }
            }
        }
    };
    /**
     * Starts as all ones so hasPendingBindings reports work before the constructor's invalidateAll
     * narrows it to 0x20. Bits: 0x1 message content, 0x2 view model replaced or its field 0, 0x4
     * loading content, 0x8 view model field 3, 0x10 view model field 5, 0x20 full rebind; 0x40 and
     * 0x80 are only ever added to the local copy in executeBindings.
     */
    private long mDirtyFlags = -1L;

    public FragmentKeyCodeInputBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The 3 is the number of observable slots used with updateRegistration: 0 for message, 1
        // for the view model, 2 for loading.
        super(bindingComponent, root, 3);
        // Seven slots, index 0 being the root; each view that carries an expression has its tag
        // cleared after the cast.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.submitButton = (Button) bindings[3];
        this.submitButton.setTag(null);
        this.keyCodeInput = (EditText) bindings[2];
        this.keyCodeInput.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageText = (TextView) bindings[6];
        this.progressBar = (ProgressBar) bindings[4];
        this.progressBar.setTag(null);
        this.statusText = (TextView) bindings[5];
        this.statusText.setTag(null);
        this.keyCodeLayout = (TextInputLayout) bindings[1];
        this.keyCodeLayout.setTag(null);
        setRootTag(root);
        // listeners
        mSubmitClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    public static FragmentKeyCodeInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static FragmentKeyCodeInputBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                      android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentKeyCodeInputBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.fragment_key_code_input,
                root, attachToRoot, bindingComponent);
    }

    public static FragmentKeyCodeInputBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view not inflated from fragment_key_code_input by throwing RuntimeException
        // with the actual tag; a null tag also fails because equals is called on the literal.
        if (!"layout/fragment_key_code_input_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentKeyCodeInputBinding(bindingComponent, view);
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since 0x20 falls inside every mask tested in
            // executeBindings.
            mDirtyFlags = 0x20L;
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

    public void setViewModel(ReceiveViewModel viewModel) {
        // Registration comes first so the observer leaves the old view model before the field
        // points at the new one.
        updateRegistration(1, viewModel);
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((ReceiveViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes an observable callback by the slot it was registered in; true tells the base
        // class a rebind is needed, and unknown slots or field ids return false.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelMessage((android.databinding.ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModel((ReceiveViewModel) object, fieldId);
            case 2:
                return onChangeViewModelLoading((ObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelMessage(android.databinding.ObservableField<String> ViewModelMessage, int fieldId) {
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

    private boolean onChangeViewModel(ReceiveViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
            // Field id 5 sets 0x10, which is read only by the url mask 0x32 and the submit mask
            // 0x36.
            case 5: {
                synchronized (this) {
                    mDirtyFlags |= 0x10L;
                }
                return true;
            }
            // Field id 3 sets 0x8, which only the title mask 0x2a reads.
            case 3: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    private boolean onChangeViewModelLoading(ObservableBoolean ViewModelLoading, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear under the lock, so a change arriving mid-pass sets fresh bits and
        // schedules another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelEnabled = false;
        android.databinding.ObservableField<String> viewModelMessage = null;
        String viewModelMessageGet = null;
        boolean viewModelLoading = false;
        boolean viewModelSubmitEnabled = false;
        boolean viewModelGetTitleJavaLangObjectNull = false;
        ObservableBoolean viewModelLoadingObservable = null;
        ReceiveViewModel viewModel = mViewModel;
        String viewModelGetTitle = null;
        String viewModelGetUrl = null;

        // 0x3f covers every bit set from outside this method; 0x40 and 0x80 are added only inside
        // this block.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x23L) != 0) {

                // read viewModel.message
                if (viewModel != null)
                    viewModelMessage = viewModel.message;

                // Re-registering slot 0 on each view model change moves the observer to the new
                // message field, or drops it when the view model or field is null.
                updateRegistration(0, viewModelMessage);


                if (viewModelMessage != null) {
                    // read viewModel.message.get()
                    viewModelMessageGet = viewModelMessage.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                // read viewModel.url
                viewModelGetUrl = (viewModel != null) ? viewModel.getUrl() : null;
            }
            if ((dirtyFlags & 0x2aL) != 0) {

                // read viewModel.title
                viewModelGetTitle = (viewModel != null) ? viewModel.getTitle() : null;

                // read viewModel.title != null
                viewModelGetTitleJavaLangObjectNull = viewModelGetTitle != null;
            }
            if ((dirtyFlags & 0x36L) != 0) {

                // read viewModel.loading
                if (viewModel != null) {
                    viewModelLoadingObservable = viewModel.loading;
                }
                // Same as the message slot: slot 2 follows the current loading observable, so the
                // old one stops marking this binding dirty.
                updateRegistration(2, viewModelLoadingObservable);


                if (viewModelLoadingObservable != null) {
                    // read viewModel.loading.get()
                    viewModelLoading = viewModelLoadingObservable.get();
                }

                // read !viewModel.loading.get()
                viewModelEnabled = !viewModelLoading;
                // 0x80: the submit button state depends on the url length
                if ((dirtyFlags & 0x36L) != 0) {
                    // Picks the submit branch. 0x80 when not loading means the url length must be
                    // read. 0x40 when loading means the button is off whatever the url holds.
                    if (viewModelEnabled) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
            }
        }

        // Example: loading false and url "abc" give 0x80 and length 3 > 0, so submit is enabled;
        // an empty or null url gives length 0 and a disabled button.
        if ((dirtyFlags & 0x80L) != 0) {

            // read viewModel.url
            if (viewModel != null) {
                viewModelGetUrl = viewModel.getUrl();
            }
            // read ((viewModel.url) != null ? (viewModel.url.length()) : 0) > 0
            viewModelSubmitEnabled = (viewModelGetUrl != null ? viewModelGetUrl.length() : 0) > 0;
        }


        // When the submit mask is clean the local value is forced false, but the button is not
        // written below in that case, so it keeps its last state.
        if ((dirtyFlags & 0x36L) != 0) {

            // read !viewModel.loading.get() ? (viewModel.url.length()) > 0 : false
            if (!viewModelEnabled) {
                viewModelSubmitEnabled = false;
            }
        } else {
            viewModelSubmitEnabled = false;
        }

        // 0x26 covers a new view model and loading changes; while loading, the input is disabled
        // and true is passed for the progress bar.
        if ((dirtyFlags & 0x26L) != 0) {
            this.keyCodeInput.setEnabled(viewModelEnabled);
            ImageBindings.setVisibleOrInvisible(this.progressBar, viewModelLoading);
        }
        if ((dirtyFlags & 0x36L) != 0) {
            this.submitButton.setEnabled(viewModelSubmitEnabled);
        }
        if ((dirtyFlags & 0x23L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, viewModelMessageGet);
        }
        // A non-null title is shown as the layout's error and enables error display; a null title
        // passes null and disables it.
        if ((dirtyFlags & 0x2aL) != 0) {
            this.keyCodeLayout.setError(viewModelGetTitle);
            this.keyCodeLayout.setErrorEnabled(viewModelGetTitleJavaLangObjectNull);
        }
        // Listeners are attached only on a full rebind because they never change afterwards.
        if ((dirtyFlags & 0x20L) != 0) {
            this.submitButton.setOnClickListener(mSubmitClickListener);
            android.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.keyCodeInput, (android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged) null,
                    (android.databinding.adapters.TextViewBindingAdapter.OnTextChanged) null,
                    (android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged) null,
                    mKeyCodeAttrChanged
            );
        }
        // Runs on url changes (field 5), view model replacement or a full rebind, copying the url
        // into the input.
        if ((dirtyFlags & 0x32L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.keyCodeInput, viewModelGetUrl);
        }
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        ReceiveViewModel viewModel = mViewModel;

        // A tap with no view model bound does nothing.
        viewModelJavaLangObjectNull = (viewModel) != null;
        if (viewModelJavaLangObjectNull) {

            viewModel.startReceive();
        }
    }

}
