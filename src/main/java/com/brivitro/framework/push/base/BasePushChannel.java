/*
 * Abstract base for a push channel: it holds the application, the debug flag and the alias for
 * subclasses, which implement init(). setAlias only stores the alias and ignores registerInfo.
 */
package com.brivitro.framework.push.base;

import android.app.Application;

import com.brivitro.framework.push.PushNotificationMessage;

public abstract class BasePushChannel {

    protected Application mApplication;
    protected boolean isDebug;
    protected String mAlias;

    public BasePushChannel(Application application, boolean isDebug) {
        this.mApplication = application;
        this.isDebug = isDebug;
    }

    /**
     * 初始化
     */
    public abstract boolean init();

    /**
     * 设置别名
     */
    public void setAlias(String alias, PushNotificationMessage registerInfo) {
        this.mAlias = alias;
    }

}
