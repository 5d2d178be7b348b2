/*
 * Hosts the main screen and binds it to a MainViewModel that survives configuration changes as the
 * retained non-configuration instance. The view model drives the UI through observable fields. A
 * change to sections selects a bottom navigation item, and a change to screens swaps either the
 * view pager adapter or the fragment in the container. Changes to selectedItems refresh the item
 * count and total size. The view model reaches back through a ViewModelCallback to open media,
 * share links and check the write settings grant. Its listeners and callback are detached in
 * onDestroy because it can outlive the activity.
 */
package info.ixrilio.transfer.ui.main;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableField;
import android.databinding.ObservableList;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;

import com.google.firebase.analytics.FirebaseAnalytics;

import timber.log.Timber;

import info.ixrilio.transfer.R;
import info.ixrilio.transfer.binding.MainActivityBinding;
import info.ixrilio.transfer.data.media.file.AudioFile;
import info.ixrilio.transfer.data.media.file.MediaFile;
import info.ixrilio.transfer.data.media.file.VideoFile;
import info.ixrilio.transfer.model2.Direction;
import info.ixrilio.transfer.di.AppContainer;
import info.ixrilio.transfer.ui.common.collection.TransferRecordList;
import info.ixrilio.transfer.ui.common.dialog.ConfirmDialog;
import info.ixrilio.transfer.ui.receive.TransferFragment;
import info.ixrilio.transfer.ui.fragment.KeyCodeFragment;
import info.ixrilio.transfer.ui.fragment.ReceiveFragment;
import info.ixrilio.transfer.ui.list.MediaStoreFragment;
import info.ixrilio.transfer.ui.list.MediaStoreListFragment;
import info.ixrilio.transfer.ui.list.PhotoFragment;

public class MainActivity extends AppCompatActivity {

    private MainActivityBinding binding;
    /**
     * Set lazily by getViewModel, either to the instance retained from the previous activity or to
     * a new one.
     */
    private MainViewModel viewModel;

    private ActionBarDrawerToggle drawerToggle;
    /**
     * Both adapters share one view pager and one fragment manager, and screenObserver switches
     * between them.
     */
    private FragmentPagerAdapter mediaAdapter;
    private FragmentPagerAdapter historyAdapter;
    private FirebaseAnalytics analytics;

    /**
     * Every kind of change recomputes the count and the summed size over the whole list instead of
     * applying the changed range. For example, records of size 100 and 250 give itemCount 2 and
     * totalSize 350.
     */
    private final ObservableList.OnListChangedCallback<TransferRecordList> listListener = new ObservableList.OnListChangedCallback<TransferRecordList>() {
        @Override
        public void onChanged(TransferRecordList sender) {
            MainViewModel viewModel = getViewModel();
            viewModel.itemCount.set(sender.size());
            long totalSize = 0;
            for (int i = 0, size = sender.size(); i < size; i++) {
                totalSize = totalSize + sender.get(i).getSize();
            }
            viewModel.totalSize.set(totalSize);
        }

        @Override
        public void onItemRangeChanged(TransferRecordList sender, int positionStart, int itemCount) {
            onChanged(sender);
        }

        @Override
        public void onItemRangeInserted(TransferRecordList sender, int positionStart, int itemCount) {
            onChanged(sender);
        }

        @Override
        public void onItemRangeMoved(TransferRecordList sender, int fromPosition, int toPosition, int itemCount) {
            onChanged(sender);
        }

        @Override
        public void onItemRangeRemoved(TransferRecordList sender, int positionStart, int itemCount) {
            onChanged(sender);
        }
    };

