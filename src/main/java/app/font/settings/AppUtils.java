/*
 * Holds app-wide state in public static fields that screens read and write directly, fixed key
 * strings, and helpers for dialogs, connectivity, files and native ads. Nothing here synchronizes
 * access, so every thread sees and changes the same static values. shouldShowAds reads the same
 * "app_center" preferences file that PrefsUtils wraps, so an "is_ads_removed" flag stored through
 * PrefsUtils.putBooleanPref turns ads off here. The dialog helpers build and show at once, and
 * showAlertDialog's OK handler resets the shared isDialogShowing flag. populateNativeAd replaces
 * whatever the target container held each time it is called.
 */
package app.font.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalnovex.live.wallpaper.live.screen.color.led.R;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import app.font.model.ImageDetails;
import app.model.AdGroup;
import app.model.AdModel;
import app.model.ApiItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppUtils implements Serializable {

    public static String animationUrlList = null;
    public static boolean isAppStarted = false;
    public static int selectedGifPosition = 0;
    public static boolean isLockScreenMode = false;

    /**
     * Boxed, so it stays null until something assigns it, and unboxing it to a boolean before then
     * throws a NullPointerException.
     */
    public static Boolean isPremium;
    public static String currentWallpaperPath;
    public static String lastWallpaperPath;


    /**
     * Unlike the lists further down, this one is not created here and stays null until assigned.
     */
    public static ArrayList<ImageDetails> wallpaperItems;

    public static String currentUserName = null;
    public static String selectedItem;
    public static boolean isBorderEnabled = false;
    /**
     * Each key is a distinct fixed string, and the Lock-prefixed keys differ from their unprefixed
     * counterparts, so the two sets never collide.
     */
    public static String topBorderRadiusKey = "com.dalnovex.live.wallpaper.live.screen.color.led.TopBorderRadius";
    public static String bottomBorderRadiusKey = "com.dalnovex.live.wallpaper.live.screen.color.led.BottomBorderRadius";
    public static String borderStrengthKey = "com.dalnovex.live.wallpaper.live.screen.color.led.BorderStrength";
    public static String rotationSpeedKey = "com.dalnovex.live.wallpaper.live.screen.color.led.RotationSpeed";
    public static String lockScreenBorderKey = "com.dalnovex.live.wallpaper.live.screen.color.led.LockScreenBorder";
    public static String isNotchEnabledKey = "com.dalnovex.live.wallpaper.live.screen.color.led.IsNotchEnable";
    public static String notchWidthKey = "com.dalnovex.live.wallpaper.live.screen.color.led.NotchWidth";
    public static String notchHeightKey = "com.dalnovex.live.wallpaper.live.screen.color.led.NotchHeight";
    public static String notchTopRadiusKey = "com.dalnovex.live.wallpaper.live.screen.color.led.NotchTopRadius";
    public static String notchBottomRadiusKey = "com.dalnovex.live.wallpaper.live.screen.color.led.NotchBottomRadius";
    public static String notchBottomFullnessKey = "com.dalnovex.live.wallpaper.live.screen.color.led.NotchBottomFullness";
    public static String isNewBackgroundImageKey = "com.dalnovex.live.wallpaper.live.screen.color.led.IsNewBackgroundImage";
    public static String isNameEnabledKey = "com.dalnovex.live.wallpaper.live.screen.color.led.IsNameEnable";
    public static String isBackgroundEnabledKey = "com.dalnovex.live.wallpaper.live.screen.color.led.IsBackgroundEnable";
    public static String bgImageVisibilityLockedKey = "com.dalnovex.live.wallpaper.live.screen.color.led.BGImageVisibilityLocked";
    public static String bgImageVisibilityUnlockedKey = "com.dalnovex.live.wallpaper.live.screen.color.led.BGImageVisibilityUnLocked";
    public static String bgImageDesaturationLockedKey = "com.dalnovex.live.wallpaper.live.screen.color.led.BGImageDesaturationLocked";
    public static String bgImageDesaturationUnlockedKey = "com.dalnovex.live.wallpaper.live.screen.color.led.BGImageDesaturationUnLocked";
    public static String userNameStringKey = "com.dalnovex.live.wallpaper.live.screen.color.led.UserNameString";
    public static String userNameStringSizeKey = "com.dalnovex.live.wallpaper.live.screen.color.led.UserNameStringSize";
    public static String userNameStringTypeKey = "com.dalnovex.live.wallpaper.live.screen.color.led.UserNameStringType";
    public static String borderColor1Key = "com.dalnovex.live.wallpaper.live.screen.color.led.BorderColor1";
    public static String borderColor2Key = "com.dalnovex.live.wallpaper.live.screen.color.led.BorderColor2";
    public static String borderColor3Key = "com.dalnovex.live.wallpaper.live.screen.color.led.BorderColor3";
    public static String borderColor4Key = "com.dalnovex.live.wallpaper.live.screen.color.led.BorderColor4";
    public static String borderColor5Key = "com.dalnovex.live.wallpaper.live.screen.color.led.BorderColor5";
    public static String borderColor6Key = "com.dalnovex.live.wallpaper.live.screen.color.led.BorderColor6";
    public static String lockTopBorderRadiusKey = "com.dalnovex.live.wallpaper.live.screen.color.led.LockTopBorderRadius";
    public static String lockBottomBorderRadiusKey = "com.dalnovex.live.wallpaper.live.screen.color.led.LockBottomBorderRadius";
    public static String lockBorderStrengthKey = "com.dalnovex.live.wallpaper.live.screen.color.led.LockBorderStrength";
    public static String lockRotationSpeedKey = "com.dalnovex.live.wallpaper.live.screen.color.led.LockRotationSpeed";
    public static String lockBgImageVisibilityUnlockedKey = "com.dalnovex.live.wallpaper.live.screen.color.led.LockBGImageVisibilityUnLocked";
    public static String lockBgImageDesaturationUnlockedKey = "com.dalnovex.live.wallpaper.live.screen.color.led.LockBGImageDesaturationUnLocked";
    public static String lockBorderColor1Key = "com.dalnovex.live.wallpaper.live.screen.color.led.LockBorderColor1";
    public static String lockBorderColor2Key = "com.dalnovex.live.wallpaper.live.screen.color.led.LockBorderColor2";
    public static String lockBorderColor3Key = "com.dalnovex.live.wallpaper.live.screen.color.led.LockBorderColor3";
    public static String lockBorderColor4Key = "com.dalnovex.live.wallpaper.live.screen.color.led.LockBorderColor4";
    public static String lockBorderColor5Key = "com.dalnovex.live.wallpaper.live.screen.color.led.LockBorderColor5";
    public static String lockBorderColor6Key = "com.dalnovex.live.wallpaper.live.screen.color.led.LockBorderColor6";
    public static String lockIsNewBackgroundImageKey = "com.dalnovex.live.wallpaper.live.screen.color.led.LockIsNewBackgroundImage";
    public static String lockIsBackgroundEnabledKey = "com.dalnovex.live.wallpaper.live.screen.color.led.LockIsBackgroundEnable";
    public static String countSetGIFWallpaperKey = "com.dalnovex.live.wallpaper.live.screen.color.led.CountSetGIFWallpaper";
    public static String countSetVideoWallpaperKey = "com.dalnovex.live.wallpaper.live.screen.color.led.CountSetVideoWallpaper";
    public static String countMainActivityKey = "com.dalnovex.live.wallpaper.live.screen.color.led.CountMainActivity";
    public static String isGiveRateKey = "com.dalnovex.live.wallpaper.live.screen.color.led.IsGiveRate";
    /**
     * Cleared by showAlertDialog's OK handler; nothing in this class ever sets it to true.
     */
    public static boolean isDialogShowing = false;
    public static ArrayList<Integer> usedAdIdIndexes = new ArrayList<>();
    public static String videoItemNameKey = "com.dalnovex.live.wallpaper.live.screen.color.led.VideoItemName";
    public static String gifItemNameKey = "com.dalnovex.live.wallpaper.live.screen.color.led.GIFItemName";
    public static String gifItemPositionKey = "com.dalnovex.live.wallpaper.live.screen.color.led.GIFItemPosition";
    public static String gifApiListKey = "com.dalnovex.live.wallpaper.live.screen.color.led.GIFAPIList";
    public static String gifEncryptModelListKey = "com.dalnovex.live.wallpaper.live.screen.color.led.GIFEncryptModelList";
    public static String videoApiListKey = "com.dalnovex.live.wallpaper.live.screen.color.led.VideoAPIList";
    /**
     * Fifteen file names, spelled with their exact case, including the upper-case .TTF of the
     * first entry.
     */
    public static String[] fontFileNames = new String[]{"gill_sans_regular.TTF", "fancy_signature.ttf", "font6.ttf", "font11.ttf", "font16.ttf", "h7.ttf", "h12.ttf", "h15.ttf", "h17.ttf", "h18.ttf", "h20.ttf", "h21.ttf", "i.ttf", "o.ttf", "roselina_script.ttf"};
    public static boolean isFirstLaunch = true;
    /**
     * These lists start empty rather than null, so code can iterate them before any data has been
     * added.
     */
    public static ArrayList<AdGroup> categoryAdGroups = new ArrayList<>();
    public static ArrayList<AdModel> categoryItems = new ArrayList<>();
    public static String defaultTabName = "HOME";
    public static ArrayList<AdGroup> homeAdGroups = new ArrayList<>();
    public static ArrayList<ApiItem> apiItems = new ArrayList<>();
    public static ArrayList<AdModel> categoryItemList = new ArrayList<>();

    public static ArrayList<String> albumPhotoPaths = new ArrayList<>();

    /**
     * Zero until assigned elsewhere.
     */
    public static int screenHeight = 0;
    public static int screenWidth = 0;
    public static int mainActivityCount = 0;
    public static int wallpaperSetCount = 0;
    public static boolean isLoadingData = false;


    /**
     * Returns false only when "is_ads_removed" exists in "app_center" and holds true; a missing
     * key or a stored false both give true.
     */
    public static boolean shouldShowAds(Context context) {
        return !context.getSharedPreferences("app_center", Context.MODE_PRIVATE).contains("is_ads_removed") || !context.getSharedPreferences("app_center", Context.MODE_PRIVATE).getBoolean("is_ads_removed", false);
    }


    /**
     * Uses the app's alert dialog style, and the OK button has no listener, so a press just closes
     * the dialog; back and outside taps also cancel it by default. Unlike showAlertDialog, it
     * checks neither isFinishing nor the title.
     */
    public static void showMessageDialog(Activity activity, String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton("OK", null);
        builder.show();
    }

    public static void showAlertDialog(final Activity activity, String title, String message) {
        // Does nothing while the activity is finishing, when its window may no longer accept a
        // dialog.
        if (!activity.isFinishing()) {

            // A title that is empty after trimming, such as "  ", shows no dialog at all; the
            // message is checked without trimming, so "  " is still set as the message.
            if (title.trim().isEmpty()) {
                return;
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(title);
            if (!message.isEmpty()) {
                builder.setMessage(message);
            }
            // Not cancelable, so back and outside taps are ignored and OK is the only way out,
            // which keeps the flag reset below on the single exit path.
            builder.setCancelable(false);

            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    dialog.dismiss();
                    // Resets the shared flag here so code that checks it can show a dialog again.
                    isDialogShowing = false;
                }
            });
            builder.create();
            builder.show();
        }
    }

    public static boolean isNetworkConnected(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // True only when an active network exists and reports connected; with no active network
        // the call returns null and the result is false.
        if (cm.getActiveNetworkInfo() != null
                && cm.getActiveNetworkInfo().isConnected()) {

            return true;
        } else {

            return false;
        }
    }


    /**
     * Uses the androidx AlertDialog builder rather than the platform one used above; it is not
     * cancelable, so OK is the only way to close it.
     */
    public static void showWallpaperServiceError(Activity context) {

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        builder.setTitle("Wallpaper Service Error");
        builder.setMessage("Your Device is not support to set live wallpaper.");
        DialogInterface.OnClickListener onClickListener =  new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        };
        builder.setPositiveButton("OK", onClickListener);
        builder.setCancelable(false);
        builder.create().show();
    }


    /**
     * Called just before the splash flow opens the next screen. The splash screens run fullscreen
     * and the screens after them show the status bar, so the flag is cleared before the switch.
     */
    public static void prepareNextScreen(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * The folder the promo thumbnails are written to, next to the app's other downloads under
     * Android/data/<package>. It is created if missing.
     */
    public static String getDownloadFolder(Context context) {
        // The path is built from the external storage root, as in <root>/Android/data/<package
        // name>/Thumb.
        File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/Thumb");
        // mkdirs also creates any missing parent folders, and returns false without throwing when
        // the folder already exists.
        folder.mkdirs();
        return folder.getAbsolutePath();
    }

    /**
     * Copies the named asset byte for byte into the cache directory under the same name, replacing
     * any file already there, and returns that file.
     */
    public static File copyAssetToCache(Activity activity, String assetName) throws IOException {
        File cacheFile = new File(activity.getCacheDir(), assetName);
        try (InputStream inStream = activity.getAssets().open(assetName)) {
            try (FileOutputStream outStream = new FileOutputStream(cacheFile)) {
                // Copies in 1024-byte chunks: a 2500-byte asset is written as 1024, 1024 and 452
                // bytes, then read returns -1 and the loop stops.
                byte[] buf = new byte[1024];
                while (true) {
                    int len = inStream.read(buf);
                    if (len <= 0) {
                        break;
                    }
                    outStream.write(buf, 0, len);
                }
            }
            return cacheFile;
        } catch (IOException e) {
            throw new IOException("Could not open robot png", e);
        }
    }

    /**
     * Binds a loaded native ad into a placeholder frame, as BackgroundSettingActivity does for its
     * own; PolicyActivity and NotchSettingActivity use it.
     */
    public static void populateNativeAd(Activity activity, FrameLayout adContainer, NativeAd nativeAd) {
        // Detaches the ad from any views it was registered on before, so it can be bound to the
        // new layout below.
        nativeAd.unregisterView();

        NativeAdLayout nativeAdLayout = new NativeAdLayout(activity);
        View adView = LayoutInflater.from(activity).inflate(R.layout.fb_native_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adView);
        // Clears the container first, so repeated calls leave only the latest ad in it.
        adContainer.removeAllViews();
        adContainer.addView(nativeAdLayout);

        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        adChoicesContainer.removeAllViews();
        // Earlier children were just removed, so the ad choices view ends up as the only child, at
        // index 0.
        adChoicesContainer.addView(new AdOptionsView(activity, nativeAd, nativeAdLayout), 0);

        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdBody.setText(nativeAd.getAdBodyText());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
        // there is no call to action; its text is set either way.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button are passed as clickable; the media and icon
        // views are handed over separately as the ad's media and icon.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }
}
