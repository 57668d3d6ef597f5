/*
 * Gates taps on photo list items: the first click clears enabled, so later clicks on the same
 * listener do nothing unless other code sets it back. onClick assumes the listener is also an
 * AdapterClickListener whose adapter's callback is an AlbumImageSelectListener. It shows that
 * activity's progress layout, then branches on the clicked RelativeLayout's tag.
 */
package app.ui;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import app.font.adapter.AdapterClickListener;
import app.font.adapter.PhotoAdapter;
import app.font.view.AlbumImageSelectListener;
import app.font.settings.AppUtils;

import com.dalnovex.live.wallpaper.live.screen.color.led.R;

public abstract class ItemClickListener implements View.OnClickListener {

    /**
     * Public so other code can re-arm the listener; onClick itself only sets it to false.
     */
    public boolean enabled = true;

    /**
     * onClick never calls this; taps go through the fixed flow below.
     */
    public abstract void onItemClick(View view);

    @Override
    public final void onClick(View view) {
        if (enabled) {
            enabled = false;
            // Throws ClassCastException when the subclass is not an AdapterClickListener.
            AdapterClickListener clickListener = (AdapterClickListener) this;
            ((AlbumImageSelectListener) clickListener.adapter.callback).activity.progressLayout.setVisibility(View.VISIBLE);
            RelativeLayout layout = (RelativeLayout) view;
            String tag;
            // A null tag is read as an empty string, which takes the same select path as any tag
            // other than "failed".
            if (layout.getTag() != null) {
                tag = layout.getTag().toString();
            } else {
                tag = "";
            }
            if (tag != null && !tag.equals("")) {
                Log.e("onClick: ", "getTag ==> " + layout.getTag());
                if (tag.equals("failed")) {
                    // the image could not be loaded: hide the loader and tell the user
                    ((AlbumImageSelectListener) clickListener.adapter.callback).activity.progressLayout.setVisibility(View.GONE);
                    Activity activity = clickListener.adapter.activity;
                    AppUtils.showAlertDialog(activity, activity.getString(R.string.app_name),
                            clickListener.adapter.activity.getString(R.string.image_failed_error));
                } else {
                    // Records the path at this listener's position as the selection before handing
                    // off to PhotoAdapter.selectPhoto.
                    AppUtils.selectedItem = clickListener.adapter.photoPaths.get(clickListener.position);
                    Log.e("147",
                            "onClick -> holder.itemView.setOnClickListener   --------->    "
                            + clickListener.adapter.photoPaths.get(clickListener.position));
                    PhotoAdapter.selectPhoto(clickListener.adapter, clickListener.position);
                }
            } else {
                AppUtils.selectedItem = clickListener.adapter.photoPaths.get(clickListener.position);
                Log.e("147",
                        "onClick -> holder.itemView.setOnClickListener   --------->    "
                        + clickListener.adapter.photoPaths.get(clickListener.position));
                PhotoAdapter.selectPhoto(clickListener.adapter, clickListener.position);
            }
        }
    }
}
