/*
 * The media stream of a call: the WebRTC stream that a CallConnection receives.
 */
package peer.datachannel.core.media;

import org.webrtc.MediaStream;

public class Stream {

    public MediaStream mediaStream;
}
