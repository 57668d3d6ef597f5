/*
 * Shows a list of animated items, each as a still image from its URL until a stored GIF for it
 * passes a size check, and lets a tap either download that GIF or pass the item to the
 * DownloadRequestListener. Binding resets the row to the spinner, then sends it through
 * loadGifOrImage for LiveWallpaperActivity, and for ColorfulBorderActivity beyond its first two
 * rows. With no GIF on disk the URL image loads; otherwise GifCheckTask compares the file length
 * with a record stored as JSON in preferences, then either plays the GIF or deletes it and falls
 * back to the image. setViewState puts each row in one of three visibility states, and
 * showPreviewDialog reads those states to choose the action, optionally after a full-screen dialog
 * built from SplashHomeActivity.adsList. Downloads run through ReloadTask, and the shared
 * AppUtils.isDialogShowing flag blocks a second request while one is in progress.
 */
package app.font.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import app.font.model.ImageDetails;
import app.font.model.ImageItem;
import app.font.settings.AppUtils;
import app.font.settings.PrefsUtils;
import app.font.settings.ReloadTask;
import app.ui.PermissionManager;

import com.dalnovex.live.wallpaper.live.screen.color.led.R;
import com.dalnovex.live.wallpaper.live.screen.color.led.common_code.app_start.SplashHomeActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class GifAdapter extends RecyclerView.Adapter implements PermissionManager.Listener {

    /**
     * Indexed by adapter position: title names the PNG, mimeType names the GIF and the asset, url
     * is the still image and extra is the GIF download URL.
     */
    public ArrayList<ImageDetails> items;
    public Activity activity;
    public DownloadRequestListener listener;
    /**
     * Each item's PNG is looked up here as title + ".png".
     */
    public File imageDir;
    /**
     * Each item's GIF is looked up here as mimeType + ".gif", and that path is the key matched in
     * the stored GIF records.
     */
    public File gifDir;
    /**
     * Chooses the branch in onBindViewHolder; any other name leaves the row on the spinner with
     * only its click listener set.
     */
    public String activityName;
    /**
     * Holds only the most recently built dialog, which btn_cancel dismisses.
     */
    public Dialog adDialog;
    /**
     * Compared with String.valueOf(fileImage) when an image download fails, and matching entries
     * are removed there.
     */
    public ArrayList<String> failedPaths = new ArrayList<>();
    /**
     * The latest ReloadTask; release and a denied permission result cancel it.
     */
    public ReloadTask downloadTask;
    /**
     * Set just before a GIF download starts from a tap; cleared on success, by release and by a
     * denied permission, and onResult shows its failure alert only while it is set.
     */
    public boolean downloading = false;

    /**
     * Registers this adapter and its activity with the PermissionManager singleton, replacing any
     * earlier registrant; release undoes this only while this adapter is still the registered
     * listener.
     */
    public GifAdapter(Activity activity, ArrayList<ImageDetails> items, DownloadRequestListener listener, File imageDir, File gifDir, String activityName) {
        this.activity = activity;
        this.items = items;
        this.listener = listener;
        this.imageDir = imageDir;
        this.gifDir = gifDir;
        this.activityName = activityName;

        PermissionManager permissionManager = PermissionManager.getInstance();
        permissionManager.activity = this.activity;
        permissionManager.listener = this;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_gif_data_view, parent, false);
        return new GifViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        GifViewHolder gifViewHolder = (GifViewHolder) holder;

        // A recycled holder may still show the previous item's preview or download layout, so it
        // returns to the spinner before any new load starts.
        setViewState(gifViewHolder, "ShowImageDownload");
        // Loads still running for the item this holder showed before are dropped with their
        // listeners.
        Glide.with(activity).clear(gifViewHolder.gifImage);
        Glide.with(activity).clear(gifViewHolder.videoImage);
        // activityName must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (activityName) {
            case "ColorfulBorderActivity":
                // Rows 0 and 1 play a GIF copied from assets, using mimeType as the asset name;
                // later rows use the downloaded files.
                if (position > 1) {
                    File imageFile = new File(imageDir, items.get(position).title+".png");
                    File gifFile = new File(gifDir, items.get(position).mimeType+".gif");
                    loadGifOrImage(gifViewHolder,imageFile,gifFile,position);
                } else {
                    try {
                        File gifFilePath = AppUtils.copyAssetToCache(activity ,items.get(position).mimeType);
                        loadPreviewGif(gifFilePath, gifViewHolder);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case "LiveWallpaperActivity":
                File imageFile = new File(imageDir, items.get(position).title+".png");
                File gifFile = new File(gifDir, items.get(position).mimeType+".gif");
                loadGifOrImage(gifViewHolder,imageFile,gifFile,position);
                break;
        }

        // The listener captures the position at bind time; a later bind replaces it.
        gifViewHolder.itemLayout.setOnClickListener(new PreviewClickListener(this, gifViewHolder, position));
    }

    /**
     * Stops an in-flight download and hides the shared progress dialog; the dialog flag is cleared
     * only when that dialog was showing. The shared permission manager lets go of this adapter.
     */
    public void release() {
        downloading = false;
        // The check leaves the singleton alone if a newer adapter has already registered itself.
        if (PermissionManager.getInstance().listener == this) {
            PermissionManager.getInstance().activity = null;
            PermissionManager.getInstance().listener = null;
        }
        if (downloadTask != null) {
            if (ReloadTask.progressDialog != null) {
                if (ReloadTask.progressDialog.isShowing()) {
                    ReloadTask.progressDialog.dismiss();
                    AppUtils.isDialogShowing = false;
                }
            }
            downloadTask.cancel(true);
            Log.e("Destroy", "Destroy: AsyncTask");
        }
    }

    /**
     * A missing GIF goes straight to the URL image on the UI thread. An existing one is checked on
     * the serial executor, so checks run one at a time and never write the shared matchedIndex at
     * once.
     */
    public final void loadGifOrImage(GifViewHolder holder, File imageFile, File gifFile, int position) {
        if (!gifFile.exists()) {
            loadImageOrFallback(holder, imageFile, gifFile, position);
        } else {
            new GifCheckTask(holder, imageFile, gifFile, position).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
        }
    }

    // Separate task to handle GIF file checks
    public class GifCheckTask extends AsyncTask<Void, Void, Boolean> {
        public GifViewHolder holder;
        public File imageFile;
        public File gifFile;
        public int position;
        /**
         * Empty by default, so an absent or empty preference yields no records and the check
         * returns false.
         */
        public ArrayList<ImageItem> gifInfos = new ArrayList<>();

        public GifCheckTask(GifViewHolder holder, File imageFile, File gifFile, int position) {
            this.holder = holder;
            this.imageFile = imageFile;
            this.gifFile = gifFile;
            this.position = position;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Gif file length check
            if (PrefsUtils.hasPref(activity.getApplicationContext(), AppUtils.gifEncryptModelListKey) && !PrefsUtils.getStringPref(activity.getApplicationContext(), AppUtils.gifEncryptModelListKey).isEmpty()) {
                // Each record pairs a path with an id, and that id is compared with the GIF's
                // length in bytes.
                gifInfos = new Gson().fromJson(PrefsUtils.getStringPref(activity.getApplicationContext(), AppUtils.gifEncryptModelListKey), new GifInfoTypeToken().getType());
            }
            // String.valueOf of a File gives its path, and this path is matched against each
            // record's getPath() without regard to case.
            String filename = String.valueOf(gifFile);
            boolean found = false;
            // matchedIndex is an adapter field, so the last task to run leaves its value there.
            matchedIndex = -1;  // Reset matchedIndex before checking

            for (int i = 0; i < gifInfos.size(); i++) {
                // The first matching record wins, and later duplicates are ignored.
                if (gifInfos.get(i).getPath().equalsIgnoreCase(filename)) {
                    found = true;
                    matchedIndex = i;  // Set matchedIndex to the current loop index
                    break;
                }
            }
            if (found) {
                if (matchedIndex > -1) {
                    // Example: a record with id 52344 and a file of 52344 bytes returns true and
                    // the GIF plays. A 40000-byte file is deleted, and onPostExecute then finds it
                    // gone and loads the image.
                    if (gifInfos.get(matchedIndex).id == (gifFile.length())) {
                        return true; // Proceed to load preview
                    } else {
                        // Delete the GIF file
                        if (gifFile.delete()) {
                            Log.e("delete-1", "SetGIfDataMain -> File delete success");
                        } else {
                            Log.e("delete-2", "SetGIfDataMain -> File delete unsuccess");
                        }
                    }
                }
            }
            // A path with no record also returns false, and the file is kept.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean proceedToPreview) {
            super.onPostExecute(proceedToPreview);
            // A holder rebound to another item meanwhile is left to that item's own bind.
            if (holder.getAdapterPosition() != position) {
                return;
            }
            if (proceedToPreview) {
                loadPreviewGif(gifFile, holder);
            } else {
                // Only a missing file falls back to the image. If the file is still present (no
                // record, or the delete failed), nothing loads and the row keeps the spinner.
                if (!gifFile.exists()) {
                    Log.e("delete-1", "SetGIfDataMain -> File delete sucess");
                    // Proceed with loading the image
                    loadImageOrFallback(holder, imageFile, gifFile, position);
                }
            }
        }
    }

    private void loadImageOrFallback(GifViewHolder holder, File imageFile, File gifFile, int position) {
        // Directly load the image without checking if the image file exists
        loadImage(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * isGif picks the target: false writes the PNG, true writes the GIF. The task receives the
     * URL and that file's path.
     */
    public final void startDownload(GifViewHolder holder, File fileImage, File fileGif, String url, boolean isGif, int position) {
        File targetFile;
        if (!isGif) {
            targetFile = fileImage;
        } else {
            targetFile = fileGif;
        }
        // These calls are requests that the runtime may ignore, made before each download.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
        Log.e("ReloadTask", "ReloadTask: clear GC");
        downloadTask = new ReloadTask(activity, isGif, new ReloadTask.ReloadCallback() {
            @Override
            public void onResult(boolean success) {
                // The busy flag is cleared first, so a new request can start whatever the outcome.
                AppUtils.isDialogShowing = false;
                if (success) {
                    if (!isGif) {
                        // A PNG download success reloads the row through loadImage, which fetches
                        // from the item's URL.
                        loadImage(holder, position);
                    }else {
                        downloading = false;
                        // notifyItemChanged triggers a rebind, and loadGifOrImage also checks this
                        // holder directly; GifCheckTask drops its result if the holder has since
                        // moved to another position.
                        notifyItemChanged(position);
                        loadGifOrImage(holder, fileImage,fileGif, position);
                    }
                } else {
                    if (!isGif) {
                        // A failed image download returns the row to the spinner and drops this
                        // file's path from failedPaths.
                        setViewState(holder, "ShowImageDownload");
                        for (int i = 0; i < failedPaths.size(); i++) {
                            if (failedPaths.get(i).equals(String.valueOf(fileImage))) {
                                failedPaths.remove(i);
                            }
                        }
                    }else {
                        // A failed GIF download brings back the download button so the user can
                        // tap again.
                        setViewState(holder, "ShowDownload");
                    }
                }
            }
        });
        // Runs on the thread pool rather than the serial executor, so it does not queue behind
        // GifCheckTasks. The two params are the URL and the target file's path.
        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url, String.valueOf(targetFile));
    }

    @Override
    public void onResult(boolean isGranted) {
        if (!isGranted) {
            if(downloading) {
                downloading = false;
                AppUtils.showAlertDialog(activity, "Download Failed", activity.getResources().getString(R.string.NoInternetMessage));

                if (downloadTask != null) {
                    if (ReloadTask.progressDialog != null) {
                        if (ReloadTask.progressDialog.isShowing()) {
                            ReloadTask.progressDialog.dismiss();
                            AppUtils.isDialogShowing = false;
                        }
                    }
                    downloadTask.cancel(true);
                    // Nulling the field means a later release does not cancel the task again.
                    downloadTask = null;
                }
            }
        }
    }

    /**
     * Called with the item's mimeType and position when a row in the preview state is tapped.
     */
    public interface DownloadRequestListener {
        void onDownloadRequested(String fileName, int position);
    }

    /**
     * There are three states: ShowImageDownload shows only the spinner, ShowDownload shows the
     * still image with the download layout, and ShowPreview shows the GIF with the preview layout.
     * Any other string changes nothing. showPreviewDialog reads previewLayout and downloadLayout,
     * so these states also set the row's tap action.
     */
    public final void setViewState(GifViewHolder holder, String state) {
        switch (state) {
            case "ShowDownload":
                holder.gifImage.setVisibility(View.VISIBLE);
                holder.spinner.setVisibility(View.GONE);
                holder.previewLayout.setVisibility(View.GONE);
                holder.downloadLayout.setVisibility(View.VISIBLE);
                holder.videoImage.setVisibility(View.INVISIBLE);
                break;

            case "ShowPreview":
                holder.previewLayout.setVisibility(View.VISIBLE);
                holder.downloadLayout.setVisibility(View.GONE);
                holder.spinner.setVisibility(View.GONE);
                holder.gifImage.setVisibility(View.INVISIBLE);
                holder.videoImage.setVisibility(View.VISIBLE);
                break;

            case "ShowImageDownload":
                holder.gifImage.setVisibility(View.INVISIBLE);
                holder.spinner.setVisibility(View.VISIBLE);
                holder.previewLayout.setVisibility(View.GONE);
                holder.downloadLayout.setVisibility(View.GONE);
                holder.videoImage.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * On success, ImageLoadListener switches the row to ShowDownload; on failure the spinner
     * stays. Once the activity is finishing, nothing loads.
     */
    public final void loadImage(GifViewHolder holder, int position) {
        setViewState(holder, "ShowImageDownload");
        // Load the preview image from the item's URL
        if (!activity.isFinishing()) {
            RequestBuilder<Bitmap> request = Glide.with(activity).asBitmap();
            request = request.load(items.get(position).url);
            request = request.listener(new ImageLoadListener(this, holder));
            request.into(holder.gifImage);
        }
    }

    public final void loadPreviewGif(File gifFilePath, GifViewHolder holder) {
        // Load the GIF file into the video view
        if (!activity.isFinishing()) {
            // On success the row switches to ShowPreview; on failure its state is left unchanged.
            // Both callbacks return false, so Glide sets the drawable on the view itself.
            RequestBuilder<GifDrawable> request = Glide.with(activity).asGif();
            request = request.load(gifFilePath);
            request = request.listener(new RequestListener<GifDrawable>() {
                        @Override
                        public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, DataSource dataSource, boolean isFirstResource) {
                            setViewState(holder, "ShowPreview");
                            return false;
                        }

                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                            return false;
                        }
                    });
            request.into(holder.videoImage);
        }
    }

    public class GifViewHolder extends RecyclerView.ViewHolder {
        /**
         * gifImage shows the still image, and videoImage shows the GIF.
         */
        public ImageView gifImage;
        public ImageView videoImage;
        public ConstraintLayout itemLayout, previewLayout, downloadLayout;
        public ProgressBar spinner;

        public GifViewHolder(View itemView) {
            super(itemView);
            gifImage = itemView.findViewById(R.id.ivGif);
            videoImage = itemView.findViewById(R.id.GIFVideo);
            itemLayout = itemView.findViewById(R.id.clItem);
            previewLayout = itemView.findViewById(R.id.clPreview);
            downloadLayout = itemView.findViewById(R.id.clDownload);
            spinner = itemView.findViewById(R.id.spinner);
        }
    }

    /**
     * Written by every GifCheckTask as an index into that task's own gifInfos list.
     */
    public int matchedIndex = -1;

    /**
     * If adsList has entries, the action waits until the dialog's cancel button is pressed. If it
     * is empty, or building or showing the dialog throws, the action runs at once. In the preview
     * state the action calls onDownloadRequested; in the download state it starts the GIF download
     * from extra when online and shows an alert otherwise. Both paths are skipped while
     * AppUtils.isDialogShowing is set, and a row on the spinner gets no action.
     */
    public final void showPreviewDialog(final GifViewHolder holder, final int position) {
        try {
            if (SplashHomeActivity.adsList.size() > 0) {
                final int min = 0;
                final int max = SplashHomeActivity.adsList.size();
                // Picks an index in [0, size); with 3 entries, nextInt(3) yields 0, 1 or 2.
                final int random = new Random().nextInt(max - min) + min;

                adDialog = new Dialog(activity, android.R.style.Theme_Light);
                adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                adDialog.setContentView(R.layout.activity_full_screen_ads);
                adDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Back does not close the dialog; only btn_cancel dismisses it.
                adDialog.setCancelable(false);

                final ImageView iv_ad_image = adDialog.findViewById(R.id.iv_ad_image);
                final RelativeLayout fl_ad_image = adDialog.findViewById(R.id.fl_ad_image);
                final ImageView iv_corner_ad = adDialog.findViewById(R.id.iv_corner_ad);
                final ProgressBar progressBar = adDialog.findViewById(R.id.progressBar);
                final TextView tv_app_name = adDialog.findViewById(R.id.tv_app_name);
                final RelativeLayout rll_ad_image = adDialog.findViewById(R.id.rll_ad_image);
                final Button btn_cancel = adDialog.findViewById(R.id.btn_cancel);
                final Button btn_download = adDialog.findViewById(R.id.btn_download);
                // The image stays hidden until Picasso succeeds. On error the progress bar stays
                // visible and the image stays hidden.
                fl_ad_image.setVisibility(View.INVISIBLE);
                tv_app_name.setText(SplashHomeActivity.adsList.get(random).name);
                rll_ad_image.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        rll_ad_image.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
                Picasso.with(activity)
                        .load(SplashHomeActivity.adsList.get(random).imgurl)
                        .into(iv_ad_image, new Callback() {
                            @Override
                            public void onError() {
                            }
                            @Override
                            public void onSuccess() {
                                System.gc();
                                fl_ad_image.setVisibility(View.VISIBLE);
                                progressBar.setVisibility(View.INVISIBLE);
                                tv_app_name.setVisibility(View.VISIBLE);
                            }
                        });
                iv_ad_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both the image and the download button open the entry's playurl with
                        // ACTION_VIEW in a new task.
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashHomeActivity.adsList.get(random).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });

                final Animation zoomIn = AnimationUtils.loadAnimation(activity, R.anim.zoomin);
                final Animation zoomOut = AnimationUtils.loadAnimation(activity, R.anim.zoomout);
                final Animation shake = AnimationUtils.loadAnimation(activity, R.anim.shake);
                btn_download.setAnimation(shake);

                shake.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Restarting shake at its end makes it loop for as long as the button
                        // shows.
                        btn_download.startAnimation(shake);

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                zoomIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // zoomIn and zoomOut start each other when they end, so once one runs on
                        // iv_corner_ad the two keep alternating.
                        iv_corner_ad.startAnimation(zoomOut);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                zoomOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        iv_corner_ad.startAnimation(zoomIn);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                btn_download.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashHomeActivity.adsList.get(random).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });

                btn_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The action depends on the row's state at the moment of the press, not
                        // its state when the dialog opened.
                        adDialog.dismiss();
                        // This test matches ShowPreview, and the else-if below matches
                        // ShowDownload.
                        if (holder.previewLayout.getVisibility() == View.VISIBLE && holder.downloadLayout.getVisibility() == View.GONE) {

                            if (!AppUtils.isDialogShowing) {
                                AppUtils.isDialogShowing = true;
                                listener.onDownloadRequested(items.get(position).mimeType, position);
                            }

                        } else if (holder.previewLayout.getVisibility() == View.GONE && holder.downloadLayout.getVisibility() == View.VISIBLE) {
                            if (!AppUtils.isDialogShowing) {
                                AppUtils.isDialogShowing = true;
                                File fileImage = new File(imageDir, items.get(position).title + ".png");
                                File fileGif = new File(gifDir, items.get(position).mimeType + ".gif");

                                if (AppUtils.isNetworkConnected(activity)) {
                                    downloading = true;
                                    startDownload(holder, fileImage, fileGif, items.get(position).extra, true, position);
                                } else {
                                    AppUtils.showAlertDialog(activity, "Internet Connection", activity.getResources().getString(R.string.NoInternetMessage));
                                }
                            }
                        }
                    }
                });
                adDialog.show();
            } else {
                if (holder.previewLayout.getVisibility() == View.VISIBLE && holder.downloadLayout.getVisibility() == View.GONE) {

                    if (!AppUtils.isDialogShowing) {
                        AppUtils.isDialogShowing = true;
                        listener.onDownloadRequested(items.get(position).mimeType, position);
                    }

                } else if (holder.previewLayout.getVisibility() == View.GONE && holder.downloadLayout.getVisibility() == View.VISIBLE) {
                    if (!AppUtils.isDialogShowing) {
                        AppUtils.isDialogShowing = true;
                        File fileImage = new File(imageDir, items.get(position).title + ".png");
                        File fileGif = new File(gifDir, items.get(position).mimeType + ".gif");

                        if (AppUtils.isNetworkConnected(activity)) {
                            downloading = true;
                            startDownload(holder, fileImage, fileGif, items.get(position).extra, true, position);
                        } else {
                            AppUtils.showAlertDialog(activity, "Internet Connection", activity.getResources().getString(R.string.NoInternetMessage));
                        }

                    }
                }
            }
        } catch (Exception e) {
            // Any exception in the dialog branch falls back to acting directly, so the tap still
            // does something.
            if (holder.previewLayout.getVisibility() == View.VISIBLE && holder.downloadLayout.getVisibility() == View.GONE) {

                if (!AppUtils.isDialogShowing) {
                    AppUtils.isDialogShowing = true;
                    listener.onDownloadRequested(items.get(position).mimeType, position);
                }

            } else if (holder.previewLayout.getVisibility() == View.GONE && holder.downloadLayout.getVisibility() == View.VISIBLE) {
                if (!AppUtils.isDialogShowing) {
                    AppUtils.isDialogShowing = true;
                    File fileImage = new File(imageDir, items.get(position).title + ".png");
                    File fileGif = new File(gifDir, items.get(position).mimeType + ".gif");

                    if (AppUtils.isNetworkConnected(activity)) {
                        downloading = true;
                        startDownload(holder, fileImage, fileGif, items.get(position).extra, true, position);
                    } else {
                        AppUtils.showAlertDialog(activity, "Internet Connection", activity.getResources().getString(R.string.NoInternetMessage));
                    }

                }
            }
        }
    }
}
