package app.ads.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the ad's app_link with a VIEW intent. The position is fixed at bind time and indexes
 * ads_list as it is at click time.
 */
public class AdClickListener implements View.OnClickListener {
    public final AdAdapter adapter;
    public final int position;

    public AdClickListener(AdAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Context context = adapter.context;
        context.startActivity(new Intent(
                Intent.ACTION_VIEW,
                Uri.parse(adapter.ads_list.get(position).app_link)));
    }
}
