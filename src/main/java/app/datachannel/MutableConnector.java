/*
 * Runs one local peer's signaling session for WebRTC data and media connections. The constructor
 * fills in default server options, builds the shared PeerConnectionFactory once and, after a
 * reachability check, posts retrieveTask to a private HandlerThread. That task either fetches a
 * peer id (retrieveId) or starts the long-lived XHR stream (startXhrStream), which may also open
 * a WebSocket, and both transports feed JSON into handleMessage. Outgoing signals pass through
 * enqueueMessage and flushMessageQueue. connections maps remote peer ids to their channels,
 * pendingMessages holds signals that arrive before their offer, and destroy tears everything down.
 */
package app.datachannel;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.koushikdutta.async.ByteBufferList;
import com.koushikdutta.async.DataEmitter;
import com.koushikdutta.async.callback.CompletedCallback;
import com.koushikdutta.async.callback.DataCallback;
import com.koushikdutta.async.callback.WritableCallback;
import com.koushikdutta.async.http.AsyncHttpClient;
import com.koushikdutta.async.http.AsyncHttpRequest;
import com.koushikdutta.async.http.AsyncHttpResponse;
import com.koushikdutta.async.http.WebSocket;
import com.koushikdutta.async.http.body.StringBody;
import com.koushikdutta.async.http.callback.HttpConnectCallback;

import info.ixrilio.transfer.R;

import java.io.DataOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.webrtc.DataChannel;
import org.webrtc.EglBase;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.VideoCapturerAndroid;
import org.webrtc.voiceengine.WebRtcAudioManager;

import peer.datachannel.core.media.Stream;

/**
 * Receives camera events from VideoCapturerAndroid only to log them, when logLevel is at or beyond
 * ALL_LOGS in enum order.
 */
public class MutableConnector implements VideoCapturerAndroid.CameraEventsHandler {

    // PeerConnection
    private static PeerConnectionFactory factory;

    // default options
    private PeerOptions options;

    // Socket
    private WebSocket socket;

    // XHR
    private StringBuilder streamBuffer;
    /**
     * streamBuffer carries a partial JSON object from one chunk of the XHR stream to the next.
     * streamFuture is the pending stream request; each startXhrStream call replaces it and
     * disconnect cancels it, and whether it is non-null decides if a retry advances streamIndex.
     */
    private Future<AsyncHttpResponse> streamFuture;

    // retrieve id, keep-alive, send queue
    private Runnable retrieveTask, pollTask, sendTask;
    /**
     * The three tasks above run on this thread's looper through handler: retrieveTask starts a
     * session, pollTask is the 25-second keep-alive and sendTask drains messageQueue. destroy
     * nulls them, which is why every place that schedules them checks for null first.
     */
    private HandlerThread handlerThread;
    /**
     * Random per instance; it becomes a path segment of streamUrl and the token parameter of
     * socketUrl, so both transports name the same session.
     */
    private String token;
    /**
     * Makes openListener fire once per open: the first "open" message or an immediately open
     * WebSocket sets it, and disconnect clears it.
     */
    private boolean opened;
    private boolean ready;
    
    // public
    public boolean disconnected;
    /**
     * disconnected blocks connect() and is set by disconnect, "id-taken" and "invalid-key"; an
     * "open" message or a WebSocket connect clears it again. destroyed makes destroy run once and
     * stops a closed WebSocket from posting pollTask.
     */
    public boolean destroyed;
    public Handler handler;
    /**
     * Null until retrieveId parses the server reply or, for non-SKYWAY backends, retrieveTask
     * adopts requestedId; it is used in both stream URLs and in the TURN user name.
     */
    public String peerId;
    // peerId:connections
    public Map<String, ArrayList<PeerChannel>> connections;

    // callback
    private Consumer openListener;
    /**
     * Each listener is stored by setEventListener and may be null at any time; destroy nulls them
     * all, so every call site checks for null before calling onStreamEvent.
     */
    private Consumer callListener;
    private Consumer connectionListener;
    private Consumer disconnectedListener;
    private Consumer closeListener;
    private Consumer errorListener;
    
    /**
     * Both are rebuilt on every startXhrStream call. streamUrl is the base that sendXhrPost
     * appends a message type to, and socketUrl stays null until the first stream starts, which
     * keeps connectWebSocket from running earlier.
     */
    private String streamUrl;
    private String socketUrl;

    // peer
    private String requestedId;
    /**
     * Filled only from a JSON reply to retrieveId and reset to null before each parse;
     * addTurnServers adds TURN entries only when it is non-empty.
     */
    private String credential;
    /**
     * Id for the next DataChannel: the constructor and startXhrStream set it to 0 and each
     * create*Connection call increments it, so the first connection after a stream start gets id 1.
     */
    private Integer channelId;
    /**
     * requestIndex and streamIndex are sent as the _index and _streamIndex headers on the stream
     * request and on every XHR POST.
     */
    private Integer requestIndex;
    private Integer streamIndex;

    private boolean reachable;
    private boolean pollingEnabled;
    private boolean dtlsDisabled;

    /**
     * Outgoing signals in send order. It is final and destroy only clears it; checks and removals
     * that span several calls are done in synchronized blocks on the list itself.
     */
    private final List<JSONObject> messageQueue =
            Collections.synchronizedList(new ArrayList<JSONObject>());

    /**
     * Signals, keyed by connectionId, that arrived before a PeerConnection existed for them; an
     * offer drains its entry through dequeueMessages.
     */
    private Map<String, ArrayList<JSONObject>> pendingMessages;

    /**
     * Peers constructed and not yet destroyed; only the last one destroyed stops what they share:
     * the HTTP client's server, the network check and the factory.
     */
    private static final AtomicInteger livePeers = new AtomicInteger();

