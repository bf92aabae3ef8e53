/*
 * Shows a bundled HTML page for one item, with JavaScript enabled, and offers a download button
 * that leads to DoneActivity. startActivity puts the page URL and the asset name into the intent.
 * onCreate loads the URL and leaves the name in the intent until the button is used. Pressing the
 * button asks for permission to write external storage; only after it is granted does the flow go
 * through showAd, which passes the asset name on to DoneActivity.
 */
package com.talrono.appmcpe;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

public class WebActivity extends BaseActivity {

    public static final String ARG_URL = "arg_url";
    /**
     * Holds the same string as DoneActivity.ARG_NAME but is declared separately.
     */
    public static final String ARG_NAME = "arg_name";

    public static void startActivity(Context context, String url, String name) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(ARG_URL, url);
        intent.putExtra(ARG_NAME, name);
        context.startActivity(intent);
    }

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        webView = findViewById(R.id.webview);

        WebSettings webSettings = webView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setJavaScriptEnabled(true);

        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());

        webView.loadUrl(getIntent().getStringExtra(ARG_URL));
        initBannerAds();
        // Preloaded here so an interstitial may be ready by the time the download button is
        // pressed.
        initInterstitialAds();

        final String[] permissions = {
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        };


        findViewById(R.id.btn_download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Null rationale and options leave the library's defaults; only onGranted is
                // overridden, so a denial does nothing on this screen.
                Permissions.check(WebActivity.this/*context*/, permissions, null/*rationale*/, null/*options*/, new PermissionHandler() {
                    @Override
                    public void onGranted() {
                        showAd(new Runnable() {
                            @Override
                            public void run() {
                                // The name is read from this activity's intent at tap time, e.g.
                                // "TNTMultiplier.zip" when the second menu tile opened this
                                // screen.
                                DoneActivity.startActivity(WebActivity.this, getIntent().getStringExtra(ARG_NAME));
                            }
                        });
                    }
                });

            }
        });


    }
}
