/*
 * Binds one audio list row: the title, artist and duration observable fields of an ItemViewModel
 * go to three TextViews, a separate selected flag sets the CheckBox, and taps go back to the item.
 * Only the three fields are observed; setItem stores the item without registering it, so a new
 * item is picked up through its own dirty bit. Two click listeners share _internalCallbackOnClick
 * and are told apart by source id: 2 for the checkbox, 1 for the whole row. executeBindings
 * re-reads and re-registers only the fields whose bits are set.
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
import info.ixrilio.transfer.ui.list.ItemViewModel;

@SuppressWarnings("unchecked")
public class ItemAudioListBinding extends ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView durationText;
    public final TextView artistText;
    public final CheckBox checkBox;
    public final TextView titleText;
    private final ConstraintLayout rootLayout;
    private final android.view.View.OnClickListener mCheckBoxListener;
    private final android.view.View.OnClickListener mRootClickListener;
    private boolean mSelected;
    private ItemViewModel mItem;
    /**
     * Bits: 0x1 title, 0x2 artist, 0x4 duration, 0x8 selected, 0x10 item replaced, 0x20 full
     * rebind; all ones until the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ItemAudioListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Three observable slots: 0 title, 1 artist, 2 duration.
        super(bindingComponent, root, 3);
        // Five slots: 0 root, 1 checkbox, 2 duration, 3 title, 4 artist.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.checkBox = (CheckBox) bindings[1];
        this.checkBox.setTag(null);
        this.artistText = (TextView) bindings[4];
        this.artistText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.durationText = (TextView) bindings[2];
        this.durationText.setTag(null);
        setRootTag(root);
        // listeners
        mCheckBoxListener = new android.databinding.generated.callback.OnClickListener(this, 2);
        mRootClickListener = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    public static ItemAudioListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static ItemAudioListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                               android.databinding.DataBindingComponent bindingComponent) {
        return (ItemAudioListBinding) android.databinding.DataBindingUtil.inflate(inflater, R.layout.item_audio_list,
                root, attachToRoot, bindingComponent);
    }

    public static ItemAudioListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the view was inflated from item_audio_list.
        if (!"layout/item_audio_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemAudioListBinding(bindingComponent, view);
    }

    public void invalidateAll() {
        synchronized (this) {
            // 0x20 is part of every mask in executeBindings, so a full pass writes all texts, the
            // checkbox and both listeners.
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

    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.selected);
        super.requestRebind();
    }

    public void setItem(ItemViewModel Item) {
        // No registration is made for the item itself, so only its three observable fields,
        // re-registered in executeBindings, can trigger later rebinds.
        this.mItem = Item;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.selected == variableId) {
            // A null Boolean throws NullPointerException on unboxing; unknown ids return false.
            setSelected((Boolean) variable);
        } else if (BR.item == variableId) {
            setItem((ItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot sets its own bit, so a change to one field redraws only that TextView.
        switch (localFieldId) {
            case 0:
                return onChangeItemTitle((android.databinding.ObservableField<String>) object, fieldId);
            case 1:
                return onChangeItemArtist((android.databinding.ObservableField<String>) object, fieldId);
            case 2:
                return onChangeItemDuration((android.databinding.ObservableField<String>) object, fieldId);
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

    private boolean onChangeItemArtist(android.databinding.ObservableField<String> ItemArtist, int fieldId) {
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

    private boolean onChangeItemDuration(android.databinding.ObservableField<String> ItemDuration, int fieldId) {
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
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so changes during the pass set new bits for a
            // later one.
            mDirtyFlags = 0;
        }
        String ItemArtistGet = null;
        android.databinding.ObservableField<String> ItemArtist = null;
        boolean Selected = this.mSelected;
        String ItemTitleGet = null;
        ItemViewModel Item = this.mItem;
        android.databinding.ObservableField<String> ItemTitle = null;
        String ItemDurationGet = null;
        android.databinding.ObservableField<String> ItemDuration = null;

        // 0x37 is every bit except selected (0x8); a selected-only change skips all field reads.
        if ((dirtyFlags & 0x37L) != 0) {


            // 0x31 = 0x20 | 0x10 | 0x1. Example: a new item (0x10) matches all three field masks,
            // while an artist change (0x2) matches only 0x32.
            if ((dirtyFlags & 0x31L) != 0) {

                // read Item.title
                if (Item != null)
                    ItemTitle = Item.title;

                // Moves slot 0 to the current item's title field so the old item's title stops
                // marking this row dirty; a null item or field clears the slot.
                updateRegistration(0, ItemTitle);


                if (ItemTitle != null) {
                    // read Item.title.get()
                    ItemTitleGet = ItemTitle.get();
                }
            }
            if ((dirtyFlags & 0x32L) != 0) {

                // read Item.artist
                if (Item != null)
                    ItemArtist = Item.artist;

                // Slot 1 follows the current artist field in the same way.
                updateRegistration(1, ItemArtist);


                if (ItemArtist != null) {
                    // read Item.artist.get()
                    ItemArtistGet = ItemArtist.get();
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {

                // read Item.duration
                if (Item != null)
                    ItemDuration = Item.duration;

                // Slot 2 follows the current duration field in the same way.
                updateRegistration(2, ItemDuration);


                if (ItemDuration != null) {
                    // read Item.duration.get()
                    ItemDurationGet = ItemDuration.get();
                }
            }
        }
        // titleText receives null text when the item or its title is null.
        if ((dirtyFlags & 0x31L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, ItemTitleGet);
        }
        // 0x28: only setSelected or a full rebind writes the checkbox.
        if ((dirtyFlags & 0x28L) != 0) {
            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, Selected);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // Both listeners are attached once per full rebind; they read mItem at tap time, so
            // later setItem calls need no reattaching.
            this.checkBox.setOnClickListener(mCheckBoxListener);
            this.rootLayout.setOnClickListener(mRootClickListener);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.artistText, ItemArtistGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, ItemDurationGet);
        }
    }

    /**
     * Returns the item last passed to setItem, which may be null.
     */
    public ItemViewModel getItem() {
        return mItem;
    }

    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Unknown source ids match no case and do nothing.
        switch (sourceId) {
            case 2: {
                // Item != null
                boolean itemJavaLangObjectNull = false;
                // checkBox != null
                boolean checkBoxJavaLangObjectNull = false;
                // Example: a tap that checks the box passes true to onSelectedChanged; mSelected
                // is not changed here, so the next setSelected decides the shown state.
                ItemViewModel Item = mItem;

                itemJavaLangObjectNull = (Item) != null;
                // With no item bound the tap only toggles the box and nothing is reported.
                if (itemJavaLangObjectNull) {

                    checkBoxJavaLangObjectNull = (checkBox) != null;
                    if (checkBoxJavaLangObjectNull) {


                        // Item::onSelectedChanged(checkBox.isChecked)
                        Item.onSelectedChanged(checkBox.isChecked());
                    }
                }
                break;
            }
            case 1: {
                // Item != null
                boolean itemJavaLangObjectNull = false;
                ItemViewModel Item = mItem;

                itemJavaLangObjectNull = (Item) != null;
                // A row tap with no item bound does nothing.
                if (itemJavaLangObjectNull) {


                    // Item::onClick()
                    Item.onClick();
                }
                break;
            }
        }
    }

}
