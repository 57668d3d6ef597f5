// Stand-in for the SmileRating library view (com.hsalf.smilerating.SmileRating), which is not served
// here. It draws five faces, 0 (saddest) to 4 (happiest), and reports which one is tapped.
package com.hsalf.smilerating;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SmileRating extends View {

    public interface OnSmileySelectionListener {
        void onSmileySelected(int smiley, boolean reselected);
    }

    private static final int FACES = 5;
    private static final int[] FACE_COLORS = {
            0xFFF0624D, 0xFFF28C45, 0xFFF7C948, 0xFFB5D95A, 0xFF6CC56E};

    private final Paint facePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint featurePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mouth = new Path();
    private OnSmileySelectionListener listener;
    private int selected = -1;

    public SmileRating(Context context) {
        this(context, null);
    }

    public SmileRating(Context context, AttributeSet attrs) {
        super(context, attrs);
        featurePaint.setColor(Color.BLACK);
        featurePaint.setStyle(Paint.Style.STROKE);
        featurePaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setOnSmileySelectionListener(OnSmileySelectionListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int faceSize = (int) (48 * getResources().getDisplayMetrics().density);
        int width = resolveSize(FACES * faceSize + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize((width - getPaddingLeft() - getPaddingRight()) / FACES + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // No labels or animation are drawn here; the library's view draws each face's name beneath
        // it and animates a change of selection.
        float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) FACES;
        float cellHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float radius = Math.min(cellWidth, cellHeight) * 0.4f;
        float cy = getPaddingTop() + cellHeight / 2f;
        featurePaint.setStrokeWidth(radius * 0.1f);
        for (int i = 0; i < FACES; i++) {
            float cx = getPaddingLeft() + cellWidth * (i + 0.5f);
            float r = i == selected ? radius : radius * 0.85f;
            facePaint.setColor(selected == -1 || i == selected ? FACE_COLORS[i] : Color.LTGRAY);
            canvas.drawCircle(cx, cy, r, facePaint);
            // Eyes.
            featurePaint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx - r * 0.35f, cy - r * 0.25f, r * 0.1f, featurePaint);
            canvas.drawCircle(cx + r * 0.35f, cy - r * 0.25f, r * 0.1f, featurePaint);
            // Mouth: bends from a frown on face 0 to a wide smile on face 4.
            featurePaint.setStyle(Paint.Style.STROKE);
            float bend = (i - 2) * r * 0.2f;
            float mouthY = cy + r * 0.4f - bend / 2f;
            mouth.reset();
            mouth.moveTo(cx - r * 0.45f, mouthY);
            mouth.quadTo(cx, mouthY + bend * 2f, cx + r * 0.45f, mouthY);
            canvas.drawPath(mouth, featurePaint);
        }
    }

    /**
     * Only a tap is handled. The library's view also lets a drag slide the selection along the row
     * of faces.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_UP:
                float cellWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) FACES;
                int smiley = (int) ((event.getX() - getPaddingLeft()) / cellWidth);
                smiley = Math.max(0, Math.min(FACES - 1, smiley));
                boolean reselected = smiley == selected;
                selected = smiley;
                invalidate();
                performClick();
                if (listener != null) {
                    listener.onSmileySelected(smiley, reselected);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
