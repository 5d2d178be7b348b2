/*
 * Drives one side of the WebRTC session setup for a channel. A remote offer is applied and
 * answered, a remote answer or candidate is applied, and every description or candidate this side
 * creates is set locally and then sent. The channel is the observer of its own createAnswer, so
 * the created answer flows back into onCreateSuccess. Setting a description uses separate
 * anonymous observers that report failures or, for the local description, trigger the send.
 * Failures from any of these steps go to errorListener as WEBRTC errors. After close, incoming
 * signals and late creation callbacks are ignored because peerConnection is null.
 */
package app.datachannel;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnection;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;

/**
 * Base of the data (Connection) and media (CallConnection) channels to one remote peer. It is the
 * observer of its PeerConnection and carries the offer / answer / candidate exchange:
 * MutableConnector.handleMessage hands each signal to handleSignal, and what this side produces
 * goes out through the peer's enqueueMessage as {type, dst, payload: {sdp | candidate, type,
 * connectionId, label, serialization, reliable, metadata}}.
 */
public class PeerChannel implements PeerConnection.Observer, SdpObserver {

    private final static String TAG = PeerChannel.class.getSimpleName();

    /**
     * The remote peer id; every outgoing signal is addressed to it as dst.
     */
    public String peerId;
    public Connector peer;
    public Connector.LogLevel logLevel;
    public boolean initiator;
    public String connectionId;
    public String metadata;
    public String label;
    /**
     * Sent by its protocol name in every signal; toProtocol gives null while this is unset.
     */
    public SerializationType serializationType;
    public boolean reliable;
    public String browser;
    public Connector.Backend backend;
    public boolean turn;
    public PeerConnection peerConnection;
    /** "data" or "media": the payload type of this channel's signals. */
    public String channelName;
    public boolean connected;
    public boolean open;

    Consumer errorListener;
    Consumer closeListener;

    /**
     * Maps each type to the name used in signals. A null type stays null, so the serialization key
     * is left out of the JSON.
     */
    static String toProtocol(SerializationType type) {
        if (type == null)
            return null;
        switch (type) {
            case BINARY:
                return "binary";
            case BINARY_UTF8:
                return "binary-utf8";
            case JSON:
                return "json";
            default:
                return "none";
        }
    }

    /** Unknown names give BINARY, the default of the protocol. */
    static SerializationType toSerialization(String protocol) {
        // Matching ignores case, so "JSON" and "json" both give JSON; a null protocol matches
        // nothing and falls through to BINARY.
        for (SerializationType type : SerializationType.values()) {
            if (toProtocol(type).equalsIgnoreCase(protocol))
                return type;
        }
        return SerializationType.BINARY;
    }

    /** Applies an OFFER (and answers it), an ANSWER or a CANDIDATE from the remote peer. */
    void handleSignal(JSONObject message) {
        // A missing type becomes "", which matches no branch, so the signal is dropped.
        String type = PeerUtils.getString(message, "type", "");
        JSONObject payload = PeerUtils.getJsonObject(message, "payload");

        // Signals that arrive after close, or without a payload, are ignored.
        if (null == peerConnection || null == payload)
            return;
        if (type.equalsIgnoreCase("offer") || type.equalsIgnoreCase("answer")) {
            final boolean offer = type.equalsIgnoreCase("offer");
            // The SDP text sits one level down, at payload.sdp.sdp, matching the {type, sdp}
            // object that onCreateSuccess sends.
            String sdp = PeerUtils.getString(PeerUtils.getJsonObject(payload, "sdp"), "sdp", "");

            // Keeps the previous browser value when the payload has none.
            browser = PeerUtils.getString(payload, "browser", browser);
            peerConnection.setRemoteDescription(new SdpObserver() {
                @Override
                public void onSetSuccess() {
                    // The answer can only be created once the remote offer is set; the
                    // peerConnection check covers a close that happened meanwhile.
                    if (offer && null != peerConnection) {
                        MediaConstraints constraints = new MediaConstraints();
                        // Both flags passed to applyMediaConstraints are true only for a
                        // CallConnection.
                        boolean media = PeerChannel.this instanceof CallConnection;

                        peer.applyMediaConstraints(constraints, media, media);
                        // With this channel as observer, the created answer arrives at
                        // onCreateSuccess below, which sets it and sends it.
                        peerConnection.createAnswer(PeerChannel.this, constraints);
                    }
                }

                @Override
                public void onSetFailure(String error) {
                    reportError(error);
                }

                @Override
                public void onCreateSuccess(SessionDescription sdp) {
                }

                @Override
                public void onCreateFailure(String error) {
                }
            }, new SessionDescription(offer ? SessionDescription.Type.OFFER : SessionDescription.Type.ANSWER, sdp));
        } else if (type.equalsIgnoreCase("candidate")) {
            JSONObject candidate = PeerUtils.getJsonObject(payload, "candidate");

            // A candidate without sdpMLineIndex gets index 0 from optInt.
            if (null != candidate)
                peerConnection.addIceCandidate(new IceCandidate(PeerUtils.getString(candidate, "sdpMid", ""),
                        candidate.optInt("sdpMLineIndex"), PeerUtils.getString(candidate, "candidate", "")));
        }
    }

