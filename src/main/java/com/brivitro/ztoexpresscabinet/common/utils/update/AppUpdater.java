/*
 * Checks for, downloads and installs newer builds of this app, plus two other APKs. startUpdate
 * configures UpdateManager and registers updateCallback, which downloads any update it is told of
 * and then installs the saved APK only if its signature and package name match the running app.
 * checkUpdateIfEnabled picks the route: when ZTOECApplication.initFlag is set it queries the
 * version service through requestAppInfo, compares version names and calls downloadMainApk, which
 * repeats the signature and package checks before installing. Otherwise it calls
 * UpdateManager.checkUpdate, and the result reaches updateCallback only if startUpdate has
 * registered it. All downloads go under CommonData.apkDir with fixed file names.
 */
package com.brivitro.ztoexpresscabinet.common.utils.update;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.brivitro.updatelib.util.AppInfoUtil;
import com.brivitro.updatelib.util.DigestUtil;
import com.brivitro.updatelib.util.H5CacheLog;
import com.brivitro.version.manager.model.UpdateInfo;
import com.brivitro.ztoexpresscabinet.BuildFlags;
import com.brivitro.ztoexpresscabinet.api.entity.AppInfoBean;
import com.brivitro.ztoexpresscabinet.api.entity.AppInfoRequest;
import com.brivitro.ztoexpresscabinet.api.entity.BaseResponse;
import com.brivitro.ztoexpresscabinet.app.ZTOECApplication;
import com.brivitro.ztoexpresscabinet.common.data.CommonData;
import com.brivitro.ztoexpresscabinet.common.data.HostSettings;
import com.brivitro.ztoexpresscabinet.common.utils.ApkInstaller;
import com.brivitro.ztoexpresscabinet.common.utils.ApkPackageParser;
import com.brivitro.ztoexpresscabinet.common.utils.ApkSignature;
import com.brivitro.ztoexpresscabinet.observer.EmptyBodyConverterFactory;
import com.brivitro.ztoexpresscabinet.observer.HttpClientProvider;
import com.brivitro.ztoexpresscabinet.network.service.CabinetApi;

import app.common.base.util.StringUtils;
import app.update.HttpClient;
import app.update.UpdateConfig;
import app.update.UpdateListener;
import app.update.UpdateManager;

