package com.cardiomood.android.controls.gauge;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the SpeedometerGauge library: a half-circle dial from 0 to the max speed with
 * coloured ranges, major and minor ticks, labels through the label converter, and a needle at the
 * speed last set (without animation).
 */
public class SpeedometerGauge extends View {

    /** Turns a tick's value into its label. */
    public interface LabelConverter {
        String getLabelFor(double value, double maxValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<double[]> ranges = new ArrayList<>();
    private LabelConverter labelConverter;
    private double maxSpeed = 100;
    private double majorTickStep = 20;
    private int minorTicks = 1;
    private double speed;

    public SpeedometerGauge(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLabelConverter(LabelConverter labelConverter) {
        this.labelConverter = labelConverter;
        invalidate();
    }

    public void setLabelTextSize(int size) {
        paint.setTextSize(size);
        invalidate();
    }

    public void setMaxSpeed(double maxSpeed) {
        this.maxSpeed = maxSpeed;
        invalidate();
    }

    public void setMajorTickStep(double step) {
        majorTickStep = step;
        invalidate();
    }

    public void setMinorTicks(int count) {
        minorTicks = count;
        invalidate();
    }

    /** Adds a coloured range from one speed to another. */
    public void a(double from, double to, int color) {
        ranges.add(new double[]{from, to, color});
        invalidate();
    }

    /** Sets the needle's speed; duration and delay of the animation are not used. */
    public void a(double speed, long duration, long delay) {
        this.speed = Math.max(0, Math.min(speed, maxSpeed));
        invalidate();
    }

    private float angle(double value) {
        return (float) (180 + 180 * Math.min(value, maxSpeed) / maxSpeed);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = Math.min(getWidth() / 2f, getHeight() * 0.9f) - getPaddingTop();
        float cx = getWidth() / 2f, cy = getHeight() * 0.9f;
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(radius / 10);
        for (double[] range : ranges) {
            paint.setColor((int) range[2]);
            canvas.drawArc(oval, angle(range[0]), angle(range[1]) - angle(range[0]), false, paint);
        }
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(2);
        double minorStep = majorTickStep / (minorTicks + 1);
        for (int tick = 0; tick * minorStep <= maxSpeed; tick++) {
            double value = tick * minorStep;
            double rad = Math.toRadians(angle(value));
            float inner = radius * (tick % (minorTicks + 1) == 0 ? 0.8f : 0.87f);
            canvas.drawLine(cx + (float) Math.cos(rad) * inner, cy + (float) Math.sin(rad) * inner,
                    cx + (float) Math.cos(rad) * radius * 0.93f, cy + (float) Math.sin(rad) * radius * 0.93f, paint);
            if (tick % (minorTicks + 1) == 0 && labelConverter != null) {
                paint.setStyle(Paint.Style.FILL);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(labelConverter.getLabelFor(value, maxSpeed), cx + (float) Math.cos(rad) * radius * 0.68f,
                        cy + (float) Math.sin(rad) * radius * 0.68f + paint.getTextSize() / 3, paint);
                paint.setStyle(Paint.Style.STROKE);
            }
        }
        double rad = Math.toRadians(angle(speed));
        paint.setStrokeWidth(6);
        paint.setColor(Color.BLACK);
        canvas.drawLine(cx, cy, cx + (float) Math.cos(rad) * radius * 0.75f, cy + (float) Math.sin(rad) * radius * 0.75f, paint);
    }
}
