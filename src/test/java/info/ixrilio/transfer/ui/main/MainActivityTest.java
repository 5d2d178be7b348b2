/*
 * Robolectric tests of the main screen. Each test builds MainActivity anew after registering a
 * stub media provider, then takes the data binding of its root view. The tests act through the
 * bound views (tabs, bottom navigation, drawer menu and send button). They then idle the main
 * looper, because posted work such as fragment transactions runs only when it is idled, before
 * checking fragments, shown views and started intents.
 */
package info.ixrilio.transfer.ui.main;

import android.app.AppOpsManager;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Looper;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import info.ixrilio.transfer.R;
import info.ixrilio.transfer.binding.ItemSelectionBinding;
import info.ixrilio.transfer.binding.MainActivityBinding;
import info.ixrilio.transfer.ui.common.dialog.ConfirmDialog;
import info.ixrilio.transfer.ui.fragment.ReceiveFragment;
import stubs.media.MediaStoreProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;
    private MainActivityBinding binding;

    @Before
    public void setUp() {
        // Registered before the activity is built, so that a media query made during setup reaches
        // the stub provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The content view's first child is the layout inflated through data binding; getBinding
        // returns its binding object, which gives direct access to the views.
        binding = DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    @Test
    public void startsOnGalleryWithThreeTabs() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        assertEquals(MainViewModel.Screen.Gallery, activity.getViewModel().screens.get());
        assertEquals(3, binding.tabLayout.getTabCount());
        assertEquals("Video", binding.tabLayout.getTabAt(2).getText().toString());
        // A positive height shows that the pager was laid out, which the visible step of setup
        // makes possible.
        assertTrue(binding.viewPager.isShown() && binding.viewPager.getHeight() > 0);
    }

    @Test
    public void receiveInBottomNavigationShowsKeyCodeInput() {
        binding.bottomNavigation.setSelectedItemId(R.id.action_receive);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("KeyCodeInput");
        assertTrue(fragment instanceof ReceiveFragment);
        assertTrue(activity.findViewById(R.id.key_code_input_layout).isShown());
    }

    @Test
    public void termsInDrawerStartsViewIntent() {
        binding.navigationView.getMenu().performIdentifierAction(R.id.action_tos, 0);
        // Robolectric records started intents instead of launching them; this takes the oldest one
        // recorded.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://appvendor.example/tos.php", intent.getDataString());
    }

    @Test
    public void backClosesOpenDrawer() {
        binding.drawerLayout.openDrawer(Gravity.START, false);
        activity.onBackPressed();
        // Advancing the clock by a second lets the drawer's close animation run past its end time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        binding.drawerLayout.computeScroll(); // the frame that ends the slide; Robolectric draws none
        // The last settle step posts the drag helper's return to idle, which is when the drawer
        // counts as closed; idling runs that post.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(binding.drawerLayout.isDrawerOpen(Gravity.START));
        // Back must close the drawer only, not finish the activity.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void sendWithoutWriteSettingsGrantOpensPermissionDialog() {
        // Denying the write-settings app op for this app's uid and package makes the send flow
        // find no grant.
        activity.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        ItemSelectionBinding sendMenu = DataBindingUtil.getBinding(binding.sendMenu.getChildAt(0));
        sendMenu.actionButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("dialog") instanceof ConfirmDialog);
    }
}
