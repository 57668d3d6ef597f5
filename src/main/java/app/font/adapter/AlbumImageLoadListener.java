/*
 * Handles Glide's result for one PhotoAdapter row: on failure it logs the path, swaps the image
 * for the corrupt-image view and tags the row "failed"; on success it shows the bitmap. Both
 * methods return true, which tells Glide the event is handled, so Glide does not apply the
 * resource or error drawable to the target itself.
 */
package app.font.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class AlbumImageLoadListener implements RequestListener {
    public final int position;
    public final PhotoAdapter.PhotoViewHolder holder;
    public final PhotoAdapter adapter;

    public AlbumImageLoadListener(PhotoAdapter photoAdapter, int position, PhotoAdapter.PhotoViewHolder holder) {
        this.adapter = photoAdapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public boolean onLoadFailed(GlideException glideException, Object model, Target target, boolean isFirstResource) {
        // Reads the path by the position given at bind time.
        Log.e("onException: ", "onPath ==> " + adapter.photoPaths.get(position));
        holder.imageView.setVisibility(View.GONE);
        holder.corruptView.setVisibility(View.VISIBLE);
        holder.itemView.setTag("failed");
        return true;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        // The cast holds because PhotoAdapter requests the image with asBitmap.
        Bitmap bitmap = (Bitmap) resource;
        holder.corruptView.setVisibility(View.GONE);
        holder.imageView.setVisibility(View.VISIBLE);
        // Set by hand because returning true stops Glide from putting the bitmap into the view.
        holder.imageView.setImageBitmap(bitmap);
        return true;
    }
}
