/*
 * Glide request listener for the image load of one AdAdapter.AdViewHolder. Both callbacks return
 * false, which tells Glide the event was not handled. Glide therefore still updates the target
 * itself with the loaded resource or the failure.
 */
package app.ads.adapter;

import android.view.View;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hides the holder's progress bar whether the load succeeds or fails.
 */
public class ImageLoadListener implements RequestListener {
    public final AdAdapter.AdViewHolder holder;
    
    public ImageLoadListener(AdAdapter.AdViewHolder holder) {
        this.holder = holder;
    }
    
    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }
    
    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
        holder.progressBar.setVisibility(View.GONE);
        return false;
    }
}
