/*
 * Slider click listener for category banner slides. It works like BannerLinkListener: it ignores
 * the clicked slide view and opens the bound item's appLink through StoreLinks.openAppPage with
 * the adapter's context.
 */
package app.ads.adapter;

import app.common.util.StoreLinks;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import app.model.ApiItem;

public class BannerLinkListenerAlt implements BaseSliderView.OnSliderClickListener {
    public final AppCardAdapter adapter;
    public final ApiItem item;
    
    public BannerLinkListenerAlt(AppCardAdapter adapter, ApiItem item) {
        this.adapter = adapter;
        this.item = item;
    }
    
    @Override
    public void onSliderClick(BaseSliderView baseSliderView) {
        String packageName=item.appLink;
        StoreLinks.openAppPage(adapter.context,packageName);
    }
}
