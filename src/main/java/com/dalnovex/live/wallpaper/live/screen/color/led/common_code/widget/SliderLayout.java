/*
 * Subclasses the library slider only to add a Handler bound to the main looper. This lets a timer
 * running off the main thread advance slides, because view changes have to happen on the UI
 * thread.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led.common_code.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;

/**
 * The library's slider with a handler on the main thread: SliderTask sends it message 0 from its
 * timer thread, and each message 0 moves to the next slide.
 */
public class SliderLayout extends com.daimajia.slider.library.SliderLayout {

    public Handler slideHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Any other what value gets nothing beyond the base Handler's handling.
            if (msg.what == 0) {
                moveNextPosition(true);
            }
        }
    };

    /**
     * The three constructors only pass through to the library's matching ones, covering creation
     * from code and from layout inflation.
     */
    public SliderLayout(Context context) {
        super(context);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SliderLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
