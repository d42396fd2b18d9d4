/*
 * An edit field that first draws normally and then paints its text again, one character at a time,
 * on a single baseline. The fourth to seventh characters are colored red, the rest dark grey, and
 * wider gaps follow the third and seventh characters. The paints are set up in the constructor.
 */
package com.brivitro.ztoexpresscabinet.common.view.edittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class PhoneEdittext extends AppCompatEditText {


    /**
     * Both start as the view's own paint and are replaced in initPaints with separate anti-aliased
     * fill paints of size 32.
     */
    Paint textPaint = getPaint();
    Paint hintPaint = getPaint();

    public PhoneEdittext(Context context, AttributeSet attrs) {
        super(context, attrs);

        initPaints();
    }

    private void initPaints() {
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextSize(32);

        hintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        hintPaint.setStyle(Paint.Style.FILL);
        hintPaint.setColor(Color.rgb(191, 186, 199));
        hintPaint.setTextSize(32);


    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = this.getWidth();     //获取整个自定义View的宽度
        int height = this.getHeight();   //获取整个自定义View的高度
        Paint.FontMetricsInt fm = textPaint.getFontMetricsInt();
        // Centers the text vertically. For example, height 100 with top -30 and bottom 8 gives 50
        // + 19 - 8 = 61.
        int baseLineY = (int) (height / 2 + (fm.bottom - fm.top) / 2 - fm.bottom);
        int leftX = this.getPaddingLeft();

        String text = getText().toString();

        // With empty text nothing extra is drawn, so only the normal drawing, including any hint,
        // shows.
        if (text.equals("")) {  //是否需要话hint
            return;
        }
        char[] chars = text.toCharArray();

        //该算法不支持左键移动，如需则重写此方法
        int curLength = getSelectionEnd();
        for (int i = 0; i < chars.length; i++) {
            String temp = String.valueOf(chars[i]);
            // Indexes 3 to 6 inclusive use the red color.
            if (i >= 3 && i <= 6){
                textPaint.setColor(Color.rgb(246, 90, 90));
            }else {
                textPaint.setColor(Color.rgb(49, 52, 64));
            }
            canvas.drawText(temp, leftX, baseLineY, textPaint);

            // Each character advances 16 pixels, and indexes 2 and 6 advance 24, so 11 characters
            // group as 3, 4, 4.
            if (i == 2 || i == 6) {
                leftX = leftX + 24;
            } else {
                leftX = leftX + 16;
            }
        }
    }


}
