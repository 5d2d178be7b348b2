/*
 * Stand-in for Firebase Analytics (the served AAR's dependencies do not resolve from Maven
 * Central): getInstance gives one do-nothing instance.
 */
package com.google.firebase.analytics;

import android.content.Context;

public final class FirebaseAnalytics {

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }
}
