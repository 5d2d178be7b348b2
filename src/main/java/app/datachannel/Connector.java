package app.datachannel;

import android.content.Context;

/**
 * The peer the app builds (ConfigFactory): a MutableConnector without a requested id, so the
 * signaling server hands one out.
 */
public class Connector extends MutableConnector {

    /** Signaling server flavour; it picks the defaults for secure, host, port and ICE servers. */
    public enum Backend {
        SKYWAY,
        PEERJS
    }

    /** Compared by ordinal: each level logs what the ones before it log. */
    public enum LogLevel {
        NO_LOGS,
        ERROR_LOGS,
        WARNING_LOGS,
        ALL_LOGS
    }

    /** Events given to setEventListener; payloads are listed in MutableConnector. */
    public enum Event {
        OPEN,
        CONNECTION,
        CALL,
        CLOSE,
        DISCONNECTED,
        ERROR
    }

    public Connector(Context context, PeerOptions options) {
        super(context, null, options);
    }
}
