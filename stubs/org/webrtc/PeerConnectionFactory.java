/*
 * Stand-in for the WebRTC library (org.webrtc), whose builds run only on a device:
 * the factory of PeerConnections. Global initialisation only records its arguments.
 */
package org.webrtc;

public class PeerConnectionFactory {

    public static class Options {
    }

    private static String fieldTrials;
    private static Object applicationContext;

    public static void initializeFieldTrials(String trials) {
        fieldTrials = trials;
    }

    public static boolean initializeAndroidGlobals(Object context, boolean initializeAudio,
                                                   boolean initializeVideo, boolean videoHwAcceleration) {
        applicationContext = context;
        return true;
    }

    public static void stopInternalTracingCapture() {
        Logging.stopTracing();
    }

    public static void shutdownInternalTracer() {
        Logging.stopTracing();
    }

    public PeerConnectionFactory(Options options) {
    }

    public void setVideoHwAccelerationOptions(EglBase.Context localEglContext, EglBase.Context remoteEglContext) {
    }

    public PeerConnection createPeerConnection(PeerConnection.RTCConfiguration rtcConfig,
                                               MediaConstraints constraints, PeerConnection.Observer observer) {
        // The configuration and constraints are ignored here, while the library builds its native
        // connection from them.
        return new PeerConnection(observer);
    }

    public void dispose() {
    }
}
