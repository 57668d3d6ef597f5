/*
 * Sets up process-wide state when the app starts: a static handle to itself, the image loader's
 * disk cache, a connectivity broadcast receiver, a per-process WebView data directory, and the
 * Audience Network SDK with one interstitial ad. Activities reach the ad through the static
 * instance: isInterstitialReady and showInterstitialAd query the shared interstitialAd field, and
 * loadInterstitialAd replaces that field with a fresh ad. The listener it installs requests
 * another ad after each dismissal or error, so a new one is on its way once the last is used or
 * fails.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led;

import android.app.ActivityManager;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;
import android.webkit.WebView;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.dalnovex.live.wallpaper.live.screen.color.led.network.NetworkChangeReceiver;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class BorderLightLiveWallpaperApplicationClass extends MultiDexApplication {

    /**
     * Assigned in onCreate, so it stays null until the Application has been created.
     */
    public static BorderLightLiveWallpaperApplicationClass instance = null;
    /**
     * Replaced on every loadInterstitialAd call; a caller that sets its own listener on it
     * replaces the reloading listener installed there.
     */
    public InterstitialAd interstitialAd;

    @Override
    public void onCreate() {
        super.onCreate();
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // The builder has no detections added, so the VM policy set here enables no checks.
        StrictMode.setVmPolicy(builder.build());
        instance = this;

        // Create the image loader configuration and initialize the loader with it
        ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(getApplicationContext());
        // Images written to the disk cache are resized to fit within 480 by 800 pixels, with no
        // extra bitmap processor (null).
        configBuilder.diskCacheExtraOptions(480, 800, null);
        // 100 * 1024 * 1024 = 104,857,600 bytes, a 100 MB cap on the disk cache.
        configBuilder.diskCacheSize(100 * 1024 * 1024);
        configBuilder.diskCacheFileCount(100);
        ImageLoader.getInstance().init(configBuilder.build());

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered here on the Application, so the receiver is tied to the process rather than
        // to any activity.
        instance.registerReceiver(new NetworkChangeReceiver(), intentFilter);

        // From Android 9 on, two processes of one app may not share a WebView data directory, so
        // every process but the one with the listed name gets a suffix based on its own process
        // name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getCurrentProcessName(getApplicationContext());
            if (!"com.border.light.wallpaper.live.screen.led.color".equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }


        // The ads SDK can run in its own process, which creates this Application too; returning
        // here keeps that process from initializing the SDK and loading an ad.
        if (AudienceNetworkAds.isInAdsProcess(this)) {
            return;
        }
        AudienceNetworkAds.initialize(this);

        loadInterstitialAd();
    }
    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
    /**
     * Finds the entry among running app processes whose pid matches this process; returns null for
     * a null context or when no entry matches.
     */
    public String getCurrentProcessName(Context context) {
        if (context == null)
            return null;

        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }
    /**
     * True only when the current ad reports it is loaded; any exception, such as one from a field
     * not yet set, yields false.
     */
    public boolean isInterstitialReady() {
        try {
            if (interstitialAd.isAdLoaded()) {
                if (interstitialAd != null) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } catch (Exception e) {

            return false;
        }
    }

    /**
     * Calls show only on a loaded ad and returns whether it did; callers take true to mean display
     * and dismissal callbacks will follow.
     */
    public boolean showInterstitialAd() {
        try {

            if (interstitialAd.isAdLoaded()) {

                interstitialAd.show();

                return true;
            } else {

                return false;
            }

        } catch (Exception e) {

            return false;

        }
    }

    /**
     * Each call builds a new InterstitialAd and drops the reference to the previous one.
     */
    public void loadInterstitialAd() {
        try {
            AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
            interstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitial_ad_id_1) );
            interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Log.e("TAG", "--> onInterstitialDisplayed");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.e("TAG", "--> onInterstitialDismissed");
                    // Requests the next ad right after dismissal so a later showInterstitialAd has
                    // one ready.
                    loadInterstitialAd();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Ad error callback
                    Log.e("TAG", "onError --> " + adError.getErrorMessage());
                    // A failed load triggers another load at once, and this repeats on every
                    // error.
                    loadInterstitialAd();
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
            // Loading is asynchronous: isAdLoaded stays false until onAdLoaded fires.
            interstitialAd.loadAd();
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
