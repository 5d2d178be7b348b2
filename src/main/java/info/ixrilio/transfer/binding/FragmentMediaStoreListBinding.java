/*
 * Shows or hides the media store list screen's button, title and RecyclerView from one loading
 * flag. setLoading stores the flag, sets dirty bit 0x1 and requests a rebind, and invalidateAll
 * sets bit 0x2. executeBindings consumes either bit. It passes the not-loading flag for the button
 * and title, and the loading flag itself for the RecyclerView, to ImageBindings.setVisibleOrGone.
 */
package info.ixrilio.transfer.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import info.ixrilio.transfer.BR;
import info.ixrilio.transfer.ui.common.image.ImageBindings;

public class FragmentMediaStoreListBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final Button button;
    public final RecyclerView recyclerView;
    public final TextView titleText;
    private final ConstraintLayout rootLayout;
    private boolean mLoading;
    /**
     * All ones until the constructor's invalidateAll sets 0x2, so hasPendingBindings is true from
     * the start.
     */
    private long mDirtyFlags = -1L;

    public FragmentMediaStoreListBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Zero observable slots: nothing here is observed, so onFieldChange has nothing to route.
        super(bindingComponent, root, 0);
        // Four slots: 0 root, 1 RecyclerView, 2 title, 3 button; sViewsWithIds is null, so there
        // are no id-only entries.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.button = (Button) bindings[3];
        this.button.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (TextView) bindings[2];
        this.titleText.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentMediaStoreListBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the view carries the fragment_media_store_list tag.
        if (!"layout/fragment_media_store_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMediaStoreListBinding(bindingComponent, view);
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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

    public void setLoading(boolean loading) {
        this.mLoading = loading;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.loading);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.loading == variableId) {
            // Unboxes the Boolean, so a null variable throws NullPointerException; any other
            // variable id returns false.
            setLoading((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        boolean isNotLoading = false;
        long dirtyFlags = 0;
        synchronized (this) {
            // Read and cleared under the lock, so a setLoading during the pass leaves bit 0x1 for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isLoading = this.mLoading;

        // read !isLoading
        if ((dirtyFlags & 0x3L) != 0 && !isLoading) {
            isNotLoading = true;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            ImageBindings.setVisibleOrGone(this.button, isNotLoading);
            ImageBindings.setVisibleOrGone(this.titleText, isNotLoading);
            ImageBindings.setVisibleOrGone(this.recyclerView, isLoading);
        }
    }

}
