package com.google.android.gms.internal;

/**
 * One round over a shared state (StateRoundTransform2 implements it over a CipherState); the byte
 * arrays are passed along but not read by that round.
 */
interface BlockOperation {
    void process(byte[] input, byte[] output);
}
