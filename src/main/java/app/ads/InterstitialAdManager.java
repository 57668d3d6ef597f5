package app.ads;

import android.content.Context;

import app.font.settings.AppUtils;

import com.dalnovex.live.wallpaper.live.screen.color.led.R;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;

import java.util.Random;

public class InterstitialAdManager {

    public static InterstitialAdManager instance;

    public InterstitialAd ad;

    /**
     * Lazily creates the shared instance. The second check inside the lock stops two threads each
     * creating one.
     */
    public static InterstitialAdManager getInstance() {
        if (instance == null) {
            synchronized (InterstitialAdManager.class) {
                if (instance == null) {
                    instance = new InterstitialAdManager();
                }
            }
        }
        return instance;
    }

    // Picks a random ad id not used yet in the current round
    public final void prepareAd(Context context) {
        // An empty id array makes nextInt throw IllegalArgumentException.
        String[] adIds = context.getResources().getStringArray(R.array.fb_interstitial_ad_id);
        int adIdIndex = new Random().nextInt(adIds.length);
        // On a collision it recurses until it finds an unused index. With three ids, after 0, 2
        // and 1 the set reaches size 3 and is cleared for the next round.
        if (!AppUtils.usedAdIdIndexes.contains(adIdIndex)) {
            AppUtils.usedAdIdIndexes.add(adIdIndex);
            // The ad in the field is destroyed before it is replaced. createAd puts a fresh one
            // there first, so an ad already returned to a caller is not destroyed.
            if (ad != null) {
                ad.destroy();
            }
            ad = new InterstitialAd(context, adIds[adIdIndex]);
            if (AppUtils.usedAdIdIndexes.size() == adIds.length) {
                AppUtils.usedAdIdIndexes.clear();
            }
        } else {
            prepareAd(context);
        }
    }

    /**
     * Returns the same object stored in the field ad. A later call replaces the field before
     * prepareAd, so it does not destroy this one.
     */
    public InterstitialAd createAd(Context context, InterstitialAdManager.AdCallback callback) {
        
        ad = new InterstitialAd(context, context.getString(R.string.fb_interstitial_ad_id_1));
        // This replaces and destroys the ad just created, so ad is not null below.
        prepareAd(context);

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID_1");
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID_2");
        AdSettings.addTestDevice("YOUR_TEST_DEVICE_ID_3");
        if(ad!=null){
            ad.loadAd();
            ad.setAdListener(new AdListenerAdapter(callback));
        } else {
            callback.onFailed();
        }
        return ad;
    }

    public interface AdCallback {

        void onDismissed();

        void onFailed();

        void onLoaded();
    }

}
