/*
 * Shows a grid of express companies taken from the application's base config and reports a tapped
 * company to the callback. setupView copies the config's company list into companies once, and
 * that same list backs both the adapter and the click lookup. The close button always works, even
 * when the list is empty and the grid is never built.
 */
package com.brivitro.ztoexpresscabinet.common.view.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.api.entity.response.CompanyInfo;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.common.utils.PaddingItemDecoration;
import com.brivitro.ztoexpresscabinet.adapter.CompanyInfoAdapter;

import java.util.ArrayList;
import java.util.List;

public class CompanyPickerDialog extends BaseDialog {

  /**
   * Filled only in setupView. Because the adapter shares this list, a click position indexes
   * straight into it.
   */
  List<CompanyInfo> companies = new ArrayList<>();
  private CompanyInfoAdapter adapter;
  private CompanyCallback callback;
  private Context    context;
  public CompanyPickerDialog(Context context, CompanyCallback callBack) {
    super(context, R.style.NormalDialog);
    this.context = context;
    this.callback = callBack;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    setupView(context);
  }

  private void setupView(Context context) {
    View view = null;
    if (ZTOECApplication.smallScreen) {
      view   = LayoutInflater.from(context).inflate(R.layout.dialog_fetch_company2, null);
    } else {
      view   = LayoutInflater.from(context).inflate(R.layout.dialog_fetch_company, null);
    }
    setContentView(view);
    RecyclerView company_recyclerview = view.findViewById(R.id.company_recyclerview);
    TextView close =  view.findViewById(R.id.close);
    // Both the config and its company list are null-checked. If either is missing, companies stays
    // empty.
    if (ZTOECApplication.getBaseConfig()!=null&&ZTOECApplication.getBaseConfig().getExpressCompany()!=null)
      companies.addAll(ZTOECApplication.getBaseConfig().getExpressCompany());

    close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
    // With no companies, the method returns before the grid is set up. The grid stays empty and
    // the close button still closes the dialog.
    if (companies.isEmpty()){
      System.out.println("不可能的事情");
      return;
    }
    adapter = new CompanyInfoAdapter(R.layout.item_company,companies,context);
    // The grid uses 2 columns normally and 3 on small screens.
    int count  = 2;
    if (ZTOECApplication.smallScreen) {
      count  = 3;
    }
    GridLayoutManager gridLayoutManager = new GridLayoutManager(context,count , GridLayoutManager.VERTICAL,false);
    company_recyclerview.addItemDecoration(new PaddingItemDecoration());
    company_recyclerview.setLayoutManager(gridLayoutManager);
    company_recyclerview.setAdapter(adapter);
    // Picking a company does not close the dialog; the callback decides what happens next. With a
    // null callback the tap does nothing.
    adapter.setOnItemClickListener(new com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(com.chad.library.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        if (callback!=null)
        callback.onCompanySelected(companies.get(position));
      }
    });

  }



  /**
   * Receives the CompanyInfo at the tapped position.
   */
  public interface CompanyCallback{void onCompanySelected(CompanyInfo company);}

}
