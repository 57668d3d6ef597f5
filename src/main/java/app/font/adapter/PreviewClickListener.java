/*
 * Row click handler that passes the holder and its bind-time position to
 * GifAdapter.showPreviewDialog, which picks the action from the row's current state.
 */
package app.font.adapter;

import android.view.View;

public class PreviewClickListener implements View.OnClickListener {
    public final GifAdapter adapter;
    public final GifAdapter.GifViewHolder holder;
    public final int position;

    public PreviewClickListener(GifAdapter adapter, GifAdapter.GifViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }
    @Override
    public void onClick(View v) {
        adapter.showPreviewDialog(holder, position);
    }
}
