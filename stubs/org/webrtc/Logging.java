/*
 * Stand-in for the WebRTC library (org.webrtc), whose builds run only on a device:
 * tracing. When enabled, the stand-in's connection events go to logcat.
 */
package org.webrtc;

import android.util.Log;

import java.util.EnumSet;

public class Logging {

    public enum TraceLevel {
        TRACE_DEFAULT
    }

    public enum Severity {
        LS_INFO
    }

    private static volatile boolean enabled;

    public static void enableTracing(String path, EnumSet<TraceLevel> levels, Severity severity) {
        enabled = true;
    }

    static void stopTracing() {
        enabled = false;
    }

    static void trace(String message) {
        if (enabled)
            Log.i("webrtc", message);
    }
}
