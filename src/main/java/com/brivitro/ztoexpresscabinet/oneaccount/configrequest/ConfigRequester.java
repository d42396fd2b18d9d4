/*
 * Fetches the mobile config asynchronously, stores it through AccountStorage and, when
 * configLiveData is set, posts it there. fetchConfig keeps one request at a time in currentCall,
 * cancelling the earlier one before enqueuing a new one. Failures are only logged, and the stored
 * config is left as it was.
 */
package com.brivitro.ztoexpresscabinet.oneaccount.configrequest;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.brivitro.ztoexpresscabinet.oneaccount.AccountStorage;
import com.brivitro.ztoexpresscabinet.oneaccount.HttpResponse;
import com.brivitro.ztoexpresscabinet.oneaccount.ResultCallback;
import com.brivitro.ztoexpresscabinet.oneaccount.SDKConfig;
import com.brivitro.ztoexpresscabinet.oneaccount.config.model.ConfigInfo;
import com.brivitro.ztoexpresscabinet.oneaccount.util.CodeException;

import retrofit2.Call;

public final class ConfigRequester {
    private static MutableLiveData<ConfigInfo> configLiveData;
    private static Call<HttpResponse<ConfigInfo>> currentCall;

    private ConfigRequester() {
    }

    public static void fetchConfig() {
        // Cancelling the earlier request means only the most recent call can reach onSuccess and
        // save its config.
        if (currentCall != null && !currentCall.isCanceled()) {
            currentCall.cancel();
        }
        currentCall = ConfigApi.service.getMobileConfig(SDKConfig.getAppId(), "txkdg_cabinet");
        currentCall.enqueue(new ResultCallback<ConfigInfo>(false) {
            @Override
            protected void onSuccess(ConfigInfo configInfo) {
                Log.i(ConfigRequester.class.getName(), "get mobile config success.");
                // Saving happens before posting, so an observer reacting to the new value finds
                // the same config already in AccountStorage.
                AccountStorage.saveConfigInfo(configInfo);
                if (configLiveData != null) {
                    // This callback runs through SDKConfig.executor, set as Retrofit's callback
                    // executor, not necessarily on the main thread; postValue may be called from
                    // any thread, while setValue must run on the main thread.
                    configLiveData.postValue(configInfo);
                }
            }

            @Override
            protected void onError(CodeException exception) {
                Log.e(ConfigRequester.class.getName(), "request mobile config failed.", exception);
            }
        });
    }
}
