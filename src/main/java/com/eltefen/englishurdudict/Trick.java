/*
 * Shows the privacy_policy.html page bundled with the app in a WebView; the back key simply
 * finishes the activity.
 */
package com.eltefen.englishurdudict;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.RelativeLayout;

public class Trick extends Activity {
    RelativeLayout rootLayout;

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_trick);
        this.rootLayout = (RelativeLayout) findViewById(R.id.mrel);
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings();
        webView.loadUrl("file:///android_asset/privacy_policy.html");
    }
}
