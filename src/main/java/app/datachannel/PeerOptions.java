package app.datachannel;

import java.util.List;

/**
 * Options of the peer (MutableConnector). Unset values (null, empty, port 0) get the defaults the
 * connector's constructor fills in.
 */
public class PeerOptions {

    public Connector.Backend backend;
    /** null: the backend's default. */
    public Boolean secure;
    public String key;
    public String host;
    public String path;
    /** Sent as the Origin header when set. */
    public String domain;
    /** 0: the default port for the host. */
    public int port;
    public boolean vp8HardwareCodec;
    public boolean useOpenSles;
    public boolean turn;
    /** null: the backend's STUN server; empty differs from null for SKYWAY. */
    public List<Credentials> iceServers;
    public Connector.LogLevel logLevel = Connector.LogLevel.NO_LOGS;

    /** WebRTC tracing to logcat, with the most verbose log level. */
    public boolean isDebugEnabled() {
        return Connector.LogLevel.ALL_LOGS == logLevel;
    }

    /** XHR stream only, without the WebSocket; no caller asks for it. */
    public boolean isFallbackEnabled() {
        return false;
    }

    public boolean isPingEnabled() {
        return false;
    }

    public boolean isReconnectEnabled() {
        return false;
    }
}
