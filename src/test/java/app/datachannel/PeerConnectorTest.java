package app.datachannel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import info.ixrilio.transfer.testing.SecondJvm;

import java.net.ServerSocket;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.signaling.SignalingServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PeerConnectorTest {

    @Test
    public void peerInAnotherJvmConnectsExchangesTextAndChunkedBinaryAndCloses() throws Exception {
        SignalingServer server = new SignalingServer("127.0.0.1", 9000);
        server.start();
        Connector peer = RemotePeer.newPeer(9000);
        SecondJvm remote = null;
        try {
            String[] id = new String[1];
            CountDownLatch open = new CountDownLatch(1);
            CountDownLatch closed = new CountDownLatch(1);
            BlockingQueue<Object> received = new LinkedBlockingQueue<>();
            peer.setEventListener(Connector.Event.OPEN, data -> {
                id[0] = (String) data;
                open.countDown();
            });
            peer.setEventListener(Connector.Event.CONNECTION, data -> {
                Connection connection = (Connection) data;
                connection.setListener(Connection.ConnectionEvent.DATA, message -> {
                    received.add(message);
                    if (message instanceof byte[])
                        connection.send("got " + ((byte[]) message).length);
                });
                connection.setListener(Connection.ConnectionEvent.CLOSE, c -> closed.countDown());
            });
            RemotePeer.await(open);

            remote = SecondJvm.start(RemotePeer.class, Map.of("peer.target", id[0]));
            RemotePeer.await(closed);
            remote.awaitSuccess(1, TimeUnit.MINUTES);
            assertEquals("hello", received.poll());
            assertArrayEquals(RemotePeer.payload(), (byte[]) received.poll());
        } finally {
            if (remote != null)
                remote.stop();
            peer.destroy();
            server.stop();
        }
    }

    @Test
    public void unreachableServerReachesErrorListener() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Connector peer = RemotePeer.newPeer(port);
        BlockingQueue<Object> errors = new LinkedBlockingQueue<>();
        peer.setEventListener(Connector.Event.ERROR, errors::add);

        Object error = errors.poll(30, TimeUnit.SECONDS);
        peer.destroy();
        assertEquals(ErrorInfo.ErrorType.NETWORK, ((ErrorInfo) error).type);
    }
}
