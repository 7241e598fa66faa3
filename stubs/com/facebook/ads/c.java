// Stand-in for Facebook Audience Network's AdError (the SDK is not available here).
package com.facebook.ads;

/** Why an ad did not load. */
public class c {

    private final String message;

    public c(String message) {
        this.message = message;
    }

    /** The error message. */
    public String b() {
        return message;
    }
}
