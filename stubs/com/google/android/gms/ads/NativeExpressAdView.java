// Stand-in for Google Mobile Ads' NativeExpressAdView (the ads SDK is not available here).
// It is an empty view: no ad is ever served, so the layout around it shows no ad content.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.AdRequestConfig;

public class NativeExpressAdView extends FrameLayout {

    public NativeExpressAdView(Context context) {
        super(context);
    }

    public NativeExpressAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** No ad network answers the request, so the view stays empty. */
    public void loadAd(AdRequestConfig request) {
        removeAllViews();
    }
}
