/*
 * Opens AppConstants.webUrl in a full-screen WebView with JavaScript enabled. The client keeps
 * http and https links inside the view and hands any other scheme to the system as an ACTION_VIEW
 * intent. Load errors show their description in a toast, and back closes the screen.
 */
package com.peltero.candycamera.Activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.peltero.candycamera.R;

import unnamed.AppConstants;
import android.support.v7.app.AppCompatActivity;

public class WebActivity extends AppCompatActivity {

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        webView = (WebView) findViewById(R.id.webView);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean result = false;
                if (!(url.startsWith("http:") || url.startsWith("https:"))) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // No app handles this link; the page stays as it is.
                    }
                    // The method returns true even when no app accepted the intent, so the WebView
                    // never tries to load a scheme it cannot render.
                    result = true;
                }
                return result;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(WebActivity.this, description, Toast.LENGTH_SHORT).show();
            }
        });
        webView.loadUrl(AppConstants.webUrl);
    }

    @Override
    public void onBackPressed() {
        // finish is called instead of super, so back closes the screen at once, even when the
        // WebView has earlier pages in its history.
        finish();
    }
}
