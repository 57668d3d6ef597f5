/*
 * Click listener for the banner header. At tap time it reads the description of whichever slide
 * the holder's slider shows. It logs that string and passes it to StoreLinks.openAppPage as the
 * package name.
 */
package app.ads.adapter;

import android.util.Log;
import android.view.View;

import app.common.util.StoreLinks;

public class CardClickListener implements View.OnClickListener {
    public final AppCardAdapter adapter;
    public final AppCardAdapter.AppCenterViewHolder holder;
    
    public CardClickListener(AppCardAdapter adapter, AppCardAdapter.AppCenterViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    
    @Override
    public void onClick(View view) {
        Log.e("link111","link" + holder.bannerSlider.getCurrentSlider().getDescription());
        String packageName=holder.bannerSlider.getCurrentSlider().getDescription();
        StoreLinks.openAppPage(adapter.context,packageName);
    }
}
