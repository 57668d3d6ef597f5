/*
 * Hosts HomeFragment and AdsListFragment in a bare FragmentActivity, and ExitDialog over a
 * HomePageActivity, after filling the static AppUtils lists they read. group builds ad groups
 * whose store links follow from item names, so every click can be matched to an exact URI. host
 * adds a fragment, idles and lays its list out twice. lastView reads the data of the activity
 * started most recently. The tests click cards, banner slides and dialog buttons, and compare the
 * started intents.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnovex.live.wallpaper.live.screen.color.led.common_code.activity.HomePageActivity;

import app.font.settings.AppUtils;
import app.model.AdGroup;
import app.model.AdModel;
import app.model.ApiItem;
import app.ui.ExitDialog;
import app.ui.fragment.AdsListFragment;
import app.ui.fragment.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 15: ExitDialog, HomeFragment and AdsListFragment, hosted in plain activities. */
@RunWith(RobolectricTestRunner.class)
public class AppCenterPiecesTest {

    private static AdGroup group(String title, String... names) {
        AdGroup group = new AdGroup();
        group.title = title;
        for (String name : names) {
            ApiItem item = new ApiItem();
            item.name = name;
            item.appLink = "com.example." + name;
            item.banner = name + ".png";
            item.icon = "http://127.0.0.1:1/" + name + ".png";
            group.ads.add(item);
        }
        return group;
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call checks exactly one start,
     * in order; if nothing was started the call throws on null.
     */
    private static String lastView(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    private static RecyclerView host(FragmentActivity activity, Fragment fragment) {
        // commitNow creates the fragment's view before the next line reads it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle(); // attaches the views to the window
        // Both fragments' layouts must contain R.id.recyclerView for this lookup.
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        layOut(list);
        layOut(list); // the second pass lays out the slides bound in the first
        return list;
    }

    private static void layOut(View view) {
        // An exact 1080×4000 size lays out rows past the first, so
        // findViewHolderForAdapterPosition(1) finds a holder.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 4000);
    }

    /** Opens the store page of the slide the header's banner pager shows. */
    private static String clickSlide(Activity activity, RecyclerView list) {
        // The header at position 0 holds the slider library's ViewPager.
        ViewGroup pager = list.findViewHolderForAdapterPosition(0).itemView.findViewById(com.daimajia.slider.library.R.id.daimajia_slider_viewpager);
        // The pager's first child is the slide on show, and tapping it opens that app's store
        // page.
        pager.getChildAt(0).performClick();
        return lastView(activity);
    }

    @Test
    public void fragmentsBindAppCenterGroupsAndOpenStorePages() {
        AppUtils.screenWidth = 1080;
        AppUtils.screenHeight = 1920;
        AppUtils.homeAdGroups.clear();
        AppUtils.homeAdGroups.add(group("Top", "alpha", "beta"));
        AppUtils.categoryAdGroups.clear();
        AppUtils.categoryAdGroups.add(group("Games", "gamma"));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        RecyclerView home = host(activity, new HomeFragment());
        // The list has two positions: 0 is the banner header and 1 holds the cards.
        assertEquals(2, home.getAdapter().getItemCount());
        // view2 in row 1 is the second card, bound to "beta".
        View card = home.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.view2);
        assertEquals("beta", ((TextView) card.findViewById(R.id.tv_appname)).getText().toString());
        card.performClick();
        assertEquals("market://details?id=com.example.beta", lastView(activity));
        // The slide shown may be either app of the group, so only the prefix is checked.
        assertTrue(clickSlide(activity, home).startsWith("market://details?id=com.example."));

        AdsListFragment games = new AdsListFragment();
        Bundle args = new Bundle();
        // The fragment picks its category from the "id" argument.
        args.putString("id", "games");
        games.setArguments(args);
        RecyclerView category = host(activity, games);
        // view11 is the first card of row 1; the "Games" group has only gamma.
        card = category.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.view11);
        assertEquals("gamma", ((TextView) card.findViewById(R.id.tv_appname)).getText().toString());
        card.performClick();
        assertEquals("market://details?id=com.example.gamma", lastView(activity));
        // With one app in the group, the slide's link is exact.
        assertEquals("market://details?id=com.example.gamma", clickSlide(activity, category));
    }

    @Test
    public void exitDialogShowsCategoryItemsAndActs() {
        AppUtils.categoryItems.clear();
        for (String name : new String[] {"one", "two"}) {
            AdModel ad = new AdModel();
            ad.thumb_image = "http://127.0.0.1:1/" + name + ".png";
            ad.app_link = "https://play.google.com/store/apps/details?id=com.example." + name;
            // The items are added in the order one, two.
            AppUtils.categoryItems.add(ad);
        }
        HomePageActivity host = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        // The listener wraps the same host, so its actions land on the activity that the test
        // inspects.
        ExitDialog dialog = new ExitDialog(host, new HomePageActivity.ExitDialogListener(host));
        dialog.show();
        RecyclerView grid = dialog.findViewById(R.id.rv_load_ads);
        // The grid needs a layout pass before any position has a holder.
        layOut(grid);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Position 0 opens com.example.two, the last entry added, not the first.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.example.two", lastView(host));

        // More apps both dismisses the dialog and opens the developer page.
        dialog.findViewById(R.id.iv_more_apps).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(lastView(host).startsWith("https://play.google.com/store/apps/developer"));
        dialog.show();
        // Cancel only dismisses: the host keeps running.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(host.isFinishing());
        dialog.show();
        // Exit goes through the listener and finishes the host.
        dialog.findViewById(R.id.btn_exit).performClick();
        assertTrue(host.isFinishing());
    }
}
