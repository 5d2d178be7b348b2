/*
 * Stand-in for the WebRTC library (org.webrtc), whose builds run only on a device:
 * the EGL context handed to the video codecs. This stand-in has no video, so the context is empty.
 */
package org.webrtc;

public class EglBase {

    public interface Context {
    }

    private final Context context = new Context() {
    };

    public static EglBase create() {
        return new EglBase();
    }

    public Context getEglBaseContext() {
        return context;
    }
}
