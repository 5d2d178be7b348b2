/*
 * Stand-in for the crash reporter's start-up class (Fabric), which is not served: with(...) does
 * nothing but return an instance, so the application can start.
 */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {

    public static Fabric with(Context context, Kit... kits) {
        return new Fabric();
    }
}
