// Stand-in for the ads SDK (play-services-ads), which no reachable registry serves.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    /**
     * Empty; the SDK starts itself here.
     */
    public static void initialize(Context context, String applicationCode) {
    }
}
