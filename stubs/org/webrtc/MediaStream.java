/*
 * Stand-in for the WebRTC library (org.webrtc), whose builds run only on a device:
 * a media stream. Media is not carried by this stand-in; the SDK only passes streams along.
 */
package org.webrtc;

public class MediaStream {
}
