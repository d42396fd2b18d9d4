/*
 * Asks the courier to confirm continuing a delivery into the cabinet, showing a fixed warning with
 * a red-highlighted phrase. Only the confirm button reaches the callback; cancel just closes the
 * dialog.
 */
package com.brivitro.ztoexpresscabinet.common.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.brivitro.ztoexpresscabinet.R;

public class ContinueDeliveryDialog extends BaseDialog {

	private ContinueCallback callBack;
	private Context context;

	public ContinueDeliveryDialog(Context context, ContinueCallback callBack) {
		super(context, 2131886312);
		this.context = context;
		this.callBack = callBack;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//设置Window背景透明
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		initView(context);
	}

	@SuppressLint("InflateParams")
	private void initView(Context context) {
		View dialogView = LayoutInflater.from(context).inflate(2131493176, null);
		setContentView(dialogView);
		TextView content_tv = dialogView.findViewById(R.id.content_tv);
		TextView sure_tv = dialogView.findViewById(R.id.sure_tv);
		TextView cancel_tv = dialogView.findViewById(R.id.cancel_tv);
		// Fixed HTML text; the font tag colours the complaint warning, and Html.fromHtml turns it
		// into styled text for content_tv.
		String content = "继续投递入柜可能引起<font color=\"#FC6C6C\">用户投诉</font>，请确保 " +
				"已和用户取得联系，对方已同意放入自提柜";
		content_tv.setText(Html.fromHtml(content));
		cancel_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Cancel only closes the dialog; ContinueCallback has no cancel method, so callers
				// cannot observe it.
				dismiss();
			}
		});
		sure_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Confirm closes the dialog first and then calls onConfirm if a callback was
				// supplied.
				dismiss();
				if (callBack != null) {
					callBack.onConfirm();
				}
			}
		});

	}

	public interface ContinueCallback {
		void onConfirm();
	}
}
