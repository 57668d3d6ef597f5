package app.ads.adapter;

import android.view.View;

import c.e.a.o.m.r;

/**
 * Hides the holder's progress bar whether the load succeeds or fails; the adapter argument is not
 * kept.
 */
public class ImageLoadListener implements c.e.a.s.e_2 {
    public final AdAdapter.AdViewHolder holder;
    
    public ImageLoadListener(AdAdapter adapter, AdAdapter.AdViewHolder holder) {
        this.holder = holder;
    }
    
    @Override
    public boolean a(Object resource, Object model, c.e.a.s.j.h target, c.e.a.o.a_2 dataSource, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }
    
    @Override
    public boolean a(r e, Object model, c.e.a.s.j.h target, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }
}
