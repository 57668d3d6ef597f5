/*
 * Sets up one click target and one ad request in onCreate. onClick routes only the accept button,
 * and the ad listener later hands the loaded ad to populateNativeAd.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.font.settings.AppUtils;
import app.font.view.PolicyAdListener;

import com.dalnovex.live.wallpaper.live.screen.color.led.R;
import com.facebook.ads.NativeAd;

/**
 * Policy screen opened from SplashHomeActivity's Start. The layout carries the policy text; the
 * accept button opens MainActivity. A native ad is filled into the placeholder once it loads.
 */
public class PolicyActivity extends AppCompatActivity implements View.OnClickListener {

    public NativeAd nativeAd;
    public FrameLayout adPlaceholder;
    public Button btnAccept;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
        adPlaceholder = findViewById(R.id.fl_adplaceholder);
        btnAccept = findViewById(R.id.btnAccept);
        btnAccept.setOnClickListener(this);

        // Unlike the notch screen, no ads-enabled or network check guards this request, so it runs
        // on every creation.
        nativeAd = new NativeAd(this, getString(R.string.facebook_native_id));
        nativeAd.setAdListener(new PolicyAdListener(this));
        nativeAd.loadAd();
    }

    @Override
    public void onClick(View v) {
        // The view is compared by reference with the stored button, so only that view starts
        // navigation.
        if (v == btnAccept) {
            // This activity is not finished, so pressing back from MainActivity returns to the
            // policy screen.
            startActivity(new Intent(this, MainActivity.class));
            // Applies right_in and left_out as the transition for this start.
            overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    /**
     * Binds a loaded native ad into the placeholder, as BackgroundSettingActivity does.
     */
    public final void populateNativeAd(NativeAd nativeAd) {
        AppUtils.populateNativeAd(this, adPlaceholder, nativeAd);
    }
}
