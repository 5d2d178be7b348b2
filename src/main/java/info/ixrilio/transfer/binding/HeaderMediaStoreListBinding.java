/*
 * Binds a list header row: a HeaderViewModel's observable title goes to titleText, a separate
 * checked flag drives the CheckBox, and a checkbox tap reports the box's new state through
 * onSelectedChanged. Both the item and its title field are observed, so replacing the item or
 * changing its title marks dirty bits and requests a rebind. setChecked is a plain variable.
 * executeBindings updates only the views whose masks match the bits gathered since the last pass.
 */
package info.ixrilio.transfer.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import info.ixrilio.transfer.BR;
import info.ixrilio.transfer.R;
import info.ixrilio.transfer.ui.list.HeaderViewModel;

@SuppressWarnings("unchecked")
public class HeaderMediaStoreListBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final CheckBox checkBox;
    public final TextView titleText;
    private final ConstraintLayout rootLayout;
    private final android.view.View.OnClickListener mCheckBoxClickListener;
    private boolean mChecked;
    private HeaderViewModel mItem;
    /**
     * Bits: 0x1 title content, 0x2 item replaced or its field 0, 0x4 checked, 0x8 full rebind from
     * invalidateAll; all ones until the constructor narrows it.
     */
    private long mDirtyFlags = -1L;

    public HeaderMediaStoreListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Two observable slots: 0 for the title field, 1 for the item.
        super(bindingComponent, root, 2);
        // Three slots: 0 root, 1 checkbox, 2 title.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.checkBox = (CheckBox) bindings[1];
        this.checkBox.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        mCheckBoxClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    public static HeaderMediaStoreListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static HeaderMediaStoreListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                      android.databinding.DataBindingComponent bindingComponent) {
        return (HeaderMediaStoreListBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.header_media_store_list,
                root, attachToRoot, bindingComponent);
    }

    public static HeaderMediaStoreListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the view was inflated from header_media_store_list.
        if (!"layout/header_media_store_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new HeaderMediaStoreListBinding(bindingComponent, view);
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x8 sits in both masks 0xb and 0xc, so one full pass sets the text, the checked
            // state and the listener.
            mDirtyFlags = 0x8L;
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

    public void setChecked(boolean Checked) {
        this.mChecked = Checked;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.checked);
        super.requestRebind();
    }

    public void setItem(HeaderViewModel Item) {
        // Moves the slot 1 observer to the new item before storing it, so callbacks from the old
        // item stop marking this row dirty.
        updateRegistration(1, Item);
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.checked == variableId) {
            // A null Boolean throws NullPointerException on unboxing; unknown ids return false.
            setChecked((Boolean) variable);
        } else if (BR.item == variableId) {
            setItem((HeaderViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A slot 0 change marks only the title bit; a slot 1 change marks the item bit, which also
        // leads to the title field being re-read and re-registered.
        switch (localFieldId) {
            case 0:
                return onChangeItemTitle((android.databinding.ObservableField<String>) object, fieldId);
            case 1:
                return onChangeItem((HeaderViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItemTitle(android.databinding.ObservableField<String> ItemTitle, int fieldId) {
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

    /**
     * Only field id 0 from the item counts; other field ids return false and cause no rebind.
     */
    private boolean onChangeItem(HeaderViewModel Item, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, so changes during the pass set new bits for a
            // later one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean Checked = this.mChecked;
        String ItemTitleGet = null;
        android.databinding.ObservableField<String> ItemTitle = null;
        HeaderViewModel Item = this.mItem;

        // 0xb = 0x8 | 0x2 | 0x1: a full rebind, a new item or a title change re-reads the title.
        if ((dirtyFlags & 0xbL) != 0) {


            // read Item.title
            if (Item != null)
                ItemTitle = Item.title;

            // Re-registering slot 0 keeps the title observer on the current item's field, or
            // clears it when the item or its title is null.
            updateRegistration(0, ItemTitle);


            if (ItemTitle != null) {
                // read Item.title.get()
                ItemTitleGet = ItemTitle.get();
            }
        }
        // 0xc = 0x8 | 0x4: only setChecked or a full rebind writes the checkbox, so a title change
        // leaves it alone.
        if ((dirtyFlags & 0xcL) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, Checked);
        }
        if ((dirtyFlags & 0x8L) != 0) {
            this.checkBox.setOnClickListener(mCheckBoxClickListener);
        }
        if ((dirtyFlags & 0xbL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, ItemTitleGet);
        }
    }

    /**
     * Returns the item last passed to setItem, which may be null.
     */
    public HeaderViewModel getItem() {
        return mItem;
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Item != null
        boolean itemJavaLangObjectNull = false;
        // checkBox != null
        boolean checkBoxJavaLangObjectNull = false;
        // Example: a tap that unchecks the box passes false to onSelectedChanged; mChecked is not
        // updated here, so the next setChecked decides the shown state again.
        HeaderViewModel Item = mItem;

        itemJavaLangObjectNull = (Item) != null;
        // With no item bound the tap only toggles the CheckBox itself and nothing is reported.
        if (itemJavaLangObjectNull) {


            checkBoxJavaLangObjectNull = (checkBox) != null;
            if (checkBoxJavaLangObjectNull) {


                // Item::onSelectedChanged(checkBox.isChecked)
                Item.onSelectedChanged(checkBox.isChecked());
            }
        }
    }

}
