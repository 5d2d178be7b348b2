package com.google.android.gms.internal;

/**
 * One pass over a shared state (go, ii, ko and kp implement it over a zzby); the byte arrays are
 * passed along but not read by those passes.
 */
interface gk {
    void a(byte[] input, byte[] output);
}
