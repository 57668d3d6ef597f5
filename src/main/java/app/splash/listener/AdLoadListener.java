/*
 * Handles interstitial ad events for SplashHomeActivity. Dismissal and load failure move the
 * activity's flow on, and the other callbacks only write log lines.
 */
package app.splash.listener;

import android.content.Intent;
import android.util.Log;

import com.dalnovex.live.wallpaper.live.screen.color.led.activity.ExitActivity;
import com.dalnovex.live.wallpaper.live.screen.color.led.common_code.app_start.SplashHomeActivity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class AdLoadListener implements InterstitialAdListener {
    public final SplashHomeActivity activity;

    public AdLoadListener(SplashHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // On every dismissal the activity's loadInterstitialAd is called first, then ExitActivity
        // is started from the activity's own context.
        activity.loadInterstitialAd();
        activity.startActivity(new Intent(activity, ExitActivity.class));
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // If loading fails, the flow still moves on through showAdThenExit.
        activity.showAdThenExit();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        // Loaded, clicked, impression and displayed events all log at error level under the same
        // tag and change no state.
        Log.e("TAG", "--> onAdLoaded");
    }

    @Override
    public void onAdClicked(Ad ad) {
        Log.e("TAG", "--> onAdClicked");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
        Log.e("TAG", "--> onLoggingImpression");
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
        Log.e("TAG", "--> onInterstitialDisplayed");
    }
}
