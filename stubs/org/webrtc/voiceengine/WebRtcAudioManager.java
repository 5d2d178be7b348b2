/*
 * Stand-in for the WebRTC library (org.webrtc), whose builds run only on a device:
 * the audio manager's OpenSL ES switch. No audio runs here; the choice is only kept.
 */
package org.webrtc.voiceengine;

public class WebRtcAudioManager {

    private static boolean blacklistDeviceForOpenSLESUsage;

    public static synchronized void setBlacklistDeviceForOpenSLESUsage(boolean enable) {
        blacklistDeviceForOpenSLESUsage = enable;
    }
}
