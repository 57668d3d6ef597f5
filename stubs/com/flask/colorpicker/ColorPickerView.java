// Stand-in for the colour picker library view (com.flask.colorpicker.ColorPickerView), which is not
// served here. It draws a hue/saturation wheel; a touch picks hue and saturation from the touch
// position, keeps the current lightness and alpha, and tells every listener the new colour. The
// lightness and alpha sliders beside it set those two the same way.
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.colorpicker.listener.ColorChangeListener;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends View {

    private static final int[] HUES = {
            Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.RED};

    private final List<ColorChangeListener> listeners = new ArrayList<>();
    private final Paint huePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint saturationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint lightnessPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int color = Color.WHITE;
    // Hue, saturation and lightness of the colour, kept apart so that a lightness of 0 (black)
    // does not lose the hue and saturation.
    private final float[] hsv = {0f, 0f, 1f};

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        lightnessPaint.setColor(Color.BLACK);
        markerPaint.setStyle(Paint.Style.STROKE);
    }

    /** Sets the colour the picker starts from; listeners are not told. */
    public void setInitialColor(int color, boolean updateSliders) {
        // updateSliders is ignored here; in the library it also moves the linked lightness and
        // alpha sliders to the new colour.
        this.color = color;
        Color.colorToHSV(color, hsv);
    }

    /** Sets the colour and redraws the wheel; listeners are not told. */
    public void setColor(int color, boolean updateSliders) {
        setInitialColor(color, updateSliders);
        invalidate();
    }

    public void addOnColorChangedListener(ColorChangeListener listener) {
        listeners.add(listener);
    }

    /** Sets the lightness (0 black to 1 full brightness) and tells every listener. */
    public void setLightness(float lightness) {
        hsv[2] = lightness;
        changeColor(Color.HSVToColor(Color.alpha(color), hsv));
    }

    /** Sets the alpha (0 transparent to 1 opaque) and tells every listener. */
    public void setAlphaValue(float alpha) {
        changeColor(Math.round(alpha * 255) << 24 | (color & 0x00FFFFFF));
    }

    private void changeColor(int color) {
        this.color = color;
        invalidate();
        for (ColorChangeListener listener : listeners) {
            listener.onColorChanged(color);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = resolveSize((int) (250 * getResources().getDisplayMetrics().density), widthMeasureSpec);
        setMeasuredDimension(size, resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        float radius = wheelRadius();
        if (radius > 0) {
            huePaint.setShader(new SweepGradient(w / 2f, h / 2f, HUES, null));
            saturationPaint.setShader(new RadialGradient(w / 2f, h / 2f, radius, Color.WHITE, 0x00FFFFFF, Shader.TileMode.CLAMP));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = wheelRadius();
        if (radius <= 0) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        canvas.drawCircle(cx, cy, radius, huePaint);
        canvas.drawCircle(cx, cy, radius, saturationPaint);
        lightnessPaint.setAlpha(Math.round((1f - hsv[2]) * 255));
        canvas.drawCircle(cx, cy, radius, lightnessPaint);
        // A ring marks the current colour's hue and saturation on the wheel.
        double angle = Math.toRadians(hsv[0]);
        float markerX = cx + (float) Math.cos(angle) * hsv[1] * radius;
        float markerY = cy + (float) Math.sin(angle) * hsv[1] * radius;
        markerPaint.setStrokeWidth(radius * 0.02f);
        markerPaint.setColor(hsv[2] > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(markerX, markerY, radius * 0.05f, markerPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float radius = wheelRadius();
                if (radius <= 0) {
                    return true;
                }
                // A touch takes hue and saturation from the exact point, whereas the library snaps
                // to the nearest of the colour circles it draws.
                float dx = event.getX() - getWidth() / 2f;
                float dy = event.getY() - getHeight() / 2f;
                float hue = (float) Math.toDegrees(Math.atan2(dy, dx));
                hsv[0] = hue < 0 ? hue + 360f : hue;
                hsv[1] = Math.min(1f, (float) Math.hypot(dx, dy) / radius);
                changeColor(Color.HSVToColor(Color.alpha(color), hsv));
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float wheelRadius() {
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
    }
}
