/*
 * Shows an animated gift icon that plays a blast animation and opens an interstitial when tapped.
 * The constructor hides the gift, starts its animation and requests an ad through
 * InterstitialAdManager. GiftAdCallback then sets adLoaded, switches the images' visibility, and
 * destroys or recreates interstitial. On a tap, interstitial is shown if adLoaded is set,
 * otherwise adWrapper if pending is set, otherwise both images are hidden.
 */
package app.ads;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dalnovex.live.wallpaper.live.screen.color.led.R;
import com.facebook.ads.InterstitialAd;

public class GiftAdView implements View.OnClickListener {

    public Activity activity;
    public ImageView giftImage;
    public ImageView blastImage;
    /**
     * onClick only reads this flag. When it is true and no interstitial is loaded, a tap calls
     * adWrapper.show, so adWrapper must be set by then.
     */
    public boolean pending = false;
    public boolean adLoaded = false;
    public com.google.android.gms.ads.InterstitialAd adWrapper;
    public InterstitialAd interstitial;

    /**
     * The gift stays hidden until GiftAdCallback.onLoaded. index is passed on only to the
     * callback.
     */
    public GiftAdView(Activity activity, ImageView giftImage, ImageView blastImage, int index) {
        this.activity = activity;
        this.giftImage = giftImage;
        this.blastImage = blastImage;

        giftImage.setVisibility(View.GONE);
        giftImage.setBackgroundResource(R.drawable.animation_list_filling);
        // The cast needs the background set above to be an animation list. onClick makes the same
        // assumption for the blast image.
        final AnimationDrawable giftAnim = (AnimationDrawable) giftImage.getBackground();
        giftAnim.start();
        Log.e("LoadGiftAds", "LoadGiftAds: " + this.giftImage);
        interstitial = InterstitialAdManager.getInstance().createAd(this.activity, new GiftAdCallback(this, index));
        this.giftImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == this.giftImage) {
            this.giftImage.setVisibility(View.GONE);

            this.blastImage.setVisibility(View.VISIBLE);
            this.blastImage.setBackgroundResource(R.drawable.blast_anim);
            final AnimationDrawable blastAnim = (AnimationDrawable) this.blastImage.getBackground();
            blastAnim.start();

            boolean adShown = false;
            if (this.adLoaded) {
                this.interstitial.show();
                adShown = true;
            } else if (this.pending) {
                this.adWrapper.show();
                adShown = true;
            }
            // With no ad to show, the blast image is hidden again at once, so the tap only clears
            // the gift.
            if (!adShown) {
                this.giftImage.setVisibility(View.GONE);
                this.blastImage.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Exceptions from destroy are printed and swallowed, so the callback that calls this keeps
     * running.
     */
    public final void destroyAd() {
        try {
            if (interstitial != null) {
                interstitial.destroy();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
