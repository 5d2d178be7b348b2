/*
 * Exercises Connector against signaling servers started inside the test. The first test starts a
 * SignalingServer on port 9000 and registers this peer. It then runs RemotePeer in a second JVM,
 * aimed at this peer's id, and checks that the text and the 40000-byte payload arrive in order.
 * The other tests aim a peer at a closed port, or at a small HttpServer with scripted replies, and
 * read the ErrorInfo values that reach the ERROR listener. Each test destroys its peer.
 */
package app.datachannel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sun.net.httpserver.HttpServer;

import info.ixrilio.transfer.testing.SecondJvm;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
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

/**
 * Runs under Robolectric with a plain Application, which gives Connector an Android context on the
 * JVM.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PeerConnectorTest {

    @Test
    public void peerInAnotherJvmConnectsExchangesTextAndChunkedBinaryAndCloses() throws Exception {
        // The port is fixed at 9000 because RemotePeer, in the other JVM, also builds its peer
        // with newPeer(9000).
        SignalingServer server = new SignalingServer("127.0.0.1", 9000);
        server.start();
        Connector peer = RemotePeer.newPeer(9000);
        SecondJvm remote = null;
        try {
            // A one-element array lets the OPEN lambda hand the assigned id back to the test
            // thread.
            String[] id = new String[1];
            CountDownLatch open = new CountDownLatch(1);
            CountDownLatch closed = new CountDownLatch(1);
            BlockingQueue<Object> received = new LinkedBlockingQueue<>();
            peer.setEventListener(Connector.Event.OPEN, data -> {
                id[0] = (String) data;
                open.countDown();
            });
            // Listeners are set on each incoming Connection as it arrives. Every message is queued
            // in arrival order, and a binary message is answered with "got " plus its length.
            // RemotePeer waits for that reply before it closes.
            peer.setEventListener(Connector.Event.CONNECTION, data -> {
                Connection connection = (Connection) data;
                connection.setListener(Connection.ConnectionEvent.DATA, message -> {
                    received.add(message);
                    if (message instanceof byte[])
                        connection.send("got " + ((byte[]) message).length);
                });
                connection.setListener(Connection.ConnectionEvent.CLOSE, c -> closed.countDown());
            });
            // Waits through RemotePeer.await, which keeps the main looper running so the OPEN
            // callback can be delivered.
            RemotePeer.await(open);
            // Another peer of this process that ends leaves this one working.
            RemotePeer.newPeer(9000).destroy();

            // The other JVM receives this peer's id as the peer.target system property. The id
            // must already be known, which is why the test waits for OPEN above.
            remote = SecondJvm.start(RemotePeer.class, Map.of("peer.target", id[0]));
            // The remote closes only after its binary payload has been answered, and each message
            // is queued before any reply is sent. Reaching CLOSE therefore means the binary
            // message is already in the queue.
            RemotePeer.await(closed);
            // Fails unless RemotePeer's own test, including its check of the reply text, passes
            // within one minute.
            remote.awaitSuccess(1, TimeUnit.MINUTES);
            // poll does not wait. The queue order checks that the text arrived before the binary
            // payload, and that the 40000 chunked bytes were reassembled intact.
            assertEquals("hello", received.poll());
            assertArrayEquals(RemotePeer.payload(), (byte[]) received.poll());
        } finally {
            // remote is still null if SecondJvm.start threw, in which case there is nothing to
            // stop.
            if (remote != null)
                remote.stop();
            peer.destroy();
            server.stop();
        }
    }

    @Test
    public void unreachableServerReachesErrorListener() throws Exception {
        int port;
        // Binds a socket on a port chosen by the OS and closes it again. This leaves a port with
        // no listener, so the connect below fails at the network level.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Connector peer = RemotePeer.newPeer(port);
        BlockingQueue<Object> errors = new LinkedBlockingQueue<>();
        peer.setEventListener(Connector.Event.ERROR, errors::add);
        // Baseline count of data-channel loop threads, taken before connecting and compared again
        // after the error.
        long threads = channelThreads();
        peer.connect("nobody", new DataOptions());

        // Waits up to 30 s. A null result would make the field access below throw
        // NullPointerException.
        Object error = errors.poll(30, TimeUnit.SECONDS);
        peer.destroy();
        assertEquals(ErrorInfo.ErrorType.NETWORK, ((ErrorInfo) error).type);
        // The connection that never opened takes its send and receive threads with it.
        long end = System.currentTimeMillis() + 10000;
        // Polls every 20 ms for up to 10 s until the thread count falls back to the baseline, and
        // fails with the message if it does not.
        while (channelThreads() > threads) {
            assertTrue("channel threads still run", System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    @Test
    public void idRefusedByTheServerReachesErrorListener() throws Exception {
        // The id request is refused with status 503, and its body becomes the expected error
        // message. The stream body is empty.
        HttpServer server = server(503, "Service unavailable", "");
        Connector peer = RemotePeer.newPeer(server.getAddress().getPort());
        BlockingQueue<Object> errors = new LinkedBlockingQueue<>();
        peer.setEventListener(Connector.Event.ERROR, errors::add);
        try {
            // The refused id request must surface as a SERVER_ERROR whose message is the response
            // body.
            assertEquals("Service unavailable", serverError(errors));
        } finally {
            peer.destroy();
            server.stop(0);
        }
    }

    @Test
    public void messagesArrivingTogetherOnTheStreamAreAllHandled() throws Exception {
        // The stream reply holds two JSON messages back to back with no separator, so the peer
        // must split them. OPEN comes first, followed by an ERROR carrying msg "second".
        HttpServer server = server(200, "me", "{\"type\":\"OPEN\"}{\"type\":\"ERROR\",\"payload\":{\"msg\":\"second\"}}");
        Connector peer = RemotePeer.newPeer(server.getAddress().getPort());
        CountDownLatch open = new CountDownLatch(1);
        BlockingQueue<Object> errors = new LinkedBlockingQueue<>();
        peer.setEventListener(Connector.Event.OPEN, id -> open.countDown());
        peer.setEventListener(Connector.Event.ERROR, errors::add);
        try {
            RemotePeer.await(open);
            // OPEN has already released the latch. This checks that the second message was handled
            // as well, with its msg reported as a SERVER_ERROR message.
            assertEquals("second", serverError(errors));
        } finally {
            peer.destroy();
            server.stop(0);
        }
    }

    /**
     * A signaling server that answers the id request with the status and body given, and any other
     * request (the stream) with the stream text in one response.
     */
    private static HttpServer server(int idStatus, String idBody, String stream) throws IOException {
        // Port 0 lets the OS choose a free port, which callers read back through getAddress.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only a GET whose path ends in /id counts as the id request. Any other method or path
            // receives the stream text with status 200.
            boolean id = "GET".equals(exchange.getRequestMethod()) && exchange.getRequestURI().getPath().endsWith("/id");
            byte[] body = (id ? idBody : stream).getBytes(StandardCharsets.UTF_8);
            // The declared content length is the UTF-8 byte count of the body, not its character
            // count.
            exchange.sendResponseHeaders(id ? idStatus : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** The message of the first SERVER_ERROR reported within 30 s, or null. */
    private static String serverError(BlockingQueue<Object> errors) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        // Each poll waits only for the time left before the deadline, so skipped errors of other
        // types do not extend the 30 s. A timed-out poll returns null, which ends the loop.
        for (Object error; (error = errors.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
            if (((ErrorInfo) error).type == ErrorInfo.ErrorType.SERVER_ERROR)
                return ((ErrorInfo) error).message;
        }
        return null;
    }

    /** Threads running a data channel's send or receive loop. */
    private static long channelThreads() {
        // Counts live threads whose stack contains any frame from a nested or anonymous class of
        // PeerDataChannel, matched by the class name plus "$".
        return Thread.getAllStackTraces().values().stream()
                .filter(stack -> Arrays.stream(stack).anyMatch(frame -> frame.getClassName().startsWith(PeerDataChannel.class.getName() + "$")))
                .count();
    }
}
