/*
 * Lists the parcels in a set of cabinet boxes and lets the courier either take a parcel back out
 * as a return or continue its delivery, each through a network call. The dialog keeps its own copy
 * of the box list, shared by the adapter and both request handlers; a successful request removes
 * the matching entry and refreshes the adapter, and once the list is empty the dialog hides the
 * courier dialog and closes itself. Requests run on the IO scheduler and results are handled on
 * the Android main thread, so list and view updates happen on the UI thread.
 */
package com.brivitro.ztoexpresscabinet.common.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.entity.request.RefundOutRequest;
import com.brivitro.ztoexpresscabinet.api.entity.response.ParcelForBoxResponse;
import com.brivitro.ztoexpresscabinet.api.entity.response.Result;
import com.brivitro.ztoexpresscabinet.api.entity.response.TakeOutByCodeResponse;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.common.utils.GsonUtils;
import com.brivitro.ztoexpresscabinet.common.utils.SpaceItemDecoration;
import com.brivitro.ztoexpresscabinet.database.entity.Offline;
import com.brivitro.ztoexpresscabinet.database.greendao.DBUtils;
import com.brivitro.ztoexpresscabinet.adapter.ParcelRenewAdapter;
import com.brivitro.ztoexpresscabinet.mvp.view.CourierView;
import com.brivitro.ztoexpresscabinet.mvp.view.MainView;
import com.brivitro.ztoexpresscabinet.client.ApiManager;
import com.brivitro.ztoexpresscabinet.observer.BaseResultObserver;
import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;

import java.util.ArrayList;
import java.util.List;

public class ParcelBoxDialog extends BaseDialog {

	private Context context;
	/**
	 * The adapter renders this same list, so a removal here followed by notifyDataSetChanged
	 * updates the visible rows.
	 */
	private ArrayList<ParcelForBoxResponse> boxes = new ArrayList<>();
	private ParcelRenewAdapter adapter = null;
	private CourierView baseView;
	private String staffCode;
	private MainView mainView;

	/**
	 * Copies the caller's entries into boxes, so later removals do not change newBoxes; a null or
	 * empty list leaves the dialog with no rows.
	 */
	public ParcelBoxDialog(Context context, String staffCode, CourierView baseView, List<ParcelForBoxResponse> newBoxes, MainView mainView) {
		super(context, 2131886312);
		this.context = context;
		boxes.clear();
		if (newBoxes != null && newBoxes.size() > 0) {
			boxes.addAll(newBoxes);
		}
		this.baseView = baseView;
		this.staffCode = staffCode;
		this.mainView = mainView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		initView(context);
	}

	private void initView(Context context) {
		@SuppressLint("InflateParams") View dialogView = LayoutInflater.from(context).inflate(2131493142, null);
		setContentView(dialogView);
		RecyclerView recyclerView = dialogView.findViewById(R.id.recycler_view);
		adapter = new ParcelRenewAdapter(2131492978, boxes, context, new ParcelRenewAdapter.ParcelRenewCallBack() {
			@Override
			public void onReturnClick(int boxNum, ParcelForBoxResponse parcelInfo) {
				// Both handlers stop silently when no base config is loaded, since the depot code
				// and device number come from it.
				if (ZTOECApplication.getBaseConfig() == null) {
					return;
				}
				refundOut(adapter, parcelInfo.getBillCode(), staffCode,
						ZTOECApplication.getBaseConfig().getDepotCode(), ZTOECApplication.getBaseConfig().getDeviceNumber(),
						parcelInfo.getExpressCompanyCode());
			}

			@Override
			public void onRenewClick(int boxNum, ParcelForBoxResponse parcelInfo, TextView textView) {
				if (ZTOECApplication.getBaseConfig() == null) {
					return;
				}
				// With a parcel count of 0 or 1 no request is sent: the button is re-enabled and
				// the price is shown for that count with 0 as the second argument. Any other count
				// sends the continue-delivery request for this parcel.
				if (0 == baseView.getParcelCount() || 1 == baseView.getParcelCount()) {
					textView.setEnabled(true);
					textView.setClickable(true);
					baseView.showPrice(baseView.getParcelCount(), 0);
				} else {
					submitContinue(textView, adapter, ZTOECApplication.getBaseConfig().getDepotCode(), ZTOECApplication.getBaseConfig().getDeviceNumber(),
							parcelInfo.getExpressCompanyCode(), parcelInfo.getBillCode(), parcelInfo.getBoxNumber());
				}
			}
		});
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
		recyclerView.addItemDecoration(new SpaceItemDecoration(22));
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setAdapter(adapter);
	}

