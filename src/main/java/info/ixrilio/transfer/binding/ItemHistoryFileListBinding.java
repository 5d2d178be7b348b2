/*
 * Keeps one ImageView showing the thumbnail Uri of a ThumbnailHolder. Setting the holder, or
 * setting its observable thumbnail field, only marks bits in dirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits under the lock, moves the observer to the
 * current thumbnail field and passes its value to ImageBindings.loadImage. Instances come from
 * inflate through DataBindingUtil, or from bind on a view whose tag names this layout.
 */
package info.ixrilio.transfer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import info.ixrilio.transfer.BR;
import info.ixrilio.transfer.R;
import info.ixrilio.transfer.ui.common.image.ImageBindings;
import info.ixrilio.transfer.ui.receive.ThumbnailHolder;

public class ItemHistoryFileListBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final ImageView imageView;
    private final FrameLayout frameLayout;
    private ThumbnailHolder fileItem;
    /**
     * Bit 0x1 means the thumbnail value changed, 0x2 that the holder was replaced, and 0x4 that a
     * full rebind was asked for. The value starts with all bits set until the constructor narrows
     * it to 0x4.
     */
    private long dirtyFlags = -1;


    public ItemHistoryFileListBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 reserves a single observer slot, slot 0, which executeBindings uses for the
        // thumbnail field. mapBindings collects the two tagged views: the root frame at index 0
        // and the image at index 1.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.frameLayout = ((FrameLayout) bindings[0]);
        this.frameLayout.setTag(null);
        this.imageView = ((ImageView) bindings[1]);
        this.imageView.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass binds the image even when no holder is ever
        // set; in that case a null Uri is loaded.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The holder itself is not observed, only its thumbnail field. That registration moves to the
     * new holder at the next executeBindings.
     */
    public void setFileItem(ThumbnailHolder fileItem) {
        this.fileItem = fileItem;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }

        notifyPropertyChanged(BR.fileItem);
        super.requestRebind();
    }

    public ThumbnailHolder getFileItem() {
        return fileItem;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns false for any other id, so the caller learns the variable is not part of this
        // layout.
        if (BR.fileItem == variableId) {
            setFileItem((ThumbnailHolder) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        switch (localFieldId) {
            case 0:
                return onChangeFileItemThumbnail(((ObservableField) object), fieldId);
        }
        return false;
    }

    /**
     * An ObservableField reports fieldId 0 when its value is set. Returning true lets the base
     * class schedule a rebind; false ignores the event.
     */
    private boolean onChangeFileItemThumbnail(ObservableField<Uri> fileItemThumbnail, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Because the flags are copied and cleared under the lock, a change arriving after
            // this point sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }


        ThumbnailHolder fileItem = this.fileItem;

        android.net.Uri fileItemThumbnailGet = null;
        // each set bit in dirtyFlags marks a binding that has to be evaluated again
        if ((dirtyFlags & 0x7L) != 0) {


            {
                ObservableField<Uri> fileItemThumbnail = null;
                if (fileItem != null) {
                    fileItemThumbnail = fileItem.thumbnail;
                }
                // Registering null when the holder is null drops the listener on the previous
                // holder's field, so an old item no longer rebinds this view.
                updateRegistration(0, fileItemThumbnail);


                if (fileItemThumbnail != null) {
                    fileItemThumbnailGet = fileItemThumbnail.get();
                }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            ImageBindings.loadImage(this.imageView, fileItemThumbnailGet, true);
        }
    }

    public static ItemHistoryFileListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHistoryFileListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemHistoryFileListBinding) DataBindingUtil.inflate(inflater, R.layout.item_history_file_list, root, attachToRoot, bindingComponent);
    }

    public static ItemHistoryFileListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects views not inflated from this layout, because the view indices mapBindings
        // expects would not match.
        if (!"layout/item_history_file_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHistoryFileListBinding(bindingComponent, view);
    }
}
