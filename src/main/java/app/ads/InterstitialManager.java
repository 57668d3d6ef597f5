/*
 * Keeps one shared interstitial and flags for its state. When AppUtils.shouldShowAds allows it,
 * loadAd gets a new ad from InterstitialAdManager. The ad's callback updates the flags: a load
 * sets adReady, a failure clears it and destroys the ad, and a dismissal clears all three flags,
 * destroys the ad and then notifies the stored listener.
 */
package app.ads;

import android.app.Activity;

import app.font.settings.AppUtils;

import com.facebook.ads.InterstitialAd;

public class InterstitialManager {

    public static InterstitialManager instance;
    public Activity activity;
    public DismissListener listener;
    public InterstitialAd ad;
    public boolean adLoaded = false;
    public boolean adReady = false;
    public boolean adShown = false;
    public com.google.android.gms.ads.InterstitialAd wrapper;

    public static InterstitialManager getInstance() {
        if (instance == null) {
            synchronized (InterstitialManager.class) {
                if (instance == null) {
                    instance = new InterstitialManager();
                }
            }
        }
        return instance;
    }

    /**
     * If ads are off, activity and listener are still replaced, but ad and the flags keep their
     * old values. The callback reads the listener field only at dismissal, so a later loadAd call
     * changes who is told when an earlier ad is dismissed.
     */
    public void loadAd(Activity activity, DismissListener listener, final int index) {
        this.activity = activity;
        this.listener = listener;
        if (AppUtils.shouldShowAds(this.activity)) {
            ad = InterstitialAdManager.getInstance().createAd(this.activity, new InterstitialAdManager.AdCallback() {
                @Override
                public void onDismissed() {
                    adReady = false;
                    adLoaded = false;
                    adShown = false;
                    destroyAd();
                    InterstitialManager.this.listener.onDismissed();
                }

                @Override
                public void onFailed() {
                    adReady = false;
                    destroyAd();
                }

                @Override
                public void onLoaded() {
                    // Loading sets adReady. In this class adLoaded is only ever reset to false.
                    adReady = true;
                }
            });
        }
    }


    public final void destroyAd() {
        try {
            if (ad != null) {
                ad.destroy();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public interface DismissListener {
        void onDismissed();
    }
}
