/*
 * Keeps the main screen's views in step with a MainViewModel. The page, selected-count, total-size
 * and transfer-status fields are registered under local ids 0 to 3. Each change sets a bit in
 * mDirtyFlags, and executeBindings later consumes those bits to update only the views that depend
 * on them. The page decides which of the fragment container, tab strip and pager are shown. A
 * gallery page, a positive selection count and an absent transfer status together decide whether
 * the send menu is shown. Bottom-navigation and send-button events come back through
 * _internalCallbackOnNavigationItemSelected and _internalCallbackOnSendClick, which forward them to
 * the view model.
 */
package info.ixrilio.transfer.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.databinding.ObservableLong;
import android.databinding.ViewDataBinding;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.mopub.mobileads.MoPubView;

import info.ixrilio.transfer.BR;
import info.ixrilio.transfer.R;
import info.ixrilio.transfer.model2.TransferStatus;
import info.ixrilio.transfer.ui.common.image.ImageBindings;
import info.ixrilio.transfer.ui.common.widget.SendMenu;
import info.ixrilio.transfer.ui.main.MainViewModel;

public class MainActivityBinding extends ViewDataBinding implements android.databinding.generated.callback.OnNavigationItemSelectedListener.Listener, android.databinding.generated.callback.SendMenuClickListener.Listener {
    /**
     * There are no included layouts, so mapBindings resolves only views of this layout itself.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids that have no binding expressions to slots 6 to 9 of the array from
     * mapBindings. Slots 0 to 5 are the views found through layout tags.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final MoPubView adView;
    public final BottomNavigationView bottomNavigation;
    public final FrameLayout fragmentContainer;
    public final CoordinatorLayout coordinatorLayout;
    public final DrawerLayout drawerLayout;
    public final NavigationView navigationView;
    public final SendMenu sendMenu;
    public final TabLayout tabLayout;
    public final Toolbar toolbar;
    public final ViewPager viewPager;

    private MainViewModel mViewModel;
    /**
     * Bits of pending work: 0x1 transfer status, 0x2 total size, 0x4 selected count, 0x8 page,
     * 0x10 a new view model, and 0x20 a full refresh. Bits from 0x40 up are only set on the local
     * copy inside executeBindings, to record which way a condition went. The field starts with
     * every bit set, but the constructor's invalidateAll replaces that with 0x20.
     */
    private long mDirtyFlags = -1L;
    /**
     * Both listener fields are created in the constructor and are attached to the views only when
     * executeBindings sees the 0x20 bit.
     */
    private final BottomNavigationView.OnNavigationItemSelectedListener navigationItemListener;
    private final SendMenu.SendMenuClickListener sendButtonListener;

