/*
 * Runs the app's home screen, a wallpaper and border-light launcher. On every creation it starts
 * Unity Ads and an optional Facebook banner, writes default wallpaper settings into preferences
 * that lack them, wires every tile and the effect-picker dialog to onClick, and fetches two media
 * catalogues. Each catalogue follows one path: a Volley request through RequestSender, parsing,
 * reversal, Gson serialisation into a preference, then a refill of a static list. When the network
 * fails, the same preference is read back instead. Storage permission is checked before the two
 * gallery tiles open, and onRequestPermissionsResult relies on the permissionArray left by that
 * check.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.android.volley.VolleyError;

import com.dalnovex.live.wallpaper.live.screen.color.led.BorderLightLiveWallpaperApplicationClass;
import com.dalnovex.live.wallpaper.live.screen.color.led.R;
import com.dalnovex.live.wallpaper.live.screen.color.led.hex_live_module.activity.GridLiveScreenActivity;
import app.font.model.ImageDetails;
import app.network.request.RequestSender;
import app.ui.PermissionManager;
import app.rating.dialog.RatingDialogManager;
import com.dalnovex.live.wallpaper.live.screen.color.led.service.CustomWallpaperService;
import app.font.settings.AppUtils;
import app.font.settings.PrefsUtils;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAdListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Static, so both lists outlive any one MainActivity instance and are shared across the
     * process; each is cleared and refilled in place by the save and load methods, never
     * reassigned. An empty list is what blocks the matching gallery tile in onClick.
     */
    public static ArrayList<ImageDetails> colorfulBorderItems = new ArrayList<>();
    public static ArrayList<ImageDetails> lockScreenItems = new ArrayList<>();
    /**
     * Alias of this instance, assigned in onCreate before any method that reads it; the fetch,
     * load and permission helpers run only after that assignment.
     */
    public MainActivity activity;
    public ConstraintLayout magicLightLayout;
    public ConstraintLayout colorfulBorderLayout;
    public ConstraintLayout customizeLayout;
    public ConstraintLayout shareAppLayout;
    public ConstraintLayout removeAdsLayout;
    public ConstraintLayout moreAppsLayout;
    public ConstraintLayout rateUsLayout;
    public ConstraintLayout lockScreenLayout;
    public ConstraintLayout liveWallLayout;
    /**
     * Built once in onCreate; every ImageView and TextView of the effect picker below is looked up
     * inside this dialog's content, not in the activity layout.
     */
    public Dialog effectDialog;

    public View dialogCloseView;
    public ImageView gridEffectImage;
    public ImageView waterEffectImage;
    public ImageView gridIconImage;
    public ImageView waterIconImage;
    public ImageView gridTextImage;
    public ImageView waterTextImage;
    public TextView cancelText;
    public TextView continueText;
    public TextView gridLabel;
    public TextView waterLabel;
    /**
     * Holds "Grid", "Water" or "" and is written only by selectEffect; the Continue branch of
     * onClick reads it to decide where to go.
     */
    public String selectedEffect;
    /**
     * Stays null when no banner is created, which is why onDestroy checks it before destroy().
     */
    public AdView adView;
    /**
     * Scratch list of the storage permissions that are still missing. checkStoragePermissions
     * rebuilds it; the permission request and onRequestPermissionsResult both read the last
     * version it left.
     */
    public ArrayList<String> permissionArray = new ArrayList<>();
    /**
     * Request code passed to ActivityCompat.requestPermissions; onRequestPermissionsResult ignores
     * any result that carries a different code.
     */
    public int permissionRequestCode = 143;

    /**
     * Shows the "video" placement only when the Unity SDK reports it ready, so calling it early or
     * offline simply does nothing.
     */
    public final void showUnityVideoAd() {
        if (UnityAds.isReady("video")) {
            UnityAds.show(MainActivity.this, "video");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Lets the content draw behind the status bar while keeping insets stable; it is applied
        // only on API 21 and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        setContentView(R.layout.activity_main);

        // Initialises the SDK in non-test mode, and the listener below receives its lifecycle
        // callbacks, all of which are left empty.
        UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", false);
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
        // When the SDK is already initialised, it loads the placement and tries to show it 100 ms
        // later. Otherwise the load itself is deferred by 100 ms. Both paths go through a Handler
        // bound to the main looper.
        if (UnityAds.isInitialized()) {
            UnityAds.load("video");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showUnityVideoAd();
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
        // A further immediate load and ready check run regardless of the branch above, so an ad
        // that is already ready is shown straight away during onCreate.
        UnityAds.load("video");
        if (UnityAds.isReady("video")) {
            UnityAds.show(this, "video");

        }

        activity = MainActivity.this;
        // The banner is created only when AppUtils allows ads and a network is present; its ad
        // unit id comes from a string resource, and it is added to banner_container before loadAd.
        if (AppUtils.shouldShowAds(activity) && AppUtils.isNetworkConnected(activity)) {
            adView = new AdView(this, getResources().getString(R.string.fb_banner_ad_id), AdSize.BANNER_HEIGHT_50);
            LinearLayout adContainer = findViewById(R.id.banner_container);
            adContainer.addView(adView);
            adView.loadAd();
        }
        // Launch counter: it reads the stored count and writes back one more on every creation of
        // this activity, including recreation after a configuration change.
        PrefsUtils.putIntPref(activity, AppUtils.countMainActivityKey, PrefsUtils.getIntPref(activity, AppUtils.countMainActivityKey) + 1);

        // Cancelable with the back key but not by touching outside, so users close it through
        // ViewClose, txtCancel or back.
        effectDialog = new Dialog(activity, R.style.DialogNoTitle);
        effectDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        effectDialog.setContentView(R.layout.dialog_for_wallpaper_effect);
        effectDialog.setCancelable(true);
        effectDialog.setCanceledOnTouchOutside(false);

        magicLightLayout = findViewById(R.id.clMagicLightBorder);
        colorfulBorderLayout = findViewById(R.id.clColorfulBorder);
        customizeLayout = findViewById(R.id.clCustomize);
        shareAppLayout = findViewById(R.id.clShareApp);
        removeAdsLayout = findViewById(R.id.clRemoveAds);
        moreAppsLayout = findViewById(R.id.clMoreApps);
        rateUsLayout = findViewById(R.id.clRateUs);
        lockScreenLayout = findViewById(R.id.clLockScreen);


        liveWallLayout = findViewById(R.id.clLiveWall);

        dialogCloseView = effectDialog.findViewById(R.id.ViewClose);
        gridEffectImage = effectDialog.findViewById(R.id.ivGridEffect);
        waterEffectImage = effectDialog.findViewById(R.id.ivWaterEffect);
        gridIconImage = effectDialog.findViewById(R.id.ivGridIcon);
        waterIconImage = effectDialog.findViewById(R.id.ivWaterIcon);
        gridTextImage = effectDialog.findViewById(R.id.ivTextGrid);
        waterTextImage = effectDialog.findViewById(R.id.ivTextWater);
        cancelText = effectDialog.findViewById(R.id.txtCancel);
        continueText = effectDialog.findViewById(R.id.txtContinue);
        gridLabel = effectDialog.findViewById(R.id.txtGrid);
        waterLabel = effectDialog.findViewById(R.id.txtWater);


        // INVISIBLE hides these two tiles but keeps their space in the layout, whereas share and
        // rate are forced visible.
        removeAdsLayout.setVisibility(View.INVISIBLE);
        moreAppsLayout.setVisibility(View.INVISIBLE);


        shareAppLayout.setVisibility(View.VISIBLE);
        rateUsLayout.setVisibility(View.VISIBLE);


        // Each default below is written only when its key is absent, so values the user has
        // already customised survive every later launch; only first runs or cleared data receive
        // these numbers.
        if (!PrefsUtils.hasPref(activity, AppUtils.topBorderRadiusKey))
            PrefsUtils.putIntPref(activity, AppUtils.topBorderRadiusKey, 96);
        if (!PrefsUtils.hasPref(activity, AppUtils.bottomBorderRadiusKey))
            PrefsUtils.putIntPref(activity, AppUtils.bottomBorderRadiusKey, 76);
        if (!PrefsUtils.hasPref(activity, AppUtils.borderStrengthKey))
            PrefsUtils.putIntPref(activity, AppUtils.borderStrengthKey, 20);
        if (!PrefsUtils.hasPref(activity, AppUtils.rotationSpeedKey))
            PrefsUtils.putIntPref(activity, AppUtils.rotationSpeedKey, 10);
        if (!PrefsUtils.hasPref(activity, AppUtils.lockScreenBorderKey))
            PrefsUtils.putIntPref(activity, AppUtils.lockScreenBorderKey, 20);
        if (!PrefsUtils.hasPref(activity, AppUtils.notchWidthKey))
            PrefsUtils.putIntPref(activity, AppUtils.notchWidthKey, 158);
        if (!PrefsUtils.hasPref(activity, AppUtils.notchHeightKey))
            PrefsUtils.putIntPref(activity, AppUtils.notchHeightKey, 80);
        if (!PrefsUtils.hasPref(activity, AppUtils.notchTopRadiusKey))
            PrefsUtils.putIntPref(activity, AppUtils.notchTopRadiusKey, 28);
        if (!PrefsUtils.hasPref(activity, AppUtils.notchBottomRadiusKey))
            PrefsUtils.putIntPref(activity, AppUtils.notchBottomRadiusKey, 50);
        if (!PrefsUtils.hasPref(activity, AppUtils.notchBottomFullnessKey))
            PrefsUtils.putIntPref(activity, AppUtils.notchBottomFullnessKey, 82);
        if (!PrefsUtils.hasPref(activity, AppUtils.bgImageVisibilityLockedKey))
            PrefsUtils.putIntPref(activity, AppUtils.bgImageVisibilityLockedKey, 100);
        if (!PrefsUtils.hasPref(activity, AppUtils.bgImageVisibilityUnlockedKey))
            PrefsUtils.putIntPref(activity, AppUtils.bgImageVisibilityUnlockedKey, 40);
        if (!PrefsUtils.hasPref(activity, AppUtils.bgImageDesaturationLockedKey))
            PrefsUtils.putIntPref(activity, AppUtils.bgImageDesaturationLockedKey, 0);
        if (!PrefsUtils.hasPref(activity, AppUtils.bgImageDesaturationUnlockedKey))
            PrefsUtils.putIntPref(activity, AppUtils.bgImageDesaturationUnlockedKey, 50);

        if (!PrefsUtils.hasPref(activity, AppUtils.userNameStringSizeKey))
            PrefsUtils.putIntPref(activity, AppUtils.userNameStringSizeKey, 50);
        if (!PrefsUtils.hasPref(activity, AppUtils.userNameStringTypeKey))
            PrefsUtils.putIntPref(activity, AppUtils.userNameStringTypeKey, 0);
        // Border colour defaults come from colour resources, so changing R.color.Color1 to Color6
        // changes the first-run palette; the lock-screen set further down uses the same six
        // resources.
        if (!PrefsUtils.hasPref(activity, AppUtils.borderColor1Key))
            PrefsUtils.putIntPref(activity, AppUtils.borderColor1Key, activity.getResources().getColor(R.color.Color1));
        if (!PrefsUtils.hasPref(activity, AppUtils.borderColor2Key))
            PrefsUtils.putIntPref(activity, AppUtils.borderColor2Key, activity.getResources().getColor(R.color.Color2));
        if (!PrefsUtils.hasPref(activity, AppUtils.borderColor3Key))
            PrefsUtils.putIntPref(activity, AppUtils.borderColor3Key, activity.getResources().getColor(R.color.Color3));
        if (!PrefsUtils.hasPref(activity, AppUtils.borderColor4Key))
            PrefsUtils.putIntPref(activity, AppUtils.borderColor4Key, activity.getResources().getColor(R.color.Color4));
        if (!PrefsUtils.hasPref(activity, AppUtils.borderColor5Key))
            PrefsUtils.putIntPref(activity, AppUtils.borderColor5Key, activity.getResources().getColor(R.color.Color5));
        if (!PrefsUtils.hasPref(activity, AppUtils.borderColor6Key))
            PrefsUtils.putIntPref(activity, AppUtils.borderColor6Key, activity.getResources().getColor(R.color.Color6));
        if (!PrefsUtils.hasPref(activity, AppUtils.lockTopBorderRadiusKey))
            PrefsUtils.putIntPref(activity, AppUtils.lockTopBorderRadiusKey, 96);
        if (!PrefsUtils.hasPref(activity, AppUtils.lockBottomBorderRadiusKey))
            PrefsUtils.putIntPref(activity, AppUtils.lockBottomBorderRadiusKey, 76);
        if (!PrefsUtils.hasPref(activity, AppUtils.lockBorderStrengthKey))
            PrefsUtils.putIntPref(activity, AppUtils.lockBorderStrengthKey, 20);
        if (!PrefsUtils.hasPref(activity, AppUtils.lockRotationSpeedKey))
            PrefsUtils.putIntPref(activity, AppUtils.lockRotationSpeedKey, 10);
        if (!PrefsUtils.hasPref(activity, AppUtils.lockBgImageVisibilityUnlockedKey))
            PrefsUtils.putIntPref(activity, AppUtils.lockBgImageVisibilityUnlockedKey, 40);
        if (!PrefsUtils.hasPref(activity, AppUtils.lockBgImageDesaturationUnlockedKey))
            PrefsUtils.putIntPref(activity, AppUtils.lockBgImageDesaturationUnlockedKey, 50);

        if (!PrefsUtils.hasPref(activity, AppUtils.lockBorderColor1Key))
            PrefsUtils.putIntPref(activity, AppUtils.lockBorderColor1Key, activity.getResources().getColor(R.color.Color1));
        if (!PrefsUtils.hasPref(activity, AppUtils.lockBorderColor2Key))
            PrefsUtils.putIntPref(activity, AppUtils.lockBorderColor2Key, activity.getResources().getColor(R.color.Color2));
        if (!PrefsUtils.hasPref(activity, AppUtils.lockBorderColor3Key))
            PrefsUtils.putIntPref(activity, AppUtils.lockBorderColor3Key, activity.getResources().getColor(R.color.Color3));
        if (!PrefsUtils.hasPref(activity, AppUtils.lockBorderColor4Key))
            PrefsUtils.putIntPref(activity, AppUtils.lockBorderColor4Key, activity.getResources().getColor(R.color.Color4));
        if (!PrefsUtils.hasPref(activity, AppUtils.lockBorderColor5Key))
            PrefsUtils.putIntPref(activity, AppUtils.lockBorderColor5Key, activity.getResources().getColor(R.color.Color5));
        if (!PrefsUtils.hasPref(activity, AppUtils.lockBorderColor6Key))
            PrefsUtils.putIntPref(activity, AppUtils.lockBorderColor6Key, activity.getResources().getColor(R.color.Color6));
        // These preferences are keyed by literal strings instead of AppUtils constants, so any
        // reader elsewhere must use exactly the same text.
        if (!PrefsUtils.hasPref(activity, "com.dalnovex.live.wallpaper.live.screen.color.led.EdgeSizeHex"))
            PrefsUtils.putIntPref(activity, "com.dalnovex.live.wallpaper.live.screen.color.led.EdgeSizeHex", 1);
        if (!PrefsUtils.hasPref(activity, "com.dalnovex.live.wallpaper.live.screen.color.led.ShapeSizeHex"))
            PrefsUtils.putIntPref(activity, "com.dalnovex.live.wallpaper.live.screen.color.led.ShapeSizeHex", 10);

        if (!PrefsUtils.hasPref(activity, AppUtils.isNotchEnabledKey))
            PrefsUtils.putBooleanPref(activity, AppUtils.isNotchEnabledKey, true);
        if (!PrefsUtils.hasPref(activity, AppUtils.isNameEnabledKey))
            PrefsUtils.putBooleanPref(activity, AppUtils.isNameEnabledKey, true);
        if (!PrefsUtils.hasPref(activity, AppUtils.isNewBackgroundImageKey))
            PrefsUtils.putBooleanPref(activity, AppUtils.isNewBackgroundImageKey, false);
        if (!PrefsUtils.hasPref(activity, AppUtils.isBackgroundEnabledKey))
            PrefsUtils.putBooleanPref(activity, AppUtils.isBackgroundEnabledKey, false);

        if (!PrefsUtils.hasPref(activity, AppUtils.lockIsNewBackgroundImageKey))
            PrefsUtils.putBooleanPref(activity, AppUtils.lockIsNewBackgroundImageKey, false);
        if (!PrefsUtils.hasPref(activity, AppUtils.lockIsBackgroundEnabledKey))
            PrefsUtils.putBooleanPref(activity, AppUtils.lockIsBackgroundEnabledKey, false);

        if (!PrefsUtils.hasPref(activity, "com.dalnovex.live.wallpaper.live.screen.color.led.RespondTouchHex"))
            PrefsUtils.putBooleanPref(activity, "com.dalnovex.live.wallpaper.live.screen.color.led.RespondTouchHex", true);
        if (!PrefsUtils.hasPref(activity, "com.dalnovex.live.wallpaper.live.screen.color.led.RainEffectHex"))
            PrefsUtils.putBooleanPref(activity, "com.dalnovex.live.wallpaper.live.screen.color.led.RainEffectHex", true);
        if (!PrefsUtils.hasPref(activity, "com.dalnovex.live.wallpaper.live.screen.color.led.ShadingAnimHex"))
            PrefsUtils.putBooleanPref(activity, "com.dalnovex.live.wallpaper.live.screen.color.led.ShadingAnimHex", true);

        if (!PrefsUtils.hasPref(activity, AppUtils.userNameStringKey))
            PrefsUtils.putStringPref(activity, AppUtils.userNameStringKey, activity.getResources().getString(R.string.app_name));
        // Unlike the guarded defaults above, these two flags are reset to false on every creation,
        // clearing any pending new-background marker for both the home and lock screens.
        PrefsUtils.putBooleanPref(activity, AppUtils.isNewBackgroundImageKey, false);
        PrefsUtils.putBooleanPref(activity, AppUtils.lockIsNewBackgroundImageKey, false);

        magicLightLayout.setOnClickListener(this);
        colorfulBorderLayout.setOnClickListener(this);
        customizeLayout.setOnClickListener(this);
        shareAppLayout.setOnClickListener(this);
        removeAdsLayout.setOnClickListener(this);
        moreAppsLayout.setOnClickListener(this);
        rateUsLayout.setOnClickListener(this);
        lockScreenLayout.setOnClickListener(this);


        liveWallLayout.setOnClickListener(this);
        dialogCloseView.setOnClickListener(this);
        cancelText.setOnClickListener(this);
        continueText.setOnClickListener(this);
        gridEffectImage.setOnClickListener(this);
        waterEffectImage.setOnClickListener(this);

        // Both catalogues are requested on each launch; the network or cached path is chosen
        // inside each method.
        fetchColorfulBorderItems();
        fetchLockScreenItems();
        PermissionManager permissionManager = PermissionManager.getInstance();
        // When granted, it refetches only a catalogue whose static list is still empty. When
        // denied, it falls back to the cached copies in preferences.
        PermissionManager.Listener permissionListener = new PermissionManager.Listener() {
            @Override
            public void onResult(boolean granted) {
                if (granted) {
                    if (colorfulBorderItems.size() <= 0) {
                        fetchColorfulBorderItems();
                    }
                    if (lockScreenItems.size() <= 0) {
                        fetchLockScreenItems();
                    }
                } else {
                    loadColorfulBorderItems();
                    loadLockScreenItems();
                }
            }
        };
        // The singleton keeps a reference to this activity and its listener until they are
        // replaced or this activity is destroyed.
        permissionManager.activity = activity;
        permissionManager.listener = permissionListener;
    }


    /**
     * With a network, it requests the GIF catalogue URL from resources. On success the parsed list
     * goes to saveColorfulBorderItems, on a Volley error the cached list is loaded, and with no
     * network the cached list is loaded at once.
     */
    public final void fetchColorfulBorderItems() {
        if (AppUtils.isNetworkConnected(activity)) {
            new RequestSender(activity, getResources().getString(R.string.APIForGIF), new RequestSender.ResponseCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        // It re-parses the response from its string form and expects a top-level
                        // "data" array; a missing key or field throws JSONException, which the
                        // catch swallows, leaving the static list and the cache unchanged.
                        JSONObject jsonObject = new JSONObject(response.toString());
                        JSONArray jsonArrayData = jsonObject.getJSONArray("data");
                        ArrayList<ImageDetails> imageDetailsArrayList = new ArrayList<>();
                        ImageDetails imageDetails;
                        for (int i = 0; i < jsonArrayData.length(); i++) {
                            JSONObject item = jsonArrayData.getJSONObject(i);
                            imageDetails = new ImageDetails();
                            // "name" feeds both title and mime type, "image" becomes the url and
                            // "gif" the extra. Each of the four reads uses getString, so a single
                            // item missing one of them aborts the whole batch.
                            imageDetails.setTitle(item.getString("name"));
                            imageDetails.setUrl(item.getString("image"));
                            imageDetails.setMimeType(item.getString("name"));
                            imageDetails.setExtra(item.getString("gif"));
                            imageDetailsArrayList.add(imageDetails);
                        }
                        // Called only after every item parsed, so a partial list is never saved.
                        saveColorfulBorderItems(imageDetailsArrayList);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // A failed request keeps whatever was cached earlier; an empty cache leaves the
                // list unchanged.
                @Override
                public void onError(VolleyError error) {
                    loadColorfulBorderItems();
                }
            });
        } else
            loadColorfulBorderItems();
    }

    /**
     * Same network, cache and fallback flow as fetchColorfulBorderItems, but for the video
     * catalogue URL, the video preference key and lockScreenItems.
     */
    public final void fetchLockScreenItems() {
        if (AppUtils.isNetworkConnected(activity)) {
            new RequestSender(activity, getResources().getString(R.string.APIForVideo), new RequestSender.ResponseCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response.toString());
                        JSONArray jsonArrayData = jsonObject.getJSONArray("data");
                        ArrayList<ImageDetails> imageDetailsArrayList = new ArrayList<>();
                        ImageDetails imageDetails;
                        for (int i = 0; i < jsonArrayData.length(); i++) {
                            JSONObject item = jsonArrayData.getJSONObject(i);
                            imageDetails = new ImageDetails();
                            imageDetails.setTitle(item.getString("name"));
                            imageDetails.setUrl(item.getString("image"));
                            imageDetails.setMimeType(item.getString("name"));
                            imageDetails.setExtra(item.getString("gif"));
                            imageDetailsArrayList.add(imageDetails);
                        }
                        // The size is logged after saving; note that saveLockScreenItems has
                        // reversed the same list object in place by then.
                        saveLockScreenItems(imageDetailsArrayList);
                        Log.e("VideoResponse", "onResponseSuccess: " + imageDetailsArrayList.size());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onError(VolleyError error) {
                    loadLockScreenItems();
                }
            });
        } else
            loadLockScreenItems();
    }

    /**
     * It rebuilds permissionArray from scratch on each call. For example, with write granted and
     * read denied the array becomes just READ_EXTERNAL_STORAGE and the method returns false.
     */
    public final boolean checkStoragePermissions() {
        this.permissionArray.clear();
        int hasWritePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int hasReadPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        if (hasWritePermission != PackageManager.PERMISSION_GRANTED)
            permissionArray.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (hasReadPermission != PackageManager.PERMISSION_GRANTED)
            permissionArray.add(Manifest.permission.READ_EXTERNAL_STORAGE);

        // True only when both storage permissions are granted, meaning nothing was added to the
        // array.
        return permissionArray.isEmpty();


    }

    /**
     * Restores the GIF catalogue from the JSON that saveColorfulBorderItems stored. A missing or
     * empty preference returns without touching the list.
     */
    public final void loadColorfulBorderItems() {
        if (!PrefsUtils.hasPref(getApplicationContext(), AppUtils.gifApiListKey) || PrefsUtils.getStringPref(getApplicationContext(), AppUtils.gifApiListKey).isEmpty())
            return;
        // The anonymous TypeToken subclass keeps the generic type, so Gson builds ImageDetails
        // objects instead of generic maps.
        ArrayList<ImageDetails> imageDetailsList = new Gson().fromJson(PrefsUtils.getStringPref(getApplicationContext(), AppUtils.gifApiListKey), new TypeToken<ArrayList<ImageDetails>>() {
        }.getType());

        // A null or empty result, for example from a stored "[]", leaves the current contents in
        // place instead of clearing them.
        if (imageDetailsList != null && imageDetailsList.size() > 0) {
            colorfulBorderItems.clear();
            colorfulBorderItems.addAll(imageDetailsList);
        }
    }

    /**
     * Mirror of loadColorfulBorderItems for the video catalogue, reading videoApiListKey and
     * refilling lockScreenItems.
     */
    public final void loadLockScreenItems() {
        if (!PrefsUtils.hasPref(getApplicationContext(), AppUtils.videoApiListKey) || PrefsUtils.getStringPref(getApplicationContext(), AppUtils.videoApiListKey).isEmpty())
            return;
        ArrayList<ImageDetails> imageDetailsList = new Gson().fromJson(PrefsUtils.getStringPref(getApplicationContext(), AppUtils.videoApiListKey), new TypeToken<ArrayList<ImageDetails>>() {
        }.getType());

        if (imageDetailsList != null && imageDetailsList.size() > 0) {
            lockScreenItems.clear();
            lockScreenItems.addAll(imageDetailsList);
        }
    }

    /**
     * Builds a plain-text send intent whose subject is the app name and whose body has the
     * lowercased app name plus a store link built from this package name, then opens a system
     * chooser. Exceptions are only printed.
     */
    public final void shareApp() {
        try {
            // The tile stays disabled until onResume re-enables it, which blocks repeated taps
            // while the chooser is opening.
            shareAppLayout.setEnabled(false);
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            String shareBody = "";
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
            shareBody = "Download this amazing " + getString(R.string.app_name).toLowerCase() + " app from play store" + "\n\n\n";
            shareBody = shareBody + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            sharingIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            sharingIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(Intent.createChooser(sharingIntent, "choose one"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * When the application object reports an interstitial, the activity waits for it and finishes
     * on dismissal or on an ad error. Otherwise it finishes at once, so back never navigates
     * anywhere else.
     */
    @Override
    public void onBackPressed() {
        // The listener is attached after showInterstitialAd returns, and only its dismissed and
        // error callbacks call finish; the other callbacks just log.
        if (BorderLightLiveWallpaperApplicationClass.instance.showInterstitialAd()) {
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
        } else
            finish();

    }

    @Override
    public void onClick(View v) {
        // Every clickable view, from both the activity layout and the effect dialog, is routed
        // here by view id; ids that are not listed fall through to default and do nothing.
        switch (v.getId()) {
            case R.id.clMagicLightBorder:
                try {
                    Intent intent = new Intent();
                    // Opens the system live-wallpaper preview preselected to
                    // CustomWallpaperService through the standard CHANGE_LIVE_WALLPAPER action and
                    // its component extra.
                    intent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
                    intent.putExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT", new ComponentName(this, CustomWallpaperService.class));
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } catch (Exception e) {
                    // Any exception, for example when no activity can handle the action on this
                    // device, shows the app's wallpaper-service error instead of crashing.
                    AppUtils.showWallpaperServiceError(activity);
                }
                break;
            case R.id.ivGridEffect:
                selectEffect("Grid");
                break;
            case R.id.ViewClose:
            case R.id.txtCancel:
                // Close and Cancel share this branch, and it acts only when the dialog is actually
                // showing.
                if (effectDialog != null && effectDialog.isShowing()) {
                    effectDialog.cancel();
                    effectDialog.dismiss();
                }
                break;
            case R.id.ivWaterEffect:
                selectEffect("Water");
                break;
            case R.id.txtContinue:
                // -1 serves as "no match". It equals none of 0, 1 or 2, so an unrecognised
                // selectedEffect does nothing. selectedEffect is never null here because the dialog
                // is only opened after selectEffect("").
                int effectIndex = -1;
                switch (selectedEffect) {
                    case "":
                        effectIndex = 2;
                        break;
                    case "Grid":
                        effectIndex = 0;
                        break;
                    case "Water":
                        effectIndex = 1;
                        break;
                }
                // Index 0 opens the grid effect screen with CLEAR_TOP and a slide animation; index
                // 2, meaning nothing was chosen, shows a toast and keeps the dialog open.
                if (effectIndex == 0) {
                    Intent gridIntent = new Intent(activity, GridLiveScreenActivity.class);
                    gridIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    gridIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(gridIntent);
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                } else if (effectIndex == 2) {
                    Toast.makeText(activity, "Please select at list one effect.", Toast.LENGTH_SHORT).show();
                }
                break;
            // The selection is reset before the dialog opens, so each opening starts with no
            // effect chosen and selectedEffect set to "".
            case R.id.clLiveWall:
                selectEffect("");
                if (effectDialog != null && !effectDialog.isShowing())
                    effectDialog.show();
                break;
            case R.id.clColorfulBorder:
                // The storage check runs first, then the catalogue size. Permission missing leads
                // to a request; permission present but an empty list leads to a connectivity
                // toast.
                if (checkStoragePermissions()) {
                    if (colorfulBorderItems.size() > 0) {
                        Intent intent = new Intent(activity, ColorfulBorderActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        startActivity(intent);
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    } else
                        Toast.makeText(activity, "Something went wrong please make sure you have an internet connection.", Toast.LENGTH_SHORT).show();

                } else {
                    // It requests only the permissions that checkStoragePermissions just found
                    // missing, and onRequestPermissionsResult reads the same array afterwards.
                    ActivityCompat.requestPermissions(activity, permissionArray.toArray(new String[permissionArray.size()]), permissionRequestCode);
                }

                break;
            case R.id.clCustomize: {
                Intent intent = new Intent(activity, CustomizeBorderActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                break;
            }
            case R.id.clShareApp:
                shareApp();
                break;
            case R.id.clRemoveAds:
                shareApp();
                break;
            case R.id.clMoreApps:
                Intent moreAppsIntent = new Intent(Intent.ACTION_VIEW);
                moreAppsIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer"));
                startActivity(moreAppsIntent);
                break;
            // It tries the market: scheme first, so a store app handles the rating page when one
            // is installed.
            case R.id.clRateUs:
                try {
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                    i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                } catch (ActivityNotFoundException anfe) {
                    // Without any store app the market: intent throws ActivityNotFoundException,
                    // and the same details page is then opened as a web URL.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                    i.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                }
                break;
            // Same permission and empty-list gate as the colourful border tile, but for
            // lockScreenItems; LiveWallpaperActivity is started with CLEAR_TOP.
            case R.id.clLockScreen:
                if (checkStoragePermissions()) {
                    if (lockScreenItems.size() > 0) {
                        Intent intent = new Intent(activity, LiveWallpaperActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    } else
                        Toast.makeText(activity, "Something went wrong please make sure you have an internet connection.", Toast.LENGTH_SHORT).show();
                } else {
                    ActivityCompat.requestPermissions(activity, permissionArray.toArray(new String[permissionArray.size()]), permissionRequestCode);
                }
                break;
            default:
                break;
        }
    }


    /**
     * It releases the banner, unhooks the PermissionManager singleton and asks RatingDialogManager
     * to dismiss its dialog for this activity, all before super.onDestroy.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        // The singleton is cleared only while it still points at this instance, so a newer
        // MainActivity that registered since keeps its own activity and listener.
        if (PermissionManager.getInstance().activity == activity) {
            PermissionManager.getInstance().activity = null;
            PermissionManager.getInstance().listener = null;
        }
        RatingDialogManager.getInstance().dismissDialog(activity);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public boolean permissionDenied = false;

    /**
     * Only results for permissionRequestCode are handled. When every result is granted, or
     * grantResults is empty, the method just returns.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == permissionRequestCode) {
            // It maps each result to true when granted, so one denied permission out of two makes
            // the list contain false.
            List<Boolean> granted = new ArrayList<>();
            for (int grantResult : grantResults) {
                granted.add(grantResult == PackageManager.PERMISSION_GRANTED);
            }
            if (granted.contains(false)) {
                List<Boolean> showRationale = new ArrayList<>();
                // On API 23 and later it collects one rationale flag per requested permission.
                // Below 23 the list stays empty, and the get(0) call further down then throws.
                for (int i = 0; i < permissionArray.size(); i++) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                        showRationale.add(shouldShowRequestPermissionRationale(permissionArray.get(i)));
                }
                // A true rationale means the user denied without choosing don't-ask-again, so only
                // a toast is shown and no settings dialog appears.
                if (showRationale.contains(true)) {
                    Toast.makeText(this, "Oops you just denied the permission", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    try {
                        // At this point every rationale flag is false. If the first permission was
                        // also denied, both sides are false, so the pair matches and
                        // permissionDenied is set.
                        if (granted.get(0) == showRationale.get(0)) {
                            permissionDenied = true;
                        }
                    } catch (Exception e) {
                        // This runs when showRationale.get(0) threw, for example below API 23 with
                        // an empty list; either storage permission as the first entry sets the
                        // flag.
                        if (permissionArray.get(0).equals(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                            permissionDenied = true;
                        if (permissionArray.get(0).equals(Manifest.permission.READ_EXTERNAL_STORAGE))
                            permissionDenied = true;
                    }
                }


                // It is reached when denied permissions have no rationale to show. The dialog
                // always has a title, but its message is added only when permissionDenied was set
                // above.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Permissions Required");
                if (permissionDenied) {
                    builder.setMessage("Please allow permissions for Storage.");
                }
                // OK opens this app's system details page, where permissions can be granted by
                // hand; NO_HISTORY and EXCLUDE_FROM_RECENTS keep that screen out of the back stack
                // and the recents list.
                builder.setPositiveButton("OK", (dialog, id) -> {
                    Intent i = new Intent();
                    i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    i.addCategory(Intent.CATEGORY_DEFAULT);
                    i.setData(Uri.parse("package:" + getPackageName()));
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    i.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                    startActivity(i);
                    overridePendingTransition(R.anim.right_in, R.anim.left_out);
                });
                builder.setNegativeButton("Cancel", (dialog, which) -> dialog.dismiss());
                AlertDialog dialog = builder.create();
                dialog.show();
                // The flag is reset after each dialog, so the next denial computes it again from
                // scratch.
                permissionDenied = false;
            } else {
                return;
            }
        }
    }


    /**
     * It re-enables the share tile that shareApp disabled and closes the effect dialog, so
     * returning from any launched screen shows the plain home screen.
     */
    @Override
    public void onResume() {
        shareAppLayout.setEnabled(true);
        colorfulBorderLayout.setEnabled(true);
        // The dialog is closed before super.onResume, whichever screen the user comes back from,
        // including the grid effect screen.
        if (effectDialog != null && effectDialog.isShowing()) {
            effectDialog.cancel();
            effectDialog.dismiss();
        }
        super.onResume();
        // An interstitial is preloaded whenever none is ready, so a later back press in
        // onBackPressed usually has one available.
        if (!BorderLightLiveWallpaperApplicationClass.instance.isInterstitialReady()) {
            BorderLightLiveWallpaperApplicationClass.instance.loadInterstitialAd();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * It paints the dialog for one of three states and records it in selectedEffect. The chosen
     * card gets the selected background and icon, its text image is shown and its plain label
     * hidden, while the other card gets the reverse.
     */
    public final void selectEffect(String effectType) {
        // Same string dispatch as in onClick: -1 means no match, and an unrecognised effectType
        // leaves both the visuals and selectedEffect untouched.
        int effectIndex = -1;
        switch (effectType) {
            case "Grid":
                effectIndex = 0;
                break;
            case "Water":
                effectIndex = 1;
                break;
            case "":
                effectIndex = 2;
                break;
        }
        // For Grid, the grid card takes the selected drawables and the water card is forced to
        // unselected, so exactly one card looks active.
        if (effectIndex == 0) {
            gridEffectImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.bg_effect_selecte));
            gridIconImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_grid_select));
            gridTextImage.setVisibility(View.VISIBLE);
            gridLabel.setVisibility(View.INVISIBLE);
            waterEffectImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.bg_effect_un_selecte));
            waterIconImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_water_un_select));
            waterTextImage.setVisibility(View.INVISIBLE);
            waterLabel.setVisibility(View.VISIBLE);
            selectedEffect = "Grid";
        } else if (effectIndex == 1) {
            waterEffectImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.bg_effect_selecte));
            waterIconImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_water_select));
            waterTextImage.setVisibility(View.VISIBLE);
            waterLabel.setVisibility(View.INVISIBLE);
            gridEffectImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.bg_effect_un_selecte));
            gridIconImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_grid_un_select));
            gridTextImage.setVisibility(View.INVISIBLE);
            gridLabel.setVisibility(View.VISIBLE);
            selectedEffect = "Water";
        } else if (effectIndex == 2) {
            gridEffectImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.bg_effect_un_selecte));
            gridIconImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_grid_un_select));
            gridTextImage.setVisibility(View.INVISIBLE);
            gridLabel.setVisibility(View.VISIBLE);
            waterEffectImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.bg_effect_un_selecte));
            waterIconImage.setImageDrawable(activity.getResources().getDrawable(R.drawable.ic_water_un_select));
            waterTextImage.setVisibility(View.INVISIBLE);
            waterLabel.setVisibility(View.VISIBLE);
            selectedEffect = "";
        }
    }

    /**
     * It prepends two fixed entries, reverses the fetched list, persists the combined list as
     * JSON, then replaces colorfulBorderItems. For example, fetched [A, B, C] is stored and shown
     * as [iv_gif_11, iv_gif_28, C, B, A].
     */
    public final void saveColorfulBorderItems(ArrayList<ImageDetails> imageDetailsArrayList) {
        ArrayList<ImageDetails> tempList = new ArrayList<>();
        ImageDetails imageDetails = new ImageDetails();
        // The two fixed entries set only a title and a mime type, with no url or extra, unlike the
        // entries parsed from the network.
        imageDetails.setTitle("iv_gif_11");
        imageDetails.setMimeType("a11.gif");
        tempList.add(imageDetails);
        imageDetails = new ImageDetails();
        imageDetails.setTitle("iv_gif_28");
        imageDetails.setMimeType("a28.gif");
        tempList.add(imageDetails);

        // The caller's list is reversed in place, so the caller sees the new order afterwards.
        Collections.reverse(imageDetailsArrayList);
        tempList.addAll(imageDetailsArrayList);
        String apiList = new Gson().toJson(tempList);
        PrefsUtils.putStringPref(getApplicationContext(), AppUtils.gifApiListKey, apiList);
        colorfulBorderItems.clear();
        colorfulBorderItems.addAll(tempList);
    }

    /**
     * It reverses the fetched list in place, stores it as JSON under videoApiListKey and refills
     * lockScreenItems. Unlike the colourful border version it adds no fixed entries, so fetched
     * [A, B] becomes [B, A].
     */
    public final void saveLockScreenItems(ArrayList<ImageDetails> imageDetailsArrayList) {
        Collections.reverse(imageDetailsArrayList);
        String apiList = new Gson().toJson(imageDetailsArrayList);
        PrefsUtils.putStringPref(getApplicationContext(), AppUtils.videoApiListKey, apiList);
        lockScreenItems.clear();
        lockScreenItems.addAll(imageDetailsArrayList);
    }
}
