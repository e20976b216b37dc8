package com.google.android.gms.common;

/**
 * Stand-in for Play services on the device (not here): the result codes the app reads.
 */
public class ConnectionResult {
    public static final int SUCCESS = 0;
}
