/*
 * Collects dialog settings in Params and pushes them into a DialogController, which holds the
 * dialog's views and window attributes. Params.apply inflates the layout when no content view was
 * given and calls bindView first, so the later setters can find their views. It then fills in the
 * title, then a list, a custom view or a message, then the buttons. Finally it turns the size
 * types into pixel or LayoutParams values and copies attributes and listeners across. Button and
 * list clicks reach listeners through a weak reference to the DialogHandle, so a listener may
 * receive null once that handle has been garbage collected.
 */
package com.brivitro.framework.zdialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.Arrays;

/**
 * Each view field stays null until bindView runs. Every view setter checks for null, so a layout
 * that lacks one of the ids simply leaves that part of the dialog untouched.
 */
class DialogController {

    /**
     * Weak so the controller does not keep the dialog alive; get() can return null, and that null
     * is passed straight to the click listeners.
     */
    private WeakReference<DialogHandle> dialogRef;
    private View dialogView;

    private TextView titleView;
    private TextView messageView;

    private FrameLayout contentContainer;
    private LinearLayout buttonBar;
    private Button negativeButton;
    private Button positiveButton;

    // attrs
    public int width;
    /**
     * Like width, holds WindowManager.LayoutParams.WRAP_CONTENT or MATCH_PARENT, or a pixel size
     * computed from the screen in Params.apply.
     */
    public int height;
    public int gravity;
    public boolean cancelable;
    public boolean canceledOnTouchOutside;
    public float dimAmount;

    public int animationRes;
    public int style;

    DialogController(DialogHandle dialog) {
        dialogRef = new WeakReference<>(dialog);
    }

    public View getDialogView() {
        return dialogView;
    }

    /**
     * Must run before any view setter: it looks up each child by id once and caches it, and a
     * missed lookup leaves that field null. A cast throws ClassCastException if an id belongs to a
     * different widget type.
     */
    public void bindView(View dialogView) {
        this.dialogView = dialogView;

        titleView = (TextView) this.dialogView.findViewById(ViewIds.title);
        messageView = (TextView) this.dialogView.findViewById(ViewIds.message);
        contentContainer = (FrameLayout) this.dialogView.findViewById(ViewIds.content);
        buttonBar = (LinearLayout) this.dialogView.findViewById(ViewIds.buttonLayout);

        negativeButton = (Button) this.dialogView.findViewById(ViewIds.negativeButton);
        positiveButton = (Button) this.dialogView.findViewById(ViewIds.positiveButton);
    }

