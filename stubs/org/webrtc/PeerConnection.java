/*
 * Stand-in for the WebRTC library (org.webrtc), whose builds run only on a device:
 * a peer connection between two processes on this machine. The offering side listens on a
 * loopback TCP port and announces it as a passive host candidate through onIceCandidate; the
 * answering side, once it has set both descriptions and learnt that candidate (addIceCandidate),
 * connects to it. On the link, the offering side opens its data channels (the answering side gets
 * them through onDataChannel) and both sides exchange the channels' messages as frames.
 * Descriptions, candidates and ICE states are handled in order on one signaling thread per
 * connection; the link has a thread of its own.
 */
package org.webrtc;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The library carries data channels over SCTP on DTLS along paths chosen by ICE; this stub sends
 * plain frames over one loopback TCP socket, and it ignores the constraints passed to createOffer
 * and createAnswer.
 */
public class PeerConnection {

    public enum IceConnectionState {
        NEW,
        CHECKING,
        CONNECTED,
        COMPLETED,
        FAILED,
        DISCONNECTED,
        CLOSED
    }

    public interface Observer {
        void onIceCandidate(IceCandidate candidate);

        void onIceConnectionChange(IceConnectionState state);

        void onDataChannel(DataChannel dataChannel);
    }

    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        public IceServer(String uri) {
            this(uri, "", "");
        }

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }

        @Override
        public String toString() {
            return uri + "[" + username + ":" + password + "]";
        }
    }

    public static class RTCConfiguration {
        public List<IceServer> iceServers;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceServers = iceServers;
        }
    }

    private static final int CONNECT_TIMEOUT = 10000;
    /** Link frames: type byte, channel id, then per type label + protocol, or flag + bytes. */
    private static final byte OPEN = 1;
    private static final byte MESSAGE = 2;
    private static final byte CLOSE = 3;

    private final Observer observer;
    private final ExecutorService signaling = Executors.newSingleThreadExecutor();
    private final Map<Integer, DataChannel> channels = new ConcurrentHashMap<Integer, DataChannel>();
    private final List<MediaStream> streams = new ArrayList<MediaStream>();
    private SessionDescription localDescription;
    private SessionDescription remoteDescription;
    /** Offering side: the port it listens on. */
    private ServerSocket server;
    /** Answering side: the offering side's passive candidate. */
    private InetSocketAddress remoteAddress;
    private boolean linking;
    private Socket socket;
    private DataOutputStream out;
    private volatile boolean closed;

    PeerConnection(Observer observer) {
        this.observer = observer;
    }

    /**
     * In the library, either side can create a data channel at any time and it opens in-band. Here
     * only channels that exist on the offering side when the link comes up get an OPEN frame, so a
     * channel created later, or on the answering side, stays CONNECTING.
     */
    public DataChannel createDataChannel(String label, DataChannel.Init init) {
        DataChannel channel = new DataChannel(this, init.id, label, init.protocol);
        channels.put(channel.id, channel);
        return channel;
    }

    public boolean addStream(MediaStream stream) {
        streams.add(stream);
        return true;
    }

    public void createOffer(final SdpObserver sdpObserver, MediaConstraints constraints) {
        signal(new Runnable() {
            @Override
            public void run() {
                try {
                    if (server == null)
                        server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
                    sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER,
                            describe("actpass")));
                } catch (IOException e) {
                    sdpObserver.onCreateFailure(e.toString());
                }
            }
        });
    }

    public void createAnswer(final SdpObserver sdpObserver, MediaConstraints constraints) {
        signal(new Runnable() {
            @Override
            public void run() {
                if (remoteDescription == null || SessionDescription.Type.OFFER != remoteDescription.type)
                    sdpObserver.onCreateFailure("createAnswer needs a remote offer.");
                else
                    sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER,
                            describe("active")));
            }
        });
    }

    /** Once set, the description's candidate is gathered and reported through onIceCandidate. */
    public void setLocalDescription(final SdpObserver sdpObserver, final SessionDescription sdp) {
        signal(new Runnable() {
            @Override
            public void run() {
                localDescription = sdp;
                sdpObserver.onSetSuccess();
                // a passive TCP candidate names the listening port; an active one uses port 9
                int port = server != null ? server.getLocalPort() : 9;
                observer.onIceCandidate(new IceCandidate("data", 0, "candidate:1 1 tcp 2105524479 127.0.0.1 "
                        + port + " typ host tcptype " + (server != null ? "passive" : "active")));
                link();
            }
        });
    }

    public void setRemoteDescription(final SdpObserver sdpObserver, final SessionDescription sdp) {
        signal(new Runnable() {
            @Override
            public void run() {
                remoteDescription = sdp;
                sdpObserver.onSetSuccess();
                link();
            }
        });
    }

    /** Takes "candidate:... tcp <priority> <ip> <port> typ host tcptype passive|active". */
    public boolean addIceCandidate(IceCandidate candidate) {
        final String[] parts = candidate.sdp.split(" ");
        // The library also accepts UDP candidates; this stub refuses anything that is not a TCP
        // candidate with at least eight fields, and only a passive candidate's address is used.
        if (parts.length < 8 || !"tcp".equalsIgnoreCase(parts[2]))
            return false;
        signal(new Runnable() {
            @Override
            public void run() {
                if (candidate.sdp.endsWith("passive"))
                    remoteAddress = new InetSocketAddress(parts[4], Integer.parseInt(parts[5]));
                link();
            }
        });
        return true;
    }

    public void close() {
        if (closed)
            return;
        closed = true;
        closeQuietly();
        for (DataChannel channel : channels.values())
            channel.setState(DataChannel.State.CLOSED);
        Logging.trace("PeerConnection closed");
        observer.onIceConnectionChange(IceConnectionState.CLOSED);
    }

    public void dispose() {
        close();
        signaling.shutdown();
    }

    private void signal(Runnable task) {
        if (!signaling.isShutdown())
            signaling.execute(task);
    }

    private String describe(String setup) {
        return "v=0\r\no=- " + System.identityHashCode(this) + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n"
                + "m=application 9 TCP webrtc-datachannel\r\nc=IN IP4 127.0.0.1\r\na=setup:" + setup + "\r\n";
    }

    /** Starts the link thread once this side has what it needs: offering side after its offer is set. */
    private void link() {
        if (linking || closed || localDescription == null)
            return;
        final boolean offering = server != null;
        if (!offering && (remoteDescription == null || remoteAddress == null))
            return;
        linking = true;
        observer.onIceConnectionChange(IceConnectionState.CHECKING);
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Socket link;
                    if (offering) {
                        link = server.accept();
                        server.close();
                    } else {
                        link = new Socket();
                        link.connect(remoteAddress, CONNECT_TIMEOUT);
                    }
                    serve(link, offering);
                } catch (IOException e) {
                    if (!closed)
                        iceState(IceConnectionState.FAILED);
                }
            }
        }, "webrtc-link");
        thread.setDaemon(true);
        thread.start();
    }

    private void serve(Socket link, boolean offering) throws IOException {
        link.setTcpNoDelay(true);
        synchronized (this) {
            socket = link;
            out = new DataOutputStream(new BufferedOutputStream(link.getOutputStream()));
        }
        if (closed) {
            closeQuietly();
            return;
        }
        Logging.trace("PeerConnection linked " + link);
        iceState(IceConnectionState.CONNECTED);
        if (offering) {
            for (DataChannel channel : channels.values()) {
                synchronized (this) {
                    out.writeByte(OPEN);
                    out.writeInt(channel.id);
                    out.writeUTF(channel.label);
                    out.writeUTF(channel.protocol);
                    out.flush();
                }
                channel.setState(DataChannel.State.OPEN);
            }
        }
        DataInputStream in = new DataInputStream(new BufferedInputStream(link.getInputStream()));
        try {
            while (true) {
                byte type = in.readByte();
                int id = in.readInt();
                DataChannel channel = channels.get(id);
                if (type == OPEN) {
                    channel = new DataChannel(this, id, in.readUTF(), in.readUTF());
                    channels.put(id, channel);
                    observer.onDataChannel(channel);
                    channel.setState(DataChannel.State.OPEN);
                } else if (type == MESSAGE) {
                    boolean binary = in.readBoolean();
                    byte[] bytes = new byte[in.readInt()];
                    in.readFully(bytes);
                    if (channel != null)
                        channel.receive(new DataChannel.Buffer(ByteBuffer.wrap(bytes), binary));
                } else if (type == CLOSE && channel != null) {
                    channel.setState(DataChannel.State.CLOSED);
                }
            }
        } catch (IOException e) {
            // the link ended: the remote side closed or went away
        }
        closeQuietly();
        if (!closed) {
            for (DataChannel channel : channels.values())
                channel.setState(DataChannel.State.CLOSED);
            iceState(IceConnectionState.DISCONNECTED);
        }
    }

    private void iceState(final IceConnectionState state) {
        signal(new Runnable() {
            @Override
            public void run() {
                observer.onIceConnectionChange(state);
            }
        });
    }

    /**
     * The library queues outgoing data and reports its buffered amount; this write blocks the
     * sender until the frame is flushed, and nothing here calls onBufferedAmountChange.
     */
    boolean send(DataChannel channel, DataChannel.Buffer buffer) {
        ByteBuffer data = buffer.data.duplicate();
        byte[] bytes = new byte[data.remaining()];
        data.get(bytes);
        synchronized (this) {
            if (out == null)
                return false;
            try {
                out.writeByte(MESSAGE);
                out.writeInt(channel.id);
                out.writeBoolean(buffer.binary);
                out.writeInt(bytes.length);
                out.write(bytes);
                out.flush();
                return true;
            } catch (IOException e) {
                return false;
            }
        }
    }

    void sendClose(DataChannel channel) {
        synchronized (this) {
            if (out == null)
                return;
            try {
                out.writeByte(CLOSE);
                out.writeInt(channel.id);
                out.flush();
            } catch (IOException e) {
                // the link is gone; the remote side sees it end
            }
        }
    }

    void remove(DataChannel channel) {
        channels.remove(channel.id);
    }

    private synchronized void closeQuietly() {
        try {
            if (server != null)
                server.close();
            if (socket != null)
                socket.close();
        } catch (IOException e) {
            // already closed
        }
        out = null;
    }
}
