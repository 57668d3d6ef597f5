/*
 * Turns a Firebase snapshot of ad entries into the splash screen's ad grid. Each data change
 * rebuilds two static lists on SplashHomeActivity: exitAdsList holds every child mapped to
 * AdsModel, and adsList holds only the entries whose store link is not this app's own. adsList
 * then backs a three-column AdsAdapter, and the spinner is swapped for the ad layout. A read
 * failure is only logged, which leaves the spinner in place.
 */
package app.splash.listener;

import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.font.adapter.AdsAdapter;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;

import com.dalnovex.live.wallpaper.live.screen.color.led.R;
import com.dalnovex.live.wallpaper.live.screen.color.led.common_code.app_start.SplashHomeActivity;
import com.dalnovex.live.wallpaper.live.screen.color.led.model.AdsModel;

import java.util.Iterator;

public class AdsDataListener implements ValueEventListener {

    public final SplashHomeActivity activity;

    public AdsDataListener(SplashHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        // Both static lists are cleared first, so a repeated callback replaces the old entries
        // instead of appending duplicates.
        SplashHomeActivity.exitAdsList.clear();
        SplashHomeActivity.adsList.clear();

        // Walk the snapshot's children and map each one to an AdsModel
        Iterator<DataSnapshot> children = dataSnapshot.getChildren().iterator();
        while (children.hasNext()) {
            AdsModel adsModel = children.next().getValue(AdsModel.class);
            SplashHomeActivity.exitAdsList.add(adsModel);
        }

        // Keeps the snapshot order and drops the store link built from this app's package name.
        // For example, five children with one pointing at this app leave five entries in
        // exitAdsList and four in adsList.
        for (int k = 0; k < SplashHomeActivity.exitAdsList.size(); k++) {
            if (!SplashHomeActivity.exitAdsList.get(k).playurl
                    .equals("https://play.google.com/store/apps/details?id=" + activity.getPackageName())) {
                SplashHomeActivity.adsList.add(SplashHomeActivity.exitAdsList.get(k));
            }
        }

        RecyclerView recyclerView_ads = activity.findViewById(R.id.list_ads_app);

        GridLayoutManager layoutManager = new GridLayoutManager(activity, 3);
        recyclerView_ads.setLayoutManager(layoutManager);
        AdsAdapter adsAdapter = new AdsAdapter(activity.getApplicationContext(), SplashHomeActivity.adsList);
        recyclerView_ads.setAdapter(adsAdapter);

        LinearLayout loutad = activity.findViewById(R.id.loutad);
        ProgressBar progressBar = activity.findViewById(R.id.progressBar);
        // The spinner hides and the ad layout appears once the data has arrived.
        progressBar.setVisibility(View.GONE);
        loutad.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCancelled(DatabaseError error) {
        Log.e("MMM", "Failed to read value.", error.toException());
    }
}
