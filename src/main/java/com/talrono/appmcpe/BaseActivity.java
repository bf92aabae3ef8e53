/*
 * Shared base for the app's screens. It opens an install-referrer connection on create and ends it
 * on destroy. Subclasses call its helpers after setContentView: one fills an ad container with a
 * banner, another preloads an interstitial. showAd puts a follow-up action behind the
 * interstitial: with no loaded ad the action runs at once, otherwise it runs when the ad is
 * closed, and a fresh interstitial is then requested. initInterstitialAds must run before showAd
 * can show anything.
 */
package com.talrono.appmcpe;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class BaseActivity extends AppCompatActivity {


    /**
     * Stays null until initInterstitialAds runs; showAd treats null as no ad and runs the action
     * directly.
     */
    private InterstitialAd mInterstitialAd;

    private InstallReferrerClient mReferrerClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        mReferrerClient = InstallReferrerClient.newBuilder(this).build();
        // Both callbacks are empty, so the connection result is never read; the client is kept
        // only so onDestroy can end the connection.
        mReferrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mReferrerClient.endConnection();
    }

    protected void initBannerAds() {
        // Looked up in the current content view, so this must run after setContentView; a layout
        // without ad_parent simply gets no banner.
        ViewGroup parent = findViewById(R.id.ad_parent);
        if (parent != null) {
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.SMART_BANNER);
            adView.setAdUnitId(getString(R.string.banner));
            // Clearing first means a repeated call replaces the earlier banner instead of adding a
            // second one.
            parent.removeAllViews();
            parent.addView(adView);
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            adView.loadAd(adRequest);
        }
    }

    protected void initInterstitialAds() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial));
        requestNewInterstitial();
    }

    private void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        mInterstitialAd.loadAd(adRequest);
    }

    protected void showAd(final Runnable runnable) {
        // Covers both a missing setup and a request that has not finished loading or has failed,
        // so the action never waits on an ad.
        if (mInterstitialAd == null || !mInterstitialAd.isLoaded()) {
            runnable.run();
            return;
        }

        // The listener is replaced on each call, so only the latest runnable runs when the ad
        // closes.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Reloads before continuing so the next showAd call may find a loaded ad.
                requestNewInterstitial();
                runnable.run();
            }
        });


        mInterstitialAd.show();
    }


}
