/*
 * Stand-in for the peer SDK's media core Stream (peer.datachannel.core.media), which is not in this
 * tree: only the member MutableConnector reads.
 */
package peer.datachannel.core.media;

import org.webrtc.MediaStream;

public class Stream {

    public MediaStream mediaStream;
}
