/*
 * Lets the user set up a name to display. The screen offers an on/off toggle made of two swapped
 * icons, a text field, a size seek bar and a three-column font grid. Saved values are read from
 * PrefsUtils when the screen opens. Edits are handed to helper listeners, each given this
 * activity, which write them back. Ads follow the same pattern as the wallpaper list: a Unity
 * video, plus a managed interstitial and a banner when ads are allowed. Leaving can pass through
 * the app-wide interstitial first.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led.activity;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialManager;
import app.font.adapter.FontAdapter;
import app.font.model.AlbumName;
import app.font.settings.AppUtils;
import app.font.settings.PrefsUtils;
import app.font.view.NameEditorActionListener;
import app.font.view.NameSettingCallback;
import app.font.view.NameTextWatcher;
import app.font.view.SeekBarPreferenceListener;

import com.dalnovex.live.wallpaper.live.screen.color.led.BorderLightLiveWallpaperApplicationClass;
import com.dalnovex.live.wallpaper.live.screen.color.led.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;

public class NameSettingActivity extends AppCompatActivity implements View.OnClickListener {
    public ImageView backButton, disableIcon, enableIcon;
    public EditText nameInput;
    public SeekBar sizeSeekBar;
    public RecyclerView fontList;
    public ArrayList<AlbumName> fontItems = new ArrayList<>();
    public NameSettingActivity selfActivity;

    public com.facebook.ads.AdView bannerAd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        } // to show full screen


        setContentView(R.layout.activity_name_setting);

        UnityAds.initialize(this, "UNITY_GAME_ID", false);

        // All Unity callbacks are empty. Readiness is checked only by polling isReady.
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

        // An initialized SDK loads the placement and attempts a show after 100 ms. An
        // uninitialized one only posts a delayed load.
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

        // This load and immediate readiness check run regardless of which branch above was taken.
        UnityAds.load("video");
        if (UnityAds.isReady("video")) {
            UnityAds.show(NameSettingActivity.this, "video");
        }

        selfActivity = NameSettingActivity.this;

        if (AppUtils.shouldShowAds(selfActivity) && AppUtils.isNetworkConnected(selfActivity)) {
            // This screen's InterstitialManager ad closes the activity when it is dismissed. The
            // value 1 is passed through as given.
            InterstitialManager.getInstance().loadAd(selfActivity, new InterstitialManager.DismissListener() {
                @Override
                public void onDismissed() {
                    finish();
                }
            }, 1);

            // The banner exists only under the same ads-and-network condition, which is why
            // onDestroy checks it for null.
            bannerAd = new com.facebook.ads.AdView(this, getResources().getString(R.string.fb_banner_ad_id), AdSize.BANNER_HEIGHT_50);
            FrameLayout adContainer = findViewById(R.id.fl_adplaceholder);
            adContainer.addView(bannerAd);
            bannerAd.loadAd();
        }

        backButton = findViewById(R.id.ivActyBack);
        disableIcon = findViewById(R.id.ivNameDisable);
        enableIcon = findViewById(R.id.ivNameEnable);
        nameInput = findViewById(R.id.etUserName);
        sizeSeekBar = findViewById(R.id.sbNameSize);
        fontList = findViewById(R.id.rv_font);

        // The name counts as enabled only if the key exists and is true. A missing key shows the
        // disabled icon. Exactly one of the two icons is visible at a time.
        if (PrefsUtils.hasPref(selfActivity, AppUtils.isNameEnabledKey) && PrefsUtils.getBooleanPref(selfActivity, AppUtils.isNameEnabledKey)) {
            disableIcon.setVisibility(View.INVISIBLE);
            enableIcon.setVisibility(View.VISIBLE);
        } else {
            disableIcon.setVisibility(View.VISIBLE);
            enableIcon.setVisibility(View.INVISIBLE);
        }

        // A saved non-empty name is restored with the cursor placed after its last character. A
        // missing or empty name leaves the field blank with the hint shown.
        if (PrefsUtils.hasPref(selfActivity, AppUtils.userNameStringKey) && !PrefsUtils.getStringPref(selfActivity, AppUtils.userNameStringKey).isEmpty()) {
            nameInput.setText(PrefsUtils.getStringPref(selfActivity, AppUtils.userNameStringKey));
            nameInput.setSelection(PrefsUtils.getStringPref(selfActivity, AppUtils.userNameStringKey).length());
        } else {
            nameInput.setHint(selfActivity.getResources().getString(R.string.NameHint));
        }
        String sizeKey = AppUtils.userNameStringSizeKey;
        // The stored size is divided by 10 with integer division. For example, 55 becomes progress
        // 5. SeekBarPreferenceListener is given the same key for writing changes.
        sizeSeekBar.setProgress(PrefsUtils.getIntPref(selfActivity, sizeKey) / 10);
        sizeSeekBar.setOnSeekBarChangeListener(new SeekBarPreferenceListener(this, sizeKey));
        GridLayoutManager layoutManager = new GridLayoutManager(selfActivity, 3);
        fontList.setLayoutManager(layoutManager);
        // One AlbumName is created per entry in AppUtils.fontFileNames, in array order. Each one
        // carries only the file name.
        for (int i = 0; i < AppUtils.fontFileNames.length; i++) {
            AlbumName albumName = new AlbumName();
            albumName.name = AppUtils.fontFileNames[i];
            fontItems.add(albumName);
        }
        FontAdapter adapter = new FontAdapter(this, fontItems);
        fontList.setAdapter(adapter);
        // The font adapter's listener is set after the adapter is attached. It is a
        // NameSettingCallback bound to this activity.
        adapter.listener = new NameSettingCallback(this);
        backButton.setOnClickListener(this);
        disableIcon.setOnClickListener(this);
        enableIcon.setOnClickListener(this);
        nameInput.addTextChangedListener(new NameTextWatcher(this));
        nameInput.setOnEditorActionListener(new NameEditorActionListener(this));
    }


    /**
     * Shows the Unity placement only when it is ready. Otherwise the call returns without
     * retrying.
     */
    public final void showVideoAd() {
        if(UnityAds.isReady("video")){
            UnityAds.show(NameSettingActivity.this,"video");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // When the shared interstitial is shown, its listener is replaced so the activity closes
        // on dismissal or on an error. Without it, the activity closes at once.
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
                    finish();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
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
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivActyBack:
                onBackPressed();
                break;
            // The disable icon is the one visible while the name is off. Tapping it stores true
            // and swaps the icons to the enabled state.
            case R.id.ivNameDisable:
                PrefsUtils.putBooleanPref(selfActivity, AppUtils.isNameEnabledKey, true);
                disableIcon.setVisibility(View.INVISIBLE);
                enableIcon.setVisibility(View.VISIBLE);
                break;
            // Tapping the enabled icon stores false and brings back the disabled icon, keeping the
            // preference and the visible icon in step.
            case R.id.ivNameEnable:
                PrefsUtils.putBooleanPref(selfActivity, AppUtils.isNameEnabledKey, false);
                disableIcon.setVisibility(View.VISIBLE);
                enableIcon.setVisibility(View.INVISIBLE);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The shared interstitial is reloaded on resume whenever it is not ready, so that a later
        // back press can show it.
        if (!BorderLightLiveWallpaperApplicationClass.instance.isInterstitialReady()) {
            BorderLightLiveWallpaperApplicationClass.instance.loadInterstitialAd();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys the banner only if onCreate created it.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
    }


}
