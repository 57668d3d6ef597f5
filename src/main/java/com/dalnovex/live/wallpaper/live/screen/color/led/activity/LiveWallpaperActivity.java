/*
 * Shows a three-column list of wallpaper items from MainActivity.lockScreenItems through a
 * GifAdapter, and surrounds the screen with ads. onCreate starts a Unity video ad, adds a Facebook
 * banner and a gift ad when ads are allowed, creates GIF and image folders under the app's
 * external data path, and hands those folders to the adapter. A result for request 444 stores
 * selectedWallpaperPath in preferences. Leaving the screen goes through the app-wide interstitial
 * when one is shown. Before finishing, the adapter is released if it is still downloading.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.GiftAdView;
import app.font.adapter.GifAdapter;
import app.font.model.ImageDetails;
import app.font.settings.AppUtils;
import app.font.settings.PrefsUtils;
import app.font.view.LiveWallpaperLayoutManager;
import app.font.view.WallpaperApplyListener;
import app.rating.dialog.RatingDialogManager;

import com.dalnovex.live.wallpaper.live.screen.color.led.BorderLightLiveWallpaperApplicationClass;
import com.dalnovex.live.wallpaper.live.screen.color.led.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.File;
import java.util.ArrayList;

public class LiveWallpaperActivity extends AppCompatActivity implements View.OnClickListener {

    public RecyclerView videoList;
    public ImageView backButton;
    public LinearLayout progressLayout;
    public GifAdapter adapter;
    public File gifDir, imageDir;
    public LiveWallpaperActivity selfActivity;

    public String selectedWallpaperPath;

    public com.facebook.ads.AdView bannerAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } // to show full screen


        setContentView(R.layout.activity_live_wallpaper);

        UnityAds.initialize(this, "UNITY_GAME_ID", false);

        // Every Unity callback is empty, so nothing here reacts to an ad becoming ready or
        // finishing.
        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {

            }

            @Override
            public void onUnityAdsStart(String placementId) {

            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState finishState) {

            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

            }
        });

        // If Unity is already initialized, the placement is loaded and then shown 100 ms later,
        // but only if it is ready by then. Otherwise only a delayed load is posted and nothing is
        // shown from that branch.
        if (UnityAds.isInitialized()) {
            // Initialization complete, call show in 100 milliseconds
            UnityAds.load("video");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showVideoAd();
                }
            }, 100);
        } else {
            // Initialization has not completed yet, wait 100ms and try again
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UnityAds.load("video");
                }
            }, 100);
        }

        // This load runs on every path, after the branch above. A show happens here right away
        // only if the placement is ready at this instant.
        UnityAds.load("video");
        if (UnityAds.isReady("video")) {
            UnityAds.show(LiveWallpaperActivity.this, "video");
        }

        // The banner is added only when ads are allowed and a network is connected. onDestroy
        // destroys it.
        if (AppUtils.shouldShowAds(this) && AppUtils.isNetworkConnected(this)) {
            bannerAd = new com.facebook.ads.AdView(this, getResources().getString(R.string.fb_banner_ad_id), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.banner_container);
            adContainer.addView(bannerAd);
            bannerAd.loadAd();
        }

        // The same instance is passed both as selfActivity and as LiveWallpaperActivity.this to
        // the helpers below.
        selfActivity = LiveWallpaperActivity.this;
        progressLayout = findViewById(R.id.llProgress);
        progressLayout.setVisibility(View.GONE);
        backButton = findViewById(R.id.ivActyBack);
        videoList = findViewById(R.id.rvVideoData);
        // The layout manager receives the activity twice and the value 3. The overview's
        // three-column figure comes from this value.
        LiveWallpaperLayoutManager layoutManager = new LiveWallpaperLayoutManager(LiveWallpaperActivity.this, selfActivity, 3);
        videoList.setLayoutManager(layoutManager);
        videoList.setNestedScrollingEnabled(false);
        // With no item animator, adapter updates redraw cells without change animations.
        videoList.setItemAnimator(null);
        videoList.setFocusableInTouchMode(true);
        videoList.requestFocus();

        // For example, this gives <external root>/Android/data/<package>/Video/GIF. mkdirs also
        // creates missing parent folders, and its result is ignored.
        gifDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + LiveWallpaperActivity.this.getPackageName() + "/Video/GIF");
        if (!gifDir.exists()) {
            gifDir.mkdirs();
        }
        imageDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + LiveWallpaperActivity.this.getPackageName() + "/Video/Image");
        if (!imageDir.exists()) {
            imageDir.mkdirs();
        }

        // AppUtils.wallpaperItems now refers to the same list object, so changes made through
        // either reference are seen by both.
        ArrayList<ImageDetails> localVideoData = MainActivity.lockScreenItems;
        AppUtils.wallpaperItems = localVideoData;
        // finish() only schedules closing. The rest of onCreate still runs, so the adapter below
        // is built over the empty list.
        if (localVideoData.size() == 0) {
            progressLayout.setVisibility(View.GONE);
            finish();
        }
        // The adapter receives both folders, an apply listener bound to this activity, and the
        // string "LiveWallpaperActivity".
        adapter = new GifAdapter(selfActivity, localVideoData, new WallpaperApplyListener(LiveWallpaperActivity.this), imageDir, gifDir, "LiveWallpaperActivity");
        videoList.setAdapter(adapter);
        backButton.setOnClickListener(this);

        if (AppUtils.shouldShowAds(selfActivity) && AppUtils.isNetworkConnected(selfActivity)) {
            ImageView iv_gift = findViewById(R.id.main_iv_gift);
            ImageView iv_blast = findViewById(R.id.iv_blast);
            // The GiftAdView is not stored. Only its construction with the two image views matters
            // here.
            new GiftAdView(selfActivity, iv_gift, iv_blast, 8);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 444 is handled. selectedWallpaperPath must already hold the chosen item when
        // RESULT_OK arrives, because that value is stored as the current video item name. The
        // rating dialog may follow.
        if (requestCode == 444) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    Log.e("onActivityResult", "onActivityResult: RESULT_OK -> " + requestCode);
                    PrefsUtils.putStringPref(selfActivity, AppUtils.videoItemNameKey, selectedWallpaperPath);
                    // Whether the rating dialog appears is left to RatingDialogManager, which is
                    // given countSetVideoWallpaperKey.
                    if (RatingDialogManager.getInstance().shouldShowRateDialog(selfActivity, AppUtils.countSetVideoWallpaperKey)) {
                        RatingDialogManager.getInstance().showRatingDialog(selfActivity);
                    }
                    break;
                case Activity.RESULT_CANCELED:
                    Log.e("onActivityResult", "onActivityResult: RESULT_CANCELED -> " + requestCode);
                    break;
                case Activity.RESULT_FIRST_USER:
                    Log.e("onActivityResult", "onActivityResult: RESULT_FIRST_USER -> " + requestCode);
                    break;
            }
        }
        // The superclass is called for every request code, not only 444.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows the Unity placement only if it is ready. If it is not, the call does nothing and does
     * not retry.
     */
    public final void showVideoAd() {
        if(UnityAds.isReady("video")){
            UnityAds.show(LiveWallpaperActivity.this,"video");
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The shared interstitial is loaded again on each resume if it is not ready, so
        // onBackPressed has a chance to show it.
        if (!BorderLightLiveWallpaperApplicationClass.instance.isInterstitialReady()) {
            BorderLightLiveWallpaperApplicationClass.instance.loadInterstitialAd();
        }
        AppUtils.isDialogShowing = false;

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // bannerAd stays null when ads were not allowed or no network was connected in onCreate.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // If showInterstitialAd returns true, the listener is replaced after that call, and
        // finishing waits for dismissal or an error. In both callbacks, an adapter that is still
        // downloading is released first.
        if (BorderLightLiveWallpaperApplicationClass.instance.showInterstitialAd()) {
            BorderLightLiveWallpaperApplicationClass.instance.interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Log.e("TAG", "--> onInterstitialDisplayed");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    if (adapter != null && adapter.downloading) {
                        adapter.release();
                    }
                    finish();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    if (adapter != null && adapter.downloading) {
                        adapter.release();
                    }
                    finish();
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.e("TAG", "--> onAdLoaded");
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.e("TAG", "--> onAdClicked");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.e("TAG", "--> onLoggingImpression");
                }
            });
        } else {
            // No interstitial was shown, so the screen releases the adapter if needed and closes
            // at once.
            if (adapter != null && adapter.downloading) {
                adapter.release();
            }
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon goes through onBackPressed, so it follows the same interstitial path
            // as the system back key.
            case R.id.ivActyBack:
                onBackPressed();
                break;
        }
    }


}
