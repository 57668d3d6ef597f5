// Stand-in for Facebook Audience Network's banner AdView (a RelativeLayout): empty, so it takes no space; no ad ever loads.
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdView extends RelativeLayout implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    /**
     * Loads nothing here, unlike the real banner.
     */
    public void loadAd() {
    }

    public void destroy() {
    }
}
