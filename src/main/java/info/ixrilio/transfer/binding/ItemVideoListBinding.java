/*
 * Binds one video list row to a VideoItemViewModel. Its title fills the name text and its subtitle
 * the duration text. The VideoFile it returns supplies the thumbnail Uri and the size text, and a
 * separate selected flag drives the check box. The view model is observed in slot 0, and each
 * property id it reports maps to its own dirty bit, so a change refreshes only the views that read
 * that property. Row and check box clicks share one callback that forwards them to the view model.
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
import android.widget.TextView;

import info.ixrilio.transfer.BR;
import info.ixrilio.transfer.R;
import info.ixrilio.transfer.data.media.file.VideoFile;
import info.ixrilio.transfer.ui.common.image.ImageBindings;
import info.ixrilio.transfer.ui.list.VideoItemViewModel;

public class ItemVideoListBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final CheckBox checkBox;
    public final TextView nameText;
    public final TextView durationText;
    public final ImageView thumbnail;
    public final TextView sizeText;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener rootClickListener;
    private final View.OnClickListener checkBoxClickListener;
    private VideoItemViewModel videoItem;
    private boolean selected;
    /**
     * 0x1 means the view model was replaced or changed as a whole, and 0x2 that selected changed.
     * 0x4, 0x8 and 0x10 stand for property ids 4, 9 and 2, and 0x20 for a full rebind. The value
     * starts with all ones until the constructor sets 0x20.
     */
    private long dirtyFlags = -1;


    public ItemVideoListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 1);
        // Six views: root at 0, check box at 1, thumbnail at 2, size text at 3, duration text at 4
        // and name text at 5.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.checkBox = ((CheckBox) bindings[1]);
        this.checkBox.setTag(null);
        this.nameText = ((TextView) bindings[5]);
        this.nameText.setTag(null);
        this.rootLayout = ((ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.durationText = ((TextView) bindings[4]);
        this.durationText.setTag(null);
        this.thumbnail = ((ImageView) bindings[2]);
        this.thumbnail.setTag(null);
        this.sizeText = ((TextView) bindings[3]);
        this.sizeText.setTag(null);
        setRootTag(root);
        // Ids 2 and 1 are the sourceId values that _internalCallbackOnClick switches on; the order
        // of creation has no effect.
        this.checkBoxClickListener = new OnClickListener(this, 2);
        this.rootClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x20L;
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
     * Sets only bit 0x2, and only the check box block reads it, so changing selection does not
     * reload the thumbnail or rewrite the texts.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }

        notifyPropertyChanged(BR.selected);
        super.requestRebind();
    }

    public void setVideoItem(VideoItemViewModel videoItem) {
        // Moves the slot 0 observer to the new view model before storing it. Null unregisters it
        // and leaves every text and the thumbnail null on the next pass.
        updateRegistration(0, videoItem);
        this.videoItem = videoItem;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }

        notifyPropertyChanged(BR.videoItem);
        super.requestRebind();
    }

    public VideoItemViewModel getVideoItem() {
        return videoItem;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.selected == variableId) {
            setSelected((Boolean) variable);
        } else if (BR.videoItem == variableId) {
            setVideoItem((VideoItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        switch (localFieldId) {
            case 0:
                return onChangeVideoItem(((VideoItemViewModel) object), fieldId);
        }
        return false;
    }

    private boolean onChangeVideoItem(VideoItemViewModel videoItem, int fieldId) {
        // Property ids map to bits as follows: 0 to 0x1, 9 to 0x8 (subtitle), 4 to 0x4 (video) and
        // 2 to 0x10 (title), as the masks in executeBindings show. Unknown ids return false and
        // cause no rebind.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            case 9:
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            case 4:
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            case 2:
                synchronized (this) {
                    dirtyFlags |= 0x10L;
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
        java.lang.String videoItemSubtitle = null;
        java.lang.String videoItemVideoSizeText = null;
        java.lang.String videoItemTitle = null;
        VideoItemViewModel videoItem = this.videoItem;
        Uri videoItemVideoThumbnailUri = null;
        VideoFile videoItemVideo = null;

        // each set bit in dirtyFlags marks a binding that has to be evaluated again
        if ((dirtyFlags & 0x3dL) != 0) {


            // 0x31 = 0x20 | 0x10 | 0x1, so the title is read again on a full rebind, on property
            // 2, or on a new view model.
            if ((dirtyFlags & 0x31L) != 0) {


                if (videoItem != null) {
                    videoItemTitle = videoItem.getTitle();
                }
            }
            // 0x25 = 0x20 | 0x4 | 0x1. Thumbnail and size both come from one getVideo call, so
            // property 4 refreshes both. For example, a change reporting id 4 re-reads the
            // VideoFile and rewrites the thumbnail and size text, but not the name.
            if ((dirtyFlags & 0x25L) != 0) {


                if (videoItem != null) {
                    videoItemVideo = videoItem.getVideo();
                }


                if (videoItemVideo != null) {
                    videoItemVideoThumbnailUri = videoItemVideo.getThumbnailUri();
                    videoItemVideoSizeText = videoItemVideo.getSizeText();
                }
            }
            // 0x29 = 0x20 | 0x8 | 0x1, so property 9 refreshes the subtitle shown in the duration
            // text.
            if ((dirtyFlags & 0x29L) != 0) {


                if (videoItem != null) {
                    videoItemSubtitle = videoItem.getSubtitle();
                }
            }
        }
        if ((dirtyFlags & 0x22L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBox, selected);
        }
        if ((dirtyFlags & 0x20L) != 0) {

            // The listeners never change, so they are set only on a full rebind.
            this.checkBox.setOnClickListener(this.checkBoxClickListener);
            this.rootLayout.setOnClickListener(this.rootClickListener);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, videoItemTitle);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.durationText, videoItemSubtitle);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            // A null view model or video leaves both values null, and both are still passed to the
            // views.
            ImageBindings.loadImageWithErrorPlaceholder(this.thumbnail, videoItemVideoThumbnailUri, true);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.sizeText, videoItemVideoSizeText);
        }
    }

    // click callback: source 1 is the root layout, source 2 the check box
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        boolean videoItemJavaLangObjectNull = false;
        VideoItemViewModel videoItem = this.videoItem;

        switch (sourceId) {
            case 1: {
                videoItemJavaLangObjectNull = (videoItem) != (null);
                if (videoItemJavaLangObjectNull) {
                    videoItem.onItemClick();
                }
                break;
            }
            case 2: {
                videoItemJavaLangObjectNull = (videoItem) != (null);
                // A CheckBox flips its checked state before its click listener runs, so the new
                // selection is what gets passed on.
                if (videoItemJavaLangObjectNull && checkBox != null) {


                    videoItem.onSelectionChanged(checkBox.isChecked());
                }
                break;
            }
        }
    }

    public static ItemVideoListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemVideoListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemVideoListBinding) DataBindingUtil.inflate(inflater, R.layout.item_video_list, root, attachToRoot, bindingComponent);
    }

    public static ItemVideoListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag means the six view indices would not line up with this layout.
        if (!"layout/item_video_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemVideoListBinding(bindingComponent, view);
    }
}
