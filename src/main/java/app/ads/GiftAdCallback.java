/*
 * Updates a GiftAdView when its ad loads, fails or is dismissed. A load sets adLoaded and shows
 * only the gift. A failure or dismissal hides both images and destroys the ad, and a dismissal
 * then requests a new ad with a callback for the same owner and index.
 */
package app.ads;

import android.view.View;

public class GiftAdCallback implements InterstitialAdManager.AdCallback {

    public final GiftAdView owner;
    public final int index;

    public GiftAdCallback(GiftAdView owner, int index){
        this.owner = owner;
        this.index = index;
    }


    @Override
    public void onDismissed() {
        owner.adLoaded = false;
        owner.blastImage.setVisibility(View.GONE);
        owner.giftImage.setVisibility(View.GONE);
        // The old ad is destroyed before the next statement replaces owner.interstitial, so
        // destroyAd still reaches it.
        owner.destroyAd();
        // re-create
        owner.interstitial = InterstitialAdManager.getInstance().createAd(owner.activity, new GiftAdCallback(owner, index));
    }

    @Override
    public void onFailed() {
        owner.adLoaded = false;
        owner.giftImage.setVisibility(View.GONE);
        owner.blastImage.setVisibility(View.GONE);
        owner.destroyAd();
    }

    @Override
    public void onLoaded() {
        owner.adLoaded = true;
        owner.giftImage.setVisibility(View.VISIBLE);
        owner.blastImage.setVisibility(View.GONE);
    }
}
