package com.facebook.ads;

/**
 * Stand-in for the Facebook ad service (not served here): why an ad failed.
 */
public class AdError {

    private final String message;

    public AdError(String message) {
        this.message = message;
    }

    public String getErrorMessage() {
        return message;
    }
}
