/*
 * Runs the app's start screen. It shows a banner ad, keeps a Firebase database listener attached
 * for ad data, asks for storage write permission, and sends the start button through a network
 * interstitial or an in-house promo dialog on the way to PolicyActivity. Back press opens an exit
 * dialog with a native ad. showAdThenExit and showAdThenPolicy both draw a random entry from the
 * static adsList to build a full-screen promo, and go straight to the next screen when the list is
 * empty or building the dialog throws. onDestroy releases the ads, the dialogs, the database
 * listener and any pending connection check.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led.common_code.app_start;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.font.settings.AppUtils;

import app.splash.listener.AdLoadListener;
import app.splash.listener.StartClickListener;
import app.splash.listener.DialogContinueListener;
import app.splash.listener.DialogDismissListener;
import app.splash.listener.NativeAdLoadListener;
import app.splash.listener.ActivityAdListener;
import app.splash.listener.PermissionsListener;
import app.splash.listener.AdsDataListener;
import app.model.AdModel;
import app.font.settings.ReloadTask;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.dalnovex.live.wallpaper.live.screen.color.led.BorderLightLiveWallpaperApplicationClass;
import com.dalnovex.live.wallpaper.live.screen.color.led.R;
import com.dalnovex.live.wallpaper.live.screen.color.led.activity.ExitActivity;
import com.dalnovex.live.wallpaper.live.screen.color.led.activity.PolicyActivity;
import com.dalnovex.live.wallpaper.live.screen.color.led.model.AdsModel;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.karumi.dexter.Dexter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The activity field dialog is shared by the back-press dialog and both promo dialogs, so each new
 * one replaces the reference and onDestroy only dismisses whichever was created last.
 */
public class SplashHomeActivity extends Activity {

    /**
     * Static, so the list outlives this activity and is shared by every instance; the promo
     * methods only read it, and an empty list makes them skip the promo dialog entirely.
     */
    public static List<AdsModel> adsList = new ArrayList<>();
    public static List<AdsModel> exitAdsList = new ArrayList<>();
    /**
     * Consumed by downloadImages; every entry with a non-empty full_thumb_image gets its own
     * download task.
     */
    public ArrayList<AdModel> pendingDownloads = new ArrayList<>();
    /**
     * Created with the no-argument constructor while the activity is constructed on the main
     * thread, so posted runnables run on that thread and may touch views.
     */
    public Handler handler = new Handler();
    /**
     * Assigned in onCreate and null before it; the connection runnable, the permission request,
     * the download tasks and the policy navigation all use it as their Context.
     */
    public SplashHomeActivity activityContext;
    public ConstraintLayout halfLogoLayout;
    public ImageView startButton;
    public LinearLayout adDataLayout;
    public RecyclerView adsRecyclerView;
    public LinearLayout noConnectionLayout;
    public TextView retryText;
    public ProgressDialog progressDialog;
    public Dialog dialog;
    public AdView bannerAdView;
    public NativeAdLayout nativeAdContainer;
    public NativeAd nativeAd;
    public LinearLayout nativeAdView;
    /**
     * Kept as a field because onDestroy must pass the same listener instance that onCreate
     * attached in order to remove it.
     */
    public AdsDataListener valueEventListener;

