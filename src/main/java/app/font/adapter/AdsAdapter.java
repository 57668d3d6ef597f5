/*
 * Binds a list of ad entries to RecyclerView rows, showing each ad's name, loading its image with
 * Picasso and opening its play URL on tap. The size of every row's image area comes from the
 * static adWidth. While it is 0, each bound row registers an AdsLayoutListener that measures the
 * layout, stores the width and resizes that row; rows bound later are resized at once. The image
 * container stays invisible until AdImageLoadCallback reports a successful load.
 */
package app.font.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnovex.live.wallpaper.live.screen.color.led.R;
import com.dalnovex.live.wallpaper.live.screen.color.led.model.AdsModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AdsAdapter extends RecyclerView.Adapter {
    /**
     * Measured width of an ad image area, measured again by each new adapter. 0 means no row has
     * been measured yet.
     */
    public static int adWidth;
    public Context context;
    public List<AdsModel> ads = new ArrayList<>();

    public AdsAdapter(Context context, List<AdsModel> list) {
        this.context = context;
        this.ads = list;
        // Resetting the shared width makes each new adapter measure again instead of reusing the
        // size from an earlier list.
        adWidth = 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AdViewHolder(
                LayoutInflater.from(parent.getContext()).inflate(R.layout.splash_row_ad_data, parent, false)
        );
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdViewHolder adHolder = (AdViewHolder) holder;
        // Holders are kept out of the recycled pool, so the layout listener, Picasso callback and
        // click listener attached below stay tied to this row's views and position.
        adHolder.setIsRecyclable(false);
        adHolder.imageContainer.setVisibility(View.INVISIBLE);
        adHolder.appNameView.setText(this.ads.get(position).getName());
        // Until a width is stored, every row bound meanwhile adds its own listener, and each
        // listener resizes only its own holder.
        if (adWidth == 0) {
            adHolder.imageLayout.getViewTreeObserver().addOnGlobalLayoutListener(new AdsLayoutListener(this, adHolder));
        } else {
            resizeAdViews(adHolder);
        }
        // The callback reveals the container hidden above only on success.
        Picasso.with(this.context).load(this.ads.get(position).getImgurl()).into(adHolder.adImage, new AdImageLoadCallback(this, adHolder));
        adHolder.adImage.setOnClickListener(new AdClickListener(this, position));
    }

    /**
     * Container is a square of adWidth; for adWidth 360 the corner image is 360/3.6 = 100 wide and
     * 100*90/87 ≈ 103.4, truncated to 103, high.
     */
    public final void resizeAdViews(AdsAdapter.AdViewHolder holder) {
        holder.imageContainer.getLayoutParams().height = adWidth;
        holder.imageContainer.getLayoutParams().width = adWidth;
        holder.cornerImage.getLayoutParams().height = (int) ((adWidth / 3.6d) * 90.0d / 87.0d);
        holder.cornerImage.getLayoutParams().width = (int) (adWidth / 3.6d);
    }

    @Override
    public int getItemCount() {
        return this.ads.size();
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        public ImageView adImage;
        public RelativeLayout imageContainer;
        public RelativeLayout imageLayout;
        public ImageView cornerImage;
        public ProgressBar progressBar;
        public TextView appNameView;

        public AdViewHolder(View view) {
            super(view);
            this.adImage = view.findViewById(R.id.iv_ad_image);
            this.imageContainer = view.findViewById(R.id.fl_ad_image);
            this.cornerImage = view.findViewById(R.id.iv_corner_ad);
            this.progressBar = view.findViewById(R.id.progressBar);
            this.appNameView = view.findViewById(R.id.tv_app_name);
            this.imageLayout = view.findViewById(R.id.rll_ad_image);
        }
    }
}
