/*
 * Drives the key-code screens through MainActivity, with a local signaling server started once for
 * the class and the media provider registered before each test. The send test stores two images in
 * the media provider and selects them the way the gallery does. It then starts the send from the
 * send menu and reads the link from the display fragment. After checking the share chooser, it
 * hands the link to LinkReceiver in a second JVM and keeps the main looper running until that JVM
 * succeeds and the selection is cleared. The second test types a link of the wrong form and checks
 * that no transfer starts and no Receive record is saved.
 */
package info.ixrilio.transfer.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.R;

import info.ixrilio.transfer.binding.FragmentKeyCodeInputBinding;
import info.ixrilio.transfer.binding.ItemSelectionBinding;
import info.ixrilio.transfer.binding.KeyCodeDisplayFragmentBinding;
import info.ixrilio.transfer.binding.MainActivityBinding;
import info.ixrilio.transfer.data.media.ImageLoader;
import info.ixrilio.transfer.di.AppContainer;
import info.ixrilio.transfer.model2.Direction;
import info.ixrilio.transfer.testing.SecondJvm;
import info.ixrilio.transfer.ui.main.MainActivity;
import info.ixrilio.transfer.ui.main.MainViewModel;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.media.MediaStoreProvider;
import stubs.signaling.SignalingServer;

/** The key-code screens: send and share the link here, receive it by link on a second device (LinkReceiver). */
@RunWith(RobolectricTestRunner.class)
public class KeyCodeScreensTest {

    private static SignalingServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new SignalingServer("127.0.0.1", 9000);
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() {
        // Registers the media provider under the "media" authority, so MediaStore URIs resolve to
        // it in every test.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // The write-settings check passes with this grant
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CHANGE_NETWORK_STATE);
    }

    @Test
    public void sendShowsLinkThatSecondDeviceOpensAndReceives() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainViewModel viewModel = activity.getViewModel();
        File dir = Files.createTempDirectory("sent").toFile();
        Random random = new Random(2);
        for (int i = 0; i < 2; i++) {
            // Seeded, so the data is the same on every run; sizes are 120000 and 120001 bytes.
            byte[] data = new byte[120_000 + i];
            random.nextBytes(data);
            File file = new File(dir, "photo" + i + ".jpg");
            Files.write(file.toPath(), data);
            ContentValues values = new ContentValues();
            // The columns a media-store image row needs here: file path, display name, MIME type
            // and size.
            values.put("_data", file.getPath());
            values.put("_display_name", file.getName());
            values.put("mime_type", "image/jpeg");
            values.put("_size", data.length);
            activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        }
        // Selected as the gallery selects them: the media store's content URIs
        viewModel.selectedItems.addAll(new ImageLoader(activity).loadImagePage(0, 10).blockingFirst());
        // android.R.id.content holds the activity's layout; its first child's binding is the main
        // activity binding.
        MainActivityBinding main = DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(R.id.content)).getChildAt(0));
        ((ItemSelectionBinding) DataBindingUtil.getBinding(main.sendMenu.getChildAt(0))).actionButton.performClick();

        // The send is ready to share once the display fragment is attached and the progress item
        // carries a peer id.
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("KeyCodeDisplay") != null
                && viewModel.progressItem.get() != null && viewModel.progressItem.get().getPeerId() != null);
        KeyCodeDisplayFragmentBinding display = DataBindingUtil.getBinding(
                activity.getSupportFragmentManager().findFragmentByTag("KeyCodeDisplay").getView());
        String link = display.nameText.getText().toString();
        assertTrue(display.nameText.isShown());
        // The link's "c" query parameter must equal the peer id, which is the key code the
        // receiver needs.
        assertEquals(viewModel.progressItem.get().getPeerId(), Uri.parse(link).getQueryParameter("c"));
        // Exact text, with no space after the colon, as the status binding shows it.
        assertEquals("Status:Waiting for connection", display.statusText.getText().toString());

        display.actionButton.performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent; its text has to contain the link.
        assertTrue(((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(link));

        // The second JVM gets the link and the folder of original files to compare against.
        SecondJvm receiver = SecondJvm.start(LinkReceiver.class, Map.of("link", link, "sent", dir.getPath()));
        FutureTask<Void> received = new FutureTask<>(() -> {
            receiver.awaitSuccess(3, TimeUnit.MINUTES);
            return null;
        });
        new Thread(received).start();
        // Besides the receiver's success, this waits until this side's selection has been emptied.
        idleUntil(() -> received.isDone() && viewModel.selectedItems.isEmpty());
        try {
            received.get();
        } catch (ExecutionException e) {
            throw (Exception) e.getCause();
        }
    }

    @Test
    public void wrongTypedLinkShowsErrorAndStartsNoTransfer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainViewModel viewModel = activity.getViewModel();
        // Selecting Receive shows the key-code input fragment, which is awaited below by its tag.
        viewModel.selectSection(MainViewModel.Section.Receive);
        idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("KeyCodeInput") != null);
        FragmentKeyCodeInputBinding input = DataBindingUtil.getBinding(
                activity.getSupportFragmentManager().findFragmentByTag("KeyCodeInput").getView());

        // A link of the wrong form; after one looper round the input shows "Invalid URL".
        input.keyCodeInput.setText("http://files.example/?code=abc");
        idle();
        assertEquals("Invalid URL", String.valueOf(input.keyCodeLayout.getError()));
        input.submitButton.performClick();
        // Submitting with the error shown must start nothing: loading stays off, the screen stays
        // KeyCodeInput and no Receive record is saved.
        idle();

        assertFalse(viewModel.getTransferController().loading.get());
        assertEquals(MainViewModel.Screen.KeyCodeInput, viewModel.screens.get());
        assertTrue(AppContainer.from(activity.getApplication()).getTransferObjectRepository()
                .listTransferObjects(Direction.Receive, 0, 100).blockingFirst().isEmpty());
    }

    static void idle() {
        // Advances the paused main-looper clock by 20 ms and runs everything due up to then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main looper (bindings, the peer SDK and the UI's observers post to it) until the condition holds. */
    static void idleUntil(BooleanSupplier condition) {
        // Each wait is capped at 3 minutes of real time; past that, the assertion fails the test.
        long end = System.currentTimeMillis() + TimeUnit.MINUTES.toMillis(3);
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last round runs the posts that made the condition true, so the views are up to date
        // before the caller asserts.
        idle();
    }
}