    // Re-checks the connection every 2 seconds until the device is online
    public Runnable connectionCheckRunnable = new Runnable() {
        @Override
        public void run() {
            // Once the device is online the runnable does not repost itself, so the polling loop
            // ends on its own; halfLogoLayout is made visible in both branches.
            if (!AppUtils.isNetworkConnected(activityContext)) {
                handler.postDelayed(connectionCheckRunnable, 2000);
                adDataLayout.setVisibility(View.GONE);
                noConnectionLayout.setVisibility(View.VISIBLE);
                halfLogoLayout.setVisibility(View.VISIBLE);
            } else {
                adDataLayout.setVisibility(View.VISIBLE);
                noConnectionLayout.setVisibility(View.GONE);
                halfLogoLayout.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Acts only when the app-wide interstitial has not loaded. An ad that is already loaded is
     * left in place, so repeated calls do not throw away a ready ad.
     */
    public final void loadInterstitialAd() {
        if (!BorderLightLiveWallpaperApplicationClass.instance.interstitialAd.isAdLoaded()) {
            // The old ad loses its listener before the reference is dropped, so the discarded ad
            // no longer holds a listener that calls back into this activity.
            BorderLightLiveWallpaperApplicationClass.instance.interstitialAd.setAdListener(null);
            BorderLightLiveWallpaperApplicationClass.instance.interstitialAd = null;
            BorderLightLiveWallpaperApplicationClass.instance.loadInterstitialAd();
            // Depends on the application's loadInterstitialAd assigning a new ad to
            // interstitialAd, since the field was set to null just above; the listener is attached
            // to that new object.
            BorderLightLiveWallpaperApplicationClass.instance.interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Dismissal or an error calls this method again, which reloads only if the ad
                    // is not loaded, so the chain keeps requesting until an ad loads.
                    SplashHomeActivity.this.loadInterstitialAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    SplashHomeActivity.this.loadInterstitialAd();
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            });
        }
    }

    /**
     * In the ready case this method installs AdLoadListener and shows the interstitial.
     */
    public final void showInterstitialOrExit() {
        // When no interstitial is ready, the promo dialog is used instead, and it ends at
        // ExitActivity.
        if (BorderLightLiveWallpaperApplicationClass.instance.isInterstitialReady()) {
            BorderLightLiveWallpaperApplicationClass.instance.interstitialAd.setAdListener(new AdLoadListener(this));
            BorderLightLiveWallpaperApplicationClass.instance.interstitialAd.show();
        } else {
            showAdThenExit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 101 restart the check; a delay of 0 runs it on the next
        // pass of the main loop and starts the 2-second retry cycle if the device is still
        // offline.
        if (requestCode == 101) {
            this.handler.postDelayed(this.connectionCheckRunnable, 0);
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back does not finish the activity; this dialog
        // takes its place, and because it is not cancelable it closes only through its buttons.
        this.dialog = new Dialog(this);
        this.dialog.setContentView(R.layout.back_dialoghome);
        this.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        this.dialog.setCancelable(false);
        Button btnRateNow = this.dialog.findViewById(R.id.btn_ratenow);
        Button btnNo = this.dialog.findViewById(R.id.btn_no);
        Button btnYes = this.dialog.findViewById(R.id.btn_yes);
        // A new native ad is requested on every back press, after the earlier one is destroyed.
        // NativeAdLoadListener is given the dialog so the ad can be filled into it once it loads.
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        this.nativeAd = new NativeAd(this, getString(R.string.facebook_native_id));
        this.nativeAd.setAdListener(new NativeAdLoadListener(this, this.dialog));
        this.nativeAd.loadAd();
        // The dialog is shown before the native ad finishes loading; the listener received the
        // dialog above so it can fill it later.
        this.dialog.show();
        btnRateNow.setOnClickListener(new StartClickListener(this));
        btnYes.setOnClickListener(new DialogContinueListener(this));
        btnNo.setOnClickListener(new DialogDismissListener(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The fullscreen flags are set before setContentView so the layout is built without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_home);
        this.activityContext = this;
        // The banner is built in code, added to the container and starts loading before initViews
        // runs.
        this.bannerAdView = new AdView(this, getResources().getString(R.string.fb_banner_ad_id), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(this.bannerAdView);
        this.bannerAdView.loadAd();
        // Must run before the retry listener is set below, because retryText stays null until
        // initViews finds it.
        initViews();
        this.retryText.setOnClickListener(new ActivityAdListener(this));
        // The path string must match the one in onDestroy, or the listener would stay attached
        // after the activity is gone.
        DatabaseReference ref = FirebaseDatabase.getInstance().getReference("data_mbcp");
        this.valueEventListener = new AdsDataListener(this);
        // A value event listener fires once with the current data and then again on every change
        // while it stays attached, until onDestroy removes it.
        ref.addValueEventListener(valueEventListener);
        // Dexter requests write access to external storage, and PermissionsListener, which
        // receives this activity, handles the result.
        Dexter.withActivity(this.activityContext).withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new PermissionsListener(this)).check();
        startButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tapping start goes through showInterstitialAd, which ends at PolicyActivity
                // either after the interstitial or by way of the promo dialog.
                SplashHomeActivity.this.showInterstitialAd();
            }
        });
    }

    @Override
    public void onDestroy() {
        // A dialog that is still showing when the activity window goes away causes a leaked-window
        // error. The progress dialog's dismissal is also done in onPause and onStop.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog.cancel();
        }
        if (this.dialog != null && this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
        if (this.bannerAdView != null) {
            // Destroying the banner and native ads releases the ad views and their loaders held by
            // this activity.
            this.bannerAdView.destroy();
        }
        if (this.nativeAd != null) {
            this.nativeAd.destroy();
        }
        // Removal needs the same listener object that was attached, which is why
        // valueEventListener is kept in a field.
        FirebaseDatabase.getInstance().getReference("data_mbcp").removeEventListener(this.valueEventListener);
        // Drops any pending connection check so the runnable cannot change views after the
        // activity is destroyed.
        this.handler.removeCallbacks(this.connectionCheckRunnable);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Uses the same isShowing guard as onDestroy; repeating it across the lifecycle does no
        // harm, because a dismissed dialog no longer reports that it is showing.
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog.cancel();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog.cancel();
        }
        super.onStop();
    }

