// Stand-in for Facebook Audience Network's InterstitialAd (an ad service, not rebuilt here).
// No ad network can be reached: a load always fails with "No fill", so no ad is ever shown.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {

    private final Context context;
    private final String placementId;
    private InterstitialAdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    /** Sets the listener. */
    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /** Loads an ad: there is none, so the listener hears the error. */
    public void loadAd() {
        loaded = false;
        if (listener != null) {
            listener.onError(this, new AdError("No fill"));
        }
    }

    /** Whether an ad is loaded (never, here). */
    public boolean isAdLoaded() {
        return loaded;
    }

    /** Shows the loaded ad; returns whether one was shown. */
    public boolean show() {
        if (!loaded) {
            return false;
        }
        if (listener != null) {
            listener.onInterstitialDisplayed(this);
        }
        return true;
    }
}
