/*
 * Shows a full-screen exit screen, starts the same Unity video ad flow as the other screens, and
 * after 1.5 seconds closes itself along with the activities beneath it. onResume still asks the
 * application object to preload an interstitial when none is ready.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.dalnovex.live.wallpaper.live.screen.color.led.BorderLightLiveWallpaperApplicationClass;
import com.dalnovex.live.wallpaper.live.screen.color.led.R;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class ExitActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features have to be requested before setContentView adds content, so this call
        // and the fullscreen flags come first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setContentView(R.layout.activity_exit);

        //Code For video ads in Activity************************************************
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


        // If the SDK is already initialized, the "video" placement is loaded and a show is tried
        // after 100 ms; otherwise a load is posted for 100 ms later.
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

        //End *******************************************

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                finishAffinity();
            }
        }, 1500);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Requests an interstitial only when the application object does not already have one
        // ready.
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
