/*
 * Runs a border settings screen in which five seek bars each show and store one integer
 * preference, and four rows open further settings screens. onCreate starts the Unity video ad flow
 * and adds a banner only when ads are allowed and the network is up. It then finds the views,
 * binds each seek bar through bindSeekBar and makes this activity the click listener for the back
 * icon and the four rows. Leaving goes through onBackPressed, which either finishes at once or
 * waits on the shared interstitial from the application object. onResume asks that object to load
 * an interstitial whenever one is not ready, so back can show it later.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.GiftAdView;
import app.font.settings.AppUtils;
import app.font.settings.PrefsUtils;

import com.dalnovex.live.wallpaper.live.screen.color.led.BorderLightLiveWallpaperApplicationClass;
import com.dalnovex.live.wallpaper.live.screen.color.led.R;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class CustomizeBorderActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Stays null unless ads are allowed and the network is connected when onCreate runs; onDestroy
     * checks for that null.
     */
    public com.facebook.ads.AdView bannerAd;
    /**
     * Assigned in onCreate before any bindSeekBar call, because bindSeekBar reads and writes
     * preferences through it; onClick also uses it as the Intent context.
     */
    public CustomizeBorderActivity activity;
    public ImageView backButton;

    public SeekBar rotationSpeedSeekBar, topRadiusSeekBar, bottomRadiusSeekBar, borderStrengthSeekBar, lockScreenBorderSeekBar;
    public ConstraintLayout
            nameSettingLayout,
            backgroundSettingLayout,
            notchSettingLayout,
            borderColorLayout;


    @Override
    public void onBackPressed() {
        // When the application reports that an interstitial is shown, finishing is left to the
        // dismissed or error callback below; otherwise the screen closes at once.
        if (BorderLightLiveWallpaperApplicationClass.instance.showInterstitialAd()){
            BorderLightLiveWallpaperApplicationClass.instance.interstitialAd.setAdListener(new com.facebook.ads.InterstitialAdListener()
            {
                public void onInterstitialDismissed(com.facebook.ads.Ad ad)
                {
                    CustomizeBorderActivity.this.finish();
                }

                public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError)
                {
                    CustomizeBorderActivity.this.finish();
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
            CustomizeBorderActivity.this.finish();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Each id here belongs to a view registered with this listener in onCreate; any other id
        // falls through and does nothing.
        switch (v.getId()) {
            case R.id.ivActyBack:
                onBackPressed();
                break;
            case R.id.clBorderColor:
                intent = new Intent(activity, BorderColorActivity.class);
                // With SINGLE_TOP, an instance of the target already on top of the stack gets the
                // intent instead of a new copy being created.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                // Only the border color and background rows pass this "Where" tag; the notch and
                // name rows send no extra.
                intent.putExtra("Where", "CustomizeBorderActivity");
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            case R.id.clBackgroundSetting:
                intent = new Intent(activity, BackgroundSettingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("Where", "CustomizeBorderActivity");
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            case R.id.clNotchSetting:
                intent = new Intent(activity, NotchSettingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            case R.id.clNameSetting:
                intent = new Intent(activity, NameSettingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and up the layout extends under the status bar while keeping stable insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setContentView(R.layout.activity_customize_border);
/*Code For Video ads in Activity*********************************** start*/
        UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", false);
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
        // If the SDK is already initialized, the "video" placement is loaded and a show is tried
        // 100 ms later; otherwise only a load is posted for 100 ms later.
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

        // Tries to show at once, and does nothing when the placement is not yet ready.
        if (UnityAds.isReady("video")) {
            UnityAds.show(this, "video");
        }
/*Code For Video ads in Activity*********************************** End*/
        if (AppUtils.shouldShowAds(this) && AppUtils.isNetworkConnected(this)) {
            this.bannerAd = new com.facebook.ads.AdView(this, getResources().getString(R.string.fb_banner_ad_id), com.facebook.ads.AdSize.BANNER_HEIGHT_50);

            LinearLayout adContainer = findViewById(R.id.banner_container);
            adContainer.addView(this.bannerAd);
            bannerAd.loadAd();
        }

        // Must come before the bindSeekBar calls below, which pass this field to PrefsUtils.
        activity = this;
        if (AppUtils.shouldShowAds(activity) && AppUtils.isNetworkConnected(activity)) {
            // Uses the same ads-allowed and network test as the banner, so the gift view exists
            // only when the banner does.
            new GiftAdView(activity, findViewById(R.id.main_iv_gift), findViewById(R.id.iv_blast), 5);
        }
        backButton = findViewById(R.id.ivActyBack);

        topRadiusSeekBar = findViewById(R.id.sbTopBorderRadius);
        bottomRadiusSeekBar = findViewById(R.id.sbBottomBorderRadius);
        borderStrengthSeekBar = findViewById(R.id.sbBorderStrength);
        rotationSpeedSeekBar = findViewById(R.id.sbRotationSpeed);
        lockScreenBorderSeekBar = findViewById(R.id.sbLockScreenBorder);

        borderColorLayout = findViewById(R.id.clBorderColor);
        backgroundSettingLayout = findViewById(R.id.clBackgroundSetting);
        notchSettingLayout = findViewById(R.id.clNotchSetting);
        nameSettingLayout = findViewById(R.id.clNameSetting);

        // Each pair ties one bar to one preference key, so the bar starts at the stored value and
        // every move is saved under that key.
        bindSeekBar(topRadiusSeekBar, AppUtils.topBorderRadiusKey);
        bindSeekBar(bottomRadiusSeekBar, AppUtils.bottomBorderRadiusKey);
        bindSeekBar(borderStrengthSeekBar, AppUtils.borderStrengthKey);
        bindSeekBar(rotationSpeedSeekBar, AppUtils.rotationSpeedKey);
        bindSeekBar(lockScreenBorderSeekBar, AppUtils.lockScreenBorderKey);

        backButton.setOnClickListener(this);
        borderColorLayout.setOnClickListener(this);
        backgroundSettingLayout.setOnClickListener(this);
        notchSettingLayout.setOnClickListener(this);
        nameSettingLayout.setOnClickListener(this);

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // This guard skips destroy when no banner was created.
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
        // Runs on every return to this screen, so an interstitial is requested again after the
        // previous one was used or failed.
        if (!BorderLightLiveWallpaperApplicationClass.instance.isInterstitialReady()) {
            BorderLightLiveWallpaperApplicationClass.instance.loadInterstitialAd();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Shows the "video" placement only if it is ready; otherwise the call is a no-op.
     */
    public final void showVideoAd() {
        if (UnityAds.isReady("video"))
            UnityAds.show(this, "video");
    }

    /**
     * The progress is set before the listener is attached, so restoring the stored value does not
     * write it straight back. Example: a stored 40 puts the bar at 40; dragging to 55 then calls
     * putIntPref(key, 55).
     */
    public final void bindSeekBar(SeekBar sb, String key) {
        sb.setProgress(PrefsUtils.getIntPref(activity, key));
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }


            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Saves on every change, including each step of a drag and changes made in code,
                // because fromUser is not checked.
                PrefsUtils.putIntPref(activity, key, progress);
            }
        });
    }
}
