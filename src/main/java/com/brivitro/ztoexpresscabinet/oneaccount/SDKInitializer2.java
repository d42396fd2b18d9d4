/*
 * Configures the account SDK for this build: debug builds use the DEV environment and the dev app
 * id, other builds use PRO. When a token expires, the user is logged out through SDKHelper and an
 * error is logged.
 */
package com.brivitro.ztoexpresscabinet.oneaccount;

import android.app.Application;
import android.util.Log;

import com.brivitro.ztoexpresscabinet.BuildFlags;

public class SDKInitializer2 {

    public static void init(Application context) {
        String appId = "YOUR_PRO_APP_ID";
        if (BuildFlags.DEBUG) {
            appId = "YOUR_DEV_APP_ID";
        }
        SDKConfig.setEnvironment(BuildFlags.DEBUG ? SDKConfig.Environment.DEV : SDKConfig.Environment.PRO);
        SDKConfig.init(context, appId, new SDKConfig.Callback() {
            @Override
            public void onTokenExpired() {
                SDKHelper.logout();
                Log.e("XXXX","token过期，请重新登录");
            }
        });
    }

}
