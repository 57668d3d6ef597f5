/*
 * Shows a grid of GIF wallpaper items taken from MainActivity.colorfulBorderItems through
 * GifAdapter, which calls back onDownloadRequested with the chosen name and position. For
 * positions below 2 the name is used as given. For higher positions it becomes the absolute path
 * of <name>.gif in the app's GIF folder. The chosen item opens the system live-wallpaper chooser
 * for GIFWallpaperService. Preferences are written only after the chooser returns RESULT_OK for
 * request 444, or right away on three manufacturers where no result is awaited. The lifecycle
 * methods cancel the adapter's download task, manage the banner and toggle the shared AppUtils
 * flags.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led.activity;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.GiftAdView;
import app.font.adapter.GifAdapter;
import app.font.settings.AppUtils;
import app.font.settings.PrefsUtils;
import app.font.view.ColorfulBorderLayoutManager;
import app.rating.dialog.RatingDialogManager;

import com.dalnovex.live.wallpaper.live.screen.color.led.BorderLightLiveWallpaperApplicationClass;
import com.dalnovex.live.wallpaper.live.screen.color.led.R;
import com.dalnovex.live.wallpaper.live.screen.color.led.service.GIFWallpaperService;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.File;

public class ColorfulBorderActivity extends AppCompatActivity implements View.OnClickListener, GifAdapter.DownloadRequestListener {

    /**
     * Set in onDownloadRequested and read again in onActivityResult, so the result is applied to
     * the item picked last.
     */
    public int selectedPosition;
    public ImageView backButton;
    public ColorfulBorderActivity context;
    public RecyclerView gifRecyclerView;
    public GifAdapter adapter;
    public AdView adView;
    public File gifDir, imageDir;
    public LinearLayout progressLayout;
    public String selectedName;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the chooser started with request code 444. On RESULT_OK it stores the name
        // or path the same way as onDownloadRequested. If the GIF file is missing, nothing is
        // stored, but the rating check still runs.
        if (requestCode == 444) {
            if (resultCode == RESULT_CANCELED) {
                Log.e("checkWallPaper", "onActivityResult -> RESULT_CANCELED -> " + resultCode);
            } else if (resultCode == RESULT_OK) {
                Log.e("checkWallPaper", "onActivityResult -> RESULT_OK -> " + resultCode);
                if (selectedPosition < 2) {
                    PrefsUtils.putStringPref(context, AppUtils.gifItemNameKey, selectedName);
                    PrefsUtils.putIntPref(context, AppUtils.gifItemPositionKey, selectedPosition);
                } else {
                    File file = new File(this.gifDir, selectedName + ".gif");
                    if (file.exists()) {
                        PrefsUtils.putStringPref(context, AppUtils.gifItemNameKey, file.getAbsolutePath());
                        PrefsUtils.putIntPref(context, AppUtils.gifItemPositionKey, selectedPosition);
                    }
                }
                if (RatingDialogManager.getInstance().shouldShowRateDialog(context, AppUtils.countSetGIFWallpaperKey)) {
                    RatingDialogManager.getInstance().showRatingDialog(context);
                }
            } else if (resultCode == RESULT_FIRST_USER) {
                Log.e("checkWallPaper", "onActivityResult -> RESULT_FIRST_USER -> " + resultCode);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Every exit path first releases an adapter that is still downloading, then finishes. With
        // an interstitial shown, this happens on dismissal or ad error.
        if (BorderLightLiveWallpaperApplicationClass.instance.showInterstitialAd()) {
            BorderLightLiveWallpaperApplicationClass.instance.interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("TAG", "--> onInterstitialDisplayed");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    if (adapter != null && adapter.downloading) {
                        adapter.release();
                    }
                    finish();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    if (adapter != null && adapter.downloading) {
                        adapter.release();
                    }
                    finish();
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
        } else {
            if (adapter != null && adapter.downloading) {
                adapter.release();
            }
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivActyBack) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setContentView(R.layout.activity_colorful_border);

        UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", false);
        UnityAds.setListener(new IUnityAdsListener() {

            @Override
            public void onUnityAdsReady(String s) {

            }

            @Override
            public void onUnityAdsStart(String s) {

            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

            }

        });
        if (UnityAds.isInitialized()) {
            UnityAds.load("video");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showVideoAd();
                }
            }, 100);
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UnityAds.load("video");
                }
            }, 100);
        }

        UnityAds.load("video");
        if (UnityAds.isReady("video")) {
            UnityAds.show(this, "video");
        }

        // The banner, added only when ads are allowed and a network is connected, is destroyed in
        // onDestroy.
        if (AppUtils.shouldShowAds(this) && AppUtils.isNetworkConnected(this)) {
            adView = new AdView(this, getResources().getString(R.string.fb_banner_ad_id), AdSize.BANNER_HEIGHT_50);
            ((LinearLayout) findViewById(R.id.banner_container)).addView(adView);
            adView.loadAd();
        }

        context = this;
        progressLayout = findViewById(R.id.llProgress);
        progressLayout.setVisibility(View.GONE);
        backButton = findViewById(R.id.ivActyBack);
        gifRecyclerView = findViewById(R.id.rvGifData);
        ColorfulBorderLayoutManager mLayoutManager = new ColorfulBorderLayoutManager(this, context, 3);
        gifRecyclerView.setLayoutManager(mLayoutManager);
        gifRecyclerView.setNestedScrollingEnabled(false);
        gifRecyclerView.setItemAnimator(null);

        backButton.setOnClickListener(this);

        // Both folders sit under external storage at /Android/data/<package>/Image and /GIF. The
        // adapter receives them, and gifDir is where <name>.gif files are looked up.
        imageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getPackageName() + "/Image");
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }

        gifDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + getPackageName() + "/GIF");
        if (!gifDir.exists()) {
            gifDir.mkdirs();
        }

        // The shared AppUtils field now points to the same list as MainActivity's static field.
        AppUtils.wallpaperItems = MainActivity.colorfulBorderItems;
        if (AppUtils.wallpaperItems.size() == 0) {
            progressLayout.setVisibility(View.GONE);
            // finish() does not end onCreate, so the adapter below is still created over the empty
            // list.
            finish();
        }

        adapter = new GifAdapter(context, AppUtils.wallpaperItems, this, imageDir, gifDir, "ColorfulBorderActivity");
        gifRecyclerView.setAdapter(adapter);

        if (AppUtils.shouldShowAds(context)) {
            if (AppUtils.isNetworkConnected(context)) {
                ImageView ivGift = findViewById(R.id.main_iv_gift);
                ImageView ivBlast = findViewById(R.id.iv_blast);
                new GiftAdView(context, ivGift, ivBlast, 4);
            }
        }
    }

    public final void showVideoAd() {
        if (UnityAds.isReady("video")) {
            UnityAds.show(this, "video");
        }
    }

    /**
     * AppUtils.currentWallpaperPath and selectedGifPosition are updated before the picker opens. The
     * prefs are written later, from the picker result, or immediately on the manufacturers listed
     * below.
     */
    @Override
    public void onDownloadRequested(String fileName, int selectedPos) {
        // Example: name "waves" at position 5 resolves to gifDir/waves.gif. If that file is
        // absent, currentWallpaperPath and selectedGifPosition keep their previous values, but the
        // chooser is still opened.
        selectedName = fileName;
        selectedPosition = selectedPos;

        if (selectedPosition < 2) {
            AppUtils.currentWallpaperPath = selectedName;
            AppUtils.selectedGifPosition = selectedPosition;
        } else {
            File file = new File(gifDir, selectedName + ".gif");
            if (file.exists()) {
                AppUtils.currentWallpaperPath = file.getAbsolutePath();
                AppUtils.selectedGifPosition = selectedPosition;
            }
        }

        try {
            Intent intent = new Intent();
            // Below API 14 no intent is sent and nothing happens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(context, GIFWallpaperService.class));
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // The check ignores case. On these makers the chooser is started without a result,
                // so the prefs and the rating check are handled here before and after
                // startActivity.
                if (!(Build.MANUFACTURER.equalsIgnoreCase("oppo") || Build.MANUFACTURER.equalsIgnoreCase("Realme") || Build.MANUFACTURER.equalsIgnoreCase("Xiaomi"))) {
                    startActivityForResult(intent, 444);
                } else {
                    if (selectedPosition < 2) {
                        PrefsUtils.putStringPref(context, AppUtils.gifItemNameKey, fileName);
                        PrefsUtils.putIntPref(context, AppUtils.gifItemPositionKey, selectedPosition);
                    } else {
                        File file = new File(gifDir, fileName + ".gif");
                        if (file.exists()) {
                            PrefsUtils.putStringPref(context, AppUtils.gifItemNameKey, file.getAbsolutePath());
                            PrefsUtils.putIntPref(context, AppUtils.gifItemPositionKey, selectedPosition);
                        }
                    }
                    startActivity(intent);
                    if (RatingDialogManager.getInstance().shouldShowRateDialog(context, AppUtils.countSetGIFWallpaperKey)) {
                        RatingDialogManager.getInstance().showRatingDialog(context);
                    }
                }
            }
        } catch (Exception e) {
            AppUtils.showWallpaperServiceError(context);
        }
    }

    @Override
    public void onPause() {
        // isAppStarted is true whenever this screen is paused, stopped or destroyed, and false
        // only between onResume and the next of those.
        AppUtils.isAppStarted = true;
        if (adapter != null) {
            AsyncTask asyncTask = adapter.downloadTask;
            if (asyncTask != null) {
                // Cancels the running download with interruption and clears the field, so a later
                // pause does not cancel it again.
                asyncTask.cancel(true);
                adapter.downloadTask = null;
            }
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Preloads the shared interstitial so onBackPressed can show one, then clears the shared
        // started and dialog flags.
        if (!BorderLightLiveWallpaperApplicationClass.instance.isInterstitialReady()) {
            BorderLightLiveWallpaperApplicationClass.instance.loadInterstitialAd();
        }
        AppUtils.isAppStarted = false;
        AppUtils.isDialogShowing = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        AppUtils.isAppStarted = true;
    }

    @Override
    public void onDestroy() {
        AppUtils.isAppStarted = true;
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

}
