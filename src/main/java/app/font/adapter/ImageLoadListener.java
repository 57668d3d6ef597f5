package app.font.adapter;

import c.e.a.o.m.r;

/**
 * When the static image is ready the row offers the GIF download; on failure the row keeps its
 * spinner state.
 */
public class ImageLoadListener implements c.e.a.s.e_2 {
    public final GifAdapter adapter;
    public final GifAdapter.GifViewHolder holder;

    public ImageLoadListener(GifAdapter adapter, GifAdapter.GifViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    @Override
    public boolean a(r e, Object model, c.e.a.s.j.h target, boolean isFirstResource) {
        return false; // Let the default failure handling run
    }

    @Override
    public boolean a(Object resource, Object model, c.e.a.s.j.h target, c.e.a.o.a_2 dataSource, boolean isFirstResource) {
        adapter.setViewState(holder, "ShowDownload");
        return false; // Let the default display run
    }
}
