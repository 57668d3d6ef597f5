/*
 * Shows the photos of one album in a three-column grid, fed from the shared
 * AppUtils.albumPhotoPaths list through PhotoAdapter. Taps on photos and the toolbar back arrow go
 * to listener classes that receive this activity. On creation it initializes Unity Ads and tries
 * to show the "video" placement; when AppUtils allows ads and the network is up, it also adds a
 * banner and a gift view, and it titles the toolbar from the "album_name" extra. A back press
 * tries to show the Application's shared interstitial and finishes the activity only once that ad
 * is dismissed or reports an error; onResume asks the Application for a new ad when none is ready.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.font.view.AlbumImageSelectListener;
import app.font.view.AlbumBackClickListener;
import app.font.adapter.PhotoAdapter;
import app.ads.GiftAdView;
import app.font.settings.AppUtils;

import com.dalnovex.live.wallpaper.live.screen.color.led.BorderLightLiveWallpaperApplicationClass;
import com.dalnovex.live.wallpaper.live.screen.color.led.R;
import com.dalnovex.live.wallpaper.live.screen.color.led.service.CustomWallpaperService;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class AlbumImagesActivity extends AppCompatActivity {

  /**
   * Set in onCreate to the newest instance; used for the ad checks and by
   * isWallpaperServiceRunning.
   */
  public static Activity activeActivity = null;
  /**
   * Taken from the "Where" extra; null when the intent lacks it.
   */
  public String source;

  public RecyclerView recyclerView;
  public LinearLayout progressLayout;
  public GridLayoutManager gridLayoutManager;
  public PhotoAdapter photoAdapter;
  /**
   * Created only when ads are shown, so it can be null, which is why onDestroy checks it.
   */
  public AdView adView;

  @Override
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // Lays content out behind the status bar while keeping the layout stable as system bars show
      // or hide.
      getWindow().getDecorView().setSystemUiVisibility(
          View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
    setContentView(R.layout.activity_albumimages);
    // The last argument turns test mode off.
    UnityAds.initialize(this, "YOUR_UNITY_GAME_ID",false);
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
      public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String message) {

      }

    });
    // If the SDK has already initialized, the placement is loaded and a show is tried 100 ms
    // later; otherwise only a load is queued for 100 ms later.
    if(UnityAds.isInitialized())
    {
      UnityAds.load("video");
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          showVideoAd();
        }
      }, 100);
    }
    else {
      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
          UnityAds.load("video");
        }
      }, 100);

    }

    // Independently of the branch above, a load and an immediate show are attempted; the show
    // happens only when the placement is already ready.
    UnityAds.load("video");
    if (UnityAds.isReady("video")){
      UnityAds.show(AlbumImagesActivity.this,"video");
    }

    activeActivity = this;
    source = getIntent().getStringExtra("Where");
    if (AppUtils.shouldShowAds(activeActivity) && AppUtils.isNetworkConnected(activeActivity)) {
      final ImageView ivGift = findViewById(R.id.main_iv_gift);
      final ImageView ivBlast = findViewById(R.id.iv_blast);

      /* Create AdView Start */
      adView = new AdView(this, getResources().getString(R.string.fb_banner_ad_id), AdSize.BANNER_HEIGHT_50);
      FrameLayout adContainerFr = findViewById(R.id.fl_adplaceholder);
      adContainerFr.addView(adView);
      adView.loadAd();
      new GiftAdView(activeActivity, ivGift, ivBlast, 3);
    } else {
      // With ads off or no network, the whole banner area is removed from layout.
      findViewById(R.id.banner_container).setVisibility(View.GONE);
    }
    try {
      // Without extras, getExtras returns null and the exception is caught below, leaving the
      // toolbar without title, back handler or action-bar setup.
      final String albumName = getIntent().getExtras().getString("album_name");
      Toolbar toolbar = findViewById(R.id.toolbar);
      toolbar.setTitleTextColor(Color.WHITE);
      ((TextView) toolbar.findViewById(R.id.tv_title)).setText(albumName);
      toolbar.findViewById(R.id.iv_back).setOnClickListener(new AlbumBackClickListener(this));
      setSupportActionBar(toolbar);
    } catch (Exception ex) {
      ex.printStackTrace();
    }


    progressLayout = findViewById(R.id.llProgress);
    progressLayout.setVisibility(View.GONE);
    recyclerView = findViewById(R.id.rcv_album_images);
    // Grid of 3 columns; the adapter supplies the cells.
    gridLayoutManager = new GridLayoutManager(AlbumImagesActivity.this, 3);
    recyclerView.setLayoutManager(gridLayoutManager);

    // The adapter shows the static AppUtils.albumPhotoPaths list shared across the app.
    photoAdapter = new PhotoAdapter(AlbumImagesActivity.this, AppUtils.albumPhotoPaths, new AlbumImageSelectListener(this));
    // Tells RecyclerView that adapter changes do not change its own size, so it can skip full
    // relayouts.
    recyclerView.setHasFixedSize(true);
    recyclerView.setAdapter(photoAdapter);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if(adView != null) {
      adView.destroy();
    }
  }

  @Override
  public void onBackPressed() {
    // A true result means show was called; the listener set next replaces the Application's
    // reload-on-dismiss listener for this ad object, so a fresh ad comes only from a later
    // onResume finding none ready.
    if (BorderLightLiveWallpaperApplicationClass.instance.showInterstitialAd()) {
      BorderLightLiveWallpaperApplicationClass.instance.interstitialAd.setAdListener(new InterstitialAdListener() {

        @Override
        public void onAdLoaded(Ad ad) {
          // Interstitial ad is loaded and ready to be displayed
          Log.e("TAG", "--> onAdLoaded");
        }

        @Override
        public void onError(Ad ad, AdError adError) {
          // On an error or on dismissal, isBorderEnabled is reset to false before the activity
          // closes.
          AppUtils.isBorderEnabled = false;
          AlbumImagesActivity.this.finish();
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

        @Override
        public void onInterstitialDisplayed(Ad ad) {
          // Interstitial displayed callback
          Log.e("TAG", "--> onInterstitialDisplayed");
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
          // Interstitial dismissed callback
          AppUtils.isBorderEnabled = false;
          AlbumImagesActivity.this.finish();
        }
      });
    } else {

      // With no loaded ad, or if showing threw, the activity closes at once and isBorderEnabled is
      // left as it was.
      this.finish();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    // Keeps the shared interstitial filled for the next back press, here or in another screen.
    if (!BorderLightLiveWallpaperApplicationClass.instance.isInterstitialReady()) {
      BorderLightLiveWallpaperApplicationClass.instance.loadInterstitialAd();
    }

  }
  /**
   * Shows the "video" placement only if it has finished loading; otherwise does nothing.
   */
  public final void showVideoAd() {
    if (UnityAds.isReady("video")) {
      UnityAds.show(AlbumImagesActivity.this, "video");
    }
  }
  public final boolean isWallpaperServiceRunning() {
    // Asks for up to Integer.MAX_VALUE entries so the list is not cut short, then matches each
    // service's class name against CustomWallpaperService.
    for (ActivityManager.RunningServiceInfo runningServiceInfo : ((ActivityManager) AlbumImagesActivity.activeActivity.getSystemService(Context.ACTIVITY_SERVICE)).getRunningServices(Integer.MAX_VALUE)) {
      if (CustomWallpaperService.class.getName().equals(runningServiceInfo.service.getClassName())) {
        return true;
      }
    }
    return false;
  }
}
