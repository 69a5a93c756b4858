/*
 * An endless spinner view. It draws a full grey ring with a red 90-degree arc on top, and each
 * frame moves the arc's start by 5 degrees. setupPaints rebuilds both paints and the shared
 * bounds. It runs from each constructor and again from onSizeChanged, which fits the ring to the
 * real view size using a stroke width from dimension resources. onDraw advances the angle and
 * invalidates, so drawing repeats with no timer.
 */
package com.talvoza.cpanel.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.talvoza.cpanel.R;

public class CustomCircleIntermediateProgress extends View {
    Context context;
    private RectF arcBounds;
    private RectF circleBounds;

    private Paint arcPaint;
    private Paint trackPaint;
    private float sweepAngle;

    public CustomCircleIntermediateProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // Until onSizeChanged runs, the ring uses right and bottom edges of 100 and a stroke of
        // 15.
        setupPaints(100, 100, 15);
    }


    public CustomCircleIntermediateProgress(Context context, int width, int height, int lineWidth) {
        super(context);
        this.context = context;

        // Subtracting lineWidth keeps the centred stroke inside the view. Example: 200, 200, 10
        // gives bounds from 10 to 190, and the stroke reaches from 5 to 195.
        setupPaints(width-lineWidth, height-lineWidth, lineWidth);

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int strokeWidth = (int) context.getResources().getDimension(R.dimen.intermediate_progress_thickness);
        // Overrides the constructor's sizes with the laid-out size. Example: a 120 by 120 view
        // with a 6-pixel stroke gives bounds from 6 to 114.
        setupPaints(w-strokeWidth, h-strokeWidth, strokeWidth);
    }

    /**
     * Builds new paints and bounds. w and h are the right and bottom edges, and strokeWidth is also
     * the left/top inset.
     */
    public void setupPaints(int w, int h, int strokeWidth) {

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setColor(context.getResources().getColor(R.color.backgoround_red));

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(context.getResources().getColor(R.color.light_grey));

        arcBounds = new RectF(
                strokeWidth,
                strokeWidth,
                w,
                h);

        circleBounds = new RectF(
                strokeWidth,
                strokeWidth,
                w,
                h);
    }

    private void drawProgressArc(Canvas canvas, RectF bounds, boolean useCenter, Paint paint) {
        float currentSweep = sweepAngle;
        float sweep = 90;

        // The segment length is fixed at 90 degrees, so only its starting angle moves from frame
        // to frame.
        canvas.drawArc(bounds, currentSweep, sweep, useCenter, paint);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        canvas.drawArc(circleBounds, 0, 360, false, trackPaint);
        drawProgressArc(canvas, arcBounds, false, arcPaint);

        float baseAngle = 5;
        // Grows 5 degrees per draw and reaches 360 after 72 draws. The next draw resets it to 0,
        // so 360 and 0 are each drawn once per turn.
        if (sweepAngle >= 360) {
            sweepAngle = 0;
        } else {
            sweepAngle += baseAngle;
        }


        // Asks for another draw at once, so each frame advances the arc by the same step
        // regardless of elapsed time.
        invalidate();
    }
}
