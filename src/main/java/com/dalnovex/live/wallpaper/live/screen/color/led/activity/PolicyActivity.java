package com.dalnovex.live.wallpaper.live.screen.color.led.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.font.view.PolicyAdListener;

import com.dalnovex.live.wallpaper.live.screen.color.led.R;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Policy screen opened from SplashHomeActivity's Start. The layout carries the policy text; the
 * accept button opens MainActivity. A native ad is filled into the placeholder once it loads.
 */
public class PolicyActivity extends AppCompatActivity implements View.OnClickListener {

    public NativeAd nativeAd;
    public NativeAdLayout adContainer;
    public LinearLayout adView;
    public FrameLayout adPlaceholder;
    public Button btnAccept;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        btnAccept = findViewById(R.id.btnAccept);
        btnAccept.setOnClickListener(this);

        nativeAd = new NativeAd(this, getString(R.string.facebook_native_id));
        nativeAd.setAdListener(new PolicyAdListener(this));
        nativeAd.loadAd();
    }

    @Override
    public void onClick(View v) {
        if (v == btnAccept) {
            startActivity(new Intent(this, MainActivity.class));
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    /**
     * Binds a loaded native ad into the placeholder, as BackgroundSettingActivity does.
     */
    public final void populateNativeAd(NativeAd nativeAd) {
        nativeAd.unregisterView();

        // The placeholder is a plain FrameLayout, so the ad layout is placed inside it.
        adContainer = new NativeAdLayout(this);
        adPlaceholder.removeAllViews();
        adPlaceholder.addView(adContainer);
        LayoutInflater inflater = LayoutInflater.from(this);
        adView = (LinearLayout) inflater.inflate(R.layout.fb_native_layout, adContainer, false);
        adContainer.addView(adView);

        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, adContainer);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adOptionsView, 0);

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

        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }
}
