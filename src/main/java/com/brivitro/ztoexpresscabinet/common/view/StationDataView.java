/*
 * Draws a circular progress indicator: a translucent grey disc under a white inner disc forms a
 * ring, with a fixed icon in the centre and a grey pie slice whose sweep comes from setProgress.
 * setProgress turns a percentage into degrees and asks for a redraw, and onDraw reads that angle.
 * At 0° or a near-full circle nothing is drawn.
 */
package com.brivitro.ztoexpresscabinet.common.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.common.utils.DensityUtils;

public class StationDataView extends View {

    private Paint paint = new Paint();

    /**
     * Translucent grey (alpha 112) shared by the outer disc and the progress slice.
     */
    int ringColor = Color.argb(112, 158, 158, 158);
    // 每次绘报的角度
    private int sweepAngle = 270;

    public StationDataView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    /**
     * Converts percent to degrees and truncates to int, e.g. 25 → 90 and 50 → 180.
     */
    public synchronized void setProgress(int process) {
        sweepAngle = (int) (1.0 * process * 360 / 100);
        Log.e("XXX", "sweepAngle=" + sweepAngle);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing at 0° and from 359° up, so progress 100 (360°) leaves the view blank while
        // 99 (356°) still draws.
        if (sweepAngle == 0 || sweepAngle >= 359)
            return;
        int centre = getWidth() / 2;
        // Half the height, used as the centre's y coordinate rather than as a radius.
        int radius = getHeight() / 2;

        // 抗锯齿
        paint.setAntiAlias(true);
        paint.setColor(ringColor);
        canvas.drawCircle(centre, radius, DensityUtils.dp2px(getContext(), 105), paint);
        paint.setColor(Color.WHITE);
        // The white 85dp disc over the 105dp grey disc leaves a 20dp grey ring.
        canvas.drawCircle(centre, radius, DensityUtils.dp2px(getContext(), 85), paint);

        int modeSize = DensityUtils.dp2px(getContext(), 63);
        paint.setColor(ringColor);

        // 用于定义的圆弧的形状和大小的界限
        RectF oval = new RectF(centre - modeSize,
                radius - modeSize, centre + modeSize,
                radius + modeSize);
        // Fixed pixel offsets, not converted from dp: a 72×90px box centred on the view for the
        // icon.
        RectF oval1 = new RectF(centre - 36,
                radius - 45, centre + 36,
                radius + 45);
        // The resource is decoded on every draw, and its 129×153 source region is scaled into that
        // box.
        canvas.drawBitmap(BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.packages_num_select), new Rect(0, 0, 129, 153), oval1, paint);
        // 根据进度画圆弧
        canvas.drawArc(oval, -90, sweepAngle, true, paint);
    }
}
