package com.talvoza.cpanel.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;
import com.talvoza.cpanel.functions.menu.UsageItem;

/**
 * Usage circle of a dashboard tile: a grey ring with a coloured arc for the percent used, and
 * "count / max" written into the given TextView.
 */
public class ProgressCircleView extends View {
    Context context;
    private RectF bounds;
    private Paint arcPaint;
    private Paint trackPaint;
    private float percent;
    TextView textView;

    public ProgressCircleView(Context context, int width, int height, int lineWidth) {
        super(context);
        this.context = context;

        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(lineWidth);
        arcPaint.setColor(context.getResources().getColor(R.color.backgoround_red));

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(lineWidth);
        trackPaint.setColor(context.getResources().getColor(R.color.light_grey));

        // The ring is inset by the stroke so it stays inside the view.
        bounds = new RectF(lineWidth, lineWidth, width - lineWidth, height - lineWidth);
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    /**
     * A percent that is not a number (for example empty) draws an empty ring.
     */
    public void setData(UsageItem item) {
        try {
            percent = Float.parseFloat(item.getPercent());
        } catch (NumberFormatException e) {
            percent = 0;
        }
        if (textView != null) {
            textView.setText(item.getCount() + " / " + item.getMax());
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawArc(bounds, 0, 360, false, trackPaint);
        // Starts at the top and runs clockwise, 3.6 degrees per percent.
        canvas.drawArc(bounds, -90, Math.min(percent, 100) * 3.6f, false, arcPaint);
    }
}
