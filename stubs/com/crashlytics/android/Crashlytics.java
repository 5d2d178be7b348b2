/*
 * Stand-in for the crash reporter kit (Crashlytics), which is not served; reports nothing.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
}
