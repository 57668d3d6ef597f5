/*
 * Handles a tap on an album row by copying the album's photo paths into the shared
 * AppUtils.albumPhotoPaths list and starting AlbumImagesActivity with the album name, the
 * adapter's where value and its imagePaths. It reads GalleryActivity.instance's intent, both for
 * logging and to decide on the activity extra, so that instance must be set before a tap.
 */
package app.font.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import app.font.settings.AppUtils;

import com.dalnovex.live.wallpaper.live.screen.color.led.activity.AlbumImagesActivity;
import com.dalnovex.live.wallpaper.live.screen.color.led.activity.GalleryActivity;

public class AlbumClickListener implements View.OnClickListener {
    public final int position;
    public final AlbumAdapter adapter;

    public AlbumClickListener(AlbumAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        GalleryActivity.enabled = true;
        // Clearing first leaves only this album's paths in the shared list, not those from an
        // earlier tap.
        AppUtils.albumPhotoPaths.clear();
        Log.e("TAG", "Images====>" + adapter.albums.get(position).getPhotos().size());
        for (int i = 0; i < adapter.albums.get(position).getPhotos().size(); i++) {
            AppUtils.albumPhotoPaths.add(adapter.albums.get(position).getPhotos().get(i).path);
        }
        Log.e("TAG", "acrtivity from1111:" + "==>" + GalleryActivity.instance.getIntent().hasExtra("activity"));
        // The border flag is only turned on here, never off; when no data is loading it keeps its
        // previous value.
        if (AppUtils.isLoadingData) {
            AppUtils.isBorderEnabled = true;
        }
        Intent intent = new Intent(adapter.context, AlbumImagesActivity.class);
        // This extra carries the adapter's imagePaths; the album's own photos travel through
        // AppUtils.albumPhotoPaths.
        intent.putStringArrayListExtra("image_list", adapter.imagePaths);
        intent.putExtra("album_name", adapter.albums.get(position).name);
        intent.putExtra("Where", adapter.where);
        // Forwards the fact that the gallery was opened with an activity extra by tagging the
        // launch as PhotoAlbum.
        if (GalleryActivity.instance.getIntent().hasExtra("activity")) {
            intent.putExtra("activity", "PhotoAlbum");
        }
        adapter.context.startActivity(intent);
    }
}
