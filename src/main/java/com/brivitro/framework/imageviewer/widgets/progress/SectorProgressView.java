/*
 * Draws a ring with a pie sector inside it, both scaled to the view's size and redrawn each time
 * the progress changes.
 */
package com.brivitro.framework.imageviewer.widgets.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Download progress as a ring with a pie sector filling clockwise from the top.
 */
public class SectorProgressView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float progress;

    public SectorProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xCCFFFFFF);
    }

    /**
     * @param progress fraction done, 0 to 1
     */
    public void setProgerss(float progress) {
        // The value is not clamped, and invalidate schedules onDraw to paint the new sector.
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Stroke width is a sixteenth of the shorter side, so a 160 by 160 view gets a 10 px ring.
        float stroke = Math.min(getWidth(), getHeight()) / 16f;
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        canvas.drawOval(oval, paint);
        // The ring's stroke reaches 1.5 strokes in from the edge, and this inset puts the sector's
        // edge at 3 strokes, leaving a clear gap.
        oval.inset(stroke * 2, stroke * 2);
        paint.setStyle(Paint.Style.FILL);
        // A start of -90 degrees is twelve o'clock and the sweep runs clockwise, so 0.25 fills a
        // quarter.
        canvas.drawArc(oval, -90, 360 * progress, true, paint);
    }
}
