/*
 * Shows a native ad on the policy screen once that ad finishes loading.
 */
package app.font.view;

import com.dalnovex.live.wallpaper.live.screen.color.led.activity.PolicyActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

public class PolicyAdListener implements NativeAdListener {

    public final PolicyActivity activity;

    public PolicyAdListener(PolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {}

    @Override
    public void onError(Ad ad, AdError adError) {}

    @Override
    public void onAdLoaded(Ad ad) {
        // The ad is populated only when it is the same object the activity holds in nativeAd. A
        // null or replaced ad is skipped, and the other callbacks do nothing.
        if (activity.nativeAd == null || activity.nativeAd != ad) {
            return;
        }
        activity.populateNativeAd(activity.nativeAd);
    }

    @Override
    public void onAdClicked(Ad ad) {}

    @Override
    public void onLoggingImpression(Ad ad) {}
}
