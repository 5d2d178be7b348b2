/*
 * A stand-in for the peer signaling server that app.datachannel.MutableConnector talks to, written
 * from the client's side of the protocol (no such server can be had here). It runs on a loopback
 * port and speaks:
 *   GET  {path}/{key}/id?{ts}[&id=requested]       -> the peer id as plain text
 *   POST {path}/{key}/{id}/{token}/id?i=N          -> 200, then a held-open stream, one JSON object
 *                                                     per chunk ({"type":"OPEN"} first)
 *   POST {path}/{key}/{id}/{token}/{type}          -> one message (JSON + "\r\n"), answered 200
 *   WebSocket {path}/peerjs?key=&id=&token=        -> the same messages both ways, one per frame
 * Every message with a dst is relayed to that peer as {type, src, dst, payload}; messages for a
 * peer not yet connected are queued and delivered when it connects, and expire with an EXPIRE to
 * the sender after EXPIRE_MS. An id held by another token is answered with ID-TAKEN. Held streams
 * get a PING every HEARTBEAT_MS (the client answers PONG), which also finds dead streams; a peer
 * with no stream and no socket for GONE_MS is dropped and a LEAVE goes to the peers it talked to.
 * The key is not checked: all keys share one set of ids.
 */
package stubs.signaling;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoWSD;

public class SignalingServer extends NanoWSD {
    static final long EXPIRE_MS = 10000;
    static final long GONE_MS = 5000;
    static final long HEARTBEAT_MS = 5000;

    private final Map<String, Peer> peers = new HashMap<>();
    /** Messages waiting for a peer that has no stream or socket, by destination id. */
    private final Map<String, List<Pending>> pending = new HashMap<>();
    /** Who talked to whom, so that a peer's going can be told to the others. */
    private final Map<String, Set<String>> contacts = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private ScheduledExecutorService timer;
    private long ticks;

    public SignalingServer(String host, int port) {
        super(host, port);
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 9000;
        String host = args.length > 1 ? args[1] : "127.0.0.1";
        SignalingServer server = new SignalingServer(host, port);
        server.start();
        System.out.println("Signaling server listening on " + host + ":" + server.getListeningPort());
        Thread.currentThread().join();
    }

