/*
 * An edit field that shows a tinted clear icon at its right end while it has focus and holds text,
 * and empties itself when that icon is tapped. It registers itself as its own touch, focus and
 * text listener. Because of that, the public touch and focus setters only store a caller's
 * listener, and each event is passed on to that listener after the class's own handling. Text
 * callbacks go to an optional ClearTextWatcher. Focus changes and text changes keep the icon's
 * visibility in step.
 */
package com.brivitro.ztoexpresscabinet.common.view.edittext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class ClearableEditText extends AppCompatEditText implements View.OnTouchListener, View.OnFocusChangeListener, TextWatcher {

    /**
     * Wrapped, tinted clear drawable. Its visible flag is what onTouch checks before clearing.
     */
    private Drawable clearIcon;
    /**
     * Caller's focus listener. It is kept here because the listener actually set on the view is
     * this object, and it is called after the icon is updated.
     */
    private View.OnFocusChangeListener focusListener;
    private View.OnTouchListener touchListener;
    /**
     * Optional; when null, the three text callbacks do only the icon work.
     */
    private ClearTextWatcher clearTextWatcher;

    public ClearableEditText(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    /**
     * Must run from the constructor before any event arrives, because setClearIconVisible and
     * onTouch dereference clearIcon. The listeners are attached through super because this class's
     * overrides only store their argument.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void init(Context ctx) {
        // 获取清除按钮图标的引用并为其设置边界
        Drawable drawable = ContextCompat.getDrawable(ctx, 2131623961);
        clearIcon = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(clearIcon, Color.parseColor("#BFBAC7"));// 调色
        // Bounds are needed because setCompoundDrawables, unlike the WithIntrinsicBounds variant,
        // draws each drawable with the bounds it already has.
        clearIcon.setBounds(0, 0, 50, 50);

        // 最初将其隐藏
        setClearIconVisible(false);

        // 设置触摸监听器
        super.setOnTouchListener(this);
        // 设置焦点变化监听器
        super.setOnFocusChangeListener(this);
        // 设置文本变化监听器
        addTextChangedListener(this);
    }

    /**
     * 这是焦点监听器
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener f) {
        // Replaces only the forwarded listener; the view's real focus listener stays this object,
        // so the icon logic keeps running.
        focusListener = f;
    }

    @Override
    public void setOnTouchListener(OnTouchListener t) {
        touchListener = t;
    }

    public void setClearTextWatcher(ClearTextWatcher c) {
        clearTextWatcher = c;
    }

    /**
     * 这是焦点变化监听器的实现
     */
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus shows the icon only when there is text, and losing focus always hides it,
        // so an unfocused field shows no clear icon.
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }

        // 如果有外部焦点监听器，调用他的onFocusChange()方法。
        if (focusListener != null) {
            focusListener.onFocusChange(view, hasFocus);
        }
    }

    /**
     * 这是触摸监听器的实现
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // A touch counts as on the icon when x lies right of width minus right padding minus the
        // icon's intrinsic width. For example, width 400, padding 10 and intrinsic width 48 give x
        // > 342. The result comes only from the external listener, so without one false is
        // returned.
        final int x = (int) motionEvent.getX();
        if (clearIcon.isVisible() && x > getWidth() - getPaddingRight() -
                clearIcon.getIntrinsicWidth()) {
            // Clearing waits for ACTION_UP, so the down and move events of the same tap do
            // nothing.
            if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                setError(null);
                // This fires onTextChanged with empty text, which hides the icon while the field
                // is focused.
                setText("");
            }
        }

        // 如果有外部触摸监听器，调用他的onTouch()方法。
        return touchListener != null && touchListener.onTouch(view, motionEvent);
    }

    /**
     * 这是文本变化监听器的一些实现
     */
    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only updated while focused, so text set on an unfocused field leaves the icon hidden.
        if (isFocused()) {
            setClearIconVisible(s.length() > 0);
        }

        if (clearTextWatcher == null) {
            return;
        }

        // 如果外部文本变化监听器不为空，调用onTextChanged()方法。
        clearTextWatcher.onTextChanged(s, start, before, count);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (clearTextWatcher == null) {
            return;
        }

        // 如果外部文本变化监听器不为空，调用beforeTextChanged()方法。
        clearTextWatcher.beforeTextChanged(s, start, count, after);
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (clearTextWatcher == null) {
            return;
        }

        // 如果外部文本变化监听器不为空，调用afterTextChanged()方法。
        clearTextWatcher.afterTextChanged(s);
    }

    /**
     * 设置此方法是否改变清除图标。
     *
     * @param visible 清除图标是否可见
     */
    private void setClearIconVisible(boolean visible) {
        // The flag is stored for onTouch. The left, top and bottom compound drawables are passed
        // back unchanged, so only the right slot changes.
        clearIcon.setVisible(visible, false);
        final Drawable[] compoundDrawables = getCompoundDrawables();
        setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], visible ? clearIcon :
                null, compoundDrawables[3]);
    }

    // 其中没有方法的ClearTextWatcher只是一个TextWatcher
    public interface ClearTextWatcher extends TextWatcher {

    }

}
