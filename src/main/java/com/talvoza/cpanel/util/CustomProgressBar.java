package com.talvoza.cpanel.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.talvoza.cpanel.R;

/**
 * Horizontal usage bar of a fixed size: a grey track filled in colour up to the percent used. The
 * label shows the custom_progress_text string with the percent and the total filled in.
 */
public class CustomProgressBar extends View {
    Context context;
    int barWidth;
    int barHeight;
    TextView label;
    float percent;
    private Paint fillPaint;
    private Paint trackPaint;

    public CustomProgressBar(Context context, int width, int height, TextView label) {
        super(context);
        this.context = context;
        this.barWidth = width;
        this.barHeight = height;
        this.label = label;

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(context.getResources().getColor(R.color.backgoround_red));

        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setStyle(Paint.Style.FILL);
        trackPaint.setColor(context.getResources().getColor(R.color.light_grey));
    }

    /**
     * percent is a number such as "12" or "12.5"; one that is not a number shows an empty bar.
     */
    public void setProgress(String percent, String total) {
        try {
            this.percent = Float.parseFloat(percent);
        } catch (NumberFormatException e) {
            this.percent = 0;
        }
        if (label != null) {
            label.setText(context.getString(R.string.custom_progress_text)
                    .replace("#TOTAL#", "" + total)
                    .replace("#PERCENT#", "(" + percent + "%)"));
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(barWidth, barHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0, 0, barWidth, barHeight, trackPaint);
        canvas.drawRect(0, 0, barWidth * Math.min(percent, 100) / 100f, barHeight, fillPaint);
    }
}