    public void setTitle(CharSequence title) {
        if (titleView != null) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(title);
        }
    }

    public void setMessage(CharSequence message) {
        if (messageView != null) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
            // Lets a message taller than the TextView scroll inside it instead of being cut off.
            messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        }
    }

    /**
     * Appends rather than replaces, so a second call, or a call after setItems, stacks both views
     * in the container; a view that already has a parent makes addView throw
     * IllegalStateException.
     */
    public void setCustomView(View messageView) {
        if (contentContainer != null) {
            contentContainer.setVisibility(View.VISIBLE);
            contentContainer.addView(messageView);
        }
    }

    public void setPositiveButton(CharSequence positiveText, final DialogHandle.OnButtonClickListener positiveListener) {
        if (positiveButton != null) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(positiveText);
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes dialogRef.get(), which is null once the handle is collected; with a
                    // null listener the button still shows, but the click does nothing.
                    if (dialogRef != null && positiveListener != null) {
                        positiveListener.onButtonClick(dialogRef.get());
                    }
                }
            });
        }
    }

    public void setNegativeButton(CharSequence negativeText, final DialogHandle.OnButtonClickListener negativeListener) {
        if (negativeButton != null) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeText);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Same rule as the positive button: a null listener makes the click a no-op,
                    // and the handle passed in may be null.
                    if (dialogRef != null && negativeListener != null) {
                        negativeListener.onButtonClick(dialogRef.get());
                    }
                }
            });
        }
    }

    /**
     * The attribute setters from here on only store values; no method of this class reads them
     * back.
     */
    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public void setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
    }

    public void setAnimationRes(int animationRes) {
        this.animationRes = animationRes;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * The listener fields are public and only stored here. setItems reads itemChildClickListener
     * at click time, so replacing it after setItems still takes effect.
     */
    public DialogHandle.OnShowListener showListener;
    public void setOnShowListener(DialogHandle.OnShowListener listener) {
        this.showListener = listener;
    }
    public DialogHandle.OnBindChildViewListener bindChildViewListener;
    public void setOnBindChildViewListener(DialogHandle.OnBindChildViewListener listener) {
        this.bindChildViewListener = listener;
    }
    public DialogHandle.OnDismissListener dismissListener;
    public void setOnDismissListener(DialogHandle.OnDismissListener listener) {
        this.dismissListener = listener;
    }
    public DialogHandle.OnItemChildClickListener itemChildClickListener;
    public void setOnItemChildClickListener(DialogHandle.OnItemChildClickListener listener) {
        this.itemChildClickListener = listener;
    }

    /**
     * listView must contain a RecyclerView with id ViewIds.recyclerView, or setAdapter throws
     * NullPointerException. Arrays.asList wraps the array without copying it.
     */
    public void setItems(View listView, CharSequence[] items) {
        if (contentContainer != null) {
            contentContainer.setVisibility(View.VISIBLE);

            final RecyclerView recyclerView = listView.findViewById(ViewIds.recyclerView);
            DialogItemAdapter adapter = new DialogItemAdapter(Arrays.asList(items), new DialogItemAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // Checked when the row is tapped, not when the adapter is built. The position
                    // is the one bound to the row, so tapping the third row reports 2.
                    if (itemChildClickListener != null) {
                        itemChildClickListener.onItemChildClick(dialogRef.get(), position);
                    }
                }
            });
            recyclerView.setAdapter(adapter);

            contentContainer.addView(listView);
        }
    }

    /**
     * Reads the buttons' current visibility, so it only reflects buttons set before the call. When
     * exactly one button is GONE, the other gets DialogResources.LAYOUT_RES as its background. If
     * both are GONE, the first branch fires and only the positive button changes.
     */
    public void updateButtonBar() {
        if (negativeButton != null && positiveButton != null) {
            if (buttonBar != null) {
                buttonBar.setVisibility(View.VISIBLE);
            }

            if (negativeButton.getVisibility() == View.GONE) {
                positiveButton.setBackgroundResource(DialogResources.LAYOUT_RES);
            } else if (positiveButton.getVisibility() == View.GONE) {
                negativeButton.setBackgroundResource(DialogResources.LAYOUT_RES);
            }
        }
    }

    /**
     * Returns the width in pixels from Display.getSize, or 0 when there is no default display,
     * which then makes a percentage width 0.
     */
    public int getScreenWidth(Activity activity) {
        Point point = new Point();
        Display display = activity.getWindowManager().getDefaultDisplay();
        if (display != null) {
            display.getSize(point);
            return point.x;
        }
        return 0;
    }

    /**
     * Subtracts the status bar from the display height, e.g. 2340 - 63 = 2277 px. Writes into the
     * static displaySize point, which every controller shares.
     */
    public int getScreenHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        if (display != null) {
            display.getSize(displaySize);
            return displaySize.y - getStatusBarHeight(activity);
        }
        return 0;
    }
    private static Point displaySize = new Point();
    /**
     * Looks up the platform dimen named status_bar_height; if it is absent, getIdentifier returns
     * 0 and getDimensionPixelSize throws Resources.NotFoundException.
     */
    public int getStatusBarHeight(Activity activity) {
        // 获得状态栏高度
        Resources resources = activity.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }


    /**
     * Mutable builder state: callers set the public fields, then call apply on a controller. apply
     * writes back into width, height and, for lists, widthRatio, so those fields hold the computed
     * values afterwards.
     */
    public static class Params {
        public final Context context;
        public final LayoutInflater inflater;

        public int layoutRes; // 布局
        public View contentView;

        // dialog attrs
        public int width; // 宽度
        public int height; // 高度
        public float widthRatio;
        public float heightRatio;
        public int gravity;
        public boolean cancelable;
        public boolean canceledOnTouchOutside;
        public float dimAmount;

        public int animationRes;
        public int style;

        public ZTPDialogSizeType widthType;
        public ZTPDialogSizeType heightType;

        // view attr
        public CharSequence title;
        public CharSequence message;
        public CharSequence positiveText;
        public CharSequence negativeText;

        public CharSequence[] items; // 列表

        public int messageLayoutRes; // messageView布局
        /**
         * Ignored when items is set; when messageLayoutRes is positive, apply replaces it with a
         * freshly inflated view.
         */
        public View messageView;

        public DialogHandle.OnButtonClickListener positiveListener;
        public DialogHandle.OnButtonClickListener negativeListener;

        public DialogHandle.OnShowListener onShowListener;
        public DialogHandle.OnBindChildViewListener bindChildViewListener;
        public DialogHandle.OnDismissListener dismissListener;
        public DialogHandle.OnItemChildClickListener onItemChildClickListener;


        /**
         * Defaults: the standard dialog layout, width at 65% of the screen, height wrapping its
         * content, both cancel flags true, centred, with half dim.
         */
        @SuppressLint("WrongConstant")
        public Params(Context context) {
            this.context = context;

            layoutRes = LayoutIds.dialog;

            widthType = ZTPDialogSizeType.PRRCENTAGE; // 默认
            widthRatio = 0.65f;
            heightType = ZTPDialogSizeType.WRAP_CONTENT; // 默认
            heightRatio = 0.65f;

            cancelable = true; // 默认true
            canceledOnTouchOutside = true; // 默认true 可点击背景关闭dialog
            gravity = Gravity.CENTER;
            dimAmount = 0.5f;

            // context must provide the layout inflater service; every inflate in apply goes
            // through this instance.
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Order matters: bindView must come before the view setters, or they all see null fields.
         * Items win over a custom view, which wins over a plain message, so only one of them fills
         * the content area.
         */
        void apply(DialogController dialog) {
            // contentView
            if (contentView == null) {
                // Inflated with no parent, so the root's own layout width and height attributes
                // are not applied.
                contentView = inflater.inflate(layoutRes, null);
            }
            dialog.bindView(contentView);

            if (title != null) {
                dialog.setTitle(title);
            }

            if (items != null) {
                // Lists always get 80% width, overriding any ratio the caller set; on a 1080 px
                // screen that is 864 px.
                widthRatio = 0.8f;
                View listView = inflater.inflate(LayoutIds.dialogList, null);
                dialog.setItems(listView, items);
            } else {
                // Only positive resource ids are inflated; 0 means no message layout.
                if (messageLayoutRes > 0) {
                    messageView = inflater.inflate(messageLayoutRes, null);
                }

                if (messageView != null) {
                    dialog.setCustomView(messageView);
                } else if (message != null) {
                    dialog.setMessage(message);
                }
            }

            // dialog button
            if (positiveText != null) {
                dialog.setPositiveButton(positiveText, positiveListener);
            }

            if (negativeText != null) {
                dialog.setNegativeButton(negativeText, negativeListener);
            }

            // dialog attrs
            if (widthType == ZTPDialogSizeType.WRAP_CONTENT) {
                width = WindowManager.LayoutParams.WRAP_CONTENT;
            } else if (widthType == ZTPDialogSizeType.MATCH_PARENT) {
                width = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                // The percentage case needs context to be an Activity, or the cast throws
                // ClassCastException. Example: 1080 px * 0.65 = 702.0, truncated to 702.
                width = (int) (dialog.getScreenWidth((Activity) context) * widthRatio);
            }
            dialog.setWidth(width);

            if (heightType == ZTPDialogSizeType.WRAP_CONTENT) {
                height = WindowManager.LayoutParams.WRAP_CONTENT;
            } else if (heightType == ZTPDialogSizeType.MATCH_PARENT) {
                height = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                // The ratio applies to the screen minus the status bar: 2277 * 0.65 = 1480.05,
                // truncated to 1480.
                height = (int) (dialog.getScreenHeight((Activity) context) * heightRatio);
            }
            dialog.setHeight(height);

            // Copied as-is with no range checks; animationRes and style stay 0 unless the caller
            // set them.
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.setDimAmount(dimAmount);
            dialog.setGravity(gravity);

            dialog.setAnimationRes(animationRes);
            dialog.setStyle(style);

            // listener
            dialog.setOnShowListener(onShowListener);
            dialog.setOnBindChildViewListener(bindChildViewListener);
            dialog.setOnDismissListener(dismissListener);
            dialog.setOnItemChildClickListener(onItemChildClickListener);
        }
    }
}
