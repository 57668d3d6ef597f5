/*
 * Holds public view and animation fields and has no lifecycle code of its own; the ad listeners
 * read and set these fields to run the animations one after another.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led.common_code.activity;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;

/**
 * Full-screen promo screen. Only the two animated views and their animations, which
 * AdFadeListener, AdSlideInListener and AdSlideOutListener chain into each other.
 */
public class FullScreenAdActivity extends Activity {

    public View firstAnimatedView;
    public View secondAnimatedView;
    public Animation firstViewAnimation;
    public Animation secondViewAnimation;
    public Animation secondViewAlternateAnimation;
}
