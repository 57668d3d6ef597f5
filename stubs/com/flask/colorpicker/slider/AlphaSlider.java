// Stand-in for the colour picker library's alpha slider (com.flask.colorpicker.slider.AlphaSlider),
// which is not served here. It shows the colour from transparent to opaque, marking its alpha.
// A touch or drag on it sets the alpha of the picker wheel beside it (see PickerSlider).
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.flask.colorpicker.ColorPickerView;

public class AlphaSlider extends PickerSlider {

    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public AlphaSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerPaint.setStyle(Paint.Style.STROKE);
        markerPaint.setColor(Color.BLACK);
    }

    @Override
    protected void slideTo(ColorPickerView picker, float value) {
        picker.setAlphaValue(value);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float width = getWidth();
        float height = getHeight();
        int opaque = color | 0xFF000000;
        // No checkerboard is drawn behind the bar here; the library's AlphaSlider draws one, so
        // low alpha shows as see-through.
        barPaint.setShader(new LinearGradient(0, 0, width, 0, opaque & 0x00FFFFFF, opaque, Shader.TileMode.CLAMP));
        canvas.drawRect(0, height / 4f, width, height * 3f / 4f, barPaint);
        markerPaint.setStrokeWidth(height / 12f);
        canvas.drawCircle(Color.alpha(color) / 255f * width, height / 2f, height / 3f, markerPaint);
    }
}
