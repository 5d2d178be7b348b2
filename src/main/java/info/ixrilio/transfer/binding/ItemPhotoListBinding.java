package info.ixrilio.transfer.binding;

import android.databinding.b.a.a_2;
import android.databinding.d_2;
import android.databinding.e_2;
import android.databinding.q;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import info.ixrilio.transfer.R;
import info.ixrilio.transfer.model.media.file.TransferFileImage;
import info.ixrilio.transfer.ui.common.image.ImageBindings;
import info.ixrilio.transfer.ui.list.MediaItemViewModel;

public class ItemPhotoListBinding extends q implements a_2.a_3 {

    private static final b_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final CheckBox checkBox;
    public final ImageView thumbnail;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener rootClickListener;
    private final View.OnClickListener checkBoxClickListener;
    private MediaItemViewModel photoItem;
    private boolean selected;
    private long dirtyFlags = -1;


    public ItemPhotoListBinding(d_2 bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = a(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.checkBox = ((CheckBox) bindings[2]);
        this.checkBox.setTag(null);
        this.rootLayout = ((ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.thumbnail = ((ImageView) bindings[1]);
        this.thumbnail.setTag(null);
        a(root);
        this.rootClickListener = new a_2(this, 1);
        this.checkBoxClickListener = new a_2(this, 2);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        f();
    }

    @Override
    public boolean d() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }

        a(1);
        super.f();
    }

    public void setPhotoItem(MediaItemViewModel photoItem) {
        a(0, photoItem);
        this.photoItem = photoItem;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }

        a(13);
        super.f();
    }

    public MediaItemViewModel getPhotoItem() {
        return photoItem;
    }

    @Override
    protected boolean a(int localFieldId, Object object, int fieldId) {

        switch (localFieldId) {
            case 0:
                return onChangePhotoItem(((MediaItemViewModel) object), fieldId);
        }
        return false;
    }

    private boolean onChangePhotoItem(MediaItemViewModel photoItem, int fieldId) {
        switch (fieldId) {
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
    protected void c() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        boolean photoItemSelected = this.selected;

        MediaItemViewModel photoItem = this.photoItem;

        android.net.Uri fileItemThumbnail = null;
        TransferFileImage photoItemFile = null;
        // each set bit in dirtyFlags marks a binding that has to be evaluated again
        if ((dirtyFlags & 0xdL) != 0) {


            {


                if (photoItem != null) {
                    photoItemFile = photoItem.getItem();
                }


                if (photoItemFile != null) {
                    fileItemThumbnail = photoItemFile.getUri();
                }
            }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            android.databinding.a.a_2.a(this.checkBox, photoItemSelected);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            this.checkBox.setOnClickListener(this.checkBoxClickListener);
            this.rootLayout.setOnClickListener(this.rootClickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            ImageBindings.loadImageWithErrorPlaceholder(this.thumbnail, fileItemThumbnail, true);
        }
    }

    // click callback: source 1 is the root layout, source 2 the check box
    @Override
    public final void a(int sourceId, View callbackArg_0) {
        boolean photoItemJavaLangObjectNull = false;
        MediaItemViewModel photoItem = this.photoItem;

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


                    checkBox.isChecked();
                    photoItem.applySelection(checkBox.isChecked());
                }
                break;
            }
        }
    }

    public static ItemPhotoListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, e_2.a());
    }

    public static ItemPhotoListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, d_2 bindingComponent) {
        return (ItemPhotoListBinding) e_2.a(inflater, R.layout.item_photo_list, root, attachToRoot, bindingComponent);
    }

    public static ItemPhotoListBinding bind(View view, d_2 bindingComponent) {
        if (!"layout/item_photo_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemPhotoListBinding(bindingComponent, view);
    }
}
