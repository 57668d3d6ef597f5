// Stand-in for Facebook Audience Network's AudienceNetworkAds: no ads process, initialising does nothing.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {
    /**
     * Always false here.
     */
    public static boolean isInAdsProcess(Context context) {
        return false;
    }

    public static void initialize(Context context) {
    }
}
