// Stand-in for the ads SDK (play-services-ads), which no reachable registry serves.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * A view group, as the real banner is: with no child it takes no room in its parent.
 */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * Fetches nothing, so the view stays empty; the SDK loads and shows a banner.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
