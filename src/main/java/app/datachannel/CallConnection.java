package app.datachannel;

import peer.datachannel.core.media.Stream;

/**
 * A media connection to one remote peer, handed to the CALL listener when a media offer arrives.
 */
public class CallConnection extends PeerChannel {

    /** The local stream added to the PeerConnection when the connector answers itself. */
    public Stream stream;

    public CallConnection() {
        channelName = "media";
    }
}
