/*
 * Builds a Toast whose custom view is inflated from LayoutIds.toast, writes text into that view's
 * TextView and shows it centred. create must supply the view before setText2, because the text
 * lookup goes through the toast's current view.
 */
package com.brivitro.framework.zdialog.presets;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brivitro.framework.zdialog.LayoutIds;
import com.brivitro.framework.zdialog.ViewIds;

public class ToastBuilder {

    private Context context;
    private Toast toast;

    public ToastBuilder setView(View view){
        toast.setView(view);
        return this;
    }

    public View getView() {
        return toast.getView();
    }

    /**
     * Returns null when no view is set, which makes setText2 a silent no-op; it repeats the view
     * lookup on every call.
     */
    private TextView getTextView(){
        if (getView() != null){
            return getView().findViewById(ViewIds.toastText);
        }
        return null;
    }

    public ToastBuilder(Context context) {
        this.context = context;
        this.toast = new Toast(context);
    }

    public ToastBuilder setText2(CharSequence text){
        if (getTextView() != null){
            getTextView().setText(text);
        }

        return this;
    }

    public ToastBuilder setCentered(){
        setGravity(Gravity.CENTER);
        return this;
    }

    public ToastBuilder setGravity(int gravity) {
        setGravityOffset(gravity, 0, 0);
        return this;
    }

    public ToastBuilder setGravityOffset(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
        return this;
    }

    public static ToastBuilder showToast(Context context,CharSequence text){
        ToastBuilder ztpToast = create(context).setText2(text);
        ztpToast.show();
        return ztpToast;
    }

    public static ToastBuilder create(Context context){
       View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(LayoutIds.toast, null);
        return new ToastBuilder(context)
                .setView(view);
    }

    /**
     * Always forces centre gravity with zero offsets just before showing, so any gravity set
     * earlier through setGravity or setGravityOffset is replaced.
     */
    public void show(){
        setCentered();
        toast.show();
    }
}
