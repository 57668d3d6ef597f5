// Part of the stand-in for the colour picker library's sliders, which are not served here: what
// the lightness and alpha sliders share. Each finds the picker wheel beside it in its layout and
// follows its colour; a touch or drag sets the wheel's value from the touch position.
package com.flask.colorpicker.slider;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.flask.colorpicker.ColorPickerView;

public abstract class PickerSlider extends View {

    protected int color = Color.WHITE;
    private ColorPickerView picker;

    public PickerSlider(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setColor(int color) {
        this.color = color;
        invalidate();
    }

    /** Sets the slider's value (0 at the left end to 1 at the right) on the picker. */
    protected abstract void slideTo(ColorPickerView picker, float value);

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewGroup parent = (ViewGroup) getParent();
        for (int i = 0; picker == null && i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i) instanceof ColorPickerView) {
                picker = (ColorPickerView) parent.getChildAt(i);
                picker.addOnColorChangedListener(this::setColor);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (picker != null) {
                    slideTo(picker, Math.max(0f, Math.min(1f, event.getX() / getWidth())));
                }
                return true;
            case MotionEvent.ACTION_UP:
                performClick();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (36 * getResources().getDisplayMetrics().density), heightMeasureSpec));
    }
}
