// Stand-in for Facebook Audience Network's InterstitialAdListener (the SDK is not available here).
package com.facebook.ads;

/** Callbacks of an interstitial ad. */
public interface h {
    /** The ad loaded. */
    void a(a ad);

    /** The ad failed to load. */
    void a(a ad, c error);

    /** The ad was clicked. */
    void b(a ad);

    /** A view of the ad was logged. */
    void c(a ad);

    /** The interstitial was shown. */
    void d(a ad);

    /** The interstitial was dismissed. */
    void e(a ad);
}
