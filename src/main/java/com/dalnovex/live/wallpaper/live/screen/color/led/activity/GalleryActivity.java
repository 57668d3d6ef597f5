/*
 * Hosts GalleryFragment for photo picking and hands it the "Where" extra through the static
 * GalleryFragment.albumTitle field. onCreate starts the Unity video ad flow, then either adds a
 * banner and gift view or hides the banner container, sets up the toolbar, publishes the activity
 * through the static instance field and commits the fragment. onCloseFace and onBackPressed share
 * state in AppUtils, and only back also clears AppUtils.albumPhotoPaths. Back may wait on the
 * application's interstitial before finishing. onResume asks that object to load a new
 * interstitial when none is ready.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import app.font.view.GalleryBackClickListener;
import app.ads.GiftAdView;
import app.font.settings.AppUtils;
import app.gallery.GalleryFragment;

import com.dalnovex.live.wallpaper.live.screen.color.led.BorderLightLiveWallpaperApplicationClass;
import com.dalnovex.live.wallpaper.live.screen.color.led.R;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class GalleryActivity extends AppCompatActivity {

    public com.facebook.ads.AdView bannerAd;

/**
 * Assigned in onCreate after the toolbar is set up, so it points to the most recently created
 * gallery screen.
 */
public static GalleryActivity instance;

    public static Boolean enabled;

    /**
     * The intent's "Where" extra, which is null when the launcher did not set it; it is copied
     * into GalleryFragment.albumTitle.
     */
    public String source;
    /**
     * Set first thing in onCreate and used as the context for the ad and network checks.
     */
    public Activity activity;
    public TextView titleView;

    /**
     * This closes the gallery without an interstitial. Unlike back, it leaves albumPhotoPaths
     * untouched.
     */
    public void onCloseFace(View v) {
        AppUtils.isBorderEnabled = false;
        finish();
    }

    @Override
    public void onBackPressed() {

        // Every exit path resets isBorderEnabled and clears albumPhotoPaths before finishing.
        // With an interstitial, that happens only when the ad is dismissed or fails.
        if (BorderLightLiveWallpaperApplicationClass.instance.showInterstitialAd()){
            // This listener is the only place that finishes the screen on this path, either when
            // the ad is dismissed or when it reports an error.
            BorderLightLiveWallpaperApplicationClass.instance.interstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener()
            {
                public void onInterstitialDismissed(com.facebook.ads.Ad ad)
                {
                    AppUtils.isBorderEnabled = false;
                    AppUtils.albumPhotoPaths.clear();
                    GalleryActivity.this.finish();
                }

                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError)
                {
                    AppUtils.isBorderEnabled = false;
                    AppUtils.albumPhotoPaths.clear();
                    GalleryActivity.this.finish();
                }

                public void onAdLoaded(com.facebook.ads.Ad ad)
                {
                    Log.e("TAG", "--> onAdLoaded");
                }

                public void onAdClicked(com.facebook.ads.Ad ad)
                {
                    Log.e("TAG", "--> onAdClicked");
                }

                public void onLoggingImpression(com.facebook.ads.Ad ad)
                {
                    Log.e("TAG", "--> onLoggingImpression");
                }

                public void onInterstitialDisplayed(com.facebook.ads.Ad ad)
                {
                    Log.e("TAG", "--> onInterstitialDisplayed");
                }
            });
        }else {
            AppUtils.isBorderEnabled = false;
            AppUtils.albumPhotoPaths.clear();
            GalleryActivity.this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face);

        activity = this;
        // Read before the fragment is built, because it becomes GalleryFragment.albumTitle further
        // down.
        source = getIntent().getStringExtra("Where");

    /* Code for video ad in activity */
        UnityAds.initialize (this,"YOUR_UNITY_GAME_ID",false);

        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String placementId) {

            }

            @Override
            public void onUnityAdsStart(String placementId) {

            }

            @Override
            public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {

            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {

            }
        });

        if(UnityAds.isInitialized()) {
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

        if(UnityAds.isReady("video"))
            UnityAds.show(this, "video");
        //End of code video ad in activity

        if (AppUtils.shouldShowAds(activity) && AppUtils.isNetworkConnected(activity)) {
            this.bannerAd = new com.facebook.ads.AdView(this, getResources().getString(R.string.fb_banner_ad_id), com.facebook.ads.AdSize.BANNER_HEIGHT_50);
            FrameLayout adContainer = findViewById(R.id.fl_adplaceholder);
            adContainer.addView(bannerAd);

            bannerAd.loadAd();
            new GiftAdView(activity, findViewById(R.id.main_iv_gift), findViewById(R.id.iv_blast), 6);
        } else {
            findViewById(R.id.banner_container).setVisibility(View.GONE);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitleTextColor(Color.WHITE);
        // The title is a TextView inside the toolbar, not the toolbar's own title, so it is set
        // directly.
        titleView = toolbar.findViewById(R.id.tv_title);
        titleView.setText(this.getResources().getString(R.string.Photo));
        setSupportActionBar(toolbar);
        // The close icon has its own GalleryBackClickListener instead of the back logic in this
        // class.
        findViewById(R.id.iv_close).setOnClickListener(new GalleryBackClickListener(this));
        instance = this;
        titleView.setText(this.getResources().getString(R.string.Photo));
        // Set on the static field before the transaction is committed, since the fragment receives
        // only an empty Bundle as arguments.
        GalleryFragment.albumTitle = source ;
        Bundle bundle = new Bundle();

        Fragment galleryFragment = new GalleryFragment();
        galleryFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Using replace removes any fragment already in simpleFrameLayout before the new gallery
        // is added.
        transaction.replace(R.id.simpleFrameLayout, galleryFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.commit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requests an interstitial only when none is ready, so back has one to show.
        if (!BorderLightLiveWallpaperApplicationClass.instance.isInterstitialReady()) {
            BorderLightLiveWallpaperApplicationClass.instance.loadInterstitialAd();
        }

    }

    /*Code For Unity to show video ads in Activity */
    public final void showVideoAd() {
        if(UnityAds.isReady("video"))
            UnityAds.show(this, "video");
    }
    //End of video ad *******************************************
}
