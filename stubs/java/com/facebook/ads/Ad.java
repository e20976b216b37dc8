package com.facebook.ads;

/**
 * Stand-in for the Facebook ad service (not served here): an ad.
 */
public interface Ad {
}
