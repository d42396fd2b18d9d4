/*
 * Shows a two-button confirmation dialog whose title, body and button labels come from the
 * constructor, with a transparent window so only the inflated layout is visible. Each button first
 * dismisses the dialog and then, if a callback was given, reports which button was pressed.
 */
package com.brivitro.ztoexpresscabinet.common.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brivitro.ztoexpresscabinet.R;

public class ConfirmDialog2 extends BaseDialog {

	private ConfirmCallback callBack;
	private Context context;
	private String title;
	private String sureText;
	/**
	 * Default label for the cancel button; only the six-argument constructor replaces it.
	 */
	private String cancelText = "取消";
	private CharSequence content;

	public ConfirmDialog2(Context context, String title, CharSequence content, String sureText, ConfirmCallback callBack) {
		super(context, 2131886312);
		this.context = context;
		this.callBack = callBack;
		this.title = title;
		this.content = content;
		this.sureText = sureText;
	}

	/**
	 * Delegates to the five-argument constructor and then overwrites cancelText, so whatever is
	 * passed here, null included, replaces the default label.
	 */
	public ConfirmDialog2(Context context, String title, CharSequence content, String cancelText, String sureText, ConfirmCallback callBack) {
		this(context, title, content, sureText, callBack);
		this.cancelText = cancelText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置Window背景透明
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// Views are built in onCreate from the fields set in the constructor, so changing those
		// fields after the dialog has been created does not change what it shows.
		initView(context);
	}

	@SuppressLint("InflateParams")
	private void initView(Context context) {
		View dialogView = LayoutInflater.from(context).inflate(2131493144, null);
		setContentView(dialogView);
		TextView title_tv = dialogView.findViewById(R.id.title_tv);
		TextView content_tv = dialogView.findViewById(R.id.content_tv);
		TextView sure_tv = dialogView.findViewById(R.id.sure_tv);
		TextView cancel_tv = dialogView.findViewById(R.id.cancel_tv);
		// content is a CharSequence, so styled text such as a Spanned keeps its formatting in
		// content_tv, while title and button labels are plain Strings.
		sure_tv.setText(sureText);
		title_tv.setText(title);
		content_tv.setText(content);
		cancel_tv.setText(cancelText);
		cancel_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The dialog is dismissed before the callback runs, and a null callback just
				// closes it.
				dismiss();
				if (callBack != null) {
					callBack.onCancel();
				}
			}
		});
		sure_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
				if (callBack != null) {
					callBack.onSure();
				}
			}
		});

	}

	/**
	 * Implemented by callers to react to the confirm or cancel button; exactly one of the two
	 * methods is called per click.
	 */
	public interface ConfirmCallback {
		void onSure();
		void onCancel();
	}
}
