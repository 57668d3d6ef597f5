/*
 * Binds a notch switch and five seek bars to preference keys. Each control is first set from its
 * stored value and only then given a listener that writes every later change back. A native ad is
 * requested only when ads are enabled and the network is up, and its view is unregistered in
 * onDestroy. The back icon is the only click this activity handles.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.appcompat.app.AppCompatActivity;

import app.font.settings.AppUtils;
import app.font.settings.PrefsUtils;
import app.font.view.NotchAdListener;

import com.dalnovex.live.wallpaper.live.screen.color.led.R;
import com.facebook.ads.NativeAd;

/**
 * Notch settings for the border: an on/off switch and five seek bars that write straight into
 * preferences. CustomWallpaperService redraws the border whenever one of these keys changes.
 */
public class NotchSettingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds this activity itself. It is null until onCreate assigns it, and the anonymous
     * listeners read it as their Context.
     */
    public NotchSettingActivity activity;
    public NativeAd nativeAd;
    public FrameLayout adContainer;
    public ImageView backButton;
    public Switch notchSwitch;
    public SeekBar widthSeekBar, heightSeekBar, topRadiusSeekBar, bottomRadiusSeekBar, bottomFullnessSeekBar;

    @Override
    public void onClick(View v) {
        // Only the back icon is registered with this listener, and tapping it acts like the system
        // back key.
        if (v.getId() == R.id.ivActyBack) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and later, lays the content out behind the status bar with stable insets;
        // older versions keep the default layout.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setContentView(R.layout.activity_notch_setting);
        // This must run before bindSeekBar and the switch, because both use `activity` as their
        // Context.
        activity = this;
        setSupportActionBar(findViewById(R.id.toolbar));
        adContainer = findViewById(R.id.fl_adplaceholder);
        // Both checks must pass; otherwise nativeAd stays null and onDestroy skips unregisterView.
        if (AppUtils.shouldShowAds(activity) && AppUtils.isNetworkConnected(activity)) {
            nativeAd = new NativeAd(this, getString(R.string.facebook_native_id));
            nativeAd.setAdListener(new NotchAdListener(this));
            nativeAd.loadAd();
        }

        backButton = findViewById(R.id.ivActyBack);
        notchSwitch = findViewById(R.id.swNotch);
        widthSeekBar = findViewById(R.id.sbNotchWidth);
        heightSeekBar = findViewById(R.id.sbNotchHeight);
        topRadiusSeekBar = findViewById(R.id.sbNotchTopRadius);
        bottomRadiusSeekBar = findViewById(R.id.sbNotchBottomRadius);
        bottomFullnessSeekBar = findViewById(R.id.sbNotchBottomFullness);

        // The switch starts from the stored flag (missing counts as off) before its listener is
        // attached, so loading the value does not write it back.
        notchSwitch.setChecked(PrefsUtils.getBooleanPref(activity, AppUtils.isNotchEnabledKey));
        notchSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsUtils.putBooleanPref(activity, AppUtils.isNotchEnabledKey, isChecked);
            }
        });

        // Each call captures its own key in the new listener, so the bars never write to each
        // other's preference.
        bindSeekBar(widthSeekBar, AppUtils.notchWidthKey);
        bindSeekBar(heightSeekBar, AppUtils.notchHeightKey);
        bindSeekBar(topRadiusSeekBar, AppUtils.notchTopRadiusKey);
        bindSeekBar(bottomRadiusSeekBar, AppUtils.notchBottomRadiusKey);
        bindSeekBar(bottomFullnessSeekBar, AppUtils.notchBottomFullnessKey);

        backButton.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no ad was requested in onCreate.
        if (nativeAd != null) {
            nativeAd.unregisterView();
        }
    }

    /**
     * The bar starts from the stored value for `key`; the range comes from the bar's max in the
     * layout.
     */
    public final void bindSeekBar(SeekBar sb, String key) {
        // Runs before the listener is attached, so loading the stored value does not write it
        // back; SeekBar clamps an out-of-range value to the bar's limits.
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
                // fromUser is ignored, so any progress change, including one made in code after
                // binding, is saved under key.
                PrefsUtils.putIntPref(activity, key, progress);
            }
        });
    }

    /**
     * Binds a loaded native ad into the placeholder, as BackgroundSettingActivity does.
     */
    public final void populateNativeAd(NativeAd nativeAd) {
        AppUtils.populateNativeAd(this, adContainer, nativeAd);
    }
}
