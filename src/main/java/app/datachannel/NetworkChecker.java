package app.datachannel;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Checks, on its own thread, whether the device has a network and the signaling server's host:port
 * takes a TCP connection, then reports once to the callback: the checker itself (networkAvailable
 * false when there is no network), or an Error when the server can't be reached.
 */
class NetworkChecker {

    private static final int TIMEOUT = 5000;

    /** The latest check; read by the WebSocket's close handler. */
    static NetworkChecker instance = new NetworkChecker();

    private static Thread thread;

    boolean networkAvailable;
    boolean reachable;

    static synchronized void checkReachable(final Context context, final String host, final int port,
                                            final Consumer callback) {
        stop();
        final NetworkChecker checker = new NetworkChecker();
        instance = checker;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                checker.networkAvailable = isNetworkAvailable(context);
                if (checker.networkAvailable) {
                    try (Socket socket = new Socket()) {
                        socket.connect(new InetSocketAddress(host, port), TIMEOUT);
                        checker.reachable = true;
                    } catch (Exception e) {
                        checker.reachable = false;
                    }
                }
                if (Thread.currentThread().isInterrupted() || callback == null)
                    return;
                if (checker.networkAvailable && !checker.reachable)
                    callback.onStreamEvent(new Error(host + ":" + port + " is not reachable."));
                else
                    callback.onStreamEvent(checker);
            }
        }, "NetworkChecker");
        thread.start();
    }

    /** Drops a check still running, so its report never arrives. */
    static synchronized void stop() {
        if (thread != null) {
            thread.interrupt();
            thread = null;
        }
    }

    private static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null)
            return true;
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
