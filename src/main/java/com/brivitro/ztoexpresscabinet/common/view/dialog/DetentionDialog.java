/*
 * Shows a single-button reminder about parcels that are either held too long or rejected by the
 * recipient, depending on hasReject. The hold-time string is reformatted into days or hours before
 * being inserted into red-highlighted HTML text, and the button dismisses the dialog before
 * notifying the callback.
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

public class DetentionDialog extends BaseDialog {

	private DetentionCallback callBack;
	private Context context;
	private String detentionTime;
	private boolean hasReject = false;

	public DetentionDialog(Context context, DetentionCallback callBack, String detentionTime, boolean hasReject) {
		super(context, 2131886312);
		this.context = context;
		this.callBack = callBack;
		this.detentionTime = detentionTime;
		this.hasReject = hasReject;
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
		View dialogView = LayoutInflater.from(context).inflate(2131493143, null);
		setContentView(dialogView);
		// title_tv is looked up on the dialog rather than on dialogView; both work because
		// setContentView has already run.
		TextView title_tv = findViewById(R.id.title_tv);
		TextView delay_tv = dialogView.findViewById(R.id.delay_tv);
		TextView sure_tv = dialogView.findViewById(R.id.sure_tv);
		// null is treated as empty, so the parse below fails and the value falls to the hours
		// branch.
		if (detentionTime == null) {
			detentionTime = "";
		}
		try {
			// Whole multiples of 24 become days, other numbers keep the hour count: "48" gives
			// "2天", "30" gives "30小时", and "0" gives "0天".
			int t = Integer.parseInt(detentionTime);
			if (t % 24 == 0) {
				detentionTime = t / 24 + "天";
			} else {
				detentionTime = detentionTime + "小时";
			}
		} catch (Exception e) {
			e.printStackTrace();
			detentionTime = detentionTime + "小时";
		}
		// hasReject selects the rejection text, which does not include the hold time.
		if (!hasReject) {
			title_tv.setText("滞留件提醒");
			delay_tv.setText(Html.fromHtml("您有<font color=\"#FC6C6C\">滞留超过" + detentionTime + "</font>的滞留件，请及时取出，并联系用户取回包裹。"));
		} else {
			title_tv.setText("拒收件提醒");
			delay_tv.setText(Html.fromHtml("您有<font color=\"#FC6C6C\">用户拒收</font>的快件，请及时取出"));
		}

		sure_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dismiss();
				if (callBack != null) {
					callBack.onConfirm();
				}
			}
		});
	}

	public interface DetentionCallback {
		void onConfirm();
	}
}
