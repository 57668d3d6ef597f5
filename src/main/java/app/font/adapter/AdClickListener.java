package app.font.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

public class AdClickListener implements View.OnClickListener {
    public final int position;
    public final AdsAdapter adapter;

    public AdClickListener(AdsAdapter adsAdapter, int position) {
        this.adapter = adsAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Opens the ad's play URL in a viewing app. FLAG_ACTIVITY_NEW_TASK is needed when the
        // context is not an Activity.
        this.adapter.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.adapter.ads.get(position).getPlayurl())).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
