/*
 * Lets the user edit six border colours, either for the main border or the lock-screen border
 * depending on the "Where" extra, and save them to preferences. addColorItem fills three parallel
 * lists (circle views, pref keys, colour values) in the same order, so index i means the same slot
 * in each. selectColor moves the highlight and loads the value at that index into the picker, the
 * sliders and the two labels. The save button writes every value back under its key and then takes
 * the same exit path as the back button, which may show an interstitial before finishing.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.InterstitialManager;
import app.font.settings.AppUtils;
import app.font.settings.PrefsUtils;
import app.font.view.BorderColorChangeListener;
import app.font.view.NoopColorChangeListener;

import com.dalnovex.live.wallpaper.live.screen.color.led.BorderLightLiveWallpaperApplicationClass;
import com.dalnovex.live.wallpaper.live.screen.color.led.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.util.ArrayList;

public class BorderColorActivity extends AppCompatActivity implements View.OnClickListener {

    public BorderColorActivity context;
    public ImageView backButton, selectColorButton;
    public com.flask.colorpicker.ColorPickerView colorPicker;
    public com.flask.colorpicker.slider.LightnessSlider lightnessSlider;
    public com.flask.colorpicker.slider.AlphaSlider alphaSlider;
    /**
     * Circle views in slot order; index i lines up with keyArrayList and valuesList, and
     * selectColor finds the slot by position in this list.
     */
    public ArrayList<CircleImageView> ivCircularImageArrayList;
    public TextView tvHexNo, tvAlpha;
    public CircleImageView ivCircle1, ivCircle2, ivCircle3, ivCircle4, ivCircle5, ivCircle6;
    public boolean isSelected = false;
    public ArrayList<String> keyArrayList;
    /**
     * Current ARGB colour of each slot, filled by addColorItem and written to preferences as it
     * stands when the save button is pressed.
     */
    public ArrayList<Integer> valuesList;
    /**
     * Index of the highlighted slot, set only by selectColor; a picker edit is saved only if it
     * reaches valuesList at this index.
     */
    public int selectedIndex;

    /**
     * Converts an alpha byte (0 to 255) to a whole percent with integer division, so 255 gives 100
     * and 128 gives 12800 / 255 = 50.
     */
    public final int alphaToPercent(int value) {
        return (value * 100) / 255;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setContentView(R.layout.activity_border_color);

        // The listener methods are all empty, so ad events do not change this screen.
        UnityAds.initialize(this, "YOUR_UNITY_GAME_ID", false);
        UnityAds.setListener(new IUnityAdsListener() {
            @Override
            public void onUnityAdsReady(String s) {

            }

            @Override
            public void onUnityAdsStart(String s) {

            }

            @Override
            public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {

            }

            @Override
            public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {

            }
        });
        // If the SDK is already initialized, the video is loaded and a show is tried 100 ms later;
        // otherwise only a load is posted. Either way the load and show-if-ready below also run
        // straight away.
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
        if (UnityAds.isReady("video")) {
            UnityAds.show(this, "video");
        }

        context = this;
        // The dismiss callback finishes this activity, so dismissing that interstitial closes the
        // colour screen.
        if (AppUtils.shouldShowAds(context)) {
            if (AppUtils.isNetworkConnected(context)) {
                InterstitialManager.getInstance().loadAd(context, new InterstitialManager.DismissListener() {
                    @Override
                    public void onDismissed() {
                        BorderColorActivity.this.finish();
                    }
                }, 2);
            }
        }

        backButton = findViewById(R.id.ivActyBack);
        selectColorButton = findViewById(R.id.ivSelectColor);
        colorPicker = findViewById(R.id.color_picker_view);
        lightnessSlider = findViewById(R.id.v_lightness_slider);
        alphaSlider = findViewById(R.id.v_alpha_slider);
        tvHexNo = findViewById(R.id.txtHexNo);
        tvAlpha = findViewById(R.id.txtAlphaNo);
        ivCircle1 = findViewById(R.id.llColor1);
        ivCircle2 = findViewById(R.id.llColor2);
        ivCircle3 = findViewById(R.id.llColor3);
        ivCircle4 = findViewById(R.id.llColor4);
        ivCircle5 = findViewById(R.id.llColor5);
        ivCircle6 = findViewById(R.id.llColor6);

        // The extra must be present and equal one of the two case labels. A switch on a null
        // string throws NullPointerException, and any other value leaves the lists empty, so
        // valuesList.get(0) below throws IndexOutOfBoundsException.
        String pageWhere = getIntent().getStringExtra("Where");

        keyArrayList = new ArrayList<>();
        valuesList = new ArrayList<>();
        ivCircularImageArrayList = new ArrayList<>();

        switch (pageWhere) {
            case "CustomizeBorderActivity":
                // Call order fixes the slots: ivCircle1 becomes index 0 and so on up to index 5,
                // which is the mapping onClick relies on.
                addColorItem(ivCircle1, AppUtils.borderColor1Key, context.getResources().getColor(R.color.Color1));
                addColorItem(ivCircle2, AppUtils.borderColor2Key, context.getResources().getColor(R.color.Color2));
                addColorItem(ivCircle3, AppUtils.borderColor3Key, context.getResources().getColor(R.color.Color3));
                addColorItem(ivCircle4, AppUtils.borderColor4Key, context.getResources().getColor(R.color.Color4));
                addColorItem(ivCircle5, AppUtils.borderColor5Key, context.getResources().getColor(R.color.Color5));
                addColorItem(ivCircle6, AppUtils.borderColor6Key, context.getResources().getColor(R.color.Color6));
                break;

            case "LockScreenSettingsActivity":
                addColorItem(ivCircle1, AppUtils.lockBorderColor1Key, context.getResources().getColor(R.color.Color1));
                addColorItem(ivCircle2, AppUtils.lockBorderColor2Key, context.getResources().getColor(R.color.Color2));
                addColorItem(ivCircle3, AppUtils.lockBorderColor3Key, context.getResources().getColor(R.color.Color3));
                addColorItem(ivCircle4, AppUtils.lockBorderColor4Key, context.getResources().getColor(R.color.Color4));
                addColorItem(ivCircle5, AppUtils.lockBorderColor5Key, context.getResources().getColor(R.color.Color5));
                addColorItem(ivCircle6, AppUtils.lockBorderColor6Key, context.getResources().getColor(R.color.Color6));
                break;
        }

        colorPicker.setInitialColor(valuesList.get(0), true);
        colorPicker.setColor(valuesList.get(0), true);
        alphaSlider.setColor(valuesList.get(0));
        lightnessSlider.setColor(valuesList.get(0));

        // Also draws the highlight border and fills the hex and alpha labels, which the four calls
        // above do not.
        selectColor(0);

        backButton.setOnClickListener(this);
        selectColorButton.setOnClickListener(this);
        ivCircle1.setOnClickListener(this);
        ivCircle2.setOnClickListener(this);
        ivCircle3.setOnClickListener(this);
        ivCircle4.setOnClickListener(this);
        ivCircle5.setOnClickListener(this);
        ivCircle6.setOnClickListener(this);

        // Both listeners receive this activity and so have access to its public fields.
        colorPicker.addOnColorChangedListener(new NoopColorChangeListener(this));
        colorPicker.addOnColorChangedListener(new BorderColorChangeListener(this));
    }

    public final void showVideoAd() {
        if (UnityAds.isReady("video")) {
            UnityAds.show(this, "video");
        }
    }

    /**
     * A saved preference under the key takes priority over the default colour. Both branches
     * append to all three lists in the same order, which keeps their indices aligned.
     */
    public final void addColorItem(CircleImageView iv, String key, int color) {
        if (PrefsUtils.hasPref(context, key)) {
            iv.setColorFilter(PrefsUtils.getIntPref(context, key));
            valuesList.add(PrefsUtils.getIntPref(context, key));
            ivCircularImageArrayList.add(iv);
            keyArrayList.add(key);
        } else {
            iv.setColorFilter(color);
            valuesList.add(color);
            ivCircularImageArrayList.add(iv);
            keyArrayList.add(key);
        }
    }

    @Override
    public void onBackPressed() {
        // When an interstitial is shown, the activity finishes only after the ad is dismissed or
        // reports an error. Otherwise it finishes straight away.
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
        } else {
            finish();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivActyBack:
                onBackPressed();
                return;

            case R.id.ivSelectColor:

                // Writes every slot, changed or not, with key i paired with value i.
                for (int i = 0; i < valuesList.size(); i++) {
                    PrefsUtils.putIntPref(context, keyArrayList.get(i), valuesList.get(i));
                }
                Toast.makeText(context, getResources().getString(R.string.colorChange), Toast.LENGTH_SHORT).show();

                onBackPressed();
                return;

            case R.id.llColor1:
                selectColor(0);
                return;

            case R.id.llColor2:
                selectColor(1);
                return;

            case R.id.llColor3:
                selectColor(2);
                return;

            case R.id.llColor4:
                selectColor(3);
                return;

            case R.id.llColor5:
                selectColor(4);
                return;

            case R.id.llColor6:
                selectColor(5);
                return;

            default:
                return;
        }
    }

    /**
     * Compares views by reference, so only the entry at index matches, since the six circles are
     * distinct views. That slot gets the selected border and the others become transparent. The
     * hex label uses the full ARGB int: 0xFF2196F3 gives "#FF2196F3", and the six-digit form
     * appears only when alpha is zero.
     */
    public final void selectColor(int index) {
        for (int i = 0; i < ivCircularImageArrayList.size(); i++) {
            if (ivCircularImageArrayList.get(i) == ivCircularImageArrayList.get(index)) {
                isSelected = true;
                selectedIndex = i;
                ivCircularImageArrayList.get(i).setBorderColor(context.getResources().getColor(R.color.ColorSelectedBorder));
                colorPicker.setInitialColor(valuesList.get(selectedIndex), true);
                colorPicker.setColor(valuesList.get(selectedIndex), true);
                alphaSlider.setColor(valuesList.get(selectedIndex));
                lightnessSlider.setColor(valuesList.get(selectedIndex));
                tvHexNo.setText(String.format("#%06X", valuesList.get(selectedIndex)));
                tvAlpha.setText((alphaToPercent(Color.alpha(valuesList.get(selectedIndex)))) + "%");
            } else {
                ivCircularImageArrayList.get(i).setBorderColor(Color.TRANSPARENT);
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts loading the shared interstitial again if none is ready, so the next back press
        // can show one.
        if (!BorderLightLiveWallpaperApplicationClass.instance.isInterstitialReady()) {
            BorderLightLiveWallpaperApplicationClass.instance.loadInterstitialAd();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
