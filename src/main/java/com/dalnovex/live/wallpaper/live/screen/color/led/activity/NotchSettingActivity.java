package com.dalnovex.live.wallpaper.live.screen.color.led.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import app.font.settings.AppUtils;
import app.font.settings.PrefsUtils;
import app.font.view.NotchAdListener;

import com.dalnovex.live.wallpaper.live.screen.color.led.R;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Notch settings for the border: an on/off switch and five seek bars that write straight into
 * preferences. CustomWallpaperService redraws the border whenever one of these keys changes.
 */
public class NotchSettingActivity extends AppCompatActivity implements View.OnClickListener {
    public NotchSettingActivity activity;
    public NativeAd nativeAd;
    public FrameLayout adContainer;
    public ImageView backButton;
    public Switch notchSwitch;
    public SeekBar widthSeekBar, heightSeekBar, topRadiusSeekBar, bottomRadiusSeekBar, bottomFullnessSeekBar;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivActyBack) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        setContentView(R.layout.activity_notch_setting);
        // This must run before bindSeekBar and the switch, because both use `activity` as their
        // Context.
        activity = this;
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        adContainer = (FrameLayout) findViewById(R.id.fl_adplaceholder);
        if (AppUtils.shouldShowAds(activity) && AppUtils.isNetworkConnected(activity)) {
            nativeAd = new NativeAd(this, getString(R.string.facebook_native_id));
            nativeAd.setAdListener(new NotchAdListener(this));
            nativeAd.loadAd();
        }

        backButton = (ImageView) findViewById(R.id.ivActyBack);
        notchSwitch = (Switch) findViewById(R.id.swNotch);
        widthSeekBar = (SeekBar) findViewById(R.id.sbNotchWidth);
        heightSeekBar = (SeekBar) findViewById(R.id.sbNotchHeight);
        topRadiusSeekBar = (SeekBar) findViewById(R.id.sbNotchTopRadius);
        bottomRadiusSeekBar = (SeekBar) findViewById(R.id.sbNotchBottomRadius);
        bottomFullnessSeekBar = (SeekBar) findViewById(R.id.sbNotchBottomFullness);

        // The switch starts from the stored flag (missing counts as off) before its listener is
        // attached, so loading the value does not write it back.
        notchSwitch.setChecked(PrefsUtils.getBooleanPref(activity, AppUtils.isNotchEnabledKey));
        notchSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                PrefsUtils.putBooleanPref(activity, AppUtils.isNotchEnabledKey, isChecked);
            }
        });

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
        if (nativeAd != null) {
            nativeAd.unregisterView();
        }
    }

    /**
     * The bar starts from the stored value for `key`; the range comes from the bar's max in the
     * layout.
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
                PrefsUtils.putIntPref(activity, key, progress);
            }
        });
    }

    /**
     * Binds a loaded native ad into the placeholder, as BackgroundSettingActivity does.
     */
    public final void populateNativeAd(NativeAd nativeAd) {
        nativeAd.unregisterView();

        NativeAdLayout nativeAdLayout = new NativeAdLayout(this);
        View adView = LayoutInflater.from(this).inflate(R.layout.fb_native_layout, nativeAdLayout, false);
        nativeAdLayout.addView(adView);
        adContainer.removeAllViews();
        adContainer.addView(nativeAdLayout);

        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(new AdOptionsView(this, nativeAd, nativeAdLayout), 0);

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
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and call-to-action button respond to clicks.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }
}
