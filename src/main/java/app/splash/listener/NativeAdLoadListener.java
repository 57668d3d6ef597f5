/*
 * Fills the given dialog with a native ad once that ad has loaded; the error, media, click and
 * impression callbacks do nothing.
 */
package app.splash.listener;

import android.app.Dialog;

import com.dalnovex.live.wallpaper.live.screen.color.led.common_code.app_start.SplashHomeActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

public class NativeAdLoadListener implements NativeAdListener {

    public final SplashHomeActivity activity;
    public final Dialog dialog;

    public NativeAdLoadListener(SplashHomeActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Only the ad currently held in activity.nativeAd is shown. A load event for any other
        // instance, or one that arrives after nativeAd was cleared, is ignored.
        if (activity.nativeAd == null || activity.nativeAd != ad)
            return;
        activity.populateNativeAd(dialog, activity.nativeAd);
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
