// Stand-in for the ads SDK (play-services-ads), which no reachable registry serves.
package com.google.android.gms.ads;

public class AdSize {

    /**
     * Holds no size, unlike the SDK's constant.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