    /**
     * Does no network I/O itself: it resolves options, builds the factory and the three tasks, and
     * leaves starting the session to NetworkChecker's callback. If factory setup fails, the tasks
     * stay null and no session starts.
     */
    public MutableConnector(Context context, String key, PeerOptions options) {
        livePeers.incrementAndGet();

        handlerThread = new HandlerThread("io.skyway.peer.handler");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        // options
        this.requestedId = key;
        this.peerId = null;
        this.disconnected = false;
        this.destroyed = false;

        // Per-remote-peer channel lists; the map is synchronized, but the lists stored in it are
        // plain ArrayLists.
        connections = Collections.synchronizedMap(new HashMap<String, ArrayList<PeerChannel>>());
        opened = false;
        ready = false;

        reachable = true;
        pollingEnabled = true;
        dtlsDisabled = false;

        pendingMessages = Collections.synchronizedMap(
                new HashMap<String, ArrayList<JSONObject>>());
        token = PeerUtils.randomString(PeerUtils.randomLength);

        // user options
        this.options = options;
        
        // With no options at all the PEERJS backend without TLS is chosen, whereas a supplied
        // object with no backend falls to SKYWAY.
        if(this.options == null){
            this.options = new PeerOptions();
            this.options.backend = Connector.Backend.PEERJS;
            this.options.secure = false;
        }

        if(this.options.backend == null)
            this.options.backend = Connector.Backend.SKYWAY;

        // Order matters here: getDefaultSecure reads backend, and getDefaultPort reads backend,
        // host and secure, so each value is filled after the ones it depends on. Example: backend
        // SKYWAY with secure, host and port unset gives secure true, the SKYWAY default host and
        // port 443.
        if(this.options.secure == null)
            this.options.secure = getDefaultSecure();

        // default options.
        if (this.options.key == null || this.options.key.length() == 0)
            this.options.key = getDefaultPath();
        if(this.options.host == null || this.options.host.length() == 0)
            this.options.host = getDefaultHost();
        // A port of 0 means unset.
        if(this.options.port == 0)
            this.options.port = getDefaultPort();
        // The default path is File.separator, which is "/" on Android.
        if(this.options.path == null || this.options.path.length() == 0)
            this.options.path = getSeparator();

        // 1. url
        scheme = getHttpScheme();
        // Both schemes are fixed here from options.secure, so changing secure later has no effect
        // on them.
        socketScheme = getSocketScheme();
        requestIndex  = 0;
        streamIndex  = 0;
        channelId = 0;

        // 2. PeerConnectionFactory
        boolean isVp8HardwareCodec = this.options.vp8HardwareCodec;

        // A requested hardware VP8 codec is still turned off on devices listed in the vp8softcodec
        // resource.
        if (isVp8HardwareCodec)
        {
            isVp8HardwareCodec = supportsHardwareVp8(context);
        }

        if (this.options.isDebugEnabled()) {
            EnumSet<Logging.TraceLevel> levels = EnumSet.of(Logging.TraceLevel.TRACE_DEFAULT);
            Logging.enableTracing("logcat:", levels, Logging.Severity.LS_INFO);
        }

        // The field trials, the OpenSL ES choice and the Android globals are set only when the
        // factory is first built, so the options of later instances do not change them while a
        // factory exists.
        if (factory == null) {
            // AutomaticResize
            StringBuilder fieldTrials = new StringBuilder("");

            fieldTrials.append("WebRTC-MediaCodecVideoEncoder-AutomaticResize/Enabled/");

            PeerConnectionFactory.initializeFieldTrials(fieldTrials.toString());
            // When useOpenSles is false, the device is put on WebRtcAudioManager's OpenSL ES
            // blacklist.
            if (this.options.useOpenSles) {
                WebRtcAudioManager.setBlacklistDeviceForOpenSLESUsage(false);
            } else {
                WebRtcAudioManager.setBlacklistDeviceForOpenSLESUsage(true);
            }
            if (PeerConnectionFactory.initializeAndroidGlobals(context,
                    this.options.isReconnectEnabled(), this.options.isPingEnabled(), isVp8HardwareCodec)) {
                try {
                    PeerConnectionFactory.Options opts = new PeerConnectionFactory.Options();
                    factory = new PeerConnectionFactory(opts);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("SkyWay-Peer", "PeerConnectionFactory global initialize is failed.");
                // Returning here leaves retrieveTask null and never registers the reachability
                // callback, so no session starts.
                return;
            }
        }

        // factory can still be null if its constructor threw above; then no tasks are created and
        // nothing is scheduled.
        if (factory == null) {
            Log.e("SkyWay-Peer", "PeerConnectionFactory constructor is failed.");
        } else {
            // Hardware(Accelerated) VP8
            if (this.options.vp8HardwareCodec) {
                // One EGL context serves both the encoder and the decoder; this check reads the
                // raw option, not the device-filtered isVp8HardwareCodec.
                EglBase base = EglBase.create();
                factory.setVideoHwAccelerationOptions(base.getEglBaseContext(),
                        base.getEglBaseContext());
            }

            // retrieveId
            retrieveTask = new Runnable() {
                @Override
                public void run() {
                    // SKYWAY always asks the server for an id, passing the current id or the
                    // requested one. Other backends ask only when neither is known, and otherwise
                    // start the stream directly with that id.
                    if (Connector.Backend.SKYWAY == MutableConnector.this.options.backend) {
                        if (peerId != null && peerId.length() != 0)
                            retrieveId(peerId);
                        else
                            retrieveId(requestedId);
                    } else {
                        if (peerId != null && peerId.length() != 0) {
                            startXhrStream(false);
                        } else {
                            if (requestedId != null && requestedId.length() != 0) {
                                peerId = requestedId;
                                startXhrStream(false);
                            } else {
                                retrieveId(null);
                            }
                        }
                    }
                }
            };

            // KeepAlive
            pollTask = new Runnable() {
                @Override
                public void run() {
                    // When the socket exists and socket.isOpen() is true, only the timer is re-armed.
                    // Otherwise the XHR stream restarts as a retry, which advances streamIndex
                    // when a stream future exists.
                    if (null != socket && socket.isOpen())
                        resetKeepAliveTimer();
                    else
                        startXhrStream(true);
                }
            };

            // SendMessage
            sendTask = new Runnable() {
                @Override
                public void run() {
                    flushMessageQueue();
                }
            };

            // The checker reports by passing itself or an Error to onStreamEvent. Removing pending
            // copies before posting keeps repeated reachability reports from queuing duplicate
            // retrieveTask runs.
            NetworkChecker.checkReachable(context, this.options.host, this.options.port, new Consumer() {
                @Override
                public void onStreamEvent(Object data) {
                    if (data instanceof NetworkChecker) {
                        if (null != handler && null != retrieveTask) {
                            NetworkChecker checker = (NetworkChecker) data;

                            handler.removeCallbacks(retrieveTask);
                            // Losing the network calls disconnect, which runs only once. A later
                            // available report still posts retrieveTask, and disconnected is
                            // cleared only when an "open" message arrives or a WebSocket connects.
                            if (checker.networkAvailable) {
                                handler.post(retrieveTask);
                            } else
                                disconnect();
                        }
                    } else if (data instanceof Error) {
                        if (null != errorListener) {
                            ErrorInfo error = new ErrorInfo();

                            error.type = ErrorInfo.ErrorType.NETWORK;
                            error.message = "Reachability error.";

                            errorListener.onStreamEvent(error);
                        }
                    }
                }
            });
        }
    }

    /**
     * Starts an outgoing data connection to peer id. It returns null and reports DISCONNECTED when
     * disconnected is set; otherwise it returns the Connection at once, while the offer is created
     * later on the main looper.
     */
    public Connection connect(String id, DataOptions options) {
        Connection conn = null;

        if (disconnected) {
            if (null != errorListener) {
                ErrorInfo info = new ErrorInfo();

                info.type = ErrorInfo.ErrorType.DISCONNECTED;
                info.message = "Cannot connect to new Peer after disconnecting from server.";

                errorListener.onStreamEvent(info);
            }
        } else {
            // Serialization is stored as its protocol string, and createDataConnection converts it
            // back with toSerialization.
            String serialization = PeerChannel.toProtocol(options.serialization);
            JSONObject params = new JSONObject();

            // A failure while filling params, for example a null reliable, is only printed; the
            // keys not yet set stay absent, so createDataConnection falls back to its defaults for
            // them.
            try {
                params.put("metadata", options.metadata);
                params.put("label", options.label);
                params.put("serialization", serialization);
                params.put("reliable", options.reliable.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // params carries no connectionId, so createDataConnection generates a "dc_" id; it
            // also advances channelId, which addDataChannel uses next.
            conn = createDataConnection(id, params);
            // initiator is set to true after creation because createDataConnection always starts
            // it as false.
            conn.initiator = true;

            // PeerConnection
            setupPeerConnection(conn);

            // add DataChannel to PeerConnection
            final MediaConstraints sdpMediaConstraints = new MediaConstraints();

            // The offer asks to receive neither audio nor video, since this connection carries
            // only a DataChannel.
            applyMediaConstraints(sdpMediaConstraints, false, false);

            // The DataChannel is added before the offer is created so that the offer describes it;
            // addDataChannel does nothing if setupPeerConnection left peerConnection null.
            addDataChannel(conn);

            final Connection offerConnection = conn;

            // The offer is created asynchronously on the main looper, and the connection itself is
            // passed as the observer that receives the result.
            new Handler(Looper.getMainLooper()) // UIThread
                    .post(new Runnable() {
                        @Override
                        public void run() {
                            if (null != offerConnection.peerConnection)
                                offerConnection.peerConnection.createOffer(offerConnection,
                                        sdpMediaConstraints);
                        }
                    });

            addConnection(id, conn);
        }

        return conn;
    }

    /**
     * Each event keeps a single listener, so a later call replaces the earlier one and passing
     * null removes it; events not listed here are ignored.
     */
    public void setEventListener(Connector.Event evt, Consumer listener) {
        if (Connector.Event.OPEN == evt)
            openListener = listener;
        else if (Connector.Event.CONNECTION == evt)
            connectionListener = listener;
        else if (Connector.Event.CALL == evt)
            callListener = listener;
        else if (Connector.Event.CLOSE == evt)
            closeListener = listener;
        else if (Connector.Event.DISCONNECTED == evt)
            disconnectedListener = listener;
        else if (Connector.Event.ERROR == evt)
            errorListener = listener;
    }

    /**
     * One-shot: later calls return at once until an "open" message or a WebSocket connect clears
     * disconnected. Only the signaling transports stop; peer connections in connections stay open.
     */
    public void disconnect() {
        if (disconnected)
            return;

        disconnected = true;
        opened = false;

        // cancel(false) does not interrupt, and any exception from the following get() chain, such
        // as the CancellationException a cancelled Future throws, is swallowed.
        if(null != streamFuture) {
            streamFuture.cancel(false);
            try {
                streamFuture.get().detachSocket().close();
            } catch (Exception e) {}
            streamFuture = null;
        }

        closeSocket();

        // The listener is checked again inside the runnable because destroy can null it between
        // the post and the run.
        if (null != disconnectedListener) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (null != disconnectedListener)
                        disconnectedListener.onStreamEvent(null);
                }
            });
        }
    }

	/**
	 * Fires closeListener synchronously, then drops listeners and tasks before calling disconnect,
	 * so no disconnected event is delivered during destroy. The cleanup of handler-owned state is
	 * posted, so it runs after the work already queued on the handler.
	 */
	public synchronized void destroy() {
        if (destroyed)
            return;
        destroyed = true;
        if (null != closeListener)
            closeListener.onStreamEvent(this);

        openListener = null;
        connectionListener = null;
        callListener = null;
        disconnectedListener = null;
        closeListener = null;
        errorListener = null;
        retrieveTask = null;
        sendTask = null;
        pollTask = null;

        // Socket
        disconnect();

        final boolean lastPeer = 0 == livePeers.decrementAndGet();
        // XHRs
        AsyncHttpClient http = AsyncHttpClient.getDefaultInstance();
        if(lastPeer && null != http) {
            if(http.getServer().isRunning())
                http.getServer().stop();
        }

        // Connection
        Set<String> peerIds = connections.keySet();
        List<String> list = new ArrayList<String>();

        for (String key : peerIds) {
            list.add(key);
        }

        while (list.size() > 0) {
            String id = list.get(0);
            closePeer(id);
            list.remove(0);
        }
        list.clear();
        
        if (lastPeer)
            NetworkChecker.stop();

        peerId = null;
        credential = null;

        // connections becomes null here; getConnections and closeConnection check for that, so
        // later lookups find nothing.
        connections.clear();
        connections = null;

        // Quitting the looper discards any messages still queued behind this runnable. The last
        // live peer disposes and nulls the shared static factory, so that the next constructor
        // builds a new one.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (null != handlerThread) {
                    handlerThread.quit();
                    handlerThread = null;
                }

                if (null != pendingMessages) {
                    pendingMessages.clear();
                    pendingMessages = null;
                }
                messageQueue.clear();
                options = null;
                scheme = null;
                socketScheme = null;
                token = null;
                socketUrl = null;
                handler = null;

                // factory
                if (lastPeer && null != factory) {
                    factory.dispose();
                    factory = null;
                }

                PeerConnectionFactory.stopInternalTracingCapture();
                PeerConnectionFactory.shutdownInternalTracer();
            }
        });
	}

	/**
	 * Closes every channel to one remote peer and drops its entry. Each item is removed from the
	 * front only after close(), null slots are skipped, and an unknown or null peer id does
	 * nothing.
	 */
	public void closePeer(String peerId) {
        ArrayList<PeerChannel> peerConnections = getConnections(peerId);

        if (null != peerConnections) {
            PeerChannel connection;

            while (peerConnections.size() > 0) {
                connection = peerConnections.get(0);

                if (null == connection) {
                    peerConnections.remove(0);
                    continue;
                }

                if (connection instanceof CallConnection) {
                   ((CallConnection) connection).close();
                } else if (connection instanceof Connection) {
                    ((Connection) connection).close();
                }

                peerConnections.remove(0);
            }
            peerConnections.clear();

            connections.remove(peerId);
        }
	}

	/**
	 * Matches connectionId case-sensitively with compareTo, unlike getConnection, which ignores
	 * case. The peer entry is removed once its list is empty, even when no channel matched.
	 */
	public void closeConnection(String peerId, String connectionId) {
        ArrayList<PeerChannel> peerConnections = getConnections(peerId);

        if (null != peerConnections) {
            PeerChannel connection = null;

            for (PeerChannel conn : peerConnections) {
                if (conn.connectionId.compareTo(connectionId) == 0) {
                    connection = conn;
                    break;
                }
            }

            if (null != connection) {
                if (connection instanceof CallConnection) {
                    ((CallConnection) connection).close();
                } else if (connection instanceof Connection) {
                    ((Connection) connection).close();
                }
                peerConnections.remove(connection);
            }

            // Connection
            if (peerConnections.size() <= 0) {
                // connections is checked again because destroy may have set it to null since
                // getConnections ran.
                if (connections != null)
                    connections.remove(peerId);
            }
        }
	}

	/**
	 * Derived once in the constructor from options.secure and nulled by destroy; retrieveId and
	 * startXhrStream start every HTTP URL with scheme.
	 */
	private String scheme;
	private String socketScheme;

    /**
     * Builds "MANUFACTURER,MODEL" from Build and returns false when it equals, ignoring case, any
     * entry of the vp8softcodec string array; with an empty array the result is always true.
     */
    private boolean supportsHardwareVp8(Context context) {
        Boolean result = true;
        String manufacture = Build.MANUFACTURER;
        String model = Build.MODEL;
        String value = String.format("%s,%s", manufacture, model);
        String[] models = context.getResources().getStringArray(R.array.vp8softcodec);

        // comparison
        for (final String str : models) {
            if (value.compareToIgnoreCase(str) == 0) {
                result = false;
                break;
            }
        }

        if (Connector.LogLevel.ALL_LOGS.ordinal() <= options.logLevel.ordinal())
            Log.i("SkyWay-Peer", "Manufacture:" + manufacture + " Model:" + model + " VP8 H/W codec:" +  result);

        return result.booleanValue();
    }

    /**
     * Used as the default for options.key, not for the URL path.
     */
    private String getDefaultPath() {
        return "peerjs";
    }

    private String getHttpScheme() {
        return options.secure ? "https" : "http";
    }

    private String getSocketScheme() {
        return options.secure ? "wss" : "ws";
    }

    /**
     * Any backend other than PEERJS gets the SKYWAY default host.
     */
    private String getDefaultHost() {
        if(Connector.Backend.PEERJS == options.backend)
            return "0.peerjs.com";
        else
            return "skyway.io";
    }

    /**
     * Only a backend's own default host gets a special port: SKYWAY on its host uses 443 when
     * secure and 80 otherwise, and PEERJS on its host uses 9000. Any other host falls to 80; for
     * example, PEERJS with a custom host gives 80.
     */
    private Integer getDefaultPort() {
        Integer port = 80;

        if(Connector.Backend.SKYWAY == options.backend) {
            if (options.host.compareToIgnoreCase("skyway.io") == 0)
                port = options.secure ? 443 : 80;
        } else if(Connector.Backend.PEERJS == options.backend) {
            if (options.host.compareToIgnoreCase("0.peerjs.com") == 0) port = 9000;
        }

        return port;
    }

    /**
     * Only SKYWAY defaults to a secure connection.
     */
    private Boolean getDefaultSecure() {
        Boolean secure = false;

        if(Connector.Backend.SKYWAY == options.backend)
            secure = true;

        return secure;
    }

    private String getSeparator() {
        return File.separator;
    }

    /**
     * Returns null when no iceServers were configured and an empty list when an empty one was;
     * setupPeerConnection treats these two cases differently for SKYWAY.
     */
    private LinkedList<PeerConnection.IceServer> getIceServers() {
        LinkedList<PeerConnection.IceServer> iceServers = null;

        if (options.iceServers == null)
            return iceServers;

        iceServers = new LinkedList<PeerConnection.IceServer>();

        if (options.iceServers.size() > 0) {
            for (Credentials credentials : options.iceServers)
                iceServers.add(new PeerConnection.IceServer(credentials.url, credentials.username,
                        credentials.credential));
        }

        return iceServers;
    }

    private LinkedList<PeerConnection.IceServer> getStunServers() {
        LinkedList<PeerConnection.IceServer> stunServers = new LinkedList<PeerConnection.IceServer>();
        // File.pathSeparator is ":" on Android, so this reads as a scheme:host:port STUN URL.
        String stun = "stun" + File.pathSeparator + "stun.skyway.io" + File.pathSeparator + "3478";

        stunServers.add(new PeerConnection.IceServer(stun));

        return stunServers;
    }

    private LinkedList<PeerConnection.IceServer> getGoogleStunServers() {
        LinkedList<PeerConnection.IceServer> stunServers = new LinkedList<PeerConnection.IceServer>();
        String stun =
                "stun" + File.pathSeparator + "stun.l.google.com" + File.pathSeparator + "19302";

        stunServers.add(new PeerConnection.IceServer(stun));

        return stunServers;
    }

    /**
     * Adds a TURN entry over TCP, then one over UDP, both on port 443, only when turn is enabled
     * and key, peerId and credential are all non-empty. The user name is key + "$" + peerId. Since
     * credential arrives only with the id, channels set up before then get no TURN servers.
     */
    private void addTurnServers(LinkedList<PeerConnection.IceServer> list) {
        if (options.turn &&
                options.key != null && options.key.length() != 0 &&
                peerId != null && peerId.length() != 0 &&
                credential != null && credential.length() != 0) {
            String user = options.key + "$" + peerId;
            String turn = "turn" + File.pathSeparator
                    + "turn.skyway.io"+ File.pathSeparator + "443?transport=tcp";

            list.add(new PeerConnection.IceServer(turn, user, credential)); // TCP

            turn = "turn" + File.pathSeparator + "turn.skyway.io"
                    + File.pathSeparator + "443?transport=udp";

            list.add(new PeerConnection.IceServer(turn, user, credential)); // UDP
        }
    }

    /**
     * Appends to mc rather than replacing, so calling it twice on one object duplicates the pairs.
     * internalSctpDataChannels is always "true", and DtlsSrtpKeyAgreement is "true" unless
     * dtlsDisabled is set, which this class only ever sets to false.
     */
    public void applyMediaConstraints(MediaConstraints mc, Boolean enabledVideo,
                                      Boolean enabledAudio) {
        // constraints
        mc.mandatory.add(
                new MediaConstraints.KeyValuePair("OfferToReceiveAudio",
                        enabledAudio.toString()));
        mc.mandatory.add(
                new MediaConstraints.KeyValuePair("OfferToReceiveVideo",
                        enabledVideo.toString()));
        mc.optional.add(
                new MediaConstraints.KeyValuePair("internalSctpDataChannels", "true"));
        String value = (dtlsDisabled) ? "false" : "true";

        mc.optional.add(new MediaConstraints.KeyValuePair("DtlsSrtpKeyAgreement", value));
    }

    /**
     * Builds an unregistered Connection to remote peer from, using an offer payload or connect()
     * params. Missing fields fall back: connectionId to "dc_" plus a random string, label to the
     * connectionId, metadata to "", serialization to "binary" and reliable to false.
     */
    private Connection createDataConnection(String from, JSONObject params) {
        Connection connection = new Connection();
        connection.peerId = from;
        connection.peer = (Connector)this;
        connection.logLevel = options.logLevel;
        connection.initiator = false;

        if (null != params) {
            connection.connectionId = PeerUtils.getString(params, "connectionId", null);
            connection.metadata = PeerUtils.getString(params, "metadata", null);
            connection.label = PeerUtils.getString(params, "label", null);
            connection.serializationType = PeerChannel.toSerialization(
                    PeerUtils.getString(params, "serialization", "binary"));
            connection.reliable = PeerUtils.getBoolean(params, "reliable", false);
            connection.browser = PeerUtils.getString(params, "browser", null);
        }

        if (null == connection.connectionId)
            connection.connectionId = String.format("dc_%s", PeerUtils.randomString(PeerUtils.randomLength));
        if (null == connection.label)
            connection.label = connection.connectionId;
        if (null == connection.metadata)
            connection.metadata = "";

        connection.backend = options.backend;
        connection.turn = options.turn;

        // Every created channel advances channelId, even one that never gets a DataChannel.
        channelId++;
        return connection;
    }

    /**
     * Uses the current channelId as the DataChannel id and the serialization's protocol string.
     * The Connection becomes the channel's observer and is given the channel only if creation
     * returned one.
     */
    private void addDataChannel(Connection connection) {
        if (connection.peerConnection != null) {
            DataChannel.Init options = new DataChannel.Init();

            options.id = channelId;
            options.protocol = PeerChannel.toProtocol(connection.serializationType);

            DataChannel dataChannel = connection.peerConnection.createDataChannel(connection.label, options);

            // DataChannel observer
            if (dataChannel != null) {
                dataChannel.registerObserver(connection);
                connection.dataChannel = dataChannel;
            }
        }
    }

    /**
     * Applies the same defaults as createDataConnection, except that generated ids start with
     * "mc_"; it also advances channelId.
     */
    private CallConnection createMediaConnection(String from, JSONObject params) {
        CallConnection connection = new CallConnection();
        connection.peerId = from;
        connection.peer = (Connector)this;
        connection.logLevel = options.logLevel;
        connection.initiator = false;

        if (null != params) {
            connection.connectionId = PeerUtils.getString(params, "connectionId", null);
            connection.metadata = PeerUtils.getString(params, "metadata", null);
            connection.label = PeerUtils.getString(params, "label", null);
            connection.serializationType = PeerChannel.toSerialization(
                    PeerUtils.getString(params, "serialization", "binary"));
            connection.reliable = PeerUtils.getBoolean(params, "reliable", false);
            connection.browser = PeerUtils.getString(params, "browser", null);
        }

        if (null == connection.connectionId)
            connection.connectionId = String.format("mc_%s", PeerUtils.randomString(PeerUtils.randomLength));
        if (null == connection.label)
            connection.label = connection.connectionId;
        if (null == connection.metadata)
            connection.metadata = "";

        connection.backend = options.backend;
        connection.turn = options.turn;

        channelId++;
        return connection;
    }

    /**
     * Returns null for a null peerId, an unknown peer, or after destroy has nulled connections;
     * otherwise it returns the live list stored in the map.
     */
    private ArrayList<PeerChannel> getConnections(String peerId) {
        ArrayList<PeerChannel> list = null;

        if (peerId != null && connections != null)
            list = connections.get(peerId);

        return list;
    }

    /**
     * Matches connectionId within one peer's list, ignoring case; returns null when the peer or
     * the channel is unknown.
     */
    private PeerChannel getConnection(String peerId, String connectionId) {
        PeerChannel connection = null;
        ArrayList<PeerChannel> peerConnections = getConnections(peerId);

        if (peerConnections != null) {
            for (PeerChannel conn : peerConnections) {
                if (connectionId.compareToIgnoreCase(conn.connectionId) == 0) {
                    connection = conn;
                    break;
                }
            }
        }

        return connection;
    }
    
	/**
	 * Creates the peer's list on first use and appends to it. Null connections and empty peer ids
	 * are ignored, which handleMessage relies on when an offer is not accepted; adding the same
	 * channel twice stores it twice.
	 */
	private void addConnection(String peerId, PeerChannel connection) {
        if (peerId == null || peerId.length() == 0 || connection == null)
            return;

        ArrayList<PeerChannel> list = getConnections(peerId);

        // new
        if (list == null) {
            list = new ArrayList<PeerChannel>();
            connections.put(peerId, list);
        }

        list.add(connection);
	}

	/**
	 * Appends in arrival order, so dequeueMessages replays the signals in the order they came.
	 */
	private void queueMessage(String connectionId, JSONObject message) {
        ArrayList<JSONObject> list = pendingMessages.get(connectionId);
        // new
        if (list == null) {
            list = new ArrayList<JSONObject>();
            pendingMessages.put(connectionId, list);
        }

        list.add(message);
	}

    /**
     * Removes and returns the whole list, or returns a new empty list, so the caller can iterate
     * without a null check and a second call finds nothing.
     */
    private ArrayList<JSONObject> dequeueMessages(String connectionId) {
        ArrayList<JSONObject> list = pendingMessages.get(connectionId);

        if (list != null) {
            pendingMessages.remove(connectionId);
        } else {
            list = new ArrayList<JSONObject>();
        }

        return list;
    }

    /**
     * CallConnections ask to receive audio and video; data connections ask for neither. SKYWAY
     * replaces only a missing ICE list with its STUN server and may then add TURN, while PEERJS
     * also replaces an empty one. If creation throws, peerConnection stays null, addDataChannel
     * does nothing and handleMessage queues later signals.
     */
    private void setupPeerConnection(PeerChannel connection) {
        Boolean receiveVideo = false;
        Boolean receiveAudio = false;

        if (connection instanceof CallConnection) {
            receiveVideo = true;
            receiveAudio = true;
        }

        // constraints
        MediaConstraints constraints = new MediaConstraints();

        applyMediaConstraints(constraints, receiveVideo, receiveAudio);

        LinkedList<PeerConnection.IceServer> servers = getIceServers();

        if (Connector.Backend.SKYWAY == options.backend) {
            if (servers == null)
                servers = getStunServers();

            addTurnServers(servers);
        } else if (Connector.Backend.PEERJS == options.backend) {
            if (servers == null || servers.size() == 0)
                servers = getGoogleStunServers();
        }

        if (servers == null)
            servers = new LinkedList<PeerConnection.IceServer>();

        // These details are logged only when logLevel is exactly ALL_LOGS.
        if (Connector.LogLevel.ALL_LOGS.ordinal() == options.logLevel.ordinal()) {
            Log.d("SkyWay-Peer", "[servers]" + servers);
            Log.d("SkyWay-Peer", "[constraints]" + constraints);
        }

        PeerConnection peerConnection = null;

        try {
            PeerConnection.RTCConfiguration config = new PeerConnection.RTCConfiguration(servers);
            // The channel itself is the PeerConnection observer, so its events go straight to it.
            peerConnection = factory.createPeerConnection(config, constraints, connection);
        } catch (Exception e) {
            e.printStackTrace();
        }

        connection.peerConnection = peerConnection;
    }

    /**
     * The camera callbacks check options and logLevel for null because destroy sets options to
     * null.
     */
    @Override
    public void onCameraOpening(int mCameraIndex) {
        if ((null != options)
                && (null != options.logLevel)
                && (Connector.LogLevel.ALL_LOGS.ordinal() <= options.logLevel.ordinal()))
            Log.d("SkyWay-Peer", "[CameraOpening]" + mCameraIndex);
    }

    @Override
    public void onFirstFrameAvailable() {
        if ((null != options)
                && (null != options.logLevel)
                && (Connector.LogLevel.ALL_LOGS.ordinal() <= options.logLevel.ordinal()))
            Log.d("SkyWay-Peer", "[FirstFrameAvailable]");
    }

    @Override
    public void onCameraFreezed(String errorDescription) {
        if ((null != options)
                && (null != options.logLevel)
                && (Connector.LogLevel.ALL_LOGS.ordinal() <= options.logLevel.ordinal()))
            Log.d("SkyWay-Peer", "[CameraFreezed]");
    }

    @Override
    public void onCameraClosed() {
        if ((null != options)
                && (null != options.logLevel)
                && (Connector.LogLevel.ALL_LOGS.ordinal() <= options.logLevel.ordinal()))
            Log.d("SkyWay-Peer", "[CameraClosed]");
    }

    @Override
    public void onCameraError(String errorDescription) {
        if ((null != options)
                && (null != options.logLevel)
                && (Connector.LogLevel.ALL_LOGS.ordinal() <= options.logLevel.ordinal()))
            Log.d("SkyWay-Peer", "[CameraError]" + errorDescription);
    }

    // retrieve Id
    private void retrieveId(String requestedId) {
        if (Connector.LogLevel.ALL_LOGS.ordinal() <= options.logLevel.ordinal())
            Log.d("SkyWay-Peer", "retrieveId()");

        StringBuilder url = new StringBuilder();
        url.append(scheme);
        url.append("://");
        url.append(options.host);
        url.append(":");
        url.append(options.port);
        PeerUtils.appendPath(url, options.path);
        PeerUtils.appendPath(url, options.key);
        PeerUtils.appendPath(url, "id?");
        url.append(PeerUtils.buildTimestampParam());

        if (Connector.Backend.SKYWAY == options.backend) {
            if (requestedId != null && requestedId.length() > 0) {
                url.append("&id=");
                url.append(requestedId);
            }
        }
        // The GET carries no body, so Content-Length is "0".
        long size = 0;
        String length = String.format("%d", size);
        Uri uri = Uri.parse(url.toString());
        AsyncHttpRequest request = new AsyncHttpRequest(uri, "GET");

        request.setHeader("Accept", "*/*");
        request.setHeader("Accept-Encoding", "gzip, deflate, sdch");
        request.setHeader("Accept-Language", "ja,en-US;q=0.8,en;q=0.6");
        request.setHeader("Connection", "keep-alive");
        request.setHeader("Host", options.host + ":" + options.port);
        request.setHeader("Content-Length", length);

        if (options.domain != null && options.domain.length() > 0)
            request.addHeader("Origin", options.domain);

        request.setTimeout(25 * 1000);

        AsyncHttpClient.getDefaultInstance().executeString(request, new AsyncHttpClient.StringCallback() {
            @Override
            public void onCompleted(Exception e, AsyncHttpResponse resp, String body) {
                // An empty body or a missing response is treated as failure; when there is an
                // exception, its simple class name goes on the second line of the error message.
                if (body == null || body.length() == 0 || resp == null) {
                    if (errorListener != null) {
                        StringBuilder buffer = new StringBuilder();
                        String cls = null;

                        buffer.append("Retrieve Peer Id is failed.");
                        buffer.append("\n");
                        if (e != null) {
                            Class<?> type = e.getClass();

                            if (type != null) {
                                cls = type.getSimpleName();
                                buffer.append(cls);
                            }
                        }

                        ErrorInfo error = new ErrorInfo();

                        error.type = ErrorInfo.ErrorType.NETWORK;
                        error.message = buffer.toString();
                        error.cause = e;

                        errorListener.onStreamEvent(error);
                    }
                } else {
                    int status = resp.code();

                    // credential is cleared before parsing, so a reply without one leaves TURN off
                    // instead of reusing an old value.
                    credential = null;
                    if (200 == status) {
                        JSONObject object = null;

                        try {
                            object = new JSONObject(body);
                        } catch (Exception e2) {}

                        // A body that is not JSON is taken whole as the peer id. A JSON body
                        // supplies id and then credential, so if credential is missing the id is
                        // still kept.
                        if (object == null) {
                            peerId = body;
                        } else {
                            try {
                                peerId = object.getString("id");
                                credential = object.getString("credential");
                            } catch (Exception e3) {
                                e3.printStackTrace();
                            }
                        }

                        if (peerId != null) {
                            if (options != null && Connector.LogLevel.ALL_LOGS.ordinal() <=
                                    options.logLevel.ordinal())
                                Log.d("SkyWay-Peer", "RetrieveID:" + peerId);

                            // Posting pollTask starts the stream: with no socket yet it calls
                            // startXhrStream(true), and because no stream future exists that
                            // retry still starts at streamIndex 0.
                            if (handler != null && pollTask != null)
                                handler.post(pollTask);
                        }
                    } else if (errorListener != null) {
                        // Any other status is the server's refusal, with the body as its reason.
                        ErrorInfo error = new ErrorInfo();

                        error.type = ErrorInfo.ErrorType.SERVER_ERROR;
                        error.message = body;
                        errorListener.onStreamEvent(error);
                    }
                }
            }
        });
    }

    // XHR Stream
    private void startXhrStream(Boolean retry) {
        // Opens the long-lived POST that receives server messages and rebuilds streamUrl and
        // socketUrl from the current peerId and token; any previous stream future is cancelled
        // first.
        if (Connector.LogLevel.ALL_LOGS.ordinal() <= options.logLevel.ordinal())
            Log.d("SkyWay-Peer", "startXhrStream()");

        requestIndex = 1;

        // Example: the first retry after retrieveId has no future and gives 0; each later
        // keep-alive retry while a future exists gives 1, 2 and so on; a non-retry start always
        // resets to 0.
        if (retry) {
            if (streamFuture == null)
                streamIndex = 0;
            else
                streamIndex++;
        } else {
            streamIndex = 0;
        }
        // The DataChannel id counter restarts with each new stream.
        channelId = 0;

        String requestIndexString = String.format("%d", requestIndex);
        String streamIndexString = String.format("%d", streamIndex);
        StringBuilder url = new StringBuilder();

        url.append(scheme);
        url.append("://");
        url.append(options.host);
        url.append(":");
        url.append(options.port);
        PeerUtils.appendPath(url, options.path);
        PeerUtils.appendPath(url, options.key);
        PeerUtils.appendPath(url, peerId);
        PeerUtils.appendPath(url, token);
        // streamUrl is captured before "id" is appended, so it ends at the token segment.
        streamUrl = url.toString();
        PeerUtils.appendPath(url, "id");
        url.append("?i=");
        url.append(streamIndexString);

        long size = 0;
        String length = String.format("%d", size);
        Uri uri = Uri.parse(url.toString());
        AsyncHttpRequest request = new AsyncHttpRequest(uri, "POST");

        AsyncHttpRequest.setDefaultHeaders(request.getHeaders(), uri);
        request.setHeader("Accept-Language", "ja,en-US;q=0.8,en;q=0.6");
        request.setHeader("Content-Length", length);
        request.setHeader("_index", requestIndexString);
        request.setHeader("_streamIndex", streamIndexString);

        if (options.domain != null && options.domain.length() > 0)
            request.addHeader("Origin", options.domain);

        // socketUrl
        url.setLength(0);
        url.append(scheme);
        url.append("://");
        url.append(options.host);
        url.append(":");
        url.append(options.port);
        PeerUtils.appendPath(url, options.path);
        // The socket URL always uses a literal "peerjs" segment after the path and carries key, id
        // and token as query parameters, whatever the backend.
        PeerUtils.appendPath(url, "peerjs");
        url.append("?");
        url.append("key=");
        url.append(options.key);
        url.append("&id=");
        url.append(peerId);
        url.append("&token=");
        url.append(token);
        socketUrl = url.toString();

        // The old request is cancelled without interrupting and replaced by the new one below.
        if (streamFuture != null) {
            try {
               streamFuture.cancel(false);
            } catch (Exception e) {}
            streamFuture = null;
        }

        // Created once and kept across streams; only a successful parse clears it.
        if (streamBuffer == null)
            streamBuffer = new StringBuilder();

        streamFuture = AsyncHttpClient.getDefaultInstance().execute(request, new HttpConnectCallback() {
            @Override
            public void onConnectCompleted(Exception e, AsyncHttpResponse resp) {
                // A failure is logged at any level above NO_LOGS and reported as NETWORK; a status
                // other than 200 is reported with resp.message() as the message.
                if (e != null) {
                    if (null != options && null != options.logLevel
                            && Connector.LogLevel.NO_LOGS.ordinal() < options.logLevel.ordinal())
                        Log.d("SkyWay-Peer", "[XHR/id]" + e);
                    if (null != errorListener) {
                        ErrorInfo error = new ErrorInfo();

                        error.type = ErrorInfo.ErrorType.NETWORK;
                        error.message = e.getLocalizedMessage();
                        error.cause = e;
                        errorListener.onStreamEvent(error);
                    }
                } else {
                    if (200 != resp.code()) {
                        if (null != errorListener) {
                            ErrorInfo error = new ErrorInfo();

                            error.type = ErrorInfo.ErrorType.NETWORK;
                            error.message = resp.message();
                            errorListener.onStreamEvent(error);
                        }
                    } else {
                        resp.setDataCallback(new DataCallback() {
                            @Override
                            public void onDataAvailable(DataEmitter dataEmitter, ByteBufferList bb) {
                                // The keep-alive is cancelled while a chunk is handled and
                                // re-armed at the end of every path, so any received data
                                // postpones the 25-second restart.
                                cancelKeepAlive();

                                String json = bb.readString();
                                JSONObject object = null;

                                // With an empty buffer, anything before the first "{" is dropped,
                                // and a chunk with no "{" only re-arms the timer. Otherwise the
                                // chunk is appended and the whole buffer is parsed. Example:
                                // 'xx{"type":"OP' is trimmed and buffered, then 'EN"}' completes
                                // {"type":"OPEN"}, which parses, clears the buffer and is
                                // dispatched.
                                if (streamBuffer.length() == 0) {
                                    int index = json.indexOf("{");
                                    if (index < 0) {
                                        resetKeepAliveTimer();
                                        return;
                                    }
                                    json = json.substring(index, json.length());
                                } else {
                                    streamBuffer.append(json);
                                    json = streamBuffer.toString();
                                }

                                // Only the first object is parsed; what follows it, such as the
                                // next message or its start, is handled as a chunk of its own.
                                StringBuilder rest = new StringBuilder();
                                try {
                                    JSONTokener tokener = new JSONTokener(json);
                                    object = (JSONObject) tokener.nextValue();
                                    while (tokener.more())
                                        rest.append(tokener.next());
                                } catch (Exception e) {}

                                if (object == null) {
                                    // a non-empty buffer already holds the chunk
                                    if (streamBuffer.length() == 0)
                                        streamBuffer.append(json);
                                } else {
                                    streamBuffer.setLength(0);
                                    handleMessage(object);
                                    if (rest.length() > 0) {
                                        onDataAvailable(dataEmitter, new ByteBufferList(rest.toString().getBytes()));
                                        return;
                                    }
                                }

                                resetKeepAliveTimer();
                            }
                        });
                    }
                }
            }
        });

        // WebSocket
        if (options != null && !options.isFallbackEnabled()) {
            // With fallback enabled, only the XHR stream is used. Otherwise the WebSocket connect
            // is posted to the handler, where connectWebSocket returns early if socket.isOpen() is
            // already true.
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        connectWebSocket();
                    }
                });
            }
        }

        // Alive
        resetKeepAliveTimer();
    }

    // XHR Post
    private void sendXhrPost(JSONObject params) {
        // Sends one signal as a blocking HTTP POST to streamUrl plus the lower-cased type; for
        // example, type "OFFER" goes to .../offer. The body is the JSON text plus CRLF, and a
        // message without a type is dropped. It runs on the handler thread through
        // flushMessageQueue, so the next queued message waits for it.
        String type = null;
        String body = null;

        try {
            String value = params.getString("type");

            if (value != null) {
                type = value.toLowerCase();
            } else {
                type = null;
            }

            body = params.toString();
            body += "\r\n";
        } catch (Exception e) {
            Log.e("SkyWay-Peer", "[XHR][Invalid malform message from server]\n" + params.toString());
        }

        if (type == null || type.length() == 0) {
            return;
        }

        StringBuilder url = new StringBuilder(streamUrl);

        PeerUtils.appendPath(url, type);

        StringBody data = new StringBody(body);
        // size fixes the streaming length, so the number of bytes written below must match it
        // exactly.
        int size = data.length();
        String requestIndexString = String.format("%d", requestIndex);
        String streamIndexString = String.format("%d", streamIndex);

        HttpURLConnection conn = null;

        try {
            conn = (HttpURLConnection) new URL(url.toString()).openConnection();

            conn.setRequestMethod("POST");
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setFixedLengthStreamingMode(size);
            conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
            conn.setRequestProperty("_index", requestIndexString);
            conn.setRequestProperty("_streamIndex", streamIndexString);

            // On API levels 14 to 18 the request asks the server to close the connection instead
            // of reusing it.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB_MR2
                    && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                Log.i("OSA030", "setConnection -> close");
                conn.setRequestProperty("Connection", "close");
            }

            if (options.domain != null && options.domain.length() > 0)
                conn.setRequestProperty("Origin", options.domain);
            conn.connect();

            DataOutputStream wr = new DataOutputStream(conn.getOutputStream());
            wr.write(body.getBytes("UTF-8"));
            wr.flush();
            wr.close();

            // Reading the response code completes the exchange, but its value is ignored; any
            // failure is only printed, and the connection is released either way.
            conn.getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (null != conn) {
            conn.disconnect();
        }
    }

	/**
	 * Removing before posting keeps at most one pending pollTask, so it runs 25 seconds after the
	 * latest reset.
	 */
	private void resetKeepAliveTimer() {
        if (handler != null && pollTask != null) {
            handler.removeCallbacks(pollTask);
            handler.postDelayed(pollTask, 25 * 1000);
        }
	}

	private void cancelKeepAlive() {
        if (handler != null && pollTask != null)
            handler.removeCallbacks(pollTask);
	}

	/**
	 * Connects to socketUrl with a desktop browser User-Agent and the optional Origin; on success
	 * it stores the socket (cleared again by closeSocket) and wires handlers, and text frames go
	 * to handleMessage just like XHR chunks. Returns at once if socket.isOpen() is already true or no
	 * stream has set socketUrl.
	 */
	private void connectWebSocket() {
        if ((null != socket && socket.isOpen()) || socketUrl == null)
            return;

        // url
        Uri uri = Uri.parse(socketUrl);

        if (options != null
                && Connector.LogLevel.ALL_LOGS.ordinal() <= options.logLevel.ordinal())
            Log.d("SkyWay-Peer", "[WS]" + uri);

        // socket
        AsyncHttpRequest request = new AsyncHttpRequest(uri, "GET");
        String ua = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10_9_5) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2272.76 Safari/537.36";
        request.setHeader("User-Agent", ua);
        request.setTimeout(45 * 1000);
        if (options != null && options.domain != null && options.domain.length() > 0)
            request.addHeader("Origin", options.domain);

        AsyncHttpClient.getDefaultInstance().websocket(request, null, new AsyncHttpClient.WebSocketConnectCallback() {
            @Override
            public void onCompleted(Exception e, WebSocket webSocket) {
                // A failure is reported as SOCKET_ERROR; when the exception has no localized
                // message, its simple class name is used instead.
                if (e != null) {
                    // Log
                    if (null != options
                            && Connector.LogLevel.NO_LOGS.ordinal() < options.logLevel.ordinal())
                        Log.d("SkyWay-Peer", "[WS][Exception]" + e);
                    if (null != errorListener) {
                        ErrorInfo error = new ErrorInfo();
                        error.type = ErrorInfo.ErrorType.SOCKET_ERROR;
                        error.message = e.getLocalizedMessage();
                        if (error.message == null && e != null) {
                            Class<?> type = e.getClass();

                            if (type != null)
                                error.message = type.getSimpleName();
                        }
                        error.cause = e;
                        errorListener.onStreamEvent(error);
                    }
                } else if (webSocket != null) {
                    disconnected = false;
                    socket = webSocket;

                    // Event
                    socket.setWriteableCallback(new WritableCallback() {
                        @Override
                        public void onWriteable() {
                            if (options != null
                                    && Connector.LogLevel.ALL_LOGS.ordinal() ==
                                    options.logLevel.ordinal())
                                Log.d("SkyWay-Peer", "[WS][Writable]");
                        }
                    });

                    socket.setPongCallback(new WebSocket.PongCallback() {
                        @Override
                        public void onPongReceived(String s) {
                            if (options != null
                                    && Connector.LogLevel.ALL_LOGS.ordinal() ==
                                    options.logLevel.ordinal())
                                Log.d("SkyWay-Peer", "[WS][PongReceived]" + s);
                        }
                    });

                    socket.setDataCallback(new DataCallback() {
                        @Override
                        public void onDataAvailable(DataEmitter dataEmitter, ByteBufferList bb) {
                            if (options != null
                                    && Connector.LogLevel.ALL_LOGS.ordinal() ==
                                    options.logLevel.ordinal())
                                Log.d("SkyWay-Peer", "[WS][DataAvailable]");
                            bb.recycle();
                        }
                    });

                    socket.setClosedCallback(new CompletedCallback() {
                        @Override
                        public void onCompleted(Exception e) {
                            if (options != null
                                    && Connector.LogLevel.ALL_LOGS.ordinal() ==
                                    options.logLevel.ordinal())
                                Log.d("SkyWay-Peer", "[WS][Closed]");

                            // While the session is active and NetworkChecker reports the network
                            // available and reachable, a closed socket posts pollTask, which
                            // restarts the XHR stream unless socket.isOpen() is true.
                            if (!disconnected && !destroyed && NetworkChecker.instance.networkAvailable &&
                                    NetworkChecker.instance.reachable && handler != null && pollTask != null) {
                                handler.post(pollTask);
                            } else if (e != null) {
                                e.printStackTrace();
                            }
                        }
                    });

                    socket.setEndCallback(new CompletedCallback() {
                        @Override
                        public void onCompleted(Exception e) {
                            if (Connector.LogLevel.ALL_LOGS.ordinal() ==
                                    options.logLevel.ordinal())
                                Log.d("SkyWay-Peer", "[WS][End]");
                            if (e != null)
                                e.printStackTrace();
                        }
                    });

                    socket.setStringCallback(new WebSocket.StringCallback() {
                        @Override
                        public void onStringAvailable(String data) {
                            JSONObject params = null;

                            try {
                                params = new JSONObject(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (params != null)
                                handleMessage(params);
                        }
                    });

                    // An already open socket fires openListener just as an "open" message would;
                    // the shared opened flag keeps it to one call.
                    if (socket.isOpen()) {
                        if (Connector.LogLevel.ALL_LOGS.ordinal() <= options.logLevel.ordinal())
                            Log.d("SkyWay-Peer", "[WS]API opened");

                        disconnected = false;

                        if (!opened) {
                            opened = true;
                            if (null != openListener)
                                openListener.onStreamEvent(peerId);
                        }
                    }
                }
            }
        });

    }

	/**
	 * Stops pending send and keep-alive runs, then sets every socket handler to null before
	 * socket.close(), so the close handler that would post pollTask is detached first. Failures of the
	 * later calls are printed and the socket is dropped either way.
	 */
	private void closeSocket() {
        if (null != sendTask) handler.removeCallbacks(sendTask);
        if (null != pollTask) handler.removeCallbacks(pollTask);

        if (null != socket) {
            socket.setClosedCallback(null);
            socket.setDataCallback(null);
            socket.setEndCallback(null);
            socket.setPongCallback(null);
            socket.setWriteableCallback(null);
            socket.setStringCallback(null);
            socket.close();
            try {
                socket.getServer().stop();
                socket.getSocket().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            socket = null;
        }
	}

	/**
	 * Sends at most one message per run. The head is read under the lock, sent outside it so a
	 * blocking POST does not hold the list, and removed afterwards; if more remain, sendTask is
	 * posted again so other handler work can run in between. Messages go over the WebSocket when
	 * socket.isOpen() is true and by XHR POST otherwise.
	 */
	private void flushMessageQueue() {
        if (null == messageQueue)
            return;

        JSONObject message = null;
        Boolean more = false;

        synchronized (messageQueue) {
            if (messageQueue.size() > 0) {
                message = messageQueue.get(0);
            }
        }

        if (message != null) {
            if (null != socket && socket.isOpen()) { // WebSocket
                String msg = message.toString();

                if (options != null && Connector.LogLevel.ALL_LOGS.ordinal() <= options.logLevel.ordinal())
                    Log.d("SkyWay-Peer", "[WS/Send]" + message);
                socket.send(msg);
            } else { // XHR
                // Until the first stream starts there is no streamUrl: the message stays queued
                // and the "open" message flushes it.
                if (null == streamUrl)
                    return;
                if (options != null && Connector.LogLevel.ALL_LOGS.ordinal() <= options.logLevel.ordinal())
                    Log.d("SkyWay-Peer", "[XHR/Post]" + message);
                sendXhrPost(message);
            }
        }

        synchronized (messageQueue) {
            if (message != null) {
                messageQueue.remove(message);
            }

            if (messageQueue.size() > 0) {
                more = true;
            }
        }

        if (null != sendTask && more) {
            handler.post(sendTask);
        }
	}

    /**
     * Schedules sendTask, 50 ms later, only when the queue goes from empty to non-empty. Otherwise
     * the running flush chain picks the message up, because flushMessageQueue keeps the message it
     * is sending at the head until the send ends. Example: three quick enqueues post sendTask
     * once, and each run sends one and reposts for the rest.
     */
    void enqueueMessage(JSONObject data) {
        Boolean empty = false;

        if (null == messageQueue) return;
        synchronized (messageQueue) {
            // empty
            if (messageQueue.size() == 0) {
                empty = true;
            }

            messageQueue.add(data);
        }

        if (empty) {
            if (null != sendTask) handler.postDelayed(sendTask, 50);
        }
    }

    /**
     * Dispatches one server message from either transport by its type, ignoring case; connectionId
     * and the connection type are read from payload when it is present.
     */
    void handleMessage(JSONObject params) {
        // Log
        if (options != null
                && Connector.LogLevel.ALL_LOGS.ordinal() == options.logLevel.ordinal())
            Log.d("SkyWay-Peer", "[Recv]" + params);

        if (params == null) {
            return;
        }

        String type = PeerUtils.getString(params, "type", "");
        String src = PeerUtils.getString(params, "src", "");
        JSONObject payload = PeerUtils.getJsonObject(params, "payload");
        String connectionId = null;
        String connectionType = "";

        if (payload != null) {
            connectionId = PeerUtils.getString(payload, "connectionId", null);
            connectionType = PeerUtils.getString(payload, "type", "");
        }

        if (type.compareToIgnoreCase("open") == 0) { // Open
            disconnected = false;

            if (!opened) {
                opened = true;
                if (null != openListener)
                    openListener.onStreamEvent(peerId);
            }
            if (null != handler && null != sendTask)
                handler.post(sendTask);
        } else if (type.compareToIgnoreCase("close") == 0) { // Close
        } else if (type.compareToIgnoreCase("error") == 0) { // Error
            // The payload's msg becomes a SERVER_ERROR; disconnected is left unchanged.
            String message = PeerUtils.getString(payload, "msg", "");

            if (Connector.LogLevel.NO_LOGS.ordinal() < options.logLevel.ordinal())
                Log.e("SkyWay-Peer", message);
            if (null != errorListener) {
                ErrorInfo error = new ErrorInfo();

                error.type = ErrorInfo.ErrorType.SERVER_ERROR;
                error.message = message;
                errorListener.onStreamEvent(error);
            }
        } else if (type.compareToIgnoreCase("id-taken") == 0) { // ID-TAKEN
            // id-taken and invalid-key set disconnected, so connect() refuses new connections, but
            // the transports are not closed here.
            disconnected = true;
            String message = String.format("ID `%s` is taken.", peerId);
            if (Connector.LogLevel.NO_LOGS.ordinal() < options.logLevel.ordinal())
                Log.i("SkyWay-Peer", message);
            if (null != errorListener) {
                ErrorInfo error = new ErrorInfo();

                error.type = ErrorInfo.ErrorType.INVALID_ID;
                error.message = message;
                errorListener.onStreamEvent(error);
            }
        } else if (type.compareToIgnoreCase("invalid-key") == 0) { // INVALID-KEY
            disconnected = true;
            String message = String.format("API KEY `%s` is invalid.", options.key);
            if (Connector.LogLevel.NO_LOGS.ordinal() < options.logLevel.ordinal())
                Log.i("SkyWay-Peer", message);
            if (null != errorListener) {
                ErrorInfo error = new ErrorInfo();

                error.type = ErrorInfo.ErrorType.INVALID_KEY;
                error.message = message;
                errorListener.onStreamEvent(error);
            }
        } else if (type.compareToIgnoreCase("ping") == 0) { // PING
            JSONObject item = null;

            try {
                // A ping is answered by queuing a PONG, which goes out through the normal send
                // queue.
                item = new JSONObject("{\"type\":\"PONG\"}");
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (item != null)
                enqueueMessage(item);
        } else if (type.compareToIgnoreCase("leave") == 0) { // Leave
            if (Connector.LogLevel.NO_LOGS.ordinal() < options.logLevel.ordinal()) {
                String message = String.format("Received leave message from %s", src);

                Log.i("SkyWay-Peer", message);
            }

            // A leave closes every channel to the sender.
            closePeer(src);
        } else if (type.compareToIgnoreCase("expire") == 0) { // EXPIRE
            String message = String.format("Could not connect to peer %s.", src);
            if (Connector.LogLevel.NO_LOGS.ordinal() < options.logLevel.ordinal())
                Log.i("SkyWay-Peer", message);
            if (null != errorListener) {
                ErrorInfo error = new ErrorInfo();

                error.type = ErrorInfo.ErrorType.INVALID_ID;
                error.message = message;
                errorListener.onStreamEvent(error);
            }
        } else if (type.compareToIgnoreCase("offer") == 0) { // OFFER
            // An offer for a known connection is applied to it directly; otherwise a new channel
            // is created according to the payload type.
            PeerChannel connection = getConnection(src, connectionId);

            // Media or DataChannel
            if (connection == null) {
                // When a call listener exists, it receives the new CallConnection with initiator
                // false, and this method then neither registers it nor applies the offer. With no
                // listener, initiator is set true and a PeerConnection is set up here, adding the
                // connection's stream if it already has one.
                if (connectionType.compareToIgnoreCase("media") == 0) { // Media
                    CallConnection newConnection = createMediaConnection(src, payload);
                    newConnection.initiator = false;
                    connection = newConnection;
                    // delegate
                    if (callListener != null)
                        callListener.onStreamEvent(connection);
                    else {
                        newConnection.initiator = true;
                    }

                    if (newConnection.initiator) {
                        // Peer
                        setupPeerConnection(connection);

                        // Stream
                        Stream ms = newConnection.stream;

                        if (ms != null && ms.mediaStream != null)
                            newConnection.peerConnection.addStream(ms.mediaStream);
                    } else {
                        connection = null;
                    }
                } else if (connectionType.compareToIgnoreCase("data") == 0) { // DataChannel
                    // A data offer always creates and registers a Connection; the listener sees it
                    // before its PeerConnection exists.
                    Connection newConnection = createDataConnection(src, payload);
                    connection = newConnection;
                    // delegate
                    if (connectionListener != null)
                        connectionListener.onStreamEvent(connection);

                    // Peer
                    setupPeerConnection(connection);
                } else {
                    Log.w("SkyWay-Peer", String.format("Received malformed connection type:%s",
                            connectionType));
                    connection = null;
                }

                // addConnection ignores a null connection, so offers that are rejected or have a
                // malformed type are not stored.
                addConnection(src, connection);
            }

            if (connection != null) {
                // The offer is applied first, then any signals queued for this connectionId are
                // replayed in arrival order; dequeueMessages also removes them from
                // pendingMessages.
                connection.handleSignal(params); // PeerConnection
                ArrayList<JSONObject> queue = dequeueMessages(connectionId);
                for (JSONObject message : queue)
                    connection.handleSignal(message);
                queue.clear();
            }
        } else if (payload == null) {
            Log.w("SkyWay-Peer",
                    String.format("You received a malformed message from %s of type %s", src, type));
        } else {
            // Other signals go to a known connection only once its PeerConnection exists. Until
            // then they are queued by connectionId for the offer to replay, and signals without a
            // connectionId are only logged.
            PeerChannel connection = getConnection(src, connectionId);

            if (connection != null && connection.peerConnection != null) { // PeerConnection
                connection.handleSignal(params);
            } else {
                if (connectionId != null) {
                    queueMessage(connectionId, params);
                } else {
                    Log.w("SkyWay-Peer",
                            String.format("You received an unrecognized message %s",
                                    params.toString()));
                }
            }
        }
    }

}
