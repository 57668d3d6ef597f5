/*
 * Lists photo file paths as RecyclerView rows, loads each as a bitmap with Glide and reports the
 * path of a tapped row to a PhotoCallback. Binding hides the name view of the shared item layout,
 * attaches an AlbumImageLoadListener that shows the image or a corrupt-image view, and sets the
 * image height to a fifth of the stored screen height. Taps go through AdapterClickListener to
 * selectPhoto, which looks the path up by the position captured at bind time.
 */
package app.font.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.font.settings.PrefsUtils;

import com.dalnovex.live.wallpaper.live.screen.color.led.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoAdapter extends RecyclerView.Adapter {
    public PhotoCallback callback;
    public Activity activity;
    public List<String> photoPaths = new ArrayList<>();

    public PhotoAdapter(Activity activity, ArrayList<String> photoPaths, PhotoCallback callback) {
        this.activity = activity;
        // The given list is stored, not copied, so selectPhoto reads whatever it holds at tap
        // time.
        this.photoPaths = photoPaths;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return this.photoPaths.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_phone_photo, parent, false);
        return new PhotoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder photoHolder = (PhotoViewHolder) holder;
        // Keeping holders out of recycling keeps the load listener's holder and position tied to
        // this row.
        photoHolder.setIsRecyclable(false);
        photoHolder.nameView.setVisibility(View.GONE);
        RequestBuilder<Bitmap> request = Glide.with(this.activity).asBitmap().load(new File(this.photoPaths.get(position)));
        // The app icon shows until the load ends; results are cached on disk as source and
        // transformed data, while the memory cache is bypassed.
        request.placeholder(activity.getResources().getDrawable(R.drawable.appicon))
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .skipMemoryCache(true)
                .listener(new AlbumImageLoadListener(this, position, photoHolder))
                .into(photoHolder.imageView);

        // For a stored screen_height of 1920 the image is 384 pixels high.
        photoHolder.imageView.getLayoutParams().height = PrefsUtils.getIntPref(activity, "screen_height") / 5;
        photoHolder.itemView.setOnClickListener(new AdapterClickListener(this, position));
    }

    /**
     * The position must still index photoPaths at tap time, or get throws
     * IndexOutOfBoundsException.
     */
    public static void selectPhoto(PhotoAdapter adapter, int position) {
        adapter.callback.onPhotoSelected(adapter.photoPaths.get(position));
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public ImageView imageView;
        public ImageView corruptView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            this.nameView = itemView.findViewById(R.id.tv_album_name);
            this.imageView = itemView.findViewById(R.id.iv_album_image);
            this.corruptView = itemView.findViewById(R.id.iv_corrupt_image);
        }
    }

    /**
     * Receives the file path string exactly as stored in photoPaths.
     */
    public interface PhotoCallback {
        void onPhotoSelected(String path);
    }
}
