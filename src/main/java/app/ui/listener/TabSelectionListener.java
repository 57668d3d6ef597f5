package app.ui.listener;

import com.dalnovex.live.wallpaper.live.screen.color.led.common_code.activity.HomePageActivity;
import com.google.android.material.tabs.TabLayout;

public class TabSelectionListener implements TabLayout.d_2 {
    public final HomePageActivity activity;
    
    public TabSelectionListener(HomePageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void c(TabLayout.g tab) {
        // The pager moves to the page whose index equals the tab's d value; a and b do nothing.
        activity.viewPager.setCurrentItem(tab.d);
    }

    @Override
    public void a(TabLayout.g tab) {
    }

    @Override
    public void b(TabLayout.g tab) {
    }
}
