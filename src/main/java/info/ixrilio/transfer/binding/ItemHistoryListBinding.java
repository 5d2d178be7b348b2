/*
 * Binds one transfer history row to a TransferItemViewModel. The status text goes to the title,
 * the total size to the subtitle and the date to the time text. A pluralised file count goes to
 * the count text, progress and in-progress visibility go to the progress bar, and the files list
 * goes to the RecyclerView. Each of the seven observed view-model fields has its own observer slot
 * and dirty bit, so a change to one field refreshes only the views that depend on it. Replacing
 * the view model, or invalidating, sets a bit that every block also tests. A click on the root row
 * calls reload on the view model.
 */
package info.ixrilio.transfer.binding;

import android.databinding.ObservableInt;
import android.databinding.generated.callback.OnClickListener;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import info.ixrilio.transfer.BR;
import info.ixrilio.transfer.R;
import info.ixrilio.transfer.model.TransferFile;
import info.ixrilio.transfer.model2.State;
import info.ixrilio.transfer.ui.common.image.ImageBindings;
import info.ixrilio.transfer.ui.receive.TransferItemViewModel;

public class ItemHistoryListBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView timeText;
    public final TextView countText;
    public final RecyclerView fileList;
    public final ProgressBar progressBar;
    public final TextView titleText;
    public final TextView subtitleText;
    private final ConstraintLayout rootLayout;
    private final View.OnClickListener onClickListener;
    private TransferItemViewModel historyItem;
    /**
     * Bits 0x1 to 0x40 follow observer slots 0 to 6: status text, file count, status, progress,
     * date, total size and files. 0x80 means the view model was replaced and 0x100 means a full
     * rebind. The value starts with all ones until the constructor sets 0x100.
     */
    private long dirtyFlags = -1;


    public ItemHistoryListBinding(DataBindingComponent bindingComponent, View root) {
        // Seven observer slots, one per observed field of the view model, and seven views mapped
        // from the layout tags.
        super(bindingComponent, root, 7);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.timeText = ((TextView) bindings[3]);
        this.timeText.setTag(null);
        this.countText = ((TextView) bindings[2]);
        this.countText.setTag(null);
        this.fileList = ((RecyclerView) bindings[6]);
        this.fileList.setTag(null);
        this.rootLayout = ((ConstraintLayout) bindings[0]);
        this.rootLayout.setTag(null);
        this.progressBar = ((ProgressBar) bindings[5]);
        this.progressBar.setTag(null);
        this.titleText = ((TextView) bindings[4]);
        this.titleText.setTag(null);
        this.subtitleText = ((TextView) bindings[1]);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Source id 1 comes back in _internalCallbackOnClick. The listener is attached to the root
        // only in a pass where bit 0x100 is set.
        this.onClickListener = new OnClickListener(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x100L;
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
     * Bit 0x80 is part of every field mask in executeBindings, so a new view model causes all
     * seven fields to be re-read and re-registered.
     */
    public void setHistoryItem(TransferItemViewModel historyItem) {
        this.historyItem = historyItem;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }

        // notifyPropertyChanged informs observers of this binding that historyItem changed.
        // requestRebind schedules the pass that applies the bits.
        notifyPropertyChanged(BR.historyItem);
        super.requestRebind();
    }

    public TransferItemViewModel getHistoryItem() {
        return historyItem;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.historyItem == variableId) {
            setHistoryItem((TransferItemViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        // localFieldId is the slot number passed to updateRegistration in executeBindings. It
        // selects which handler runs and therefore which bit is set.
        switch (localFieldId) {
            case 0:
                return onChangeHistoryItemStatusText(((ObservableField) object), fieldId);
            case 1:
                return onChangeHistoryItemFileCount(((ObservableInt) object), fieldId);
            case 2:
                return onChangeHistoryItemStatus(((ObservableField) object), fieldId);
            case 3:
                return onChangeHistoryItemProgress(((ObservableInt) object), fieldId);
            case 4:
                return onChangeHistoryItemDate(((ObservableField) object), fieldId);
            case 5:
                return onChangeHistoryItemTotalSize(((ObservableField) object), fieldId);
            case 6:
                return onChangeHistoryItemFiles(((ObservableList) object), fieldId);
        }
        return false;
    }

    /**
     * Every handler below follows one pattern: fieldId 0 sets the handler's own bit and returns
     * true to schedule a rebind, and any other id is ignored.
     */
    private boolean onChangeHistoryItemStatusText(ObservableField<String> statusText, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeHistoryItemFileCount(ObservableInt fileCount, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeHistoryItemStatus(ObservableField<State> status, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeHistoryItemProgress(ObservableInt progress, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeHistoryItemDate(ObservableField<String> date, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeHistoryItemTotalSize(ObservableField<String> totalSize, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeHistoryItemFiles(ObservableList<TransferFile> files, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x40L;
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


        // Read once, so every block in this pass works on the same view model.
        TransferItemViewModel historyItem = this.historyItem;

        ObservableList<TransferFile> historyItemFiles = null;
        android.databinding.ObservableField<String> historyItemDate = null;
        String historyItemCountJavaLangStringHistoryItemCount = null;
        boolean historyItemStatusInProgress = false;
        String historyItemTotalSizeGet = null;
        android.databinding.ObservableField<String> historyItemTotalSize = null;
        android.databinding.ObservableField<State> historyItemStatus = null;
        android.databinding.ObservableField<String> historyItemStatusText = null;
        State historyItemStatusState = null;
        String historyItemDateGet = null;
        int historyItemCount = 0;
        int historyItemProgressGet = 0;
        android.databinding.ObservableInt historyItemProgress = null;
        android.databinding.ObservableInt historyItemFileCount = null;
        android.content.res.Resources historyItemCountGetResourcesJavaLangObjectGetResources = null;
        String historyItemStatusTextGet = null;

        // each set bit in dirtyFlags marks a binding that has to be evaluated again
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Mask 0x181 is bit 0x1 plus the replace and full-rebind bits 0x80 and 0x100; the
            // other blocks build their masks the same way. For example, when only progress
            // changes, only bit 0x8 is set, so only the 0x188 blocks run and setProgress is the
            // only view call.
            if ((dirtyFlags & 0x181L) != 0) {

                historyItemStatusText = ((historyItem) != null) ? historyItem.statusText : null;


                // Registering null when there is no view model removes the observer from the
                // previous item's field.
                updateRegistration(0, historyItemStatusText);


                if (historyItemStatusText != null) {
                    historyItemStatusTextGet = historyItemStatusText.get();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                historyItemFileCount = ((historyItem) != null) ? historyItem.fileCount : null;


                updateRegistration(1, historyItemFileCount);


                if (historyItemFileCount != null) {
                    historyItemCount = historyItemFileCount.get();
                }


                // Example: a file count of 3 passes 3 both as the quantity that picks the plural
                // form and as the format argument. With no view model or no field, the count stays
                // 0.
                historyItemCountGetResourcesJavaLangObjectGetResources = this.countText.getResources();
                historyItemCountJavaLangStringHistoryItemCount = historyItemCountGetResourcesJavaLangObjectGetResources.getQuantityString(R.plurals.file, historyItemCount, ((historyItemCount)));
            }
            if ((dirtyFlags & 0x184L) != 0) {

                historyItemStatus = ((historyItem) != null) ? historyItem.status : null;


                updateRegistration(2, historyItemStatus);


                if (historyItemStatus != null) {
                    historyItemStatusState = historyItemStatus.get();
                }


                // Compared by reference to the enum constant, so a null status gives false.
                historyItemStatusInProgress = (historyItemStatusState) == (State.InProgress);
            }
            if ((dirtyFlags & 0x188L) != 0) {

                historyItemProgress = ((historyItem) != null) ? historyItem.progress : null;


                updateRegistration(3, historyItemProgress);


                if (historyItemProgress != null) {
                    historyItemProgressGet = historyItemProgress.get();
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {

                historyItemDate = ((historyItem) != null) ? historyItem.date : null;


                updateRegistration(4, historyItemDate);


                if (historyItemDate != null) {
                    historyItemDateGet = historyItemDate.get();
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                historyItemTotalSize = ((historyItem) != null) ? historyItem.totalSize : null;


                updateRegistration(5, historyItemTotalSize);


                if (historyItemTotalSize != null) {
                    historyItemTotalSizeGet = historyItemTotalSize.get();
                }
            }
            // The files list is only registered here. Its contents are handed to
            // ImageBindings.setRecyclerItems below.
            if ((dirtyFlags & 0x1c0L) != 0) {

                historyItemFiles = ((historyItem) != null) ? historyItem.files : null;


                updateRegistration(6, historyItemFiles);
            }
        }
        // The view writes come after all reads and use the same masks as the blocks that produced
        // their values. So a view is touched only when its own bit, 0x80 or 0x100 is set.
        if ((dirtyFlags & 0x190L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.timeText, historyItemDateGet);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.countText, historyItemCountJavaLangStringHistoryItemCount);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            ImageBindings.setRecyclerItems(this.fileList, historyItemFiles);
        }
        if ((dirtyFlags & 0x100L) != 0) {

            // The listener never changes, so it is attached only on a full rebind.
            this.rootLayout.setOnClickListener(this.onClickListener);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            this.progressBar.setProgress(historyItemProgressGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            // Visibility depends on status, while setProgress above depends on progress. A status
            // change alone therefore does not rewrite the bar's value.
            ImageBindings.setVisibleOrGone(this.progressBar, historyItemStatusInProgress);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, historyItemStatusTextGet);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, historyItemTotalSizeGet);
        }
    }

    // click callback of the root layout
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {


        // The view model is read at click time. With none bound, the click does nothing.
        TransferItemViewModel historyItem = this.historyItem;
        boolean historyItemJavaLangObjectNull = false;


        historyItemJavaLangObjectNull = (historyItem) != (null);
        if (historyItemJavaLangObjectNull) {


            historyItem.reload();
        }
    }

    public static ItemHistoryListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ItemHistoryListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemHistoryListBinding) DataBindingUtil.inflate(inflater, R.layout.item_history_list, root, attachToRoot, bindingComponent);
    }

    public static ItemHistoryListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag means the view was not inflated from item_history_list, so its tagged
        // views would not line up with the seven indices.
        if (!"layout/item_history_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHistoryListBinding(bindingComponent, view);
    }
}