    /** Closes the PeerConnection; the remote side sees its ICE connection end. */
    public void close() {
        // dispose after close frees the native objects, and nulling the field makes the other
        // methods stop.
        if (null != peerConnection) {
            peerConnection.close();
            peerConnection.dispose();
            peerConnection = null;
        }
    }

    /** The offer or answer this side created: set it locally, then send it. */
    @Override
    public void onCreateSuccess(final SessionDescription sdp) {
        // A description created after close is dropped.
        if (null == peerConnection)
            return;
        peerConnection.setLocalDescription(new SdpObserver() {
            @Override
            public void onSetSuccess() {
                JSONObject description = new JSONObject();

                try {
                    // canonicalForm gives lower-case "offer" or "answer", while the message type
                    // sent below is upper case.
                    description.put("type", sdp.type.canonicalForm());
                    description.put("sdp", sdp.description);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                sendSignal(SessionDescription.Type.OFFER == sdp.type ? "OFFER" : "ANSWER", "sdp", description);
            }

            @Override
            public void onSetFailure(String error) {
                reportError(error);
            }

            @Override
            public void onCreateSuccess(SessionDescription sdp) {
            }

            @Override
            public void onCreateFailure(String error) {
            }
        }, sdp);
    }

    @Override
    public void onSetSuccess() {
    }

    @Override
    public void onCreateFailure(String error) {
        reportError(error);
    }

    @Override
    public void onSetFailure(String error) {
        reportError(error);
    }

    /**
     * Each local candidate is sent as soon as WebRTC reports it, rather than waiting for gathering
     * to end.
     */
    @Override
    public void onIceCandidate(IceCandidate candidate) {
        JSONObject value = new JSONObject();

        try {
            value.put("candidate", candidate.sdp);
            value.put("sdpMid", candidate.sdpMid);
            value.put("sdpMLineIndex", candidate.sdpMLineIndex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendSignal("CANDIDATE", "candidate", value);
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState state) {
    }

    @Override
    public void onDataChannel(DataChannel dataChannel) {
    }

    /**
     * If the JSON can't be built, or no peer is set, the signal is silently dropped.
     */
    private void sendSignal(String type, String key, JSONObject value) {
        JSONObject payload = new JSONObject();
        JSONObject message = new JSONObject();

        try {
            payload.put(key, value);
            payload.put("type", channelName);
            payload.put("connectionId", connectionId);
            payload.put("label", label);
            payload.put("serialization", toProtocol(serializationType));
            // reliable is always sent as a boolean, but a null label or metadata leaves that key
            // out, because org.json's put removes a key given null.
            payload.put("reliable", reliable);
            payload.put("metadata", metadata);
            message.put("type", type);
            message.put("dst", peerId);
            message.put("payload", payload);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        if (null != peer)
            peer.enqueueMessage(message);
    }

    /**
     * Always logs; without an errorListener, that log is all that happens, and cause stays null.
     */
    private void reportError(String error) {
        Log.e(TAG, "WebRTC: " + error);
        if (null != errorListener) {
            ErrorInfo info = new ErrorInfo();

            info.type = ErrorInfo.ErrorType.WEBRTC;
            info.message = error;
            errorListener.onStreamEvent(info);
        }
    }
}
