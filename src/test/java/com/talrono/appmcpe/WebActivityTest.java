/*
 * Opens WebActivity with a page URL and an archive name. The tests check that it loads the page
 * with JavaScript enabled, and that its download button starts DoneActivity only once the storage
 * permission is held.
 */
package com.talrono.appmcpe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private static final String URL = "file:///android_asset/MoreTNT.html";

    private WebActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra(WebActivity.ARG_URL, URL).putExtra(WebActivity.ARG_NAME, "MoreTNT.zip");
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    @Test
    public void loadsTheGivenPageWithJavaScript() {
        WebView webView = open().findViewById(R.id.webview);
        // Robolectric's WebView does not render; it only records the last URL it was asked to
        // load.
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
    }

    @Test
    public void downloadOpensDoneOnlyWithStoragePermission() {
        WebActivity activity = open();
        // Without the permission, the stub Permissions asks through ActivityCompat, which
        // Robolectric records as a started activity with the request action.
        activity.findViewById(R.id.btn_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the request for the permission starts.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(activity).getNextStartedActivity().getAction());
        // After the request nothing else starts, so DoneActivity is not opened while the
        // permission is missing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once the permission is granted, the check calls onGranted at once, and the click starts
        // DoneActivity with the same archive name.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.btn_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(DoneActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("MoreTNT.zip", done.getStringExtra(DoneActivity.ARG_NAME));
    }
}
