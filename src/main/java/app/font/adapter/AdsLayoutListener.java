/*
 * Measures an ad row's image layout after a global layout pass, stores the width in
 * AdsAdapter.adWidth for rows bound later, and resizes this row.
 */
package app.font.adapter;

import android.view.ViewTreeObserver;

public class AdsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AdsAdapter adapter;
    public final AdsAdapter.AdViewHolder holder;

    public AdsLayoutListener(AdsAdapter adsAdapter, AdsAdapter.AdViewHolder adViewHolder) {
        this.adapter = adsAdapter;
        this.holder = adViewHolder;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first makes it run once; otherwise later layout passes, including the
        // one its own resize triggers, would fire it again.
        this.holder.imageLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        AdsAdapter.adWidth = this.holder.imageLayout.getMeasuredWidth();
        this.adapter.resizeAdViews(this.holder);
    }
}
