/*
 * Provides an on-screen numeric keypad that turns taps into KeypadListener calls. The layout is
 * inflated into this view at construction. Each key, the point key, the OK key and an outer area
 * all use this view as their click handler. onClick maps the tapped view's id to a digit string, a
 * point event or a close event. Without a listener, every tap is ignored.
 */
package com.brivitro.ztoexpresscabinet.common.view.keypad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivitro.ztoexpresscabinet.R;

public class KeypadView extends RelativeLayout implements View.OnClickListener {

    private KeypadListener listener;

    /**
     * The listener is stored before initView, so it is in place before any key can be tapped.
     */
    public KeypadView(Context context, KeypadListener callBack) {
        super(context);
        this.listener = callBack;
        initView(context);
    }

    private void initView(Context context) {
        // Passing this as the root attaches the inflated layout directly to the keypad, so the ids
        // below are found among its children.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_keypad, this);
        TextView view1 = (TextView) view.findViewById(R.id.number1);
        TextView view2 = (TextView) view.findViewById(R.id.number2);
        TextView view3 = (TextView) view.findViewById(R.id.number3);
        TextView view4 = (TextView) view.findViewById(R.id.number4);
        TextView view5 = (TextView) view.findViewById(R.id.number5);
        TextView view6 = (TextView) view.findViewById(R.id.number6);
        TextView view7 = (TextView) view.findViewById(R.id.number7);
        TextView view8 = (TextView) view.findViewById(R.id.number8);
        TextView view9 = (TextView) view.findViewById(R.id.number9);
        TextView view0 = (TextView) view.findViewById(R.id.number0);
        TextView viewOK = (TextView) view.findViewById(R.id.OK);
        RelativeLayout viewPoint = (RelativeLayout) view.findViewById(R.id.point);
        View outview = view.findViewById(R.id.out_view);

        view1.setOnClickListener(this);
        view2.setOnClickListener(this);
        view3.setOnClickListener(this);
        view4.setOnClickListener(this);
        view5.setOnClickListener(this);
        view6.setOnClickListener(this);
        view7.setOnClickListener(this);
        view8.setOnClickListener(this);
        view9.setOnClickListener(this);
        view0.setOnClickListener(this);
        viewOK.setOnClickListener(this);
        viewPoint.setOnClickListener(this);
        // The outer area is wired too, so a tap outside the keys closes the keypad just as OK
        // does.
        outview.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Taps are dropped when no listener was given, so the switch never calls through null.
        if(listener == null) return;
        switch (v.getId()) {
            // Each digit key sends its digit as a one-character string; for example, the number7
            // key sends "7".
            case R.id.number0:
                listener.onDigit("0");
                break;
            case R.id.number1:
                listener.onDigit("1");
                break;
            case R.id.number2:
                listener.onDigit("2");
                break;
            case R.id.number3:
                listener.onDigit("3");
                break;
            case R.id.number4:
                listener.onDigit("4");
                break;
            case R.id.number5:
                listener.onDigit("5");
                break;
            case R.id.number6:
                listener.onDigit("6");
                break;
            case R.id.number7:
                listener.onDigit("7");
                break;
            case R.id.number8:
                listener.onDigit("8");
                break;
            case R.id.number9:
                listener.onDigit("9");
                break;
            case R.id.point:
                listener.onPoint();
                break;
            // OK and the outer area both end in close(), so the listener cannot tell them apart.
            case R.id.OK:
                listener.close();
                break;
            case R.id.out_view:
                listener.close();
                break;
            default:
                break;
        }
    }


    public interface KeypadListener {
        void onDigit(String d);

        void onPoint();

        void close();
    }
}
