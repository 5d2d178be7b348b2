package info.ixrilio.transfer.binding;

import android.databinding.d_2;
import android.databinding.e_2;
import android.databinding.l;
import android.databinding.q;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import info.ixrilio.transfer.R;
import info.ixrilio.transfer.ui.common.image.ImageBindings;
import info.ixrilio.transfer.ui.receive.ThumbnailHolder;

public class ItemHistoryFileListBinding extends q {

    private static final b_2 sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final ImageView imageView;
    private final FrameLayout frameLayout;
    private ThumbnailHolder fileItem;
    private long dirtyFlags = -1;


    public ItemHistoryFileListBinding(d_2 bindingComponent, View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = a(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.frameLayout = ((FrameLayout) bindings[0]);
        this.frameLayout.setTag(null);
        this.imageView = ((ImageView) bindings[1]);
        this.imageView.setTag(null);
        a(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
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

    public void setFileItem(ThumbnailHolder fileItem) {
        this.fileItem = fileItem;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }

        a(13);
        super.f();
    }

    public ThumbnailHolder getFileItem() {
        return fileItem;
    }

    @Override
    protected boolean a(int localFieldId, Object object, int fieldId) {

        switch (localFieldId) {
            case 0:
                return onChangeFileItemUri(((l) object), fieldId);
        }
        return false;
    }

    private boolean onChangeFileItemUri(l<Uri> UriLiveData, int fieldId) {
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
    protected void c() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }


        ThumbnailHolder fileItem = this.fileItem;

        android.net.Uri fileItemUri = null;
        // each set bit in dirtyFlags marks a binding that has to be evaluated again
        if ((dirtyFlags & 0x7L) != 0) {


            {
                l<Uri> UriLiveData = null;
                if (fileItem != null) {
                    UriLiveData = fileItem.thumbnail;
                }
                a(0, UriLiveData);


                if (UriLiveData != null) {
                    fileItemUri = UriLiveData.b();
                }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            ImageBindings.loadImage(this.imageView, fileItemUri, true);
        }
    }

    public static ItemHistoryFileListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, e_2.a());
    }

    public static ItemHistoryFileListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, d_2 bindingComponent) {
        return (ItemHistoryFileListBinding) e_2.a(inflater, R.layout.item_history_file_list, root, attachToRoot, bindingComponent);
    }

    public static ItemHistoryFileListBinding bind(View view, d_2 bindingComponent) {
        if (!"layout/item_history_file_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHistoryFileListBinding(bindingComponent, view);
    }
}
