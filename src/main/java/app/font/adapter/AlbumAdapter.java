/*
 * Shows albums as RecyclerView rows, each with its name and a cover image loaded from a local file
 * path through Universal Image Loader, and passes taps to AlbumClickListener. Display options are
 * built once in the constructor and shared by all rows: memory and disk caching, RGB_565 bitmaps
 * and an image shown while loading. Each row's image height is a quarter of the screen height
 * stored in preferences.
 */
package app.font.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.font.model.Album;
import app.font.settings.PrefsUtils;

import com.dalnovex.live.wallpaper.live.screen.color.led.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class AlbumAdapter extends RecyclerView.Adapter {
    public DisplayImageOptions displayOptions;
    /**
     * Sent as the image_list extra by AlbumClickListener; this adapter itself never adds to it.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    public List<Album> albums = new ArrayList<>();
    public Context context;
    /**
     * Passed unchanged as the Where extra to AlbumImagesActivity.
     */
    public String where;

    public AlbumAdapter(Context context, Vector<Album> albumList, String where) {
        this.context = context;
        this.albums = albumList;
        this.where = where;
        DisplayImageOptions.Builder configBuilder = new DisplayImageOptions.Builder();
        configBuilder.showImageOnLoading(R.drawable.animation_for_image_loader);
        configBuilder.cacheInMemory(true);
        configBuilder.cacheOnDisk(true);
        // RGB_565 stores 2 bytes per pixel with no alpha, half of ARGB_8888, which lowers memory
        // for cached covers.
        configBuilder.bitmapConfig(Bitmap.Config.RGB_565);
        this.displayOptions = configBuilder.build();
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_photo, parent, false);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AlbumViewHolder albumHolder = (AlbumViewHolder) holder;
        albumHolder.setIsRecyclable(false);
        // A failure for one cover is printed and binding continues, so the row still gets its
        // name, height and click listener.
        try {
            ImageLoader.getInstance().displayImage("file:///" + this.albums.get(position).coverPath, albumHolder.imageView, this.displayOptions);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // For a stored screen_height of 1920 the image is 480 pixels high.
        albumHolder.imageView.getLayoutParams().height = PrefsUtils.getIntPref(this.context, "screen_height") / 4;
        albumHolder.nameView.setText(this.albums.get(position).name);
        // The listener captures this position, so the tap reads the album at that index of albums.
        albumHolder.itemView.setOnClickListener(new AlbumClickListener(this, position));
    }

    public class AlbumViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView imageView;

        public AlbumViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.tv_album_name);
            this.imageView = itemView.findViewById(R.id.iv_album_image);
        }
    }
}