    /**
     * Picks a promo at random, for example an index from 0 to 2 when adsList holds 3 entries, and
     * shows it in a full-screen dialog; with an empty list it opens ExitActivity directly.
     */
    public final void showAdThenExit() {
        try {
            if (adsList.size() > 0) {
                int index = new Random().nextInt(adsList.size());
                // Theme_Light gives a full-window dialog; assigning it to the dialog field lets
                // the Cancel handler and onDestroy reach it.
                dialog = new Dialog(this, android.R.style.Theme_Light);
                // The feature has to be requested before setContentView.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_full_screen_ads);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Because the dialog is not cancelable, back cannot close it; the user leaves
                // through Cancel, or through the image or Download button, which open the listing.
                dialog.setCancelable(false);
                ImageView ivFullScreenAds = dialog.findViewById(R.id.iv_ad_image);
                RelativeLayout flFullScreenAds = dialog.findViewById(R.id.fl_ad_image);
                ImageView ivCornerAds = dialog.findViewById(R.id.iv_corner_ad);
                ProgressBar progressBar = dialog.findViewById(R.id.progressBar);
                TextView tvAdName = dialog.findViewById(R.id.tv_app_name);
                RelativeLayout imageLayout = dialog.findViewById(R.id.rll_ad_image);
                Button btnCancel = dialog.findViewById(R.id.btn_cancel);
                Button btnDownload = dialog.findViewById(R.id.btn_download);


                // The image frame stays hidden until Picasso reports success, which reveals it,
                // hides the progress bar and shows the name; the error callback changes nothing.
                flFullScreenAds.setVisibility(View.INVISIBLE);
                tvAdName.setText(adsList.get(index).name);

                imageLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            imageLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }


                    }
                });


                // Picasso loads the chosen entry's imgurl asynchronously and calls the callback on
                // the main thread when the image is set.
                Picasso.with(this).load(adsList.get(index).imgurl).into(ivFullScreenAds, new Callback() {

                    @Override
                    public void onSuccess() {
                        System.gc();
                        flFullScreenAds.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                        tvAdName.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {

                    }

                });

                ivFullScreenAds.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // The captured index makes the link match the ad whose name and image
                        // are shown.
                        SplashHomeActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashHomeActivity.adsList.get(index).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });

                final Animation zoomAnimation = AnimationUtils.loadAnimation(this,
                        R.anim.zoomin);
                final Animation zoomAnimationOut = AnimationUtils.loadAnimation(this,
                        R.anim.zoomout);

                Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                // The shake is restarted from its own end callback, so the Download button keeps
                // shaking for as long as the view lives.
                btnDownload.setAnimation(shake);
                shake.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        btnDownload.startAnimation(shake);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                // The zoom animations are never started, so these listeners do not run
                zoomAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ivCornerAds.startAnimation(zoomAnimationOut);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                zoomAnimationOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ivCornerAds.startAnimation(zoomAnimation);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                btnDownload.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // Opens the same playurl as the image click in a new task, leaving the
                        // dialog and this activity in place.
                        SplashHomeActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashHomeActivity.adsList.get(index).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // The dialog is dismissed before ExitActivity starts; this activity is not
                        // finished, so it stays in the back stack.
                        SplashHomeActivity.this.dialog.dismiss();
                        SplashHomeActivity.this.startActivity(new Intent(SplashHomeActivity.this, ExitActivity.class));
                    }
                });

                dialog.show();
                // Returning here skips the fallback below, which runs only when adsList is empty.
                return;
            }
            startActivity(new Intent(this, ExitActivity.class));
        } catch (Exception e) {
            // Any exception thrown while building the dialog, such as a view missing from the
            // layout, leads to the same ExitActivity.
            startActivity(new Intent(this, ExitActivity.class));
        }
    }

    /**
     * Works like showAdThenExit, but every exit path, including Cancel, the empty list and an
     * exception, calls prepareNextScreen and then opens PolicyActivity with the right-in, left-out
     * transition.
     */
    public final void showAdThenPolicy() {
        try {
            if (adsList.size() > 0) {
                // nextInt returns a value from 0 up to size minus 1, so the index is always valid
                // for the list as it was at this moment.
                int index = new Random().nextInt(adsList.size());
                dialog = new Dialog(this, android.R.style.Theme_Light);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.activity_full_screen_ads);
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                dialog.setCancelable(false);
                ImageView ivFullScreenAds = dialog.findViewById(R.id.iv_ad_image);
                RelativeLayout flFullScreenAds = dialog.findViewById(R.id.fl_ad_image);
                ImageView ivCornerAds = dialog.findViewById(R.id.iv_corner_ad);
                ProgressBar progressBar = dialog.findViewById(R.id.progressBar);
                TextView tvAdName = dialog.findViewById(R.id.tv_app_name);
                RelativeLayout imageLayout = dialog.findViewById(R.id.rll_ad_image);
                Button btnCancel = dialog.findViewById(R.id.btn_cancel);
                Button btnDownload = dialog.findViewById(R.id.btn_download);


                flFullScreenAds.setVisibility(View.INVISIBLE);
                tvAdName.setText(adsList.get(index).name);

                imageLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            imageLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }


                    }
                });


                Picasso.with(this).load(adsList.get(index).imgurl).into(ivFullScreenAds, new Callback() {

                    @Override
                    public void onSuccess() {
                        System.gc();
                        flFullScreenAds.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.INVISIBLE);
                        tvAdName.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {

                    }

                });

                ivFullScreenAds.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        // The click handlers capture the same index, so the link they open belongs
                        // to the promo whose image and name are shown.
                        SplashHomeActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashHomeActivity.adsList.get(index).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });

                final Animation zoomAnimation = AnimationUtils.loadAnimation(this,
                        R.anim.zoomin);
                final Animation zoomAnimationOut = AnimationUtils.loadAnimation(this,
                        R.anim.zoomout);

                Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
                // The shake animation loops for the same reason as in showAdThenExit: it restarts
                // itself from onAnimationEnd.
                btnDownload.setAnimation(shake);
                shake.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        btnDownload.startAnimation(shake);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                // The zoom animations are never started, so these listeners do not run
                zoomAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ivCornerAds.startAnimation(zoomAnimationOut);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                zoomAnimationOut.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ivCornerAds.startAnimation(zoomAnimation);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                btnDownload.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        SplashHomeActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(SplashHomeActivity.adsList.get(index).playurl)).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                    }
                });
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        SplashHomeActivity.this.dialog.dismiss();
                        // prepareNextScreen runs before startActivity here, in the same order as
                        // the other two exit paths of this method.
                        AppUtils.prepareNextScreen(SplashHomeActivity.this.activityContext);
                        SplashHomeActivity.this.startActivity(new Intent(SplashHomeActivity.this.activityContext, PolicyActivity.class));
                        // overridePendingTransition applies to the startActivity call just before
                        // it, so it has to follow that call directly.
                        SplashHomeActivity.this.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    }
                });

                dialog.show();
                return;
            }
            AppUtils.prepareNextScreen(this.activityContext);
            startActivity(new Intent(this.activityContext, PolicyActivity.class));
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        } catch (Exception e2) {
            AppUtils.prepareNextScreen(this.activityContext);
            startActivity(new Intent(this.activityContext, PolicyActivity.class));
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    /**
     * Starts one download per pending entry; because the loop sits inside the try, an exception on
     * one entry, for example a null package_name, also skips every entry after it.
     */
    public final void downloadImages() {
        try {
            for (int downloadIndex = 0; downloadIndex < this.pendingDownloads.size(); downloadIndex++) {
                String fullThumbImage = this.pendingDownloads.get(downloadIndex).full_thumb_image;
                // TextUtils.isEmpty treats null and "" the same, so entries without an image URL
                // are skipped.
                if (!TextUtils.isEmpty(fullThumbImage)) {
                    // The file name is the package name with dots replaced by underscores, plus
                    // ".jpg"; for example "com.example.app" becomes "com_example_app.jpg".
                    CharSequence fileName = TextUtils.concat(this.pendingDownloads.get(downloadIndex).package_name.replace(".", "_"), ".jpg");
                    String outputPath = AppUtils.getDownloadFolder(activityContext) + File.separator + fileName;
                    // ReloadTask receives the image URL and the output path as its two string
                    // parameters; the callback only logs the path and does not check the success
                    // flag.
                    AsyncTask<String, Void, Boolean> downloadTask = new ReloadTask(activityContext, false, new ReloadTask.ReloadCallback() {
                        public void onResult(boolean success) {
                            Log.i("doInBackground:", "onDownload: " + outputPath);
                        }
                    });
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                        // Since API 11, plain execute runs tasks one after another, so the thread
                        // pool executor is used to let the downloads run in parallel.
                        downloadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fullThumbImage, outputPath);
                    } else {
                        downloadTask.execute(fullThumbImage, outputPath);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When an interstitial is ready, this installs the listener and shows the ad.
     * Dismissal reloads the ad and opens PolicyActivity, and an error falls back to the promo
     * dialog.
     */
    public final void showInterstitialAd() {
        if (BorderLightLiveWallpaperApplicationClass.instance.isInterstitialReady()) {
            // This listener replaces the one installed by loadInterstitialAd, so while the ad is
            // showing, dismissal leads here instead of just reloading.
            BorderLightLiveWallpaperApplicationClass.instance.interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("TAG", "--> onInterstitialDisplayed");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // A fresh interstitial is requested before leaving; loadInterstitialAd does
                    // nothing if the app-wide ad is still loaded.
                    SplashHomeActivity.this.loadInterstitialAd();
                    AppUtils.prepareNextScreen(SplashHomeActivity.this.activityContext);
                    SplashHomeActivity.this.startActivity(new Intent(SplashHomeActivity.this.activityContext, PolicyActivity.class));
                    SplashHomeActivity.this.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // A display error falls back to the promo dialog, which also ends at
                    // PolicyActivity.
                    SplashHomeActivity.this.showAdThenPolicy();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    Log.e("TAG", "--> onAdLoaded");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    Log.e("TAG", "--> onAdClicked");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    Log.e("TAG", "--> onLoggingImpression");
                }
            });
            BorderLightLiveWallpaperApplicationClass.instance.interstitialAd.show();
        } else {
            showAdThenPolicy();
        }

    }

    public final void openPlayStore() {
        try {
            // The market scheme opens the store app for this package; when no app can handle it,
            // startActivity throws ActivityNotFoundException and the web store page is opened
            // instead.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
        }
    }


    /**
     * Must run after setContentView, because findViewById searches the content view that is
     * already set.
     */
    public void initViews() {
        this.halfLogoLayout = findViewById(R.id.iv_half_logo);
        this.startButton = findViewById(R.id.start);
        this.adDataLayout = findViewById(R.id.ll_ad_data);
        this.adsRecyclerView = findViewById(R.id.rv_load_ads);
        this.noConnectionLayout = findViewById(R.id.ll_no_connection);
        this.retryText = findViewById(R.id.tv_retry_start);
        // The ads grid uses three columns.
        this.adsRecyclerView.setLayoutManager(new GridLayoutManager(this.activityContext, 3));
    }

    /**
     * Fills the native ad into the dialog passed in, which must contain native_ad_container, as
     * the back-press dialog layout does; NativeAdLoadListener receives both the dialog and the ad.
     */
    public final void populateNativeAd(Dialog dialog, NativeAd nativeAd) {
        // Clears any earlier registration so the ad can be registered again on the newly inflated
        // view at the end of this method.
        nativeAd.unregisterView();
        this.nativeAdContainer = dialog.findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflating with attachToRoot false uses the container for layout parameters only; the
        // addView call below adds the view to the container.
        this.nativeAdView = (LinearLayout) inflater.inflate(R.layout.fb_native_layout, this.nativeAdContainer, false);
        this.nativeAdContainer.addView(this.nativeAdView);
        LinearLayout adChoicesContainer = nativeAdView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, this.nativeAdContainer);
        adChoicesContainer.removeAllViews();
        // Any earlier ad-choices view is removed first, and the new one is put at index 0 of its
        // container.
        adChoicesContainer.addView(adOptionsView, 0);
        AdIconView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE keeps the button's space in the layout when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Only the title and the call-to-action button are clickable; the media and icon views
        // receive the ad's creative from the SDK.
        nativeAd.registerViewForInteraction(this.nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
    }
}
