/*
 * Live wallpaper that draws a rotating gradient border around the screen, optionally with a notch
 * cut into the top edge, a dimmed background image and centered multi-line text, then paints black
 * over everything outside the border. Each engine rebuilds its paints, colors, border path,
 * background and text in onSurfaceChanged. A SharedPreferences listener registered there rebuilds
 * only the piece a changed setting affects. Frames run on a Handler loop: becoming visible posts
 * drawTask, draw renders one frame and reposts itself, and hiding, a surface change or destruction
 * removes it. The keyguard state picks between the locked and unlocked border width and background
 * look.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led.service;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.animation.OvershootInterpolator;

import app.font.model.CallbackHolder;
import app.font.settings.AppUtils;
import app.font.settings.PrefsUtils;
import app.storage.ImageStorage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.util.Objects;

public class CustomWallpaperService extends WallpaperService {

    /**
     * Set in onCreate; engines read preferences, resources and assets through it, so it must be
     * set before any engine's surface callbacks run.
     */
    public CustomWallpaperService instance;

    @Override
    public void onCreate() {
        super.onCreate();
        this.instance = this;
    }

    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    public class WallpaperEngine extends Engine implements CallbackHolder.Callback {

        public SurfaceHolder holder;
        /**
         * The same Runnable object is both posted and removed, so removing it before each post
         * keeps at most one frame pending.
         */
        public Runnable drawTask = new Runnable() {
            @Override
            public void run() {
                draw();
            }
        };
        public Handler handler = new Handler();
        /**
         * True in landscape; surfaceWidth and surfaceHeight then hold the swapped sizes, so the
         * border is built in portrait coordinates and draw rotates the canvas to fit.
         */
        public boolean rotated;
        /**
         * The six colors feed the SweepGradient in the order 1 to 6, not in the order the fields
         * are declared.
         */
        public int gradientColor6;
        public int gradientColor1;
        public int gradientColor2;
        public int gradientColor3;
        public int gradientColor4;
        public int gradientColor5;
        public Paint fillPaint;
        public Paint strokePaint;
        public Paint imagePaint;
        /**
         * Copy of borderPath with inverse even-odd fill, so filling it covers everything outside
         * the border.
         */
        public Path maskPath;
        public int surfaceWidth;
        public int surfaceHeight;
        public SweepGradient gradient;
        public Canvas canvas;
        public boolean visible;
        public boolean animationDone;
        /**
         * Both are System.nanoTime values; an unlockTime of 0 means no unlock has been recorded
         * since the wallpaper last became visible.
         */
        public long visibleSince = 0;
        public long unlockTime = 0;
        public boolean keyguardLocked;
        public Bitmap background;
        /**
         * Points at this engine so the anonymous preference listener, where this is the listener,
         * can call engine methods.
         */
        public WallpaperEngine engine;
        public Path borderPath;
        public ColorMatrix colorMatrix;
        public ColorMatrix scaleMatrix;
        public ColorMatrixColorFilter colorFilter;
        public Paint textPaint;
        public SharedPreferences prefs;
        public SharedPreferences.OnSharedPreferenceChangeListener prefsListener;

        public int textSize;
        public String text;
        public int fontIndex;

        public WallpaperEngine() {
            super();
        }

        /**
         * Builds the border as one closed path of straight lines and quadratic corners. It starts
         * at the right end of the top edge and runs counterclockwise: the top edge from right to
         * left (with a notch if enabled and not rotated), then down the left side, along the
         * bottom and up the right side. Using width and height two pixels larger puts every edge
         * one pixel outside the surface: the start is x = surfaceWidth + 1, the top edge is at y =
         * -1 and the left edge at x = -1.
         */
        public final void updateBorderPath() {
            int cornerRadiusTop = PrefsUtils.getIntPrefOrDefault(instance, AppUtils.topBorderRadiusKey, 0);
            int cornerRadiusBottom = PrefsUtils.getIntPrefOrDefault(instance, AppUtils.bottomBorderRadiusKey, 0);
            int notchHeight = PrefsUtils.getIntPrefOrDefault(instance, AppUtils.notchHeightKey, 0);
            // The stored notch width is doubled. For example a stored 100 gives notchWidth 200;
            // with surfaceWidth 1080 and cornerRadiusTop 40, width is 1082, side is 1002 and
            // notchFlank is (1002 - 200) / 2 = 401.
            int notchWidth = PrefsUtils.getIntPrefOrDefault(instance, AppUtils.notchWidthKey, 0) * 2;
            int notchRadiusTop = PrefsUtils.getIntPrefOrDefault(instance, AppUtils.notchTopRadiusKey, 0);
            int notchRadiusBottom = PrefsUtils.getIntPrefOrDefault(instance, AppUtils.notchBottomRadiusKey, 0);
            float width = surfaceWidth + 2;
            float height = surfaceHeight + 2;
            float side = width - 2 * cornerRadiusTop;
            float notchFlank = (side - notchWidth) / 2;
            // Fullness is a percentage: 0 gives a fraction of 1, so the offset equals
            // notchRadiusBottom, and 100 gives 0. With notchRadiusBottom 20 and fullness 25 the
            // fraction is 0.75 and the offset is 15.
            float bottomRadiusFraction = 1 - PrefsUtils.getIntPrefOrDefault(instance, AppUtils.notchBottomFullnessKey, 0) / 100f;
            float bottomRadiusCircleStartOffset = notchRadiusBottom * bottomRadiusFraction;
            borderPath = new Path();

            borderPath.moveTo(width - 1, cornerRadiusTop - 1);
            borderPath.rQuadTo(0, -cornerRadiusTop, -cornerRadiusTop, -cornerRadiusTop);

            // Rotated surfaces and a disabled notch get a straight top edge across the whole side
            // length.
            if (rotated || !PrefsUtils.getBooleanPrefOrDefault(instance, AppUtils.isNotchEnabledKey, false)) {
                borderPath.rLineTo(-side, 0);
            } else {
                // The horizontal steps of the notch sum to side: two flank lines of notchFlank -
                // notchRadiusTop, two top arcs of notchRadiusTop, two bottom arcs of
                // notchRadiusBottom, and a bottom line of notchWidth - 2 * notchRadiusBottom. The
                // path therefore reaches the top-left corner at the same point as the straight
                // branch.
                borderPath.rLineTo(-notchFlank + notchRadiusTop, 0);
                borderPath.rQuadTo(-notchRadiusTop, 0, -notchRadiusTop, notchRadiusTop);
                borderPath.rLineTo(0, notchHeight - notchRadiusTop - notchRadiusBottom);
                // With offset 0 (fullness 100) the control point is (0, notchRadiusBottom)
                // relative, a normal rounded corner. With the offset equal to the radius (fullness
                // 0) it moves to (-notchRadiusBottom, 0), on the other side of the chord.
                borderPath.rQuadTo(-bottomRadiusCircleStartOffset, -bottomRadiusCircleStartOffset + notchRadiusBottom,
                        -notchRadiusBottom, notchRadiusBottom);
                borderPath.rLineTo(-notchWidth + notchRadiusBottom + notchRadiusBottom, 0);
                borderPath.rQuadTo(-notchRadiusBottom + bottomRadiusCircleStartOffset, -bottomRadiusCircleStartOffset,
                        -notchRadiusBottom, -notchRadiusBottom);
                borderPath.rLineTo(0, -notchHeight + notchRadiusTop + notchRadiusBottom);
                borderPath.rQuadTo(0, -notchRadiusTop, -notchRadiusTop, -notchRadiusTop);
                borderPath.rLineTo(-notchFlank + notchRadiusTop, 0);
            }
            borderPath.rQuadTo(-cornerRadiusTop, 0, -cornerRadiusTop, cornerRadiusTop);
            // The side lines are shortened by both corner radii so that, with the corner arcs,
            // each side spans the full height.
            borderPath.rLineTo(0, height - (cornerRadiusTop + cornerRadiusBottom));
            borderPath.rQuadTo(0, cornerRadiusBottom, cornerRadiusBottom, cornerRadiusBottom);
            borderPath.rLineTo(width - 2 * cornerRadiusBottom, 0);
            borderPath.rQuadTo(cornerRadiusBottom, 0, cornerRadiusBottom, -cornerRadiusBottom);
            borderPath.rLineTo(0, -height + cornerRadiusTop + cornerRadiusBottom);
            borderPath.close();
            // Copied after close so the mask follows exactly the shape the stroke draws.
            maskPath = new Path(borderPath);
            maskPath.setFillType(Path.FillType.INVERSE_EVEN_ODD);
        }

        /**
         * f = 0 gives from and f = 1 gives to; for example lerp(20, 40, 0.25) = 25.
         */
        public final float lerp(float from, float to, float f) {
            return from + (to - from) * f;
        }

        /**
         * Returns 0 while locked and 1 once animationDone is set. Otherwise progress ramps from
         * the unlock over 120 ms when the unlock came less than 200 ms after becoming visible,
         * else over 500 ms. For example, 250 ms after an unlock in the 500 ms case it returns 0.5.
         */
        public final float getAnimationProgress() {
            if (keyguardLocked)
                return 0;
            if (animationDone)
                return 1;

            long now = System.nanoTime();
            if (unlockTime - visibleSince < 200000000L)
                return Math.min(1, (now - unlockTime) / 1000000L / 120f);
            else
                return Math.min(1, (now - unlockTime) / 1000000L / 500f);
        }

        /**
         * Recycles the old bitmap first, so background is null until Glide delivers the new one
         * and draw skips the image meanwhile. If the selected file does not exist or the
         * background is disabled, background stays null.
         */
        public final void reloadBackground() {
            if (background != null) {
                background.recycle();
                background = null;
            }
            System.runFinalization();
            Runtime.getRuntime().gc();
            System.gc();

            Uri uri = ImageStorage.getSelectedImageUri(instance);

            // is image existed
            if (uri != null && new File(Objects.requireNonNull(uri.getPath())).exists()) {
                // The flag must both be stored and be true; a missing flag counts as disabled.
                if (PrefsUtils.hasPref(instance, AppUtils.isBackgroundEnabledKey) && PrefsUtils.getBooleanPrefOrDefault(instance, AppUtils.isBackgroundEnabledKey, false)) {
                    Glide.with(instance).asBitmap().load(uri).into(new SimpleTarget<Bitmap>() {
                        // stores the loaded bitmap scaled to the surface size

                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            // The bitmap is scaled to the surface size at load time, so the
                            // per-frame scale in draw is 1 unless the surface changed afterwards.
                            background = resource;
                            background = Bitmap.createScaledBitmap(background,
                                    surfaceWidth, surfaceHeight, true);
                        }
                    });
                }
            }
        }

        /**
         * Sweeps the six colors evenly around the surface center, since null positions space them
         * evenly. strokePaint and textPaint must already exist, so this only works after
         * onSurfaceChanged has created them. Border and text share one shader, so the rotation set
         * in draw turns both.
         */
        public final void updateGradient() {

            gradient = new SweepGradient(surfaceWidth / 2, surfaceHeight / 2,
                    new int[]{
                            gradientColor1,
                            gradientColor2,
                            gradientColor3,
                            gradientColor4,
                            gradientColor5,
                            gradientColor6,
                    }, null);
            strokePaint.setShader(gradient);
            textPaint.setTextAlign(Paint.Align.CENTER);
            textPaint.setShader(gradient);
            textPaint.setColor(Color.WHITE);
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            holder = surfaceHolder;
            engine = this;
            // CallbackHolder's instance is static and shared, and each engine's onCreate
            // overwrites its callback, so the most recently created engine is the one registered.
            if (CallbackHolder.instance == null) {
                CallbackHolder.instance = new CallbackHolder();
            }
            CallbackHolder.instance.callback = this;
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            // Stops the frame loop and detaches the listener so destroyed engines stop reacting to
            // setting changes.
            handler.removeCallbacks(drawTask);
            if (prefs != null)
                prefs.unregisterOnSharedPreferenceChangeListener(prefsListener);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {

            // The pending frame is dropped, and the loop stays stopped until onVisibilityChanged
            // posts drawTask again.
            handler.removeCallbacks(drawTask);
            super.onSurfaceChanged(holder, format, width, height);

            this.holder = holder;

            // Landscape swaps the sizes: a 2340 x 1080 surface gives surfaceWidth 1080,
            // surfaceHeight 2340 and rotated true.
            if (instance.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                surfaceWidth = height;
                surfaceHeight = width;
                rotated = true;
            } else {
                surfaceWidth = width;
                surfaceHeight = height;
                rotated = false;
            }

            fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.textPaint = new Paint();

            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setColor(Color.BLACK);

            /**** Border Paint *****/
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setColor(Color.WHITE);
            /**** Border Paint *****/

            imagePaint = new Paint();
            imagePaint.setColor(Color.WHITE);

            // Both matrices start as identity; draw replaces the image filter on every frame.
            colorMatrix = new ColorMatrix();
            scaleMatrix = new ColorMatrix();
            colorMatrix.postConcat(scaleMatrix);
            colorFilter = new ColorMatrixColorFilter(colorMatrix);
            imagePaint.setColorFilter(colorFilter);

            gradientColor1 = PrefsUtils.getIntPref(instance, AppUtils.borderColor1Key);
            gradientColor2 = PrefsUtils.getIntPref(instance, AppUtils.borderColor2Key);
            gradientColor3 = PrefsUtils.getIntPref(instance, AppUtils.borderColor3Key);
            gradientColor4 = PrefsUtils.getIntPref(instance, AppUtils.borderColor4Key);
            gradientColor5 = PrefsUtils.getIntPref(instance, AppUtils.borderColor5Key);
            gradientColor6 = PrefsUtils.getIntPref(instance, AppUtils.borderColor6Key);

            prefs = PrefsUtils.getPrefs(instance);
            // the previous surface's listener goes before this surface's one comes
            prefs.unregisterOnSharedPreferenceChangeListener(prefsListener);

            prefsListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
                    // border shape
                    if (key.equals(AppUtils.isNotchEnabledKey) ||
                            key.equals(AppUtils.topBorderRadiusKey) ||
                            key.equals(AppUtils.bottomBorderRadiusKey) ||
                            key.equals(AppUtils.notchWidthKey) ||
                            key.equals(AppUtils.notchHeightKey) ||
                            key.equals(AppUtils.notchTopRadiusKey) ||
                            key.equals(AppUtils.notchBottomRadiusKey) ||
                            key.equals(AppUtils.notchBottomFullnessKey)) {
                        synchronized (this) {
                            // Any border shape setting rebuilds the whole path and its mask.
                            engine.updateBorderPath();
                        }
                    }
                    // bg image
                    if (key.equals(AppUtils.isNewBackgroundImageKey)) {
                        synchronized (this) {
                            engine.reloadBackground();
                            // Clears the flag after reloading, so this key acts as a one-shot
                            // trigger.
                            PrefsUtils.putBooleanPref(instance, AppUtils.isNewBackgroundImageKey, false);
                        }
                    }
                    // Only enabling triggers a reload; disabling leaves the bitmap in place, and
                    // draw checks the flag on every frame.
                    if (key.equals(AppUtils.isBackgroundEnabledKey)) {
                        if (PrefsUtils.getBooleanPrefOrDefault(instance, AppUtils.isBackgroundEnabledKey, false))
                            engine.reloadBackground();
                    }
                    // user name string
                    if (key.equals(AppUtils.isNameEnabledKey)) {
                        engine.updateText();
                    }
                    // border gradient colors
                    if (key.equals(AppUtils.borderColor1Key)) {
                        // Each color key updates its own slot and then rebuilds the whole
                        // gradient.
                        gradientColor1 = PrefsUtils.getIntPref(instance, AppUtils.borderColor1Key);
                        updateGradient();
                    }
                    if (key.equals(AppUtils.borderColor2Key)) {
                        gradientColor2 = PrefsUtils.getIntPref(instance, AppUtils.borderColor2Key);
                        updateGradient();
                    }
                    if (key.equals(AppUtils.borderColor3Key)) {
                        gradientColor3 = PrefsUtils.getIntPref(instance, AppUtils.borderColor3Key);
                        updateGradient();
                    }
                    if (key.equals(AppUtils.borderColor4Key)) {
                        gradientColor4 = PrefsUtils.getIntPref(instance, AppUtils.borderColor4Key);
                        updateGradient();
                    }
                    if (key.equals(AppUtils.borderColor5Key)) {
                        gradientColor5 = PrefsUtils.getIntPref(instance, AppUtils.borderColor5Key);
                        updateGradient();
                    }
                    if (key.equals(AppUtils.borderColor6Key)) {
                        gradientColor6 = PrefsUtils.getIntPref(instance, AppUtils.borderColor6Key);
                        updateGradient();
                    }
                }
            };


            prefs.registerOnSharedPreferenceChangeListener(prefsListener);

            // Order matters: the gradient needs the paints created above, the border path needs
            // the surface sizes, and updateText needs textPaint.
            updateGradient();
            updateBorderPath();
            reloadBackground();
            updateText();
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);
            this.visible = visible;
            // Becoming visible refreshes the lock flag, marks the animation done and clears
            // unlockTime, so an unlocked screen gets progress 1 straight away. The border still
            // grows in through the start delay in draw.
            if (visible) {
                visibleSince = System.nanoTime();
                checkKeyguard();
                animationDone = true;
                unlockTime = 0;
                handler.post(drawTask);
            } else
                handler.removeCallbacks(drawTask);
        }

        /**
         * Renders one frame: it clears the surface, draws the tinted background, strokes the
         * gradient border, draws the text, masks the outside black and posts the frame, then
         * schedules the next one. Locked-versus-unlocked values are blended by
         * getAnimationProgress. The time t since becoming visible drives both the growth of the
         * border and the rotation of the gradient.
         */
        public final void draw() {
            try {
                if (visible) {
                    checkKeyguard();

                    canvas = null;

                    try {
                        canvas = holder.lockCanvas();
                    } catch (IllegalArgumentException e) {
                        Log.e("draw", "CustomWallpaperService: " + e.getMessage());
                    }

                    // no canvas while the surface changes: skip this frame, the next one is posted below
                    if (canvas != null) {
                        // Rotating by -90 and then translating by surfaceWidth maps a portrait
                        // point (x, y) to (y, surfaceWidth - x), so drawing in portrait
                        // coordinates fills the landscape surface.
                        if (rotated) {
                            Matrix matrix = new Matrix();
                            matrix.preRotate(-90);
                            matrix.postTranslate(0, surfaceWidth);
                            canvas.setMatrix(matrix);
                        }

                        // Negative during the first 300 ms after becoming visible.
                        int t = (int) ((System.nanoTime() - (visibleSince + 300000000L)) / 1000000L); // 300ms start delay
                        // Blends the locked border width toward the unlocked one by the animation
                        // progress; both default to 20.
                        float borderWidth = lerp(PrefsUtils.getIntPrefOrDefault(instance, AppUtils.lockScreenBorderKey, 20), PrefsUtils.getIntPrefOrDefault(instance, AppUtils.borderStrengthKey, 20), getAnimationProgress());
                        // t is clamped to 0..1000 ms, so the overshoot curve grows the border from
                        // 0, past full width and back within one second after the delay. Before
                        // the delay the factor is 0 and the border stroke is skipped.
                        borderWidth *= new OvershootInterpolator().getInterpolation(Math.max(Math.min(t, 1000), 0) / 1000f);
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                        if (PrefsUtils.getBooleanPrefOrDefault(instance, AppUtils.isBackgroundEnabledKey, false)) {
                            if (background != null) {
                                float scaleX = (float) surfaceWidth / background.getWidth();
                                float scaleY = (float) surfaceHeight / background.getHeight();
                                // Desaturation percentages become saturation: 50 gives 0.5, and
                                // 100 gives 0, a grayscale image.
                                float saturationLocked = 1F - PrefsUtils.getIntPrefOrDefault(instance, AppUtils.bgImageDesaturationLockedKey, 50) / 100F;
                                float saturationUnlocked = 1F - PrefsUtils.getIntPrefOrDefault(instance, AppUtils.bgImageDesaturationUnlockedKey, 50) / 100F;
                                // Visibility percentages become an RGB multiplier, so 50 halves
                                // the brightness.
                                float brightness = lerp(PrefsUtils.getIntPrefOrDefault(instance, AppUtils.bgImageVisibilityLockedKey, 50) / 100F, PrefsUtils.getIntPrefOrDefault(instance, AppUtils.bgImageVisibilityUnlockedKey, 50) / 100F, getAnimationProgress());

                                // setSaturation overwrites colorMatrix, so the brightness scale
                                // concatenated after it does not pile up from frame to frame.
                                colorMatrix.setSaturation(lerp(saturationLocked, saturationUnlocked, getAnimationProgress()));
                                scaleMatrix.setScale(brightness, brightness, brightness, 1F);
                                colorMatrix.postConcat(new ColorMatrix(scaleMatrix));
                                imagePaint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
                                Matrix fit = new Matrix();
                                fit.setScale(scaleX, scaleY);
                                canvas.drawBitmap(background, fit, imagePaint);
                            }
                        }
                        // rotation speed
                        double degrees = t / Math.pow(21 - PrefsUtils.getIntPrefOrDefault(instance, AppUtils.rotationSpeedKey, 10), 1.3);

                        Matrix matrix = new Matrix();
                        // Rotates the shader about the center, so the colors sweep along the
                        // border and the text together.
                        matrix.preRotate((float) degrees, surfaceWidth / 2, surfaceHeight / 2);
                        gradient.setLocalMatrix(matrix);

                        strokePaint.setStrokeWidth(borderWidth);

                        /* Text Stroke */
                        int x = canvas.getWidth() / 2; // for alignment (as by default writes on (0, 0) position)
                        // Centers the first line's glyphs on the canvas center; the following
                        // lines step downward from there.
                        int y = (int) ((canvas.getHeight() / 2) - ((textPaint.descent() + textPaint.ascent()) / 2)); // to center vertically
                        if (borderWidth > 0.001f)
                            canvas.drawPath(borderPath, strokePaint);

                        // Text settings and the typeface are read again on every frame, so size,
                        // string and font changes show on the next frame.
                        updateText();
                        textPaint.setStrokeWidth(borderWidth);
                        if (PrefsUtils.getBooleanPrefOrDefault(instance, AppUtils.isNameEnabledKey, false)) {
                            for (String line : text.split("\n")) {
                                // note: the y coordinate should be the line baseline.
                                canvas.drawText(line, x, y, textPaint);
                                // Advances by the line height, since ascent is negative.
                                y += -textPaint.ascent() + textPaint.descent();
                            }

                        }
                        // black out everything outside the border
                        canvas.drawPath(maskPath, fillPaint);
                        // Posted only after the mask, so each frame appears complete.
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
            } catch (Exception e) {
                Log.e("InCatch", "draw -> CustomWallpaperService ->" + e.getMessage());
                // Returning here skips the repost, so a failed frame stops the loop until
                // visibility changes again.
                return;
            }
            try {
                handler.removeCallbacks(drawTask);
                // 1000 / 60 is integer division, so the delay is 16 ms; removing first keeps a
                // single pending frame.
                handler.postDelayed(drawTask, 1000 / 60); // about 60 frames per second
            } catch (Exception e) {
                Log.e("InCatch", "draw -> CustomWallpaperService ->" + e.getMessage());
            }
        }

        public final void checkKeyguard() {

            // A locked screen sets the flag. Only the change from locked to unlocked records
            // unlockTime, so staying unlocked keeps the first unlock time.
            KeyguardManager km = (KeyguardManager) instance.getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
            if (km.inKeyguardRestrictedInputMode())
                keyguardLocked = true;
            else if (keyguardLocked) {
                keyguardLocked = false;
                unlockTime = System.nanoTime();
            }
        }

        /**
         * Reads the text size, string and font choice. The string comes from the "app_center"
         * preferences file, with "Border Light" as default. Font index 0 uses the bundled Gill
         * Sans file and other indexes look up AppUtils.fontFileNames. The pixel size is density *
         * textSize * 0.6, truncated: density 2.75 with size 50 gives 82.5, so 82. textPaint must
         * exist before this runs.
         */
        public final void updateText() {

            textSize = PrefsUtils.getIntPrefOrDefault(instance, AppUtils.userNameStringSizeKey, 50);
            text = instance.getSharedPreferences("app_center", Context.MODE_PRIVATE).getString(AppUtils.userNameStringKey, "Border Light");
            fontIndex = PrefsUtils.getIntPrefOrDefault(instance, AppUtils.userNameStringTypeKey, 0);

            if (fontIndex == 0) {
                textPaint.setTypeface(Typeface.createFromAsset(instance.getAssets(), "gill_sans_regular.TTF"));
                textPaint.setTextSize((int) (instance.getResources().getDisplayMetrics().density * (float) (textSize * 0.6)));
            } else {
                textPaint.setTypeface(Typeface.createFromAsset(instance.getAssets(), AppUtils.fontFileNames[fontIndex]));
                textPaint.setTextSize((int) (instance.getResources().getDisplayMetrics().density * (float) (textSize * 0.6)));
            }
        }
    }
}