    /** Returns once the port is listening. No read timeout: streams and sockets stay open. */
    @Override
    public void start() throws IOException {
        start(0, true); // NanoHTTPD returns once the socket is bound
        timer = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "signaling-timer");
            t.setDaemon(true);
            return t;
        });
        timer.scheduleAtFixedRate(this::tick, 1, 1, TimeUnit.SECONDS);
    }

    @Override
    public void stop() {
        if (timer != null)
            timer.shutdownNow();
        synchronized (this) {
            for (Peer p : peers.values()) {
                if (p.stream != null)
                    p.stream.end();
            }
            peers.clear();
            pending.clear();
            contacts.clear();
        }
        super.stop();
    }

    // ---- HTTP ----

    @Override
    protected Response serveHttp(IHTTPSession session) {
        String[] seg = segments(session.getUri());
        int n = seg.length;
        String last = n > 0 ? seg[n - 1] : "";
        try {
            if (session.getMethod() == Method.GET && "id".equals(last) && n >= 2) {
                String requested = session.getParms().get("id");
                return text(Response.Status.OK, requested != null && !requested.isEmpty() ? requested : newId());
            }
            if (session.getMethod() == Method.POST && n >= 4) {
                String id = seg[n - 3];
                String token = seg[n - 2];
                if ("id".equals(last))
                    return openStream(id, token);
                Map<String, String> files = new HashMap<>();
                session.parseBody(files);
                String body = files.get("postData");
                synchronized (this) {
                    Peer p = peers.get(id);
                    if (p != null && !p.token.equals(token))
                        return text(Response.Status.UNAUTHORIZED, "ID is taken");
                    if (p == null)
                        p = claim(id, token);
                    if (body != null && !body.trim().isEmpty())
                        receive(p, JsonParser.parseString(body.trim()).getAsJsonObject());
                }
                return text(Response.Status.OK, "");
            }
        } catch (Exception e) {
            return text(Response.Status.BAD_REQUEST, String.valueOf(e.getMessage()));
        }
        return text(Response.Status.NOT_FOUND, "Not found");
    }

    private Response openStream(String id, String token) {
        Stream stream = new Stream();
        synchronized (this) {
            Peer p = peers.get(id);
            if (p != null && !p.token.equals(token)) {
                stream.push(message("ID-TAKEN", null, null, error("ID is taken")));
                stream.end();
            } else {
                if (p == null)
                    p = claim(id, token);
                if (p.stream != null)
                    p.stream.end();
                p.stream = stream;
                stream.owner = p;
                stream.server = this;
                stream.push(message("OPEN", null, null, null));
                flushPending(p);
            }
        }
        Response r = newChunkedResponse(Response.Status.OK, "application/json", stream);
        r.addHeader("Cache-Control", "no-cache");
        return r;
    }

    // ---- WebSocket ----

    @Override
    protected WebSocket openWebSocket(IHTTPSession handshake) {
        return new Socket(handshake);
    }

    class Socket extends WebSocket {
        Peer owner;

        Socket(IHTTPSession handshake) {
            super(handshake);
        }

        @Override
        protected void onOpen() {
            Map<String, String> parms = getHandshakeRequest().getParms();
            String id = parms.get("id");
            String token = parms.get("token");
            synchronized (SignalingServer.this) {
                if (id == null || id.isEmpty() || token == null || token.isEmpty()) {
                    sendAndClose(message("ERROR", null, null, error("No id, token, or key supplied to websocket server")));
                    return;
                }
                Peer p = peers.get(id);
                if (p != null && !p.token.equals(token)) {
                    sendAndClose(message("ID-TAKEN", null, null, error("ID is taken")));
                    return;
                }
                if (p == null)
                    p = claim(id, token);
                Socket old = p.ws;
                p.ws = this;
                owner = p;
                if (old != null)
                    old.sendAndClose(null);
                if (!sendTo(p, message("OPEN", null, null, null)))
                    return;
                flushPending(p);
            }
        }

        @Override
        protected void onMessage(NanoWSD.WebSocketFrame frame) {
            synchronized (SignalingServer.this) {
                if (owner == null || owner.ws != this)
                    return;
                try {
                    receive(owner, JsonParser.parseString(frame.getTextPayload()).getAsJsonObject());
                } catch (RuntimeException e) {
                    sendTo(owner, message("ERROR", null, null, error("Invalid message")));
                }
            }
        }

        @Override
        protected void onClose(NanoWSD.WebSocketFrame.CloseCode code, String reason, boolean remote) {
            detach();
        }

        @Override
        protected void onException(IOException e) {
            detach();
        }

        @Override
        protected void onPong(NanoWSD.WebSocketFrame pong) {
        }

        void detach() {
            synchronized (SignalingServer.this) {
                if (owner != null && owner.ws == this) {
                    owner.ws = null;
                    owner.lost();
                }
            }
        }

        void sendAndClose(JsonObject msg) {
            try {
                if (msg != null)
                    send(msg.toString());
                close(NanoWSD.WebSocketFrame.CloseCode.NormalClosure, "", false);
            } catch (IOException ignored) {
            }
        }
    }

    // ---- peers and messages (all under the server's lock) ----

    static class Peer {
        final String id;
        final String token;
        Socket ws;
        Stream stream;
        long lostAt = System.currentTimeMillis();

        Peer(String id, String token) {
            this.id = id;
            this.token = token;
        }

        void lost() {
            if (ws == null && stream == null)
                lostAt = System.currentTimeMillis();
        }
    }

    static class Pending {
        final String src;
        final JsonObject message;
        final long time = System.currentTimeMillis();

        Pending(String src, JsonObject message) {
            this.src = src;
            this.message = message;
        }
    }

    private Peer claim(String id, String token) {
        Peer p = new Peer(id, token);
        // Ids are claimed with no cap on how many peers are connected, unlike the PeerJS server,
        // which refuses new peers past its concurrent limit.
        peers.put(id, p);
        return p;
    }

    private String newId() {
        String chars = "abcdefghijklmnopqrstuvwxyz0123456789";
        synchronized (this) {
            while (true) {
                StringBuilder b = new StringBuilder();
                for (int i = 0; i < 16; i++)
                    b.append(chars.charAt(random.nextInt(chars.length())));
                String id = b.toString();
                if (!peers.containsKey(id) && !pending.containsKey(id))
                    return id;
            }
        }
    }

    /** One message from a connected peer: relayed when it has a dst; a LEAVE without dst drops the peer. */
    private void receive(Peer from, JsonObject in) {
        String type = string(in, "type");
        String dst = string(in, "dst");
        if (type == null)
            return;
        if (dst == null) {
            if ("LEAVE".equalsIgnoreCase(type))
                remove(from);
            return; // PONG and the like only show the peer is there
        }
        JsonElement payload = in.get("payload");
        JsonObject out = message(type, from.id, dst,
                payload != null && payload.isJsonObject() ? payload.getAsJsonObject() : null);
        contacts.computeIfAbsent(from.id, k -> new HashSet<>()).add(dst);
        contacts.computeIfAbsent(dst, k -> new HashSet<>()).add(from.id);
        Peer to = peers.get(dst);
        if (to != null && sendTo(to, out))
            return;
        if (!"LEAVE".equalsIgnoreCase(type) && !"EXPIRE".equalsIgnoreCase(type))
            pending.computeIfAbsent(dst, k -> new ArrayList<>()).add(new Pending(from.id, out));
    }

    /** Sends over the socket, else the stream; false when the peer has neither. */
    private boolean sendTo(Peer p, JsonObject msg) {
        if (p.ws != null) {
            try {
                p.ws.send(msg.toString());
                return true;
            } catch (IOException e) {
                p.ws = null;
                p.lost();
            }
        }
        if (p.stream != null) {
            p.stream.push(msg);
            return true;
        }
        return false;
    }

    private void flushPending(Peer p) {
        List<Pending> list = pending.remove(p.id);
        if (list == null)
            return;
        for (Iterator<Pending> it = list.iterator(); it.hasNext(); ) {
            if (!sendTo(p, it.next().message))
                break;
            it.remove();
        }
        if (!list.isEmpty())
            pending.put(p.id, list);
    }

    /** Drops a peer, frees its id and tells the peers it talked to that it left. */
    private void remove(Peer p) {
        if (peers.get(p.id) != p)
            return;
        peers.remove(p.id);
        if (p.stream != null)
            p.stream.end();
        if (p.ws != null)
            p.ws.sendAndClose(null);
        p.ws = null;
        p.stream = null;
        Set<String> talked = contacts.remove(p.id);
        if (talked == null)
            return;
        for (String other : talked) {
            Set<String> back = contacts.get(other);
            if (back != null)
                back.remove(p.id);
            Peer o = peers.get(other);
            if (o != null)
                sendTo(o, message("LEAVE", p.id, other, null));
        }
    }

    private synchronized void tick() {
        long now = System.currentTimeMillis();
        if (++ticks % (HEARTBEAT_MS / 1000) == 0) {
            for (Peer p : peers.values()) {
                if (p.stream != null)
                    p.stream.push(message("PING", null, null, null));
            }
        }
        for (Peer p : new ArrayList<>(peers.values())) {
            if (p.ws == null && p.stream == null && now - p.lostAt > GONE_MS)
                remove(p);
        }
        for (String dst : new ArrayList<>(pending.keySet())) {
            Peer to = peers.get(dst);
            if (to != null && (to.ws != null || to.stream != null)) {
                flushPending(to);
                continue;
            }
            Set<String> expiredFor = new LinkedHashSet<>();
            List<Pending> list = pending.get(dst);
            for (Iterator<Pending> it = list.iterator(); it.hasNext(); ) {
                Pending m = it.next();
                if (now - m.time > EXPIRE_MS) {
                    expiredFor.add(m.src);
                    it.remove();
                }
            }
            if (list.isEmpty())
                pending.remove(dst);
            for (String src : expiredFor) {
                Peer from = peers.get(src);
                if (from != null)
                    sendTo(from, message("EXPIRE", dst, src, null));
            }
        }
    }

    // ---- helpers ----

    /** The body of a held-open stream: each pushed message becomes one chunk. */
    static class Stream extends InputStream {
        private static final byte[] END = new byte[0];
        private final LinkedBlockingQueue<byte[]> queue = new LinkedBlockingQueue<>();
        private byte[] current;
        private int pos;
        private volatile boolean ended;
        Peer owner;
        SignalingServer server;

        void push(JsonObject msg) {
            if (!ended)
                queue.add(msg.toString().getBytes(StandardCharsets.UTF_8));
        }

        void end() {
            if (!ended) {
                ended = true;
                queue.add(END);
            }
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            if (len == 0)
                return 0;
            while (current == null || pos >= current.length) {
                if (current == END)
                    return -1;
                try {
                    current = queue.take();
                } catch (InterruptedException e) {
                    return -1;
                }
                pos = 0;
                if (current == END)
                    return -1;
            }
            int n = Math.min(len, current.length - pos);
            System.arraycopy(current, pos, b, off, n);
            pos += n;
            return n;
        }

        @Override
        public int read() throws IOException {
            byte[] one = new byte[1];
            return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
        }

        /** Called by NanoHTTPD when the response ends, also after a failed write to a gone client. */
        @Override
        public void close() {
            end();
            if (server == null)
                return;
            synchronized (server) {
                if (owner != null && owner.stream == this) {
                    owner.stream = null;
                    owner.lost();
                }
            }
        }
    }

    private static JsonObject message(String type, String src, String dst, JsonObject payload) {
        JsonObject m = new JsonObject();
        m.addProperty("type", type);
        if (src != null)
            m.addProperty("src", src);
        if (dst != null)
            m.addProperty("dst", dst);
        if (payload != null)
            m.add("payload", payload);
        return m;
    }

    private static JsonObject error(String msg) {
        JsonObject payload = new JsonObject();
        payload.addProperty("msg", msg);
        return payload;
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static String[] segments(String uri) {
        List<String> list = new ArrayList<>();
        for (String s : uri.split("/"))
            if (!s.isEmpty())
                list.add(s);
        return list.toArray(new String[0]);
    }

    private static Response text(Response.IStatus status, String body) {
        Response r = newFixedLengthResponse(status, "text/plain", body);
        r.addHeader("Access-Control-Allow-Origin", "*");
        return r;
    }
}
