/*
 * Displays a title and message with a single confirm button, choosing between two layouts
 * according to ZTOECApplication.smallScreen. The confirm callback is optional and is set after
 * construction through setCallBack; pressing the button dismisses the dialog and then notifies it.
 */
package com.brivitro.ztoexpresscabinet.common.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;

public class MessageDialog2 extends BaseDialog {

	private SureCallback callBack;
	private Context context;
	private String title;
	private String content;

	public MessageDialog2(Context context, String title, String content) {
		super(context, 2131886312);
		this.context = context;
		this.title = title;
		this.content = content;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置Window背景透明
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		initView(context, title, content);
	}

	@SuppressLint("InflateParams")
	private void initView(Context context, String title, String content) {
		View dialogView;
		// The flag is read in onCreate, so the dialog uses whichever layout matched the flag at
		// that moment.
		if (ZTOECApplication.smallScreen) {
			dialogView = LayoutInflater.from(context).inflate(2131493146, null);
		} else {
			dialogView = LayoutInflater.from(context).inflate(2131493145, null);
		}
		setContentView(dialogView);
		TextView title_tv = dialogView.findViewById(R.id.title_tv);
		TextView content_tv = dialogView.findViewById(R.id.content_tv);
		TextView sure_tv = dialogView.findViewById(R.id.sure_tv);
		ImageView view = dialogView.findViewById(R.id.img);
		title_tv.setText(title);
		content_tv.setText(content);
		sure_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Closes first; the callback is only invoked if setCallBack was called with a
				// non-null value before the click.
				dismiss();
				if (callBack != null) {
					callBack.onSure();
				}
			}
		});
	}

	/**
	 * Can be called before or after show, since the click listener reads the field only when the
	 * button is pressed.
	 */
	public void setCallBack(SureCallback callBack) {
		this.callBack = callBack;
	}

	public interface SureCallback {
		void onSure();
	}
}
