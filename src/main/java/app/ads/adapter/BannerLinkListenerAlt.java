package app.ads.adapter;

import b.u.x;

import c.f.a.a.e.c_2;

import app.model.ApiItem;

public class BannerLinkListenerAlt implements c_2.b_2 {
    public final AppCardAdapter adapter;
    public final ApiItem item;
    
    public BannerLinkListenerAlt(AppCardAdapter adapter, ApiItem item) {
        this.adapter = adapter;
        this.item = item;
    }
    
    @Override
    public void a(c_2 baseSliderView) {
        // Used for category slides; opens the link of the item bound when the slide was built.
        String packageName=item.appLink;
        x.a(adapter.context,packageName);
    }
}
