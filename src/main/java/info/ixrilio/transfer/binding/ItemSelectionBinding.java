/*
 * Binds widget_send_menu, the layout SendMenu inflates into itself: the number of selected files,
 * their total size and the send button, which is enabled while no transfer status is set.
 */
package info.ixrilio.transfer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.text.format.Formatter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import info.ixrilio.transfer.BR;
import info.ixrilio.transfer.R;
import info.ixrilio.transfer.model2.TransferStatus;

/**
 * Data-binding class for the send menu. Each setter stores its value, sets one dirty bit and
 * requests a rebind, and executeBindings later consumes the bits and rewrites only the views whose
 * bits are set.
 */
public class ItemSelectionBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    private static final SparseIntArray sViewsWithIds = null;

    public final TextView countText;
    public final TextView sizeText;
    public final Button actionButton;
    private final LinearLayout rootLayout;

    private int mSelectedCount;
    private long mFileSize;
    private TransferStatus mSelection;
    /**
     * Bits: 0x1 selected count, 0x2 file size, 0x4 transfer status, 0x8 full refresh.
     */
    private long mDirtyFlags = -1L;

    public ItemSelectionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // mapBindings collects the 4 bound views by index: 0 is the root layout, 1 the count text,
        // 2 the size text and 3 the send button. Clearing each tag afterwards removes the binding
        // markers used to find them.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.countText = (TextView) bindings[1];
        this.countText.setTag(null);
        this.sizeText = (TextView) bindings[2];
        this.sizeText.setTag(null);
        this.actionButton = (Button) bindings[3];
        this.actionButton.setTag(null);
        setRootTag(root);
        // invalidateAll sets bit 0x8, and every mask in executeBindings includes 0x8, so the first
        // pass writes all three views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs because 0x8 alone already selects every view.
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

    public void setSelectedCount(int SelectedCount) {
        this.mSelectedCount = SelectedCount;
        // The value is written before the bit is set. A pass that sees the bit therefore also sees
        // the new count.
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.selectedCount);
        super.requestRebind();
    }

    public void setFileSize(long FileSize) {
        this.mFileSize = FileSize;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.fileSize);
        super.requestRebind();
    }

    public void setSelection(TransferStatus Selection) {
        this.mSelection = Selection;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.selection);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // An id not handled here, such as BR.title, returns false. A null Integer or Long fails
        // when unboxed, and a value of the wrong type fails the cast with ClassCastException.
        if (BR.selectedCount == variableId) {
            setSelectedCount((Integer) variable);
        } else if (BR.fileSize == variableId) {
            setFileSize((Long) variable);
        } else if (BR.selection == variableId) {
            setSelection((TransferStatus) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are bound, so a field change never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared under the lock. A setter that runs while the views are
        // being written sets a fresh bit and gets its own rebind instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int selectedCount = mSelectedCount;
        long fileSize = mFileSize;
        TransferStatus selection = mSelection;

        // 0x9 is the count bit 0x1 plus the full-refresh bit 0x8. After only setFileSize the flags
        // are 0x2, so only the 0xa mask below matches and just the size text is rewritten.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.countText,
                    countText.getResources().getQuantityString(R.plurals.file, selectedCount, selectedCount));
        }
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.sizeText, Formatter.formatFileSize(sizeText.getContext(), fileSize));
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The button is enabled only while no TransferStatus is set, including after
            // setSelection(null).
            this.actionButton.setEnabled(selection == null);
        }
    }

    public static ItemSelectionBinding bind(View view, DataBindingComponent bindingComponent) {
        // The view must carry this layout tag. Any other tag, or none, throws instead of binding
        // the wrong layout.
        if (!"layout/widget_send_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemSelectionBinding(bindingComponent, view);
    }
}
