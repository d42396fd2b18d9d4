/*
 * Shows the debug functions as a two-column grid and turns a tap at position p into the host code
 * p + 2000, except for the assistant entry, which is handled here. That entry checks whether the
 * assistant package is installed and asks for confirmation if it is. It then queries the update
 * service for a download URL and downloads the APK into CommonData.apkDir, writing progress into
 * the list item. When the download completes, the file is installed. The downloading flag keeps a
 * second tap from starting another download until the current attempt ends.
 */
package com.brivitro.ztoexpresscabinet.debug.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import app.update.HttpClient;
import app.update.callback.QueryCallback;
import app.update.service.UpdateChecker;
import app.update.api.ServiceFactory;
import app.update.model.HotfixInfo;
import app.update.model.VersionBean;
import com.brivitro.updatelib.util.ServerHost;
import com.brivitro.ztoexpresscabinet.R;
import com.brivitro.ztoexpresscabinet.business.view.base.BaseFragment;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;
import com.brivitro.ztoexpresscabinet.common.utils.ApkInstaller;
import com.brivitro.ztoexpresscabinet.common.utils.ApkPackageParser;
import com.brivitro.ztoexpresscabinet.common.utils.SpaceItemDecoration;
import com.brivitro.ztoexpresscabinet.common.view.dialog.ConfirmDialog4;
import com.brivitro.ztoexpresscabinet.d.adapter.StationListAdapter;
import com.brivitro.ztoexpresscabinet.d.model.StationData;
import com.brivitro.ztoexpresscabinet.d.presenter.ErrorPresenter;
import com.brivitro.ztoexpresscabinet.d.view.CabinetView;
import com.brivitro.ztoexpresscabinet.mvp.view.BaseView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DebugListFragment extends BaseFragment<ErrorPresenter> implements BaseView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * The order of entries fixes the codes sent to the host: index 0 maps to 2000 and index 5 to
     * 2005.
     */
    private List<StationData> itemList;
    private StationListAdapter adapter;

    private CabinetView debugView;
    /**
     * Set before a download starts. It is cleared on completion, on a download error, on an empty
     * URL, or on a query failure with a non-null exception.
     */
    private boolean downloading = false;
    private ConfirmDialog4 updateDialog;

    @SuppressLint("ValidFragment")
    public DebugListFragment(CabinetView debugView) {
        this.debugView = debugView;
        // Hides the host's back label as soon as the list is constructed, before this fragment is
        // attached.
        debugView.dismissDialog();
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_debug_list;
    }

    @Override
    protected void prepareBeforeLayout() {
        buildComponent().injectDebugList(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        initItems();
        adapter = new StationListAdapter(R.layout.item_station_list, itemList);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Position 4 gives 2004, which downloads here. For example, position 1 sends 2001
                // to open the log window and position 5 sends 2005 to start the network test.
                if (position + 2000 == 2004) {     // 安装助手
                    downloadAssistant();
                } else {
                    debugView.showTip(position + 2000);
                }
            }
        });

        // Lays out two vertical columns in normal order, with SpaceItemDecoration(30) spacing the
        // cells.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        recyclerView.addItemDecoration(new SpaceItemDecoration(30));

        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    private void initItems() {
        // The six entries map to codes 2000 through 2005. The assistant entry must stay at index
        // 4, because onItemClick and onProgress both address it by that index.
        itemList = new ArrayList<>();
        itemList.add(new StationData(R.mipmap.bg_debug0, "箱格测试"));
        itemList.add(new StationData(R.mipmap.bg_debug1, "日志浮窗"));
        itemList.add(new StationData(R.mipmap.bg_debug_unline, "异常包裹"));
        itemList.add(new StationData(R.mipmap.bg_debug5, "退出 App"));
        itemList.add(new StationData(R.mipmap.bg_download, "安装助手"));
        itemList.add(new StationData(R.mipmap.bg_debug_network, "网络测试"));
    }

    private void downloadAssistant() {
        // A tap during a running download only shows a message.
        if (downloading) {
            showMessage("当前正在下载...");
            return;
        }
        // 检测是否已安装快递柜助手，已安装则弹出确认框重新下载
        if (ApkPackageParser.isInstalled(getActivity(), "com.brivitro.ztocabinetassistant")) {
            updateDialog = new ConfirmDialog4(getActivity(), "", "已安装快递柜助手，确认重新下载安装？", "确认", new ConfirmDialog4.Callback() {
                @Override
                public void onSure() {
                    // The flag is set only once the user confirms; cancelling leaves it false.
                    downloading = true;
                    startDownload();
                }

                @Override
                public void onCancel() {
                }
            });
            updateDialog.show();
        } else {
            downloading = true;
            startDownload();
        }
    }

    private void startDownload() {
        // Builds an UpdateChecker on the release host and asks it about the assistant package with
        // version "1.0.0". The download URL in the reply drives the rest.
        UpdateChecker dataRepository = new UpdateChecker(getActivity().getApplicationContext(),
                ServiceFactory.createService(false, ServerHost.RELEASE.getHost()));

        dataRepository.checkUpdate("com.brivitro.ztocabinetassistant", "1.0.0",
                "com.brivitro.ztocabinetassistant", new QueryCallback() {
                    @Override
                    public void onSuccess(VersionBean appVersionBean, List<HotfixInfo> hotfixInfos) {
                        Log.e("XXX", "appVersionBean=" + appVersionBean.getDownloadUrl());
                        // An empty URL ends the attempt with a message and clears the flag.
                        if (!TextUtils.isEmpty(appVersionBean.getDownloadUrl())) {
                            File dirFile = new File(CommonData.apkDir);
                            if (!dirFile.exists()) {
                                try {
                                    dirFile.mkdirs();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // The target path joins apkDir directly with the file name, so apkDir
                            // has to end with a separator. Every download writes to the same file
                            // name.
                            HttpClient.download(appVersionBean.getDownloadUrl(), CommonData.apkDir + "assistant.apk", new HttpClient.DownloadCallback() {
                                @Override
                                public void onProgress(long totalFileSize, long downloadSize, long progress) {
                                    Log.e("Downloading...", "下载进度.." + progress + "  总大小" + totalFileSize + " 下载大小" + downloadSize);
                                    // Progress is stored in item 4, then the adapter refresh runs
                                    // on the UI thread. After detach, getActivity returns null and
                                    // only the stored value changes.
                                    itemList.get(4).setProcess((int) progress);
                                    Activity activity = getActivity();
                                    if (activity == null) {
                                        return;
                                    }
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                }

                                @Override
                                public void onComplete() {
                                    Log.e("DownloadFinish", "下载完成");
                                    downloading = false;
                                    // The flag is cleared before installApk hands the finished
                                    // file to the installer.
                                    ApkInstaller.installApk(CommonData.apkDir + "assistant.apk");
                                }

                                @Override
                                public void onError(Exception e) {
                                    Log.e("下载错误", e.getMessage());
                                    showMessage("下载失败");
                                    downloading = false;
                                }
                            });
                        } else {
                            showMessage("获取下载地址失败");
                            downloading = false;
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (e != null) {
                            e.printStackTrace();
                            showMessage("获取下载地址失败");
                            downloading = false;
                        }
                    }
                });
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Closing the confirmation dialog on detach keeps it from outliving the fragment; a
        // download that has already started keeps running.
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
    }
}
