package info.ixrilio.transfer.start;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.time.Duration;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import info.ixrilio.transfer.ui.fragment.ReceiveViewModel;
import info.ixrilio.transfer.ui.main.MainActivity;
import info.ixrilio.transfer.ui.main.MainApplication;
import stubs.media.MediaStoreProvider;
import stubs.signaling.SignalingServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program in its host: the stand-in signaling server (unless one already listens on
 * 127.0.0.1:9000), the media-store stand-in, MainApplication and MainActivity (with -Dlink as its
 * intent data), then writes a PNG of the activity's window to -Dscreenshot (default screenshot.png):
 * after 2 s, or with a link once the receive has ended (Completed or Error; 10 minutes at most).
 * Run with: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MainApplication.class, qualifiers = "w411dp-h891dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        SignalingServer server = null;
        if (!listening("127.0.0.1", 9000)) {
            server = new SignalingServer("127.0.0.1", 9000);
            server.start();
        }
        try {
            Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
            String link = System.getProperty("link", "");
            if (!link.isEmpty()) {
                intent.setAction(Intent.ACTION_VIEW).setData(Uri.parse(link));
            }
            MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
            if (link.isEmpty()) {
                runLooper(2000, () -> false);
            } else {
                ReceiveViewModel receive = activity.getViewModel().getTransferController();
                // Loading ends when the transfer completes or fails
                runLooper(TimeUnit.MINUTES.toMillis(10), () -> !receive.loading.get() && receive.message.get() != null);
                runLooper(1000, () -> false);
            }

            View decor = activity.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            String file = System.getProperty("screenshot", "screenshot.png");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot written to " + file);
        } finally {
            if (server != null) {
                server.stop();
            }
        }
    }

    /**
     * Runs the main looper (and its clock) along real time, so background work can post its results,
     * until the condition holds or the time is up.
     */
    private static void runLooper(long millis, BooleanSupplier until) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end && !until.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
    }

    private static boolean listening(String host, int port) {
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(host, port), 500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
