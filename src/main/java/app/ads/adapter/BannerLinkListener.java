package app.ads.adapter;

import b.u.x;

import c.f.a.a.e.c_2;

import app.model.ApiItem;

public class BannerLinkListener implements c_2.b_2 {
    public final AppCardAdapter adapter;
    public final ApiItem item;
    
    public BannerLinkListener(AppCardAdapter adapter, ApiItem item) {
        this.adapter = adapter;
        this.item = item;
    }
    
    @Override
    public void a(c_2 baseSliderView) {
        // Opens the link of the item this slide was built for, whatever slide is showing.
        String packageName=item.appLink;
        x.a(adapter.context,packageName);
    }
}
