/*
 * Animation listener that chains animations on FullScreenAdActivity. When the animation it is
 * attached to ends, it starts secondViewAlternateAnimation on secondAnimatedView. Start and repeat
 * events do nothing.
 */
package app.ui.listener;

import android.view.animation.Animation;

import com.dalnovex.live.wallpaper.live.screen.color.led.common_code.activity.FullScreenAdActivity;

public class AdFadeListener implements Animation.AnimationListener {
    public final FullScreenAdActivity activity;
    
    public AdFadeListener(FullScreenAdActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.secondAnimatedView.startAnimation(activity.secondViewAlternateAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
