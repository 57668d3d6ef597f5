// Stand-in for the colour picker library's lightness slider (com.flask.colorpicker.slider.LightnessSlider),
// which is not served here. It shows the colour from black to full brightness, marking its lightness.
// A touch or drag on it sets the lightness of the picker wheel beside it (see PickerSlider).
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.flask.colorpicker.ColorPickerView;

public class LightnessSlider extends PickerSlider {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LightnessSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void slideTo(ColorPickerView picker, float value) {
        picker.setLightness(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        float[] hsv = new float[3];
        Color.colorToHSV(color, hsv);
        float lightness = hsv[2];
        hsv[2] = 1f;
        barPaint.setShader(new LinearGradient(0, 0, width, 0, Color.BLACK, Color.HSVToColor(hsv), Shader.TileMode.CLAMP));
        canvas.drawRect(0, height / 4f, width, height * 3f / 4f, barPaint);
        markerPaint.setStrokeWidth(height / 12f);
        markerPaint.setColor(lightness > 0.5f ? Color.BLACK : Color.WHITE);
        canvas.drawCircle(lightness * width, height / 2f, height / 3f, markerPaint);
    }
}
