// Stand-in for Facebook Audience Network's InterstitialAd (the SDK is not available here).
// No ad network can be reached: a load always fails with "No fill", so no ad is ever shown.
package com.facebook.ads;

import android.content.Context;

public class g implements a {

    private final Context context;
    private final String placementId;
    private h listener;
    private boolean loaded;

    public g(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    /** Sets the listener. */
    public void a(h listener) {
        this.listener = listener;
    }

    /** Loads an ad: there is none, so the listener hears the error. */
    public void a() {
        loaded = false;
        if (listener != null) {
            listener.a(this, new c("No fill"));
        }
    }

    /** Whether an ad is loaded (never, here). */
    public boolean b() {
        return loaded;
    }

    /** Shows the loaded ad; returns whether one was shown. */
    public boolean c() {
        if (!loaded) {
            return false;
        }
        if (listener != null) {
            listener.d(this);
        }
        return true;
    }
}
