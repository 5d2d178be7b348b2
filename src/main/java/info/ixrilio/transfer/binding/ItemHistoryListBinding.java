package info.ixrilio.transfer.binding;

import android.databinding.ObservableInt;
import android.databinding.b.a.a_2;
import android.databinding.d_2;
import android.databinding.e_2;
import android.databinding.l;
import android.databinding.m;
import android.databinding.q;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import info.ixrilio.transfer.R;
import info.ixrilio.transfer.model.TransferFile;
import info.ixrilio.transfer.model2.State;
import info.ixrilio.transfer.ui.common.image.ImageBindings;
import info.ixrilio.transfer.ui.receive.TransferItemViewModel;

public class ItemHistoryListBinding extends q implements a_2.a_3 {

    private static final b_2 sIncludes = null;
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
    private long dirtyFlags = -1;


    public ItemHistoryListBinding(d_2 bindingComponent, View root) {
        super(bindingComponent, root, 7);
        final Object[] bindings = a(bindingComponent, root, 7, sIncludes, sViewsWithIds);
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
        a(root);
        this.onClickListener = new a_2(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x100L;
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

    public void setHistoryItem(TransferItemViewModel historyItem) {
        this.historyItem = historyItem;
        synchronized (this) {
            dirtyFlags |= 0x80L;
        }

        a(13);
        super.f();
    }

    public TransferItemViewModel getHistoryItem() {
        return historyItem;
    }

    @Override
    protected boolean a(int localFieldId, Object object, int fieldId) {

        switch (localFieldId) {
            case 0:
                return onChangeHistoryItemTitle(((l) object), fieldId);
            case 1:
                return onChangeHistoryItemCount(((ObservableInt) object), fieldId);
            case 2:
                return onChangeHistoryItemStatus(((l) object), fieldId);
            case 3:
                return onChangeHistoryItemProgress(((ObservableInt) object), fieldId);
            case 4:
                return onChangeHistoryItemTime(((l) object), fieldId);
            case 5:
                return onChangeHistoryItemSubtitle(((l) object), fieldId);
            case 6:
                return onChangeHistoryItemFiles(((m) object), fieldId);
        }
        return false;
    }

    private boolean onChangeHistoryItemTitle(l<String> statusText, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeHistoryItemCount(ObservableInt size, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeHistoryItemStatus(l<State> status, int fieldId) {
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

    private boolean onChangeHistoryItemTime(l<String> date, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeHistoryItemSubtitle(l<String> name, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
        }
        return false;
    }

    private boolean onChangeHistoryItemFiles(m<TransferFile> files, int fieldId) {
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
    protected void c() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }


        TransferItemViewModel historyItem = this.historyItem;

        m<TransferFile> sessionItemTransferFiles = null;
        android.databinding.l<String> sessionItemTimeString = null;
        String historyItemCountJavaLangStringHistoryItemCount = null;
        boolean historyItemStatusInProgress = false;
        String historyItemNameGetValue = null;
        android.databinding.l<String> sessionItemName = null;
        android.databinding.l<State> sessionItemStatusState = null;
        android.databinding.l<String> sessionItemTitle = null;
        State historyItemStatusState = null;
        String historyItemTimeStringGetValue = null;
        int historyItemCount = 0;
        int historyItemProgressGet = 0;
        android.databinding.ObservableInt historyItemProgress = null;
        android.databinding.ObservableInt sessionItemSize = null;
        android.content.res.Resources historyItemCountGetResourcesJavaLangObjectGetResources = null;
        String historyItemTitleGetValue = null;

        // each set bit in dirtyFlags marks a binding that has to be evaluated again
        if ((dirtyFlags & 0x1ffL) != 0) {


            if ((dirtyFlags & 0x181L) != 0) {

                sessionItemTitle = ((historyItem) != null) ? historyItem.statusText : null;


                a(0, sessionItemTitle);


                if (sessionItemTitle != null) {
                    historyItemTitleGetValue = sessionItemTitle.b();
                }
            }
            if ((dirtyFlags & 0x182L) != 0) {

                sessionItemSize = ((historyItem) != null) ? historyItem.size : null;


                a(1, sessionItemSize);


                if (sessionItemSize != null) {
                    historyItemCount = sessionItemSize.b();
                }


                this.countText.getResources().getQuantityString(R.plurals.file, historyItemCount, ((historyItemCount)));
                historyItemCountGetResourcesJavaLangObjectGetResources = this.countText.getResources();
                historyItemCountJavaLangStringHistoryItemCount = historyItemCountGetResourcesJavaLangObjectGetResources.getQuantityString(R.plurals.file, historyItemCount, ((historyItemCount)));
            }
            if ((dirtyFlags & 0x184L) != 0) {

                sessionItemStatusState = ((historyItem) != null) ? historyItem.status : null;


                a(2, sessionItemStatusState);


                if (sessionItemStatusState != null) {
                    historyItemStatusState = sessionItemStatusState.b();
                }


                historyItemStatusInProgress = (historyItemStatusState) == (State.InProgress);
            }
            if ((dirtyFlags & 0x188L) != 0) {

                historyItemProgress = ((historyItem) != null) ? historyItem.progress : null;


                a(3, historyItemProgress);


                if (historyItemProgress != null) {
                    historyItemProgressGet = historyItemProgress.b();
                }
            }
            if ((dirtyFlags & 0x190L) != 0) {

                sessionItemTimeString = ((historyItem) != null) ? historyItem.date : null;


                a(4, sessionItemTimeString);


                if (sessionItemTimeString != null) {
                    historyItemTimeStringGetValue = sessionItemTimeString.b();
                }
            }
            if ((dirtyFlags & 0x1a0L) != 0) {

                sessionItemName = ((historyItem) != null) ? historyItem.name : null;


                a(5, sessionItemName);


                if (sessionItemName != null) {
                    historyItemNameGetValue = sessionItemName.b();
                }
            }
            if ((dirtyFlags & 0x1c0L) != 0) {

                sessionItemTransferFiles = ((historyItem) != null) ? historyItem.files : null;


                a(6, sessionItemTransferFiles);
            }
        }
        if ((dirtyFlags & 0x190L) != 0) {

            android.databinding.a.c_2.a(this.timeText, historyItemTimeStringGetValue);
        }
        if ((dirtyFlags & 0x182L) != 0) {

            android.databinding.a.c_2.a(this.countText, historyItemCountJavaLangStringHistoryItemCount);
        }
        if ((dirtyFlags & 0x1c0L) != 0) {

            ImageBindings.setRecyclerItems(this.fileList, sessionItemTransferFiles);
        }
        if ((dirtyFlags & 0x100L) != 0) {

            this.rootLayout.setOnClickListener(this.onClickListener);
        }
        if ((dirtyFlags & 0x188L) != 0) {

            this.progressBar.setProgress(historyItemProgressGet);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            ImageBindings.setVisibleOrGone(this.progressBar, historyItemStatusInProgress);
        }
        if ((dirtyFlags & 0x181L) != 0) {

            android.databinding.a.c_2.a(this.titleText, historyItemTitleGetValue);
        }
        if ((dirtyFlags & 0x1a0L) != 0) {

            android.databinding.a.c_2.a(this.subtitleText, historyItemNameGetValue);
        }
    }

    // click callback of the root layout
    @Override
    public final void a(int sourceId, View callbackArg_0) {


        TransferItemViewModel historyItem = this.historyItem;
        boolean historyItemJavaLangObjectNull = false;


        historyItemJavaLangObjectNull = (historyItem) != (null);
        if (historyItemJavaLangObjectNull) {


            historyItem.reload();
        }
    }

    public static ItemHistoryListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, e_2.a());
    }

    public static ItemHistoryListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, d_2 bindingComponent) {
        return (ItemHistoryListBinding) e_2.a(inflater, R.layout.item_history_list, root, attachToRoot, bindingComponent);
    }

    public static ItemHistoryListBinding bind(View view, d_2 bindingComponent) {
        if (!"layout/item_history_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemHistoryListBinding(bindingComponent, view);
    }
}
