/*
 * Shows AdModel entries as grid cells. Each bound row sizes its views from the screen width, loads
 * the entry's thumb image into the icon with Glide, and attaches a click listener that opens the
 * entry's link. AdClickListener reads the public context and list again at click time, so both
 * must stay valid while rows are on screen.
 */
package app.ads.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.font.settings.AppUtils;
import app.model.AdModel;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.dalnovex.live.wallpaper.live.screen.color.led.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds AdModel rows from the caller's list. The list is kept by reference, so later changes to it
 * appear only after a notify call.
 */
public class AdAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<AdModel> ads_list = new ArrayList<>();
    public String tag = AdAdapter.class.getSimpleName();

    public AdAdapter(Context context, List<AdModel> ads_list) {
        this.context = context;
        this.ads_list = ads_list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_row_ad_data, parent, false);
        return new AdViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AdViewHolder adViewHolder = (AdViewHolder) holder;
        // Marks each bound holder as not recyclable, so RecyclerView creates fresh holders instead
        // of reusing this one while it stays in that state.
        adViewHolder.setIsRecyclable(false);

        String iconUrl = ads_list.get(position).getThumbImage();
        // Cell width is 23% of AppUtils.screenWidth, truncated to int; a 1080-pixel screen gives
        // 248.
        int width = (int) (AppUtils.screenWidth * 0.23);

        // Icon and label are sized relative to the screen width
        ViewGroup.LayoutParams downloadTextParams = adViewHolder.downloadText.getLayoutParams();
        ViewGroup.LayoutParams iconParams = adViewHolder.icon.getLayoutParams();
        adViewHolder.icon.getLayoutParams().width = width;
        iconParams.height = width;
        downloadTextParams.width = width;

        // The small ad badge is half the cell width and keeps a 125:105 width-to-height ratio.
        // With width 248 that is 124 by 104, since 124*105 = 13020 and integer division by 125
        // drops the fraction.
        adViewHolder.adImage.getLayoutParams().width = width / 2;
        adViewHolder.adImage.getLayoutParams().height = (adViewHolder.adImage.getLayoutParams().width * 105) / 125;

        Log.i(tag, "onBindViewHolder: " + ads_list.get(position).getThumbImage());

        // The cardbg drawable is set as the thumbnail request, so it shows in the icon until the
        // remote thumb image is ready; the load listener receives this row's holder.
        RequestBuilder<Drawable> thumbnailRequest = Glide.with(context).
                load(R.drawable.cardbg);
        RequestBuilder requestBuilder = Glide.with(context)
                .load(iconUrl);
        requestBuilder.thumbnail(thumbnailRequest);
        requestBuilder.addListener(new ImageLoadListener(adViewHolder));
        requestBuilder.into(adViewHolder.icon);

        // A new click listener is made on every bind, using the position passed to this call.
        adViewHolder.itemView.setOnClickListener(new AdClickListener(this, position));

    }

    @Override
    public int getItemCount() {
        return ads_list.size();
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public ProgressBar progressBar;
        public TextView downloadText;
        public ImageView adImage;

        public AdViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_icon);
            downloadText = itemView.findViewById(R.id.tv_download);
            progressBar = itemView.findViewById(R.id.progressBar);
            adImage = itemView.findViewById(R.id.iv_ad);
        }
    }
}
