/*
 * Slider click listener for a home banner slide. On tap it ignores which slide view raised the
 * click and passes the bound item's appLink to StoreLinks.openAppPage, using the adapter's
 * context.
 */
package app.ads.adapter;

import app.common.util.StoreLinks;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;

import app.model.ApiItem;

public class BannerLinkListener implements BaseSliderView.OnSliderClickListener {
    public final AppCardAdapter adapter;
    public final ApiItem item;
    
    public BannerLinkListener(AppCardAdapter adapter, ApiItem item) {
        this.adapter = adapter;
        this.item = item;
    }
    
    @Override
    public void onSliderClick(BaseSliderView baseSliderView) {
        String packageName=item.appLink;
        StoreLinks.openAppPage(adapter.context,packageName);
    }
}