import java.io.File;
import java.security.NoSuchAlgorithmException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AppUpdater {

    /**
     * Shared listener added by startUpdate; only onUpdateFound and onDownloadComplete act, while
     * the other callbacks only print to standard output.
     */
    private static UpdateListener updateCallback = new UpdateListener() {
        @Override
        public void onUpdateFound(UpdateInfo info) {
            if (info != null) {
                System.out.println("发现新版本" + info.getVersionCode() + "  " + info.getVersionName());
            }
            // Download is started here even when info is null, because startUpdate turns automatic
            // download off.
            UpdateManager.getInstance().download();
        }

        @Override
        public void onNoUpdate() {
            System.out.println("当前是最新版本");
        }

        @Override
        public void onCheckError(Exception e) {
            System.out.println("检查更新错误=" + e.getMessage());
        }

        @Override
        public void onProgress(long fileSize, long downloadSize, long bfb) {
            System.out.println("下载进度：" + bfb + "  真实大小=" + fileSize + "  已下载=" + downloadSize);
        }

        @Override
        public void onDownloadComplete() {

            // Signature and package parsing read the APK file, so they run on a new thread instead
            // of the callback's thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Same fixed file name that downloadMainApk writes under apkDir.
                    String name = "com.brivitro.ztoexpresscabinet.apk";
                    String path = CommonData.apkDir;
                    Context ctx = ZTOECApplication.getInstance().getApplicationContext();
                    String sign = ApkSignature.getApkFileSignature(ctx, path + name);
                    // Installs only when the file has a signature equal to the installed app's and
                    // the same package name; otherwise it returns silently and the file stays in
                    // place.
                    if (sign == null || !sign.equals(ApkSignature.getInstalledSignature(ctx, ctx.getPackageName()))
                            || !ctx.getPackageName().equals(ApkPackageParser.getApkPackageName(ctx, path + name))) {
                        return;
                    }
                    if (ZTOECApplication.getBaseConfig() == null) {
                        ApkInstaller.installApk(path + name);
                    } else if (ZTOECApplication.getBaseConfig().getBrand() == 2) {
                        ApkInstaller.installApk(path + name);
                    } else {
                        ApkInstaller.installApk(path + name);
                    }
                }
            }).start();
        }

        @Override
        public void onDownloadError(Exception e) {
            System.out.println("下载错误:" + e.getMessage());
        }
    };

    /**
     * Turns off library auto-download and auto-install, so downloading is started by onUpdateFound
     * and installing by onDownloadComplete. The given versionCode is used with custom versioning
     * enabled.
     */
    public static void startUpdate(int versionCode) {
        UpdateConfig config = new UpdateConfig.ConfigBuilder()
                .withAppKey(ZTOECApplication.getInstance().getPackageName())
                .withApkSavePath(CommonData.apkDir)
                .withNeedInstall(false)
                .withInstallAutoDelete(true)
                .withUseCustomVersion(true)
                .withVersionCode(versionCode)
                .withDownloadTitle("正在更新...")
                .withUseSystemDownload(false)
                .withNeedAutoDownload(false)
                .build();
        // Passes the app's debug flag through to the library config.
        config.setHasDev(ZTOECApplication.debug);
        UpdateManager.getInstance().init(ZTOECApplication.getInstance().getApplicationContext(), config);
        UpdateManager.getInstance().addListener(updateCallback);
    }

    public static void checkUpdateIfEnabled(Activity context) {
        // initFlag picks the service query in checkLatestVersion; otherwise the UpdateManager
        // route set up by startUpdate is used.
        if (ZTOECApplication.initFlag) {
            checkLatestVersion(context);
        } else {
            UpdateManager.getInstance().checkUpdate();
        }
    }

    /**
     * Downloads only when the response carries non-empty latest and url fields and the installed
     * version name compares lower than latest. Any exception, including one from a malformed
     * version string, is printed and dropped.
     */
    public static void checkLatestVersion(Activity context) {
        try {
            requestAppInfo("YOUR_APP_KEY", AppInfoUtil.getVersionName(context), "", new AppInfoListener() {
                @Override
                public void onSuccess(BaseResponse<AppInfoBean> appInfoResponse) {
                    try {
                        if (appInfoResponse != null && appInfoResponse.getResult() != null && appInfoResponse.getResult().getVersion() != null) {
                            AppInfoBean.VersionBean version = appInfoResponse.getResult().getVersion();
                            if (!StringUtils.isEmpty(version.getLatest())
                                    && !StringUtils.isEmpty(version.getUrl())) {
                                Version devVersion = new Version(AppInfoUtil.getVersionName(context));
                                Version releaseVersion = new Version(version.getLatest());
                                if (devVersion.compareTo(releaseVersion) < 0) {
                                    downloadMainApk(version.getUrl());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable t) {
                    if (t != null) {
                        try {
                            t.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a Retrofit client for each call and sends the request asynchronously. The listener
     * then gets either the response body or a Throwable, on Retrofit's callback thread.
     */
    public static void requestAppInfo(String appKey, String currVersion, String userCode, final AppInfoListener orderListener) {
        AppInfoRequest request = new AppInfoRequest();
        request.setAppKey(appKey);
        request.setAppVersion(currVersion);
        request.setUserCode(userCode);

        // The same timestamp string is sent with the request and included in the digest input.
        String timestamp = "" + System.currentTimeMillis();

        String sign = "";
        try {
            // The digest input is timestamp, then the request's Gson JSON, then a salt. If the
            // algorithm is missing, the request still goes out with sign at its initial value.
            sign = DigestUtil.digest(timestamp + new Gson().toJson(request) + "YOUR_SIGN_SALT");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        Retrofit retrofit;
        String url = "https://api.example/";
        if (BuildFlags.DEBUG) {
            url = "http://203.0.113.10:8080/";
        }
        // The final base URL comes from HostSettings under the VERSION key, with the
        // build-dependent URL passed in.
        url = HostSettings.get(HostSettings.VERSION, url);
        // Retrofit tries converter factories in the order added, so EmptyBodyConverterFactory gets
        // the first chance before Gson.
        retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(new EmptyBodyConverterFactory())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(HttpClientProvider.getClient())
                .build();
        CabinetApi API = retrofit.create(CabinetApi.class);
        API.getVersionConfig(request, timestamp, sign)
                .enqueue(new Callback<BaseResponse<AppInfoBean>>() {
                    @Override
                    public void onResponse(Call<BaseResponse<AppInfoBean>> call, Response<BaseResponse<AppInfoBean>> response) {
                        // For a non-2xx reply, the error body text becomes the Throwable message;
                        // failing to read it yields a fixed message instead.
                        if (!response.isSuccessful()) {
                            try {
                                ResponseBody responseBody = response.errorBody();
                                if (responseBody != null) {
                                    orderListener.onError(new Throwable(responseBody.string()));
                                } else {
                                    orderListener.onError(new Throwable("网络返回的错误信息：空"));
                                }
                            } catch (Exception e) {
                                H5CacheLog.logDebug("读取网络错误信息异常：" + e.toString());
                                orderListener.onError(new Throwable("读取网络错误信息异常"));
                            }
                            return;
                        }
                        // The body can be null, and checkLatestVersion checks for that.
                        orderListener.onSuccess(response.body());
                    }

                    @Override
                    public void onFailure(Call<BaseResponse<AppInfoBean>> call, Throwable t) {
                        // Transport failures such as no connection or timeouts arrive here instead
                        // of in onResponse.
                        orderListener.onError(t);
                    }
                });
    }

    public interface AppInfoListener {
        void onSuccess(BaseResponse<AppInfoBean> response);

        void onError(Throwable error);
    }

    /**
     * 下载安装包
     */
    public static void downloadMainApk(String url) {
        // Creates apkDir if needed so HttpClient can write the file into it.
        File file = new File(CommonData.apkDir);
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Writes to the same file name that updateCallback checks after a library download.
        HttpClient.download(url, CommonData.apkDir + "com.brivitro.ztoexpresscabinet.apk", new HttpClient.DownloadListener() {
            @Override
            public void onProgress(long fileSize, long downloadSize, long progress) {
                Log.e("Downloading...", "下载进度.." + progress + "  总大小" + fileSize + " 下载大小" + downloadSize);
            }

            @Override
            public void onDownloadComplete() {
                Log.e("DownloadFinish", "下载完成");
                String sign = ApkSignature.getApkFileSignature(
                        ZTOECApplication.getInstance().getApplicationContext(), CommonData.apkDir + "com.brivitro.ztoexpresscabinet.apk");
                String signApk = ApkSignature.getInstalledSignature(
                        ZTOECApplication.getInstance().getApplicationContext(), ZTOECApplication.getInstance().getApplicationContext().getPackageName());
                Log.e("XXX", "sign=" + sign
                        + "\n   signApk=" + signApk
                        + "\n  packageName=" + ApkPackageParser.getApkPackageName(ZTOECApplication.getInstance().getApplicationContext(), CommonData.apkDir + "com.brivitro.ztoexpresscabinet.apk")
                        + "\n  package=" + ZTOECApplication.getInstance().getApplicationContext().getPackageName());
                // The downloaded file's signature must be non-null and equal to the installed
                // app's signature before anything is installed.
                if (sign == null || !sign.equals(signApk)) {
                    return;
                }
                // The package name must match too, so an APK for another app is never installed
                // here.
                if (!ZTOECApplication.getInstance().getApplicationContext().getPackageName().equals(ApkPackageParser.getApkPackageName(ZTOECApplication.getInstance().getApplicationContext(), CommonData.apkDir + "com.brivitro.ztoexpresscabinet.apk"))) {
                    return;
                }
                // Only brand 2 with initFlag set uses installApkWithContext with the application
                // context; every other case calls installApk.
                if (ZTOECApplication.getBaseConfig() == null) {
                    ApkInstaller.installApk(CommonData.apkDir + "com.brivitro.ztoexpresscabinet.apk");
                } else if (ZTOECApplication.getBaseConfig().getBrand() == 2) {
                    if (ZTOECApplication.initFlag) {
                        ApkInstaller.installApkWithContext(ZTOECApplication.getInstance().getApplicationContext(), CommonData.apkDir + "com.brivitro.ztoexpresscabinet.apk");
                    } else {
                        ApkInstaller.installApk(CommonData.apkDir + "com.brivitro.ztoexpresscabinet.apk");
                    }
                } else {
                    ApkInstaller.installApk(CommonData.apkDir + "com.brivitro.ztoexpresscabinet.apk");
                }
            }

            @Override
            public void onDownloadError(Exception e) {
                Log.e("下载错误", e.getMessage());
            }
        });
    }

    /**
     * 下载安装包
     */
    public static void downloadMiddleApk(String url) {
        // Saved as middle.apk and passed straight to installMiddleApk after download, with no
        // signature or package comparison.
        File file = new File(CommonData.apkDir);
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        HttpClient.download(url, CommonData.apkDir + "middle.apk", new HttpClient.DownloadListener() {
            @Override
            public void onProgress(long fileSize, long downloadSize, long progress) {
                Log.e("Downloading...", "下载进度.." + progress + "  总大小" + fileSize + " 下载大小" + downloadSize);
            }

            @Override
            public void onDownloadComplete() {
                Log.e("DownloadFinish", "下载完成");
                ApkInstaller.installMiddleApk(CommonData.apkDir + "middle.apk");
            }

            @Override
            public void onDownloadError(Exception e) {
                Log.e("下载错误", e.getMessage());
            }
        });
    }

    /**
     * 下载安装包
     */
    public static void downloadAssistantApk(String url) {
        // Saved as assistant.apk and passed straight to installAssistantApk, with no signature or
        // package comparison.
        File file = new File(CommonData.apkDir);
        if (!file.exists()) {
            try {
                file.mkdirs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        HttpClient.download(url, CommonData.apkDir + "assistant.apk", new HttpClient.DownloadListener() {
            @Override
            public void onProgress(long fileSize, long downloadSize, long progress) {
                Log.e("Downloading...", "下载进度.." + progress + "  总大小" + fileSize + " 下载大小" + downloadSize);
            }

            @Override
            public void onDownloadComplete() {
                Log.e("DownloadFinish", "下载完成");
                ApkInstaller.installAssistantApk(CommonData.apkDir + "assistant.apk");
            }

            @Override
            public void onDownloadError(Exception e) {
                Log.e("下载错误", e.getMessage());
            }
        });
    }
}