    static {
        sViewsWithIds.put(R.id.coordinatorLayout, 6);
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.adView, 8);
        sViewsWithIds.put(R.id.navigationView, 9);
    }

    public MainActivityBinding(DataBindingComponent bindingComponent, View root) {
        // The 4 is the number of observed local ids, matching cases 0 to 3 in onFieldChange.
        // mapBindings then fills 10 view slots.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.adView = (MoPubView) bindings[8];
        this.bottomNavigation = (BottomNavigationView) bindings[5];
        // Views found through layout tags have those tags cleared once captured. Views found by id
        // through sViewsWithIds keep theirs.
        this.bottomNavigation.setTag(null);
        this.fragmentContainer = (FrameLayout) bindings[3];
        this.fragmentContainer.setTag(null);
        this.coordinatorLayout = (CoordinatorLayout) bindings[6];
        this.drawerLayout = (DrawerLayout) bindings[0];
        this.drawerLayout.setTag(null);
        this.navigationView = (NavigationView) bindings[9];
        this.sendMenu = (SendMenu) bindings[4];
        this.sendMenu.setTag(null);
        this.tabLayout = (TabLayout) bindings[1];
        this.tabLayout.setTag(null);
        this.toolbar = (Toolbar) bindings[7];
        this.viewPager = (ViewPager) bindings[2];
        this.viewPager.setTag(null);
        setRootTag(root);
        // listeners
        navigationItemListener = new android.databinding.generated.callback.OnNavigationItemSelectedListener(this, 2);
        sendButtonListener = new android.databinding.generated.callback.SendMenuClickListener(this, 1);
        // This runs after both listeners exist, so the first executeBindings, which sees the 0x20
        // bit, can attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough here: 0x20 is part of every mask checked in
            // executeBindings, so this one bit re-reads every field and re-attaches the listeners.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets the 0x10 bit, which every mask in executeBindings includes, so the next pass re-reads
     * all four observables from the new model and moves each registration to them. Only the
     * model's fields are observed, not the model object itself. A null model leaves every read
     * value null, zero or false.
     */
    public void setViewModel(MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((MainViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean retVal = false;
        switch (localFieldId) {
            case 0:
                retVal = onChangeViewModelFileTransferStatus((ObservableField<TransferStatus>) object, fieldId);
                break;
            case 1:
                retVal = onChangeViewModelTotalFileSize((ObservableLong) object, fieldId);
                break;
            case 2:
                retVal = onChangeViewModelSelectedItemCount((ObservableInt) object, fieldId);
                break;
            case 3:
                retVal = onChangeViewModelPage((ObservableField<MainViewModel.Screen>) object, fieldId);
                break;
        }
        return retVal;
    }

    private boolean onChangeViewModelFileTransferStatus(ObservableField<TransferStatus> viewModelFileTransferStatus, int fieldId) {
        // Only fieldId 0, the whole-value change an observable field reports, sets the 0x1 bit;
        // any other id returns false. The three handlers below follow the same pattern for bits
        // 0x2, 0x4 and 0x8.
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

    private boolean onChangeViewModelTotalFileSize(ObservableLong viewModelTotalFileSize, int fieldId) {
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

    private boolean onChangeViewModelSelectedItemCount(ObservableInt viewModelSelectedItemCount, int fieldId) {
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

    private boolean onChangeViewModelPage(ObservableField<MainViewModel.Screen> viewModelPage, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                    mDirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The dirty bits are taken and cleared under the lock, so changes that arrive during this
        // pass set fresh bits and schedule another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TransferStatus viewModelFileTransferStatus = null;
        ObservableField<TransferStatus> viewModelFileTransferStatusField = null;
        long viewModelTotalFileSize = 0;
        int viewModelSelectedItemCount = 0;
        ObservableInt viewModelSelectedItemCountField = null;
        MainViewModel.Screen viewModelPage = null;
        MainViewModel viewModel = mViewModel;
        boolean viewModelPageIsKeyCodeInput = false;
        boolean viewModelPageIsKeyCodeDisplay = false;
        boolean viewModelPageSectionIsHistory = false;
        boolean viewModelPageIsGallery = false;
        boolean viewModelPageIsKeyCodeDisplayOrKeyCodeInput = false;
        boolean viewModelPageIsGalleryOrSectionIsHistory = false;
        boolean viewModelSelectedItemCountGreaterThan0 = false;
        boolean viewModelFileTransferStatusIsNull = false;
        boolean viewModelSelectedItemCountGreaterThan0AndViewModelPageIsGallery = false;
        boolean sendMenuVisible = false;

        // 0x3f covers the six input bits. Each nested mask combines one field bit with 0x10 and
        // 0x20, so, for example, a total-size change alone (0x2) enters only the 0x32 branch.
        if ((dirtyFlags & 0x3fL) != 0) {
            if (((dirtyFlags & 0x31L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.fileTransferStatus
                    viewModelFileTransferStatusField = viewModel.progressItem;
                }
                // The field is registered under local id 0 even when it is null, which drops any
                // earlier registration for that id.
                updateRegistration(0, viewModelFileTransferStatusField);

                if (viewModelFileTransferStatusField != null) {
                    viewModelFileTransferStatus = viewModelFileTransferStatusField.get();
                }
            }
            if (((dirtyFlags & 0x32L) != 0)) {
                ObservableLong viewModelTotalFileSizeField = null;
                if (viewModel != null) {
                    // read viewModel.totalFileSize
                    viewModelTotalFileSizeField = viewModel.totalSize;
                }
                updateRegistration(1, viewModelTotalFileSizeField);

                if (viewModelTotalFileSizeField != null) {
                    viewModelTotalFileSize = viewModelTotalFileSizeField.get();
                }
            }
            if (((dirtyFlags & 0x34L) != 0)) {
                if (viewModel != null) {
                    // read viewModel.selectedItemCount
                    viewModelSelectedItemCountField = viewModel.itemCount;
                }
                updateRegistration(2, viewModelSelectedItemCountField);

                if (viewModelSelectedItemCountField != null) {
                    viewModelSelectedItemCount = viewModelSelectedItemCountField.get();
                }
            }
            // 0x3d means page, selected count, transfer status, model or refresh. All of these can
            // change the send menu's visibility, so the page is read for any of them; 0x2 alone
            // never reaches this branch.
            if (((dirtyFlags & 0x3dL) != 0)) {
                ObservableField<MainViewModel.Screen> viewModelPageField = null;
                if (viewModel != null) {
                    // read viewModel.page
                    viewModelPageField = viewModel.screens;
                }
                updateRegistration(3, viewModelPageField);

                if (viewModelPageField != null) {
                    viewModelPage = viewModelPageField.get();
                }
                // The page branch bits are recorded only when the page, the model or a refresh is
                // dirty (0x38). They gate the later evaluations for the fragment container, tabs
                // and pager.
                if (((dirtyFlags & 0x38L) != 0)) {
                    // 0x2000 marks KeyCodeDisplay. 0x1000 marks any other page, and only then is
                    // the KeyCodeInput test made.
                    viewModelPageIsKeyCodeDisplay = (viewModelPage) == (MainViewModel.Screen.KeyCodeDisplay);
                    if ((dirtyFlags & 0x38L) != 0) {
                        if (viewModelPageIsKeyCodeDisplay) {
                            dirtyFlags |= 0x2000L;
                        } else {
                            dirtyFlags |= 0x1000L;
                        }
                    }
                }
                // Gallery sets 0x200, which later re-reads the selection count, and under 0x38
                // also sets 0x800. Any other page sets 0x100 and, under 0x38, 0x400, which later
                // tests the section for History.
                viewModelPageIsGallery = (viewModelPage) == (MainViewModel.Screen.Gallery);
                if ((dirtyFlags & 0x3dL) != 0) {
                    if (viewModelPageIsGallery) {
                        dirtyFlags |= 0x200L;
                    } else {
                        dirtyFlags |= 0x100L;
                    }
                }
                if ((dirtyFlags & 0x38L) != 0) {
                    if (viewModelPageIsGallery) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            }
        }

        // This test runs only when the page is not KeyCodeDisplay, because the OR below already
        // has a true first term in that case.
        if ((dirtyFlags & 0x1000L) != 0) {
            viewModelPageIsKeyCodeInput = (viewModelPage) == (MainViewModel.Screen.KeyCodeInput);
        }
        // The count is read again here even if the 0x34 branch skipped it, because a page or
        // status change alone still needs the count to decide the send menu. A Gallery page with 3
        // selected items yields true.
        if ((dirtyFlags & 0x200L) != 0) {
            if (viewModel != null) {
                // read viewModel.selectedItemCount
                viewModelSelectedItemCountField = viewModel.itemCount;
            }
            updateRegistration(2, viewModelSelectedItemCountField);

            if (viewModelSelectedItemCountField != null) {
                viewModelSelectedItemCount = viewModelSelectedItemCountField.get();
            }
            viewModelSelectedItemCountGreaterThan0 = (viewModelSelectedItemCount) > (0);
        }
        if ((dirtyFlags & 0x400L) != 0) {
            // read viewModel.page.section
            viewModelPageSectionIsHistory = (viewModelPage != null ? viewModelPage.section : null) == (MainViewModel.Section.History);
        }
        if ((dirtyFlags & 0x3dL) != 0) {
            // 0x80 marks a gallery page with a positive count, and 0x40 marks anything else. Only
            // 0x80 leads to reading the transfer status, so in every other case the null check
            // stays false and the menu stays hidden.
            viewModelSelectedItemCountGreaterThan0AndViewModelPageIsGallery = ((viewModelPageIsGallery)) && ((viewModelSelectedItemCountGreaterThan0));
            if ((dirtyFlags & 0x3dL) != 0) {
                if (viewModelSelectedItemCountGreaterThan0AndViewModelPageIsGallery) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // The container is visible for KeyCodeDisplay or KeyCodeInput. The tabs and pager are
            // visible for Gallery or any page whose section is History. Example: a Gallery page
            // shows the tabs and pager and hides the container.
            viewModelPageIsKeyCodeDisplayOrKeyCodeInput = viewModelPageIsKeyCodeDisplay ? true : viewModelPageIsKeyCodeInput;
            viewModelPageIsGalleryOrSectionIsHistory = viewModelPageIsGallery ? true : viewModelPageSectionIsHistory;
        }
        if ((dirtyFlags & 0x80L) != 0) {
            if (viewModel != null) {
                // read viewModel.fileTransferStatus
                viewModelFileTransferStatusField = viewModel.progressItem;
            }
            // The status is re-read for the same reason as the count above. With Gallery, 3 items
            // and a null status, sendMenuVisible ends up true; any non-null status hides the menu.
            updateRegistration(0, viewModelFileTransferStatusField);

            if (viewModelFileTransferStatusField != null) {
                viewModelFileTransferStatus = viewModelFileTransferStatusField.get();
            }
            viewModelFileTransferStatusIsNull = (viewModelFileTransferStatus) == (null);
        }
        if ((dirtyFlags & 0x3dL) != 0) {
            // the send menu shows only for a gallery selection while no transfer is running
            sendMenuVisible = viewModelSelectedItemCountGreaterThan0AndViewModelPageIsGallery && viewModelFileTransferStatusIsNull;
        }

        // Listeners are attached only on a full refresh, so setViewModel does not re-attach them.
        // The callbacks read mViewModel when an event fires instead.
        if ((dirtyFlags & 0x20L) != 0) {
            this.bottomNavigation.setOnNavigationItemSelectedListener(navigationItemListener);
            this.sendMenu.setOnSendButtonClickListener(sendButtonListener);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            ImageBindings.setVisibleOrGone(this.fragmentContainer, viewModelPageIsKeyCodeDisplayOrKeyCodeInput);
            ImageBindings.setVisibleOrGone(this.tabLayout, viewModelPageIsGalleryOrSectionIsHistory);
            ImageBindings.setVisibleOrGone(this.viewPager, viewModelPageIsGalleryOrSectionIsHistory);
        }
        // The send menu's data setters run whenever their own field bit is dirty, even while the
        // menu is hidden.
        if ((dirtyFlags & 0x31L) != 0) {
            this.sendMenu.setFileTransferStatus(viewModelFileTransferStatus);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            this.sendMenu.setSelectedItemCount(viewModelSelectedItemCount);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.sendMenu.setTotalFileSize(viewModelTotalFileSize);
        }
        if ((dirtyFlags & 0x3dL) != 0) {
            ImageBindings.setVisibleOrGone(this.sendMenu, sendMenuVisible);
        }
    }

    // Listener Stub Implementations
    @Override
    public final boolean _internalCallbackOnNavigationItemSelected(int sourceId, MenuItem callbackArg_0) {
        // localize variables for thread safety
        MainViewModel viewModel = mViewModel;
        // Bottom-navigation callback; sourceId is not consulted. With a view model and a non-null
        // item, the item id is mapped to a Section by fromMenuId and selectSection's answer
        // is returned. Otherwise the result is false.
        boolean viewModelJavaLangObjectNull = false;
        boolean viewModelSelectSectionCallbackArg0 = false;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull && callbackArg_0 != null) {
            viewModelSelectSectionCallbackArg0 = viewModel.selectSection(MainViewModel.Section.fromMenuId(callbackArg_0.getItemId()));
        }
        return viewModelSelectSectionCallbackArg0;
    }

    /**
     * Send-button callback: it ignores sourceId and the clicked view and asks the view model to
     * send the selection. It does nothing while no view model is set.
     */
    @Override
    public final void _internalCallbackOnSendClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        boolean viewModelJavaLangObjectNull = false;
        MainViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.sendSelected();
        }
    }

    /**
     * Accepts only a root whose tag is exactly "layout/activity_main_0". Any other tag, including
     * none, makes it throw RuntimeException.
     */
    public static MainActivityBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new MainActivityBinding(bindingComponent, view);
    }
}