	/**
	 * 退件取回
	 */
	private void refundOut(ParcelRenewAdapter adapter, String orderNum, String staffCode, String siteCode, String deviceCode, String expressCompanyCode) {
		// The request carries bill, courier, depot, device and company codes plus the current time
		// in milliseconds as the bound date, and is sent as JSON.
		RefundOutRequest refundOutRequest = new RefundOutRequest();
		refundOutRequest.setBillCode(orderNum);
		refundOutRequest.setCourierCode(staffCode);
		refundOutRequest.setDepotCode(siteCode);
		refundOutRequest.setDeviceCode(deviceCode);
		refundOutRequest.setExpressCompanyCode(expressCompanyCode);
		refundOutRequest.setBoundDate(System.currentTimeMillis());
		ApiManager.getInstance().getRetrofit().create(CabinetApi.class).refundOutbound(GsonUtils.toJson(refundOutRequest))
				.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new BaseResultObserver<Result<TakeOutByCodeResponse>>(baseView, "正在退件取回..") {
					@Override
					public void onFailure(String code, String msg) {
						if (baseView != null) {
							baseView.showMessage(msg);
						}
					}

					@Override
					public void onSuccess(Result<TakeOutByCodeResponse> result) {
						// A success without a result payload changes nothing locally.
						if (result.getResult() != null) {
							// Deletes the first stored offline record matching this device, depot
							// and bill code; the break stops after one, so any further matches
							// stay.
							List<Offline> offlineList = DBUtils.getOfflineDao().loadAll();
							if (offlineList != null && offlineList.size() > 0) {
								for (Offline offline : offlineList) {
									if (offline.getDeviceCode().equals(deviceCode) && offline.getDepotCode().equals(siteCode) && offline.getBillCode() != null && offline.getBillCode().equals(orderNum)) {
										DBUtils.getOfflineDao().deleteInTx(offline);
										break;
									}
								}
							}
							if (mainView != null) {
								mainView.showMainDialog(result.getResult().getBoxNumber(), result.getResult().getBoardNo(), result.getResult().getLockNo());
							}
							// The entry removed is the one whose box number equals the number in
							// the response. Breaking right after remove is required, because
							// continuing a for-each over an ArrayList just modified throws
							// ConcurrentModificationException.
							for (ParcelForBoxResponse box : boxes) {
								if (box.getBoxNumber().equals(result.getResult().getBoxNumber())) {
									boxes.remove(box);
									adapter.notifyDataSetChanged();
									if (boxes.isEmpty() && baseView != null) {
										baseView.hideCourierDialog();
										dismiss();
									}
									break;
								}
							}
						}
					}
				});
	}

	/**
	 * 继续投递
	 */
	private void submitContinue(TextView textView, ParcelRenewAdapter adapter, String depotCode, String deviceCode,
								String expressCompanyCode, String billCode, String boxNum) {
		// Only depot, device, company and bill code are sent here; no courier code or timestamp.
		RefundOutRequest refundOutRequest = new RefundOutRequest();
		refundOutRequest.setDepotCode(depotCode);
		refundOutRequest.setDeviceCode(deviceCode);
		refundOutRequest.setExpressCompanyCode(expressCompanyCode);
		refundOutRequest.setBillCode(billCode);
		ApiManager.getInstance().getRetrofit().create(CabinetApi.class).continueDelivery(GsonUtils.toJson(refundOutRequest))
				.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
				.subscribe(new BaseResultObserver<Result<Object>>(baseView, "正在继续投递..") {
					@Override
					public void onFailure(String code, String msg) {
						if (baseView != null) {
							baseView.showMessage(msg);
						}
						// Both outcomes restore the button's colour and re-enable it; the try
						// keeps an exception here from stopping the rest of the handler.
						try {
							textView.setTextColor(context.getResources().getColor(2131099683));
							textView.setEnabled(true);
							textView.setClickable(true);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onSuccess(Result<Object> result) {
						try {
							textView.setTextColor(context.getResources().getColor(2131099683));
							textView.setEnabled(true);
							textView.setClickable(true);
						} catch (Exception e) {
							e.printStackTrace();
						}
						// Removes the row by the boxNum taken from the tapped parcel and closes
						// the dialog when no rows remain; the break after removal is needed for
						// the same reason as in refundOut.
						if (result.getResult() != null) {
							for (ParcelForBoxResponse box : boxes) {
								if (box.getBoxNumber().equals(boxNum)) {
									boxes.remove(box);
									adapter.notifyDataSetChanged();
									if (boxes.isEmpty()) {
										baseView.hideCourierDialog();
										dismiss();
									}
									break;
								}
							}
						}
					}
				});
	}

	@Override
	public void show() {
		try {
			super.show();
			// Window attributes are adjusted after super.show(), pinning the dialog to the bottom
			// and stretching it to full width and height with no decor padding; any exception is
			// printed and swallowed.
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.gravity = Gravity.BOTTOM;
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			params.height = ViewGroup.LayoutParams.MATCH_PARENT;
			getWindow().getDecorView().setPadding(0, 0, 0, 0);
			getWindow().setAttributes(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
