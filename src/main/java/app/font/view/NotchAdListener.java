/*
 * Shows a native ad on the notch settings screen once that ad finishes loading.
 */
package app.font.view;

import com.dalnovex.live.wallpaper.live.screen.color.led.activity.NotchSettingActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

public class NotchAdListener implements NativeAdListener {

    public final NotchSettingActivity activity;

    public NotchAdListener(NotchSettingActivity activity) {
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