    /**
     * Mirrors the view model's section onto the bottom navigation. It reads sections directly
     * rather than the sender.
     */
    private final Observable.OnPropertyChangedCallback sectionObserver = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            MainViewModel.Section section = getViewModel().sections.get();
            switch (section) {
                case Send:
                    binding.bottomNavigation.setSelectedItemId(R.id.action_send);
                    break;
                case Receive:
                    binding.bottomNavigation.setSelectedItemId(R.id.action_receive);
                    break;
                case History:
                    binding.bottomNavigation.setSelectedItemId(R.id.action_history);
                    break;
            }
        }
    };

    /**
     * Renders the current screen. Gallery and the two history screens reuse the view pager, with
     * scrollable centered tabs for media and fixed tabs for history. The key code screens replace
     * the container fragment instead.
     */
    private final Observable.OnPropertyChangedCallback screenObserver = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            MainViewModel.Screen screen = ((ObservableField<MainViewModel.Screen>) sender).get();
            switch (screen) {
                case Gallery:
                    binding.viewPager.setAdapter(mediaAdapter);
                    binding.tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
                    binding.tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                    break;
                case KeyCodeInput:
                case KeyCodeDisplay:
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    // The fragment is looked up by the screen name it was committed under, so one
                    // already held by the manager is reused rather than duplicated.
                    Fragment fragment = fragmentManager.findFragmentByTag(screen.name());
                    if (fragment == null) {
                        if (screen == MainViewModel.Screen.KeyCodeDisplay) {
                            fragment = new KeyCodeFragment();
                        } else {
                            fragment = new ReceiveFragment();
                        }
                    }
                    fragmentManager
                            .beginTransaction()
                            .replace(R.id.container, fragment, screen.name())
                            .commit();
                    break;
                case SendHistory:
                case ReceiveHistory:
                    binding.viewPager.setAdapter(historyAdapter);
                    binding.tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
                    binding.tabLayout.setTabMode(TabLayout.MODE_FIXED);
                    // The page is picked by HistoryTab ordinal, which equals its pager position
                    // because historyAdapter indexes HistoryTab.values().
                    if (screen == MainViewModel.Screen.SendHistory) {
                        binding.viewPager.setCurrentItem(HistoryTab.SendHistory.ordinal());
                    } else {
                        binding.viewPager.setCurrentItem(HistoryTab.ReceiveHistory.ordinal());
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        analytics = FirebaseAnalytics.getInstance(this);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_main);
        setSupportActionBar(binding.toolbar);
        // Installs the activity callback on the view model, which getViewModel creates here on its
        // first call.
        setupShareCallbacks();

        MainViewModel viewModel = getViewModel();
        binding.setViewModel(viewModel);

        drawerToggle = new ActionBarDrawerToggle(
                this,
                binding.drawerLayout,
                binding.toolbar,
                R.string.app_name,
                R.string.app_name
        );
        binding.drawerLayout.addDrawerListener(drawerToggle);
        // Aligns the toggle icon with the drawer's current open or closed state.
        drawerToggle.syncState();
        // The tab layout is attached once and follows whichever adapter screenObserver later sets
        // on the pager.
        binding.tabLayout.setupWithViewPager(binding.viewPager);

        setupNavigation();
        setupMediaPager();
        setupHistoryPager();
        setupAds();

        // These observers must be registered before the initial section or screen is set below, or
        // that first change would not reach the views.
        viewModel.sections.addOnPropertyChangedCallback(sectionObserver);
        viewModel.screens.addOnPropertyChangedCallback(screenObserver);

        // A launch carrying a data URI starts receiving it: onUriReceived sets KeyCodeInput, the
        // view model maps that to the Receive section, and sectionObserver selects the receive
        // item. Otherwise, setting Send makes the view model choose Gallery, its first Send
        // screen.
        Intent intent = getIntent();
        Uri uri = null;
        if (intent != null) {
            if (intent.getData() != null) {
                uri = intent.getData();
            }
        }
        if (uri != null) {
            viewModel.onUriReceived(uri);
        } else {
            viewModel.sections.set(MainViewModel.Section.Send);
        }
    }

    @Override
    protected void onDestroy() {
        // The retained view model would otherwise keep this destroyed activity and keep updating
        // its views. Passing null to setCallback installs the no-op callback.
        destroyAds();
        binding.navigationView.setNavigationItemSelectedListener(null);

        MainViewModel viewModel = getViewModel();
        viewModel.screens.removeOnPropertyChangedCallback(screenObserver);
        viewModel.sections.removeOnPropertyChangedCallback(sectionObserver);
        viewModel.selectedItems.removeOnListChangedCallback(listListener);
        viewModel.setCallback(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and only otherwise leaves the activity.
        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            binding.drawerLayout.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 is the one requestWriteSettings passes. On a positive answer, the
        // system write settings page for this package is opened.
        if (requestCode == 100) {
            if (ConfirmDialog.isPositive(data)) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                intent.setData(Uri.parse("package:" + getPackageName()));
                startActivity(intent);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Builds a new MainViewModel from the AppContainer dependencies when no retained instance is
     * available.
     */
    private MainViewModel createViewModel() {
        // Reuse the view model kept across a configuration change, if any
        Object viewModel = getLastCustomNonConfigurationInstance();
        if (viewModel instanceof MainViewModel) {

        } else {
            AppContainer component = AppContainer.from(getApplication());
            viewModel = new MainViewModel(
                    component.getTransferManager(),
                    component.getImageRepository(),
                    component.getAudioRepository(),
                    component.getVideoRepository(),
                    component.getDateFormatter(),
                    component.getUrlValidator()
            );
        }
        return (MainViewModel) viewModel;
    }

    @Override
    public Object onRetainCustomNonConfigurationInstance() {
        return viewModel;
    }

    /**
     * The callback setup, the binding and every observer registration go through here, so they all
     * see one instance.
     */
    public MainViewModel getViewModel() {
        if (viewModel == null) {
            this.viewModel = createViewModel();
        }
        return viewModel;
    }

    private void setupAds() {
        binding.adView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        binding.adView.loadAd();
    }

    private void destroyAds() {
        binding.adView.destroy();
    }

    /**
     * The callbacks run on this activity. Each open request sets the matching MIME family so that
     * a viewer for that kind of media can handle it.
     */
    private void setupShareCallbacks() {
        getViewModel().setCallback(new MainViewModel.ViewModelCallback() {
            @Override
            public void onShareLink(Uri uri) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.send_link_message, uri.toString()));
                intent.setType("text/plain");
                // The chooser lets the user pick which app shares the link text.
                launch(Intent.createChooser(intent, getString(R.string.send_link_chooser)));
            }

            @Override
            public void onOpenImage(MediaFile mediaFile) {
                launch(new Intent(Intent.ACTION_VIEW)
                        .addCategory(Intent.CATEGORY_DEFAULT)
                        .addCategory(Intent.CATEGORY_BROWSABLE)
                        .setDataAndType(mediaFile.getUri(), "image/*")
                );
            }

            @Override
            public void onOpenAudio(AudioFile audioFile) {
                launch(new Intent(Intent.ACTION_VIEW)
                        .addCategory(Intent.CATEGORY_DEFAULT)
                        .addCategory(Intent.CATEGORY_BROWSABLE)
                        .setDataAndType(audioFile.getUri(), "audio/*")
                );
            }

            @Override
            public void onOpenVideo(VideoFile videoFile) {
                launch(new Intent(Intent.ACTION_VIEW)
                        .addCategory(Intent.CATEGORY_DEFAULT)
                        .addCategory(Intent.CATEGORY_BROWSABLE)
                        .setDataAndType(videoFile.getUri(), "video/*")
                );
            }

            // Logs instead of crashing when no installed app can handle the intent.
            private void launch(Intent intent) {
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException exception) {
                    Timber.e(exception, "Failed to start activity:intent=%s", intent);
                }
            }

            @Override
            public boolean canWriteSettings() {
                // Without the network state permission, Android M and later need the write settings grant
                return ContextCompat.checkSelfPermission(
                        getApplicationContext(),
                        Manifest.permission.CHANGE_NETWORK_STATE
                ) != PackageManager.PERMISSION_GRANTED
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                        ? Settings.System.canWrite(MainActivity.this)
                        : true;
            }

            @Override
            public void requestWriteSettings() {
                ConfirmDialog dialog = ConfirmDialog.newInstance(null, getString(R.string.grant_setting_permission_message));
                dialog.setTargetFragment(null, 100);
                dialog.show(getSupportFragmentManager(), "dialog");
            }
        });
    }

    private void setupNavigation() {
        binding
                .navigationView
                .setNavigationItemSelectedListener(NavigationListener.create(this));
    }

    /**
     * Pages are built from MediaTab in declaration order. The selection listener is also
     * registered here and removed in onDestroy.
     */
    private void setupMediaPager() {
        mediaAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                MediaTab content = MediaTab.values()[position];
                Bundle args = new Bundle();
                // Each media fragment receives its tab title under the title key.
                args.putCharSequence("title", getPageTitle(position));
                return Fragment.instantiate(
                        MainActivity.this,
                        content.fragmentClass.getName(),
                        args
                );
            }

            @Override
            public int getCount() {
                return MediaTab.values().length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                MediaTab tab = MediaTab.values()[position];
                return getString(tab.titleRes);
            }

            @Override
            public long getItemId(int position) {
                // FragmentPagerAdapter tags fragments by item id, and both adapters share one
                // pager and manager. Media ids therefore start at 10000 and history ids at 20000
                // to keep their fragments apart: position 0 is 10000 here and 20000 in the history
                // adapter.
                return position + 10000;
            }
        };
        getViewModel().selectedItems.addOnListChangedCallback(listListener);
    }

    private void setupHistoryPager() {
        historyAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                HistoryTab content = HistoryTab.values()[position];
                // Each history fragment receives the arguments TransferFragment builds for its
                // direction.
                Bundle args = content.createArguments();
                return Fragment.instantiate(
                        MainActivity.this,
                        content.fragmentClass.getName(),
                        args
                );
            }

            @Override
            public int getCount() {
                return HistoryTab.values().length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                HistoryTab tab = HistoryTab.values()[position];
                return getString(tab.titleRes);
            }

            @Override
            public long getItemId(int position) {
                return position + 20000;
            }
        };
    }

    /**
     * Declaration order is the media pager's page order.
     */
    private enum MediaTab {
        Photo(R.string.tab_photo, PhotoFragment.class),
        Audio(R.string.tab_audio, MediaStoreListFragment.class),
        Video(R.string.tab_video, MediaStoreFragment.class);

        public final int titleRes;
        public final Class<? extends Fragment> fragmentClass;

        MediaTab(int titleRes, Class<? extends Fragment> fragmentClass) {
            this.titleRes = titleRes;
            this.fragmentClass = fragmentClass;
        }
    }

    /**
     * Declaration order is the history pager's page order, and screenObserver uses the ordinals as
     * positions.
     */
    private enum HistoryTab {
        SendHistory(R.string.tab_send_history, TransferFragment.class, Direction.Send),
        ReceiveHistory(R.string.tab_receive_history, TransferFragment.class, Direction.Receive);

        public final int titleRes;
        public final Class<? extends Fragment> fragmentClass;
        public final Direction type;

        HistoryTab(int titleRes, Class<? extends Fragment> fragmentClass, Direction type) {
            this.titleRes = titleRes;
            this.fragmentClass = fragmentClass;
            this.type = type;
        }

        public Bundle createArguments() {
            return TransferFragment.createArguments(type);
        }
    }
}
