/*
 * Shows a message with an optional title and one button; the title is hidden when empty, and the
 * button label and title colour are overridden only when supplied. The short constructor leaves
 * sureText, titleColor and callBack unset, so the button then keeps the layout's label and only
 * closes the dialog.
 */
package com.brivitro.ztoexpresscabinet.common.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brivitro.ztoexpresscabinet.R;

/**
 * 带标题的dialog
 */

public class TitleDialog extends BaseDialog {

	private Context context;
	private String title;
	private String sureText;
	/**
	 * Colour resource id; 0 means keep the layout's colour.
	 */
	private int titleColor;
	private String content;
	private ClickCallback callBack;

	public TitleDialog(Context context, String title, String content) {
		super(context, 2131886312);
		this.title = title;
		this.content = content;
		this.context = context;
	}

	public TitleDialog(Context context, String title, String content, String sureText, int titleColor, ClickCallback callBack) {
		super(context, 2131886312);
		this.title = title;
		this.content = content;
		this.sureText = sureText;
		this.titleColor = titleColor;
		this.callBack = callBack;
		this.context = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置Window背景透明
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		initView(context, title, content);
	}

	@SuppressLint("InflateParams")
	private void initView(Context context, String title, String text) {
		View dialogView = LayoutInflater.from(context).inflate(2131493147, null);
		setContentView(dialogView);
		TextView title_tv = dialogView.findViewById(R.id.title_tv);
		TextView content_tv = dialogView.findViewById(R.id.content_tv);
		TextView sure_tv = dialogView.findViewById(R.id.sure_tv);
		title_tv.setText(title);
		// Empty or null titles collapse the title view with GONE so it takes no space.
		if (TextUtils.isEmpty(title)) {
			title_tv.setVisibility(View.GONE);
		} else {
			title_tv.setVisibility(View.VISIBLE);
		}
		content_tv.setText(text);
		// An empty or null sureText leaves the label defined by the layout.
		if (!TextUtils.isEmpty(sureText)) {
			sure_tv.setText(sureText);
		}
		// A non-zero titleColor is resolved through an Activity cast, so context must be an
		// Activity whenever a colour is given, otherwise a ClassCastException is thrown.
		if (titleColor != 0) {
			title_tv.setTextColor(((Activity) context).getResources().getColor(titleColor));
		}
		sure_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Unlike the other dialogs here, the callback runs before dismiss, so it runs
				// while the dialog is still showing.
				if (callBack != null) {
					callBack.onClick2();
				}
				dismiss();
			}
		});
	}

	public interface ClickCallback {
		void onClick2();
	}
}
