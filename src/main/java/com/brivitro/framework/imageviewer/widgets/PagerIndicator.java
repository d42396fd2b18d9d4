/*
 * Draws a horizontally centered row of page dots at the top of the layout, with a highlight dot
 * that slides between them as the pages scroll. Both images are decoded from resources once, at
 * construction, and scaled to 15 dp squares. setPageCount and setPageOffset update the count,
 * spacing and position, then invalidate so that dispatchDraw repaints the dots over the children.
 */
package com.brivitro.framework.imageviewer.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.LinearLayout;

import com.brivitro.framework.imageviewer.ImageViewerIds;

/**
 * @desc Viewpager的指示点
 */
public class PagerIndicator extends LinearLayout {

    private Context context;
    private int pageCount = 1;
    private int currentPage = 0;
    private Paint paint;
    private float pageOffset = 0;

    private Bitmap selectedBitmap, dotBitmap;
    private int dotSize;

    public PagerIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;
        initBitmaps();

    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initBitmaps() {
        paint = new Paint();
        dotSize = dpToPx(context, 15);
        dotBitmap = scaleBitmap(BitmapFactory.decodeResource(getResources(),
                ImageViewerIds.secondId),dpToPx(context, 15));
        selectedBitmap = scaleBitmap(BitmapFactory.decodeResource(getResources(),
                ImageViewerIds.firstId),dpToPx(context, 15));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Left edge of the centered row: for a 400 px width, 5 pages and a 30 px dot, (400 - 150)
        // / 2 = 125. If the row is wider than the view, this goes negative and the row overflows
        // both sides equally.
        int baseX = (getMeasuredWidth() - (pageCount * dotSize)) / 2;
        for (int i = 0; i < pageCount; i++) {
            canvas.drawBitmap(dotBitmap, (i * dotSize) + baseX, 0, paint);
        }
        // The highlight sits at the fractional page position, so page 1 with offset 0.5 is drawn
        // 1.5 dot widths from baseX, halfway between the second and third dots.
        canvas.drawBitmap(selectedBitmap, baseX + (currentPage + pageOffset) * dotSize, 0, paint);
    }

    /**
     * dpSize changes only the spacing between dots; the bitmaps keep the size they were scaled to
     * at construction.
     */
    public void setPageCount(int pageCount, int dpSize) {
        this.pageCount = pageCount;
        dotSize = dpToPx(context, dpSize);
        invalidate();
    }

    /**
     * pageOffset is added to currentPage as a fraction of one dot width, so the highlight moves
     * smoothly between pages.
     */
    public void setPageOffset(int currentPage, float pageOffset) {
        this.currentPage = currentPage;
        this.pageOffset = pageOffset;
        invalidate();
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    private int dpToPx(Context context, float dpValue) {
        // At density 2.75, 15 dp becomes (int)(41.25 + 0.5) = 41 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        //加0.5f是为了四舍五入
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 缩小图片大小
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int dpSize) {
        int oldbmWidth = bitmap.getWidth();//获取原来图片的宽度
        int oldbmHeight = bitmap.getHeight();//获取原来图片的高度
        // Width and height are scaled independently, so a non-square source is stretched into a
        // square: a 60 by 30 image scaled to 45 px gets factors 0.75 and 1.5. The value passed in
        // is already in pixels.
        float scaleWidth = (float) dpSize / oldbmWidth;//计算宽的缩放比例
        float scaleHeight = (float) dpSize / oldbmHeight;//计算高的缩放比例
        Matrix matrix = new Matrix(); //创建矩阵对象
        matrix.postScale(scaleWidth, scaleHeight); //执行缩放
        //新创建一个缩放了的图片
        Bitmap newbm = Bitmap.createBitmap(bitmap, 0, 0,
                oldbmWidth, oldbmHeight, matrix, true);
        //取新生成图片的宽和高
        int newwidth = newbm.getWidth();
        int newheight = newbm.getHeight();
        Log.e("newWidth", "newWidth" + newwidth);
        Log.e("newHeight", "newHeight" + newheight);
        return newbm;
    }
}
