/*
 * Glide callback for a row's still image. When the bitmap arrives, the row switches to the
 * download state through the adapter; a failure leaves the row unchanged.
 */
package app.font.adapter;

import android.graphics.Bitmap;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class ImageLoadListener implements RequestListener<Bitmap> {
    public final GifAdapter adapter;
    public final GifAdapter.GifViewHolder holder;

    public ImageLoadListener(GifAdapter adapter, GifAdapter.GifViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
        return false; // Let the default failure handling run
    }

    @Override
    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        // Runs before Glide puts the bitmap in the view, so the state change and the image appear
        // together.
        adapter.setViewState(holder, "ShowDownload");
        return false; // Let the default display run
    }
}
