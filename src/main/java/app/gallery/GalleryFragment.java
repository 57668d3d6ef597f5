/*
 * Builds the album grid for device photos. On view creation it queries the MediaStore images table
 * for bucket name, file path and id, newest modified first, and folds the rows into Album objects
 * keyed by bucket name. A two-column RecyclerView is wired to an AlbumAdapter over the shared
 * albums vector before the query runs, so each album or photo appended shows up once the adapter
 * is notified. When the query returns no rows, or fails before any album is built, a placeholder
 * layout replaces the grid.
 */
package app.gallery;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnovex.live.wallpaper.live.screen.color.led.R;
import app.font.adapter.AlbumAdapter;
import app.font.model.Album;
import app.font.model.Photo;

import java.io.File;
import java.util.Vector;

public class GalleryFragment extends Fragment {

    public RecyclerView rcv_album;
    public LinearLayout iv_no_photo;
    private static final String TAG = "DeviceImageManager";
    public static String albumTitle;
    public Vector<Album> albums = new Vector<Album>();
    /**
     * Kept parallel to albums: a name is added only together with its Album, so contains() here
     * tells whether an album for that bucket already exists.
     */
    public Vector<String> albumNames = new Vector<String>();
    public AlbumAdapter albumAdapter;
    public GridLayoutManager layoutManager;

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_photo, container, false);
        rcv_album =  view.findViewById(R.id.rcv_album);
        iv_no_photo = view.findViewById(R.id.iv_no_photo);
        int span = 2;
        layoutManager = new GridLayoutManager(getActivity(), span);
        rcv_album.setLayoutManager(layoutManager);
        // The adapter gets the same albums vector the loop below fills, so filling it in place and
        // notifying is enough to refresh the grid.
        albumAdapter = new AlbumAdapter(getActivity(), albums, albumTitle);
        rcv_album.setAdapter(albumAdapter);
        try {
            String[] projection = new String[] {MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA, MediaStore.Images.Media._ID};
            String selection = "1) GROUP BY 1,(2";
            String sortOrder = MediaStore.Images.Media.DATE_MODIFIED + " DESC";
            Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            Cursor cursor = getActivity().getContentResolver().query(
                imagesUri, projection,          // Which columns to return
                selection,           // closes the WHERE clause and appends a GROUP BY
                null,      // WHERE clause selection arguments (none)
                sortOrder            // Order-by clause (descending order by date modified)
            );
            // A null cursor and an empty one are treated alike and both show the placeholder in
            // the else branch.
            if (cursor != null && cursor.getCount() > 0) {
                Log.i(TAG, " query count=" + cursor.getCount());
                iv_no_photo.setVisibility(View.GONE);
                rcv_album.setVisibility(View.VISIBLE);
                if (cursor.moveToFirst()) {

                    // Column indexes are looked up once, after the first row is confirmed, and
                    // reused for every row.
                    int bucketDisplayColumn = cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                    int dataColumn = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                    do {
                        String bucket_name = cursor.getString(bucketDisplayColumn);
                        String imgPath = cursor.getString(dataColumn);
                        String image_id = cursor.getString(idColumn);
                        Photo photo = new Photo();
                        photo.path = imgPath;
                        // A null or non-numeric id throws here, which ends the loop in the catch
                        // below with whatever albums were built so far.
                        photo.id = Integer.valueOf(image_id);

                        // For a known bucket the photo goes to the first album with a matching
                        // name, and the break ends the scan once that album is found, whether or
                        // not the photo was kept.
                        if (albumNames.contains(bucket_name)) {
                            for (Album album : albums) {
                                if (album.name.equals(bucket_name)) {
                                    // File.length() is 0 both for empty files and for paths that
                                    // do not exist, so such rows are logged and dropped.
                                    if (new File(imgPath).length() != 0) {
                                        album.getPhotos().add(photo);
                                        Log.i(TAG, "A photo was added to album => " + bucket_name);
                                    } else {
                                        Log.e("initViewAction: ", "data --> "+imgPath+" size --> "+new File(imgPath).length());
                                    }
                                    break;
                                }
                            }
                        } else {
                            // A new bucket gets an album only if this first photo is non-empty;
                            // otherwise the name stays unrecorded and a later row of the same
                            // bucket can still create it.
                            if (new File(imgPath).length() != 0) {
                                Album album = new Album();
                                Log.i(TAG, "A new album was created => " + bucket_name);
                                album.name = bucket_name;
                                // Rows arrive newest first, so the cover is the bucket's most
                                // recently modified kept photo, e.g. rows A/3.jpg then A/1.jpg
                                // give album A with cover 3.jpg and photos [3.jpg, 1.jpg].
                                album.coverPath = photo.getPath();
                                album.getPhotos().add(photo);
                                Log.i(TAG, "A photo was added to album => " + bucket_name);
                                albums.add(album);
                                albumNames.add(bucket_name);
                            }
                        }
                        // Runs once per cursor row, including rows that were dropped, rather than
                        // once after the loop.
                        albumAdapter.notifyDataSetChanged();
                    } while (cursor.moveToNext());
                }

                // Reached only when nothing inside the loop throws.
                cursor.close();

            } else {
                rcv_album.setVisibility(View.GONE);
                iv_no_photo.setVisibility(View.VISIBLE);
            }
        } catch (Exception e){
            e.printStackTrace();
            // A failure before any album was found shows the placeholder, as an empty result does.
            if (albums.isEmpty()) {
                rcv_album.setVisibility(View.GONE);
                iv_no_photo.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }
}
