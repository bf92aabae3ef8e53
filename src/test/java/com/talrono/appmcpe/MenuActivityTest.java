/*
 * Starts MenuActivity as the launcher would and checks its list of four pictures, its single
 * banner, its navigation to WebActivity behind the interstitial, and its binding to the install
 * referrer service. The ads come from the stub SDK: its interstitial counts as loaded as soon as
 * it is requested, and it reports closing through the main looper. So each test idles that looper
 * to let a closed ad release the action that waited on it.
 */
package com.talrono.appmcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.AppCompatImageView;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowPackageManager;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

    @Before
    public void createProviders() {
        // A device creates the manifest's content providers at start; Robolectric doesn't.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /**
     * Resolving the launch intent from the package manager also checks that the manifest names
     * MenuActivity as the launcher entry.
     */
    private MenuActivity startFromLauncher() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.talrono.appmcpe");
        assertEquals(MenuActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MenuActivity.class, launch).setup().get();
    }

    @Test
    public void launcherStartsMenuWithFourPicturesAndOneBanner() throws Exception {
        MenuActivity activity = startFromLauncher();
        ListView list = activity.findViewById(R.id.list_view);
        // The adapter's items are drawable resource ids, expected in this row order.
        int[] pictures = {R.drawable.tntmod1, R.drawable.tntmod2, R.drawable.tntmod3, R.drawable.tntmod4};
        assertEquals(4, list.getAdapter().getCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(pictures[i], list.getAdapter().getItem(i));
        }
        // Picasso decodes on a worker thread and posts the result to the main thread. Each pass
        // sleeps 20 ms so the worker can run, then idles the main looper for 300 ms so the
        // delivery runs. It gives up after 250 passes, which is about 5 s of real time.
        Drawable shown = null;
        for (int i = 0; i < 250 && shown == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            // Each row keeps its AppCompatImageView as its tag, so the first child's tag is the
            // image Picasso fills.
            shown = ((AppCompatImageView) list.getChildAt(0).getTag()).getDrawable();
        }
        assertNotNull("Picasso shows the first picture", shown);
        ViewGroup adParent = activity.findViewById(R.id.ad_parent);
        assertEquals(1, adParent.getChildCount());
        assertTrue(adParent.getChildAt(0) instanceof AdView);
    }

    @Test
    public void eachRowOpensItsPageOnlyAfterTheInterstitialCloses() {
        MenuActivity activity = startFromLauncher();
        ListView list = activity.findViewById(R.id.list_view);
        String[] names = {"ThrowingTNTDynamite", "TNTMultiplier", "MoreTNT", "FlyingTNTMobs"};
        for (int i = 0; i < 4; i++) {
            // A click only shows the interstitial, so no activity may start until the close is
            // posted and run.
            list.performItemClick(null, i, i);
            assertNull(shadowOf(activity).getNextStartedActivity());
            // Running the posted onAdClosed starts the page. A new ad must also be loaded on
            // close, or the next row's click would not wait.
            shadowOf(Looper.getMainLooper()).idle();
            Intent page = shadowOf(activity).getNextStartedActivity();
            assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
            assertEquals("file:///android_asset/" + names[i] + ".html", page.getStringExtra(WebActivity.ARG_URL));
            assertEquals(names[i] + ".zip", page.getStringExtra(WebActivity.ARG_NAME));
        }
    }

    @Test
    public void adsKeepOneBannerAndGateActionsBehindTheInterstitial() {
        AtomicInteger runs = new AtomicInteger();
        Runnable action = runs::incrementAndGet;
        DoneActivity done = Robolectric.buildActivity(DoneActivity.class,
                new Intent().putExtra(DoneActivity.ARG_NAME, "MoreTNT.zip")).setup().get();
        // DoneActivity has no interstitial at all, so the action runs at once: count 1.
        done.showAd(action); // no interstitial at all: runs at once
        assertEquals(1, runs.get());

        MenuActivity activity = startFromLauncher();
        // Calling initBannerAds a second time still leaves one child, so the call does not add a
        // second banner.
        activity.initBannerAds();
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.ad_parent)).getChildCount());
        // The ad is loaded, so it is shown and the action waits: count stays 1.
        activity.showAd(action);
        assertEquals(1, runs.get());
        activity.showAd(action); // the shown ad is no longer loaded: runs at once
        assertEquals(2, runs.get());
        // Idling delivers the close of the first show, which runs the waiting action: count 3.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, runs.get());
        activity.showAd(action); // a new ad was requested on close
        assertEquals(3, runs.get());
    }

    @Test
    public void openingAScreenConnectsToTheInstallReferrerService() {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        // A store package and its referrer service with the bind action are faked, so the install
        // referrer client has a service to bind.
        store.setLongVersionCode(90000000);
        packages.installPackage(store);
        ComponentName service = new ComponentName("com.android.vending",
                "com.google.android.finsky.externalreferrer.GetInstallReferrerService");
        packages.addServiceIfNotPresent(service);
        packages.addIntentFilterForService(service,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        int before = application.getBoundServiceConnections().size();
        startFromLauncher();
        // Starting the menu must add exactly one bound connection.
        assertEquals(before + 1, application.getBoundServiceConnections().size());
    }
}
