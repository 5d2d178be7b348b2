/*
 * Runs in the second JVM started by KeyCodeScreensTest. It opens MainActivity with a view intent
 * for the link and turns the main looper until loading ends with a message. It then checks that
 * the message is the completed text, that the screen has moved to the receive history and that
 * every sent file arrived byte for byte in one download folder.
 */
package info.ixrilio.transfer.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import info.ixrilio.transfer.R;
import info.ixrilio.transfer.ui.main.MainActivity;
import info.ixrilio.transfer.ui.main.MainViewModel;
import stubs.media.MediaStoreProvider;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The receiving device, run by SecondJvm: MainActivity started with the sender's link as intent data. */
@RunWith(RobolectricTestRunner.class)
public class LinkReceiver {

    @Test
    public void opensLinkAndReceives() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // The same grant as on the sending side, for the write-settings check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CHANGE_NETWORK_STATE);
        // The link from the sender, as opened from a share, starts the receive.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("link")));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ReceiveViewModel receive = activity.getViewModel().getTransferController();

        // Read before waiting, to compare with the message shown when loading ends; an error
        // message would fail the check.
        String completed = activity.getString(R.string.transfer_completed);
        // Loading ends when the transfer completes or fails
        KeyCodeScreensTest.idleUntil(() -> !receive.loading.get() && receive.message.get() != null);
        assertEquals(completed, receive.message.get());
        // A completed receive moves the main view model to the receive history screen.
        assertEquals(MainViewModel.Screen.ReceiveHistory, activity.getViewModel().screens.get());

        File[] outputs = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "IxriLio").listFiles();
        // Exactly one entry under the app's download folder, holding as many files as were sent.
        assertEquals(1, outputs.length);
        File[] sent = new File(System.getProperty("sent")).listFiles();
        assertEquals(sent.length, outputs[0].listFiles().length);
        for (File file : sent) {
            assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(new File(outputs[0], file.getName()).toPath()));
        }
    }
}
