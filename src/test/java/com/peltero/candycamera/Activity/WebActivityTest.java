/*
 * Tests WebActivity built from an empty intent. The first test checks the WebView's initial load
 * and JavaScript setting. The second takes the WebViewClient the activity installed and calls it
 * directly, checking which links leave the view, how load errors are reported and what back does.
 */
package com.peltero.candycamera.Activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.peltero.candycamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConstants;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    private WebActivity start() {
        // An intent with no extras, so the screen must open on its own URL.
        return Robolectric.buildActivity(WebActivity.class, new Intent()).setup().get();
    }

    @Test
    public void opensOnTheWebUrlWithJavaScript() {
        WebView view = (WebView) start().findViewById(R.id.webView);
        // The shadow records the URL passed to loadUrl; no page is fetched.
        assertEquals(AppConstants.webUrl, shadowOf(view).getLastLoadedUrl());
        assertTrue(view.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void otherSchemesLeaveTheViewWebLinksStayAndErrorsToast() {
        WebActivity activity = start();
        WebView view = (WebView) activity.findViewById(R.id.webView);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // A non-web scheme is handled by the client (true) and handed on as an ACTION_VIEW intent
        // carrying that same URI.
        assertTrue(client.shouldOverrideUrlLoading(view, "market://details?id=x"));
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals(Uri.parse("market://details?id=x"), sent.getData());
        // http and https return false, so the WebView loads them itself and no intent is queued.
        assertFalse(client.shouldOverrideUrlLoading(view, "https://example.org/a"));
        assertFalse(client.shouldOverrideUrlLoading(view, "http://example.org/b"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The error description is shown verbatim as a toast.
        client.onReceivedError(view, -2, "net::ERR_NAME_NOT_RESOLVED", "https://example.org/a");
        assertEquals("net::ERR_NAME_NOT_RESOLVED", ShadowToast.getTextOfLatestToast());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
