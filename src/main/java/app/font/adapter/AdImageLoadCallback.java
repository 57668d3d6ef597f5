/*
 * Reveals an ad row's image area and app name and hides its progress bar once Picasso reports that
 * the ad image loaded; a failed load leaves the row as it was.
 */
package app.font.adapter;

import android.view.View;

import com.squareup.picasso.Callback;

public class AdImageLoadCallback implements Callback {

    public final AdsAdapter.AdViewHolder holder;

    public AdImageLoadCallback(AdsAdapter adapter, AdsAdapter.AdViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSuccess() {
        System.gc();
        this.holder.imageContainer.setVisibility(View.VISIBLE);
        this.holder.progressBar.setVisibility(View.INVISIBLE);
        this.holder.appNameView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError() {
    }
}
