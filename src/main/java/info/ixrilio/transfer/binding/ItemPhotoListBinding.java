/*
 * Binds one photo cell: the thumbnail ImageView loads the Uri of the MediaItemViewModel's media
 * file, and the check box reflects a separate selected flag. The view model itself is observed
 * through slot 0, registered when it is set, so its property notifications mark bits that
 * executeBindings checks. Clicks on the row and on the check box go through one callback that
 * forwards them to the view model.
 */
package info.ixrilio.transfer.binding;

import android.databinding.generated.callback.OnClickListener;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import info.ixrilio.transfer.BR;
import info.ixrilio.transfer.R;
import info.ixrilio.transfer.data.media.file.MediaFile;
import info.ixrilio.transfer.ui.common.image.ImageBindings;
import info.ixrilio.transfer.ui.list.MediaItemViewModel;

public class ItemPhotoListBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final CheckBox checkBox;
    public final ImageView thumbnail;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener rootClickListener;
    private final View.OnClickListener checkBoxClickListener;
    private MediaItemViewModel photoItem;
    private boolean selected;
    /**
     * 0x1 means the view model was replaced or changed as a whole, 0x2 that selected changed, 0x4
     * that view-model property 4 changed, and 0x8 a full rebind. The value starts with all ones
     * until the constructor sets 0x8.
     */
    private long dirtyFlags = -1;


    public ItemPhotoListBinding(DataBindingComponent bindingComponent, View root) {
        // One observer slot for the view model, and three views: the root at 0, the thumbnail at 1
        // and the check box at 2.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.checkBox = ((CheckBox) bindings[2]);
        this.checkBox.setTag(null);
        this.rootLayout = ((ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.thumbnail = ((ImageView) bindings[1]);
        this.thumbnail.setTag(null);
        setRootTag(root);
        this.rootClickListener = new OnClickListener(this, 1);
        this.checkBoxClickListener = new OnClickListener(this, 2);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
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
     * Only bit 0x2 is set, so the next pass updates the check box and leaves the thumbnail alone.
     * For example, toggling selection does not reload the image.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }

        notifyPropertyChanged(BR.selected);
        super.requestRebind();
    }

    public void setPhotoItem(MediaItemViewModel photoItem) {
        // Registering before storing moves the observer from the old view model to the new one;
        // passing null simply unregisters it.
        updateRegistration(0, photoItem);
        this.photoItem = photoItem;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }

        notifyPropertyChanged(BR.photoItem);
        super.requestRebind();
    }

    public MediaItemViewModel getPhotoItem() {
        return photoItem;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.selected == variableId) {
            // The Boolean is unboxed, so a null value for selected throws a NullPointerException.
            setSelected((Boolean) variable);
        } else if (BR.photoItem == variableId) {
            setPhotoItem((MediaItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        switch (localFieldId) {
            case 0:
                return onChangePhotoItem(((MediaItemViewModel) object), fieldId);
        }
        return false;
    }

    private boolean onChangePhotoItem(MediaItemViewModel photoItem, int fieldId) {
        switch (fieldId) {
            // Property id 4 sets its own bit, which only the thumbnail block tests. Id 0, a change
            // of the whole object, is handled like replacing it. Other ids are ignored and return
            // false.
            case 4:
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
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
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        boolean selected = this.selected;

        MediaItemViewModel photoItem = this.photoItem;

        android.net.Uri photoItemFileUri = null;
        MediaFile photoItemFile = null;
        // each set bit in dirtyFlags marks a binding that has to be evaluated again
        if ((dirtyFlags & 0xdL) != 0) {


            {


                if (photoItem != null) {
                    photoItemFile = photoItem.getItem();
                }


                // A missing view model or file leaves the Uri null, and that null is still passed
                // to the image loader.
                if (photoItemFile != null) {
                    photoItemFileUri = photoItemFile.getUri();
                }
            }
        }
        // Mask 0xa is the selected bit 0x2 plus the full-rebind bit 0x8.
        if ((dirtyFlags & 0xaL) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, selected);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.checkBox.setOnClickListener(this.checkBoxClickListener);
            this.rootLayout.setOnClickListener(this.rootClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            ImageBindings.loadImageWithErrorPlaceholder(this.thumbnail, photoItemFileUri, true);
        }
    }

    // click callback: source 1 is the root layout, source 2 the check box
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean photoItemJavaLangObjectNull = false;
        MediaItemViewModel photoItem = this.photoItem;

        // The source ids match those given to the two OnClickListener instances in the
        // constructor.
        switch (sourceId) {
            case 1: {


                photoItemJavaLangObjectNull = (photoItem) != (null);
                if (photoItemJavaLangObjectNull) {


                    photoItem.onClick();
                }
                break;
            }
            case 2: {


                photoItemJavaLangObjectNull = (photoItem) != (null);
                if (photoItemJavaLangObjectNull && checkBox != null) {


                    // A CheckBox toggles its state before calling its click listener, so isChecked
                    // reports the state the user just chose.
                    photoItem.applySelection(checkBox.isChecked());
                }
                break;
            }
        }
    }

    public static ItemPhotoListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemPhotoListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemPhotoListBinding) DataBindingUtil.inflate(inflater, R.layout.item_photo_list, root, attachToRoot, bindingComponent);
    }

    public static ItemPhotoListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Guards against views from another layout, whose tagged views would not match the three
        // indices.
        if (!"layout/item_photo_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemPhotoListBinding(bindingComponent, view);
    }
}
