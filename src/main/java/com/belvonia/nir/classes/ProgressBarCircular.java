/*
 * Each draw paints a 270-degree arc, moves its start on by 10 degrees, and schedules the next draw
 * 30 ms later while the view is visible, so the arc keeps turning by itself.
 */
package com.belvonia.nir.classes;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An indeterminate circular progress view: an arc that turns while the view is shown.
 */
public class ProgressBarCircular extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private float angle;

    public ProgressBarCircular(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // The stroke is 4dp, converted to pixels by the display density.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF03A9F4);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = paint.getStrokeWidth();
        // Inset by the stroke width so the edge of the thick stroke is not clipped at the view's
        // bounds.
        bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(bounds, angle, 270, false, paint);
        // The modulo keeps the start angle in steps of 10, from 0 to 350.
        angle = (angle + 10) % 360;
        if (getVisibility() == VISIBLE)
            postInvalidateDelayed(30);
    }
}
