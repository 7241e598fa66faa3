// Stand-in for Facebook Audience Network's Ad (the SDK is not available here).
package com.facebook.ads;

/** An ad. */
public interface a {
}
