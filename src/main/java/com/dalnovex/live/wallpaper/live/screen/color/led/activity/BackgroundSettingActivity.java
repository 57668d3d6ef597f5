/*
 * Lets the user turn a background image on or off and adjust its visibility and desaturation
 * sliders, storing every choice in preferences. The "Where" extra, kept in source, picks which set
 * of preference keys the toggle and sliders use, and it is passed on to GalleryActivity. Taps
 * arrive in onClick. Adding an image first checks storage permissions, and a denied request is
 * handled in onRequestPermissionsResult, which can send the user to the system app settings. The
 * static instance, set in onCreate, is the Context that the click handlers, delayed runnables,
 * dialogs and bindSeekBar use. Ads run alongside: a Unity video at creation, a native ad laid out
 * by populateNativeAd, and an app-wide interstitial on back.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.font.view.BackgroundAdListener;
import app.font.settings.PrefsUtils;
import app.font.settings.AppUtils;
import app.storage.ImageStorage;

import com.dalnovex.live.wallpaper.live.screen.color.led.BorderLightLiveWallpaperApplicationClass;
import com.dalnovex.live.wallpaper.live.screen.color.led.R;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Registered as the click listener for the back arrow, both toggle images and the add button at
 * the end of onCreate.
 */
public class BackgroundSettingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Assigned in onCreate before any preference call or seek bar binding, since all of those pass
     * it as their Context.
     */
    public static BackgroundSettingActivity instance;
    /**
     * Read and cleared in onResume; while true, the next resume checks the current source's
     * enabled flag and may show the turn-on prompt.
     */
    public static boolean needsRecheck;
    public NativeAdLayout adContainer;
    public NativeAd nativeAd;
    public LinearLayout adView;
    public ImageView backButton;
    public ImageView disableImage, enableImage;
    public Button addButton;
    /**
     * Taken from the "Where" extra. Only "CustomizeBorderActivity" and
     * "LockScreenSettingsActivity" are matched, and any other value leaves the toggle and sliders
     * without an initial state or action.
     */
    public String source;
    public LinearLayout progressLayout;
    public SeekBar lockVisibilitySeekBar, lockDesaturationSeekBar, homeVisibilitySeekBar, homeDesaturationSeekBar;
    public ConstraintLayout homeVisibilityLayout, homeDesaturationLayout;
    /**
     * Rebuilt on each add tap, write before read, in the same order as the array passed to
     * requestPermissions, so index 0 in the result handler is the first permission asked for.
     */
    public ArrayList<String> pendingPermissions = new ArrayList<>();
    /**
     * Set while handling a denied result and reset to false once the dialog is shown, so it never
     * carries into the next request.
     */
    public boolean permissionsDenied = false;
    /**
     * Passed to requestPermissions and compared in onRequestPermissionsResult; results with any
     * other code are ignored.
     */
    public int permissionRequestCode = 143;

    /**
     * Also reached through the back arrow, because onClick calls this method for that view.
     */
    @Override
    public void onBackPressed() {
        // When an interstitial is ready, it is shown and closing the screen is left to its dismiss
        // or error callback. Otherwise the screen finishes at once.
        if (BorderLightLiveWallpaperApplicationClass.instance.isInterstitialReady()) {
            // Replaces whatever listener the shared interstitial had, so closing it here finishes
            // this screen rather than another.
            BorderLightLiveWallpaperApplicationClass.instance.interstitialAd.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    Log.e("TAG", "--> onInterstitialDisplayed");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    finish();
                }

                @Override
                public void onError(Ad ad, AdError adError) {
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
            BorderLightLiveWallpaperApplicationClass.instance.interstitialAd.show();
        } else {
            finish();
        }
    }

    /**
     * Dispatches by view id; ids not listed fall to the empty default.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivActyBack:
                onBackPressed();
                break;
            case R.id.ivAddBG:
                // Cleared first so entries from an earlier tap are not requested again.
                pendingPermissions.clear();
                int PermissionForWrite = ContextCompat.checkSelfPermission(BackgroundSettingActivity.instance, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                int PermissionForRead = ContextCompat.checkSelfPermission(BackgroundSettingActivity.instance, Manifest.permission.READ_EXTERNAL_STORAGE);

                // Example: write granted and read not gives [READ_EXTERNAL_STORAGE], and only read
                // is requested.
                if (PermissionForWrite != PackageManager.PERMISSION_GRANTED)
                    pendingPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (PermissionForRead != PackageManager.PERMISSION_GRANTED)
                    pendingPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);

                // With both permissions held the gallery opens at once, carrying the same source
                // so it gets the same "Where" value this screen got.
                if (pendingPermissions.isEmpty()) {
                    Intent intent = new Intent(BackgroundSettingActivity.instance, GalleryActivity.class);
                    // SINGLE_TOP reuses a GalleryActivity already at the top of the stack instead
                    // of starting a second one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("Where", source);
                    startActivity(intent);
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                } else {
                    // The answer comes back in onRequestPermissionsResult; the gallery is not
                    // opened from there.
                    ActivityCompat.requestPermissions(BackgroundSettingActivity.instance, pendingPermissions.toArray(new String[pendingPermissions.size()]), permissionRequestCode);
                }
                break;
            case R.id.ivBGDisable:
                // The spinner shows at once and is hidden in both branches of the delayed
                // runnable, after the 1000 ms wait.
                progressLayout.setVisibility(View.VISIBLE);
                switch (source) {
                    case "CustomizeBorderActivity":
                        // After one second the enabled state shows and true is stored only if an
                        // image is selected; otherwise a toast appears and the flag is left
                        // unchanged.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Any non-null URI counts as a selected image here.
                                if (ImageStorage.getSelectedImageUri(BackgroundSettingActivity.instance.getApplicationContext()) != null) {
                                    disableImage.setVisibility(View.INVISIBLE);
                                    enableImage.setVisibility(View.VISIBLE);
                                    PrefsUtils.putBooleanPref(BackgroundSettingActivity.instance, AppUtils.isBackgroundEnabledKey, true);
                                    progressLayout.setVisibility(View.GONE);
                                } else {
                                    Toast.makeText(BackgroundSettingActivity.instance, "Please select any background image.", Toast.LENGTH_SHORT).show();
                                    progressLayout.setVisibility(View.GONE);
                                }
                            }
                        }, 1000);
                        break;
                    case "LockScreenSettingsActivity":
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Context context = BackgroundSettingActivity.instance.getApplicationContext();
                                Uri imageUri = null;
                                // The lock-screen path reads the stored URI string itself. An
                                // empty string means nothing is chosen, and a URI whose file no
                                // longer exists also counts as no image.
                                if (!PrefsUtils.getStringPref(context, "SelectedImageURILock").isEmpty()) {
                                    String uriString = PrefsUtils.getStringPref(context, "SelectedImageURILock");
                                    imageUri = new File(Objects.requireNonNull(Uri.parse(uriString).getPath())).exists() ? Uri.parse(uriString) : null;
                                }
                                if (imageUri != null) {
                                    disableImage.setVisibility(View.INVISIBLE);
                                    enableImage.setVisibility(View.VISIBLE);
                                    PrefsUtils.putBooleanPref(BackgroundSettingActivity.instance, AppUtils.lockIsBackgroundEnabledKey, true);
                                    progressLayout.setVisibility(View.GONE);
                                } else {
                                    Toast.makeText(BackgroundSettingActivity.instance, "Please select any background image.", Toast.LENGTH_SHORT).show();
                                    progressLayout.setVisibility(View.GONE);
                                }
                            }
                        }, 1000);
                        break;
                }
                break;
            // Turning off needs no image check or delay: false is written for the source's key and
            // the disabled image shows at once.
            case R.id.ivBGEnable:
                switch (source) {
                    case "CustomizeBorderActivity":
                        PrefsUtils.putBooleanPref(BackgroundSettingActivity.instance, AppUtils.isBackgroundEnabledKey, false);
                        disableImage.setVisibility(View.VISIBLE);
                        enableImage.setVisibility(View.INVISIBLE);
                        break;
                    case "LockScreenSettingsActivity":
                        PrefsUtils.putBooleanPref(BackgroundSettingActivity.instance, AppUtils.lockIsBackgroundEnabledKey, false);
                        disableImage.setVisibility(View.VISIBLE);
                        enableImage.setVisibility(View.INVISIBLE);
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and up the layout is drawn behind the status bar and keeps stable insets.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setContentView(R.layout.activity_background_setting);
        // The listener callbacks that follow are all empty, so Unity ad events cause no action on
        // this screen.
        UnityAds.initialize(this, "UNITY_GAME_ID", false);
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
        // If Unity is not yet initialized, "video" is loaded after 100 ms. Otherwise it loads now
        // and a show is attempted 100 ms later through showVideoAdForActivity.
        if (!UnityAds.isInitialized())
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UnityAds.load("video");
                }
            }, 100);
        else {
            UnityAds.load("video");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showVideoAdForActivity();
                }
            }, 100);
        }
        // Separately from the branch above, "video" is loaded again and shown right away if it is
        // already ready.
        String adUnitId = "video";
        UnityAds.load(adUnitId);

        if (UnityAds.isReady(adUnitId)) {
            UnityAds.show(this, adUnitId);
        }
        // Must come before the preference reads and the bindSeekBar calls below, which all use
        // instance as their Context.
        instance = this;
        nativeAd = new NativeAd(this, getString(R.string.facebook_native_id));
        // The listener is given this activity; loading runs asynchronously and completes after
        // onCreate returns.
        nativeAd.setAdListener(new BackgroundAdListener(this));
        nativeAd.loadAd();

        backButton = findViewById(R.id.ivActyBack);

        disableImage = findViewById(R.id.ivBGDisable);
        enableImage = findViewById(R.id.ivBGEnable);
        addButton = findViewById(R.id.ivAddBG);
        progressLayout = findViewById(R.id.llProgress);

        lockVisibilitySeekBar = findViewById(R.id.sbVisibilityLockScreen);
        homeVisibilitySeekBar = findViewById(R.id.sbVisibilityHomeScreen);
        lockDesaturationSeekBar = findViewById(R.id.sbDesaturationLockScreen);
        homeDesaturationSeekBar = findViewById(R.id.sbDesaturationHomeScreen);

        homeVisibilityLayout = findViewById(R.id.clVisibilityHomeScreen);
        homeDesaturationLayout = findViewById(R.id.clDesaturationHomeScreen);
        // source is read only after the Unity and native ad calls, but before the switch that
        // depends on it.
        source = getIntent().getStringExtra("Where");
        progressLayout.setVisibility(View.GONE);
        // Border caller: the toggle shows enabled only when the key exists and is true, so a
        // missing key shows disabled. All four sliders are bound, one pair for the lock screen and
        // one for the home screen.
        switch (source) {
            case "CustomizeBorderActivity":
                if (PrefsUtils.hasPref(BackgroundSettingActivity.instance, AppUtils.isBackgroundEnabledKey) && PrefsUtils.getBooleanPref(BackgroundSettingActivity.instance, AppUtils.isBackgroundEnabledKey)) {
                    disableImage.setVisibility(View.INVISIBLE);
                    enableImage.setVisibility(View.VISIBLE);
                } else {
                    disableImage.setVisibility(View.VISIBLE);
                    enableImage.setVisibility(View.INVISIBLE);
                }
                bindSeekBar(lockVisibilitySeekBar, AppUtils.bgImageVisibilityLockedKey);
                bindSeekBar(lockDesaturationSeekBar, AppUtils.bgImageDesaturationLockedKey);

                bindSeekBar(homeVisibilitySeekBar, AppUtils.bgImageVisibilityUnlockedKey);
                bindSeekBar(homeDesaturationSeekBar, AppUtils.bgImageDesaturationUnlockedKey);
                break;
            // Lock-screen caller: the home-screen rows are hidden and only the two lock-screen
            // bars are bound, each to its own lock-specific key.
            case "LockScreenSettingsActivity":
                homeDesaturationLayout.setVisibility(View.GONE);
                homeVisibilityLayout.setVisibility(View.GONE);

                if (PrefsUtils.hasPref(BackgroundSettingActivity.instance, AppUtils.lockIsBackgroundEnabledKey) && PrefsUtils.getBooleanPref(BackgroundSettingActivity.instance, AppUtils.lockIsBackgroundEnabledKey)) {
                    disableImage.setVisibility(View.INVISIBLE);
                    enableImage.setVisibility(View.VISIBLE);
                } else {
                    disableImage.setVisibility(View.VISIBLE);
                    enableImage.setVisibility(View.INVISIBLE);
                }
                bindSeekBar(lockVisibilitySeekBar, AppUtils.lockBgImageVisibilityUnlockedKey);
                bindSeekBar(lockDesaturationSeekBar, AppUtils.lockBgImageDesaturationUnlockedKey);

                break;
        }

        // Listeners are attached last, after the views are found and their state restored.
        backButton.setOnClickListener(this);
        disableImage.setOnClickListener(this);
        enableImage.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    /**
     * Shows the video only if it is ready; otherwise nothing happens and no retry is scheduled.
     */
    public final void showVideoAdForActivity() {
        if (UnityAds.isReady("video")) {
            UnityAds.show(BackgroundSettingActivity.this, "video");
        }
    }

    @Override
    public void onDestroy() {
        // The native ad is destroyed before the superclass teardown.
        nativeAd.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            // granted follows the order of grantResults, which matches the order of the
            // permissions requested.
            ArrayList<Boolean> granted = new ArrayList<>();
            ArrayList<Boolean> showRationale = new ArrayList<>();

            for (int grantResult : grantResults) {
                granted.add((grantResult == PackageManager.PERMISSION_GRANTED));
            }

            // When every permission is granted nothing happens here; the user must tap add again
            // to reach the gallery.
            if (granted.contains(false)) {
                // Rationale flags are collected only on API 23 and up; below that, showRationale
                // stays empty.
                for (int i = 0; i < pendingPermissions.size(); i++) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        showRationale.add(instance.shouldShowRequestPermissionRationale(pendingPermissions.get(i)));
                }

                // If the system would still show a rationale for any permission, the user only
                // gets a toast and no settings dialog.
                if (showRationale.contains(true)) {
                    Toast.makeText(instance, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                    return;
                }

                // Past the return above, showRationale holds no true, so its element 0 is
                // false. The test therefore holds exactly when the first permission was denied.
                // Below API 23 the empty list makes get(0) throw, which leads to the catch.
                try {
                    if (granted.get(0) == showRationale.get(0))
                        permissionsDenied = true;
                } catch (Exception e) {
                    // pendingPermissions holds only these two permissions, so reaching the catch
                    // with a non-empty list sets the flag either way.
                    if (pendingPermissions.get(0).equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        permissionsDenied = true;
                    }
                    if (pendingPermissions.get(0).equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        permissionsDenied = true;
                    }
                }

                // The dialog is shown every time this point is reached, but its message is set
                // only when permissionsDenied is true.
                AlertDialog.Builder builder = new AlertDialog.Builder(instance);
                builder.setTitle("Permissions Required");
                if (permissionsDenied) {
                    builder.setMessage("Please allow permissions for Storage.");
                }

                // OK opens this app's system details page so the permissions can be granted there.
                // The added flags start it in a new task and keep it out of history and the
                // recents list.
                DialogInterface.OnClickListener listener = (dialog, which) -> {
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.setData(Uri.parse("package:" + instance.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    instance.startActivity(intent);
                    instance.overridePendingTransition(R.anim.right_in, R.anim.left_out);
                };
                builder.setPositiveButton("OK", listener);
                builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());

                AlertDialog dialog = builder.create();
                dialog.show();
                // Cleared right after showing so the next result starts fresh.
                permissionsDenied = false;
            }
        }
    }

    /**
     * Requests an interstitial load when none is ready, so a later back press has one to show.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!BorderLightLiveWallpaperApplicationClass.instance.isInterstitialReady())
            BorderLightLiveWallpaperApplicationClass.instance.loadInterstitialAd();

        // Runs on every resume, even when needsRecheck is false.
        PrefsUtils.putBooleanPref(instance, AppUtils.isNewBackgroundImageKey, false);
        if (needsRecheck) {
            needsRecheck = false;

            switch (source) {
                case "CustomizeBorderActivity":
                    // Taken together, the two tests prompt whenever the flag is missing or false,
                    // because the default passed is false. Example: with the key absent the first
                    // test fails, the second reads false, and the dialog shows.
                    if (PrefsUtils.hasPref(BackgroundSettingActivity.instance, AppUtils.isBackgroundEnabledKey) && !PrefsUtils.getBooleanPrefOrDefault(BackgroundSettingActivity.instance, AppUtils.isBackgroundEnabledKey, false)) {
                        showTurnOnBackgroundDialog();
                    } else if (!PrefsUtils.getBooleanPrefOrDefault(BackgroundSettingActivity.instance, AppUtils.isBackgroundEnabledKey, false)) {
                        showTurnOnBackgroundDialog();
                    }
                    break;
                case "LockScreenSettingsActivity":
                    // Same rule as above, applied to the lock-screen key.
                    if (PrefsUtils.hasPref(BackgroundSettingActivity.instance, AppUtils.lockIsBackgroundEnabledKey) && !PrefsUtils.getBooleanPrefOrDefault(BackgroundSettingActivity.instance, AppUtils.lockIsBackgroundEnabledKey, false)) {
                        showTurnOnBackgroundDialog();
                    } else if (!PrefsUtils.getBooleanPrefOrDefault(BackgroundSettingActivity.instance, AppUtils.lockIsBackgroundEnabledKey, false)) {
                        showTurnOnBackgroundDialog();
                    }
                    break;
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * An informational prompt only: its OK listener does nothing, and the dialog simply closes
     * when the button is tapped.
     */
    public final void showTurnOnBackgroundDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(BackgroundSettingActivity.this);
        builder
                .setMessage("Please turn on the background switch.");
        DialogInterface.OnClickListener listener = (dialog, which) -> {
        };
        builder
                .setPositiveButton("OK", listener);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Sets the bar from the stored int, then saves every later change back under the same key.
     */
    public final void bindSeekBar(SeekBar seekBar, String prefKey) {
        seekBar.setProgress(PrefsUtils.getIntPref(instance, prefKey));

        // The listener is attached after setProgress, so restoring the stored value does not write
        // it back again.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Saves on every progress step while dragging, not only when the touch is
                // released.
                PrefsUtils.putIntPref(instance, prefKey, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Drops the previous view registration, inflates the ad layout into the container, fills it
     * from the ad's metadata and registers it for clicks.
     */
    public final void populateNativeAd(NativeAd nativeAd) {
        nativeAd.unregisterView();

        // Add the Ad view into the ad container.
        adContainer = findViewById(R.id.native_ad_container);
        LayoutInflater inflater = LayoutInflater.from(this);

        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.fb_native_layout, adContainer, false);
        adContainer.addView(adView);

        // Add the AdOptionsView
        LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
        // The choices container is emptied before the new AdOptionsView goes in at index 0, so
        // only one options view is shown.
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, adContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

        // Create native UI using the ad metadata.
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Set the Text.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE, not GONE, so the button keeps its space even when the ad has no call to
        // action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Create a list of clickable views
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        // Register the Title and CTA button to listen for clicks.
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }
}
