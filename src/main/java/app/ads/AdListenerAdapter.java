/*
 * Turns the interstitial SDK's listener events into InterstitialAdManager.AdCallback calls: a load
 * calls onLoaded, an error calls onFailed and a dismissal calls onDismissed, each after an
 * error-level log line.
 */
package app.ads;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class AdListenerAdapter implements InterstitialAdListener {

    public final InterstitialAdManager.AdCallback callback;

    public AdListenerAdapter(InterstitialAdManager.AdCallback callback) {
        this.callback = callback;
    }

    /**
     * Display, click and impression events are left empty, so the callback hears only about loads,
     * errors and dismissals.
     */
    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        Log.e("FaceBook", "onInterstitialDismissed: ");
        callback.onDismissed();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e("FaceBook", "onError: ");
        callback.onFailed();
    }

    @Override
    public void onAdLoaded(Ad ad) {
        Log.e("FaceBook", "onAdLoaded: ");
        callback.onLoaded();
    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
