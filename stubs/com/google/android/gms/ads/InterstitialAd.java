// Stand-in for Google Mobile Ads' InterstitialAd: no ad ever loads, show() shows nothing.
package com.google.android.gms.ads;

public final class InterstitialAd {
    /**
     * Google's class displays a loaded ad full-screen at this call.
     */
    public void show() {
    }
}
