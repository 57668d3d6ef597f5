/*
 * Settings screen for the hex grid live wallpaper: three on/off toggles and two size bars store
 * their values as preferences, and a button asks the system to preview HexGridWallpaperService.
 * Each toggle is a pair of image views, one shown and one hidden; a click on the visible one swaps
 * them and writes the boolean. The touch and rain toggles can only be switched on while the stored
 * shading flag is on, and switching shading off also switches both of them off. onCreate must find
 * every view before updateToggle and bindSeekBar run, since both work on the fields.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led.hex_live_module.activity;

import android.annotation.SuppressLint;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.ads.GiftAdView;
import app.font.settings.AppUtils;
import app.font.settings.PrefsUtils;

import com.dalnovex.live.wallpaper.live.screen.color.led.R;
import com.dalnovex.live.wallpaper.live.screen.color.led.hex_live_module.service.HexGridWallpaperService;

public class GridLiveScreenActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to this in onCreate; the helpers use it as the Context for preferences and dialogs.
     */
    public GridLiveScreenActivity activity;
    /**
     * Each toggle is a stacked pair: the Enable view is visible while the feature is on and
     * clicking it turns the feature off, and the Disable view does the reverse.
     */
    public ImageView backButton,touchDisableView,touchEnableView,rainDisableView,rainEnableView,shadingDisableView,shadingEnableView;
    public SeekBar edgeSizeBar,shapeSizeBar;
    public ConstraintLayout setWallpaperLayout;
    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Shows enabledImage when the preference is on and disabledImage when it is off; an unset key
     * counts as on.
     */
    public final void updateToggle(String preferenceKey,ImageView enabledImage, ImageView disabledImage){
        // The default of true only affects what is shown; nothing is stored until a click writes
        // the key.
        if (PrefsUtils.getBooleanPrefOrDefault(activity, preferenceKey, true)) {
            enabledImage.setVisibility(View.VISIBLE);
            disabledImage.setVisibility(View.INVISIBLE);
        } else {
            disabledImage.setVisibility(View.VISIBLE);
            enabledImage.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Views are told apart by layout id; each case updates the visible pair and the stored
        // flag together so the screen matches storage.
        switch (v.getId()) {
            case R.id.clSetWallpaper:
                try {
                    // Opens the system live wallpaper preview aimed straight at this app's hex
                    // service; if no activity handles the action, startActivity throws and the
                    // error helper runs instead.
                    Intent intent = new Intent();
                    intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
                    intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,new ComponentName(activity, HexGridWallpaperService.class));
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                } catch (Exception e) {
                    AppUtils.showWallpaperServiceError(activity);
                }
                break;
            case R.id.ivActyBack:
                onBackPressed();
                break;
            case R.id.ivTouchHexDisable:
                // Touch highlighting may only be enabled while shading is stored as on; otherwise
                // the flag stays as it was and the dialog explains why.
                if (PrefsUtils.getBooleanPref(activity, "com.dalnovex.live.wallpaper.live.screen.color.led.ShadingAnimHex")) {
                    touchEnableView.setVisibility(View.VISIBLE);
                    touchDisableView.setVisibility(View.INVISIBLE);
                    PrefsUtils.putBooleanPref(activity, "com.dalnovex.live.wallpaper.live.screen.color.led.RespondTouchHex", true);
                }else{
                    showShadingRequiredDialog();
                }
                break;
            case R.id.ivTouchHexEnable:
                touchDisableView.setVisibility(View.VISIBLE);
                touchEnableView.setVisibility(View.INVISIBLE);
                PrefsUtils.putBooleanPref(activity, "com.dalnovex.live.wallpaper.live.screen.color.led.RespondTouchHex", false);
                break;
            case R.id.ivRainHexDisable:
                // Rain follows the same rule as touch.
                if (PrefsUtils.getBooleanPref(activity, "com.dalnovex.live.wallpaper.live.screen.color.led.ShadingAnimHex")) {
                    rainEnableView.setVisibility(View.VISIBLE);
                    rainDisableView.setVisibility(View.INVISIBLE);
                    PrefsUtils.putBooleanPref(activity, "com.dalnovex.live.wallpaper.live.screen.color.led.RainEffectHex", true);
                }else{
                    showShadingRequiredDialog();
                }
                break;
            case R.id.ivRainHexEnable:
                rainDisableView.setVisibility(View.VISIBLE);
                rainEnableView.setVisibility(View.INVISIBLE);
                PrefsUtils.putBooleanPref(activity, "com.dalnovex.live.wallpaper.live.screen.color.led.RainEffectHex", false);
                break;
            case R.id.ivShadingHexDisable:
                // Shading itself has no precondition.
                shadingEnableView.setVisibility(View.VISIBLE);
                shadingDisableView.setVisibility(View.INVISIBLE);
                PrefsUtils.putBooleanPref(activity, "com.dalnovex.live.wallpaper.live.screen.color.led.ShadingAnimHex", true);
                break;
            case R.id.ivShadingHexEnable:
                // Turning shading off also forces touch and rain off, since neither can be turned
                // on without it and the engine ignores touches without shading.
                shadingDisableView.setVisibility(View.VISIBLE);
                shadingEnableView.setVisibility(View.INVISIBLE);
                PrefsUtils.putBooleanPref(activity, "com.dalnovex.live.wallpaper.live.screen.color.led.ShadingAnimHex", false);
                touchDisableView.setVisibility(View.VISIBLE);
                touchEnableView.setVisibility(View.INVISIBLE);
                PrefsUtils.putBooleanPref(activity, "com.dalnovex.live.wallpaper.live.screen.color.led.RespondTouchHex", false);
                rainDisableView.setVisibility(View.VISIBLE);
                rainEnableView.setVisibility(View.INVISIBLE);
                PrefsUtils.putBooleanPref(activity, "com.dalnovex.live.wallpaper.live.screen.color.led.RainEffectHex", false);
                break;
        }
    }
    @SuppressLint("ObsoleteSdkInt")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set before any helper below runs, since they all read it.
        activity = this;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window w = getWindow();
            // Lets the layout draw behind the status bar while keeping its insets stable.
            w.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_grid_live_screen);
        // The gift ad view is only built when ads are allowed and a network is present; otherwise
        // the two images stay as the layout defines them.
        if (AppUtils.shouldShowAds(activity) && AppUtils.isNetworkConnected(activity)) {
            ImageView mainGiftImage = findViewById(R.id.main_iv_gift);
            ImageView mainBlastImage = findViewById(R.id.iv_blast);
            new GiftAdView(activity, mainGiftImage, mainBlastImage, 7);
        }
        backButton = findViewById(R.id.ivActyBack);
        touchDisableView = findViewById(R.id.ivTouchHexDisable);
        touchEnableView = findViewById(R.id.ivTouchHexEnable);
        rainDisableView = findViewById(R.id.ivRainHexDisable);
        rainEnableView = findViewById(R.id.ivRainHexEnable);
        shadingDisableView = findViewById(R.id.ivShadingHexDisable);
        shadingEnableView = findViewById(R.id.ivShadingHexEnable);
        edgeSizeBar = findViewById(R.id.sbEdgeHex);
        shapeSizeBar = findViewById(R.id.sbSizeHex);
        setWallpaperLayout = findViewById(R.id.clSetWallpaper);

        // Restores each toggle pair from storage before any click listener is attached.
        updateToggle("com.dalnovex.live.wallpaper.live.screen.color.led.RespondTouchHex",touchEnableView,touchDisableView);
        updateToggle("com.dalnovex.live.wallpaper.live.screen.color.led.RainEffectHex",rainEnableView,rainDisableView);
        updateToggle("com.dalnovex.live.wallpaper.live.screen.color.led.ShadingAnimHex",shadingEnableView,shadingDisableView);

        // The edge bar is held at 1 or more and the shape bar at 10 or more; the engine uses
        // EdgeSizeHex as the outline stroke width and ShapeSizeHex as the hexagon side length.
        bindSeekBar(edgeSizeBar, "com.dalnovex.live.wallpaper.live.screen.color.led.EdgeSizeHex",1);
        bindSeekBar(shapeSizeBar, "com.dalnovex.live.wallpaper.live.screen.color.led.ShapeSizeHex",10);

        // Every clickable view shares this activity as its listener; onClick dispatches on the id.
        setWallpaperLayout.setOnClickListener(this);
        touchDisableView.setOnClickListener(this);
        backButton.setOnClickListener(this);
        touchEnableView.setOnClickListener(this);
        rainDisableView.setOnClickListener(this);
        rainEnableView.setOnClickListener(this);
        shadingDisableView.setOnClickListener(this);
        shadingEnableView.setOnClickListener(this);

    }

    /**
     * Not cancelable, so only OK closes it; the toggle that led here stays off.
     */
    public final void showShadingRequiredDialog(){
        AlertDialog.Builder builder =  new AlertDialog.Builder(activity);
        builder.setTitle("Alert");
        builder.setMessage("Please turn on shading animation first!");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    // Keeps the bar at or above the given lower bound and stores its value
    public final void bindSeekBar(SeekBar seekBar,final String  key,final int minValue){
        // Runs before the listener is attached, so restoring writes nothing back; a stored value
        // under minValue is shown as is until the bar moves.
        seekBar.setProgress(PrefsUtils.getIntPref(activity, key));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress equal to minValue also goes to the clamp branch. setProgress(minValue)
                // calls back once with minValue and lands here again. The second setProgress
                // changes nothing and gives no callback, so the loop ends.
                if (minValue < progress) {
                    // With minValue 10, dragging to 45 stores 45, while dragging to 4 snaps the
                    // bar to 10 and stores 10.
                    PrefsUtils.putIntPref(activity, key, progress);
                } else {
                    seekBar.setProgress(minValue);
                    PrefsUtils.putIntPref(activity, key, minValue);
                }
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
     * These lifecycle overrides only call through to the superclass.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
