// Stand-in for the ads SDK's InterstitialAd (the SDK is not available here).
// No ad network can be reached, so an ad is never loaded and show() has nothing to show.
package unnamed;

import android.content.Context;

public class InterstitialAdLoader {

    private final Context context;
    private String adUnitId;
    private AdEventListener listener;
    private boolean loaded;

    public InterstitialAdLoader(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdEventListener listener) {
        this.listener = listener;
    }

    /** Requests an ad; none ever fills, so nothing is loaded and onAdLoaded is not called. */
    public void loadAd(AdRequestConfig request) {
        loaded = false;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows the ad if one is loaded (never, here). */
    public void show() {
        if (loaded && listener != null) {
            listener.onAdOpened();
        }
    }
}
