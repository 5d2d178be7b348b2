/*
 * Stand-in for the crash reporter's kit base class (Fabric), which is not served; does nothing.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
