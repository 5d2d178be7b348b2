package app.datachannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The second device of PeerConnectorTest, run in a second JVM: it connects to the peer named by
 * -Dpeer.target as soon as it is built, before its own id is known, sends a text and a chunked
 * binary payload, waits for the reply and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RemotePeer {

    static byte[] payload() {
        byte[] bytes = new byte[40000];
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = (byte) (i * 31);
        return bytes;
    }

    static Connector newPeer(int port) {
        PeerOptions options = new PeerOptions();
        options.host = "127.0.0.1";
        options.port = port;
        options.secure = false;
        return new Connector(RuntimeEnvironment.getApplication(), options);
    }

    /**
     * Waits for the latch while the main looper runs what the SDK posts to it and the (paused)
     * clock follows real time, so that delayed posts on the SDK's handler thread run too.
     */
    static void await(CountDownLatch latch) throws InterruptedException {
        long end = System.currentTimeMillis() + 120000;
        while (!latch.await(20, TimeUnit.MILLISECONDS)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
    }

    @Test
    public void connectsSendsAndCloses() throws Exception {
        Connector peer = newPeer(9000);
        CountDownLatch open = new CountDownLatch(1);
        CountDownLatch replied = new CountDownLatch(1);
        CountDownLatch closed = new CountDownLatch(1);
        Object[] reply = new Object[1];
        peer.setEventListener(Connector.Event.OPEN, id -> open.countDown());

        DataOptions options = new DataOptions();
        options.reliable = true;
        Connection connection = peer.connect(System.getProperty("peer.target"), options);
        connection.setListener(Connection.ConnectionEvent.OPEN, c -> {
            connection.send("hello");
            connection.send(payload());
        });
        connection.setListener(Connection.ConnectionEvent.DATA, data -> {
            reply[0] = data;
            replied.countDown();
        });
        connection.setListener(Connection.ConnectionEvent.CLOSE, c -> closed.countDown());
        await(open);
        await(replied);
        assertEquals("got 40000", reply[0]);

        connection.close();
        await(closed);
        peer.destroy();
    }
}
