/*
 * Exposes a public pager and a static exit helper, so listener classes outside the activity can
 * switch tabs and close the app.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led.common_code.activity;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import app.ui.ExitDialog;

/**
 * Tabbed home screen. Only the members its listeners use: the pager the tabs drive, closing the
 * app from the exit dialog, and the exit dialog's listener.
 */
public class HomePageActivity extends Activity {

    /**
     * Public so that the tab listeners can set its current item.
     */
    public ViewPager viewPager;

    /**
     * Finishes this activity and every activity below it in the task, closing the app.
     */
    public static void exitApp(HomePageActivity activity) {
        activity.finishAffinity();
    }

    /**
     * Carries the home page to ExitDialog, whose exit button closes the app through it.
     */
    public static class ExitDialogListener implements ExitDialog.ExitListener {

        /**
         * The activity that ExitDialog's callbacks act on; it is final, so one listener serves
         * exactly one home page.
         */
        public final HomePageActivity homePageActivity;

        public ExitDialogListener(HomePageActivity homePageActivity) {
            this.homePageActivity = homePageActivity;
        }
    }
}
