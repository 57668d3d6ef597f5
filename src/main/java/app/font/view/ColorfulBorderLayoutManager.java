package app.font.view;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnovex.live.wallpaper.live.screen.color.led.activity.ColorfulBorderActivity;

/**
 * Grid layout manager that ignores the activity argument. Layout is plain GridLayoutManager with
 * the given spanCount.
 */
public class ColorfulBorderLayoutManager extends GridLayoutManager {
    public ColorfulBorderLayoutManager(ColorfulBorderActivity colorfulBorderActivity, Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }
}
