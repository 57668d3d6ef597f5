package app.ui.listener;

import com.dalnovex.live.wallpaper.live.screen.color.led.common_code.activity.HomePageActivity;
import com.google.android.material.tabs.TabLayout;

public class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    public final HomePageActivity activity;
    
    public TabSelectionListener(HomePageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The pager moves to the page whose index equals the tab's position; unselect and reselect do
        // nothing.
        activity.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
