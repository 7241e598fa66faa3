// Stand-in for the ads SDK's AdListener (the SDK is not available here).
package unnamed;

/** Callbacks of an interstitial ad. */
public interface AdEventListener {
    void onAdClosed();

    void onAdOpened();

    void onAdLoaded();
}
