/*
 * Forwards a tap on a photo row to PhotoAdapter.selectPhoto with the position fixed at bind time,
 * which hands that position's path to the adapter's callback.
 */
package app.font.adapter;

import android.view.View;

import app.ui.ItemClickListener;

public class AdapterClickListener extends ItemClickListener {
    public final int position;
    public final PhotoAdapter adapter;

    public AdapterClickListener(PhotoAdapter photoAdapter, int position) {
        this.adapter = photoAdapter;
        this.position = position;
    }

    @Override
    public void onItemClick(View view) {
        PhotoAdapter.selectPhoto(adapter, position);
    }
}
