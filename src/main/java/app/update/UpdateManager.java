/*
 * Process-wide entry point: getInstance returns one lazily created UpdateManager, init validates
 * the config and builds the UpdateDispatcher, and the other methods forward to it. download and
 * checkUpdate do nothing before init, while addListener needs init to have run. Calling init again
 * replaces the dispatcher, dropping its listeners and state.
 */
package app.update;

import android.content.Context;
import android.text.TextUtils;

/**
 * 上层接口
 */
public class UpdateManager {

    private static UpdateManager instance;

    private UpdateDispatcher dispatcher;

    private UpdateConfig config;

    public static UpdateManager getInstance() {
        // Locking on every call keeps two threads from creating separate instances.
        synchronized (UpdateManager.class) {
            if (instance == null) {
                instance = new UpdateManager();
            }
        }
        return instance;
    }

    public void init(Context context, UpdateConfig config) {
        this.config = config;
        if (TextUtils.isEmpty(config.getAppKey())) {
            throw new IllegalArgumentException("请设置AppKey.");
        }
        if (TextUtils.isEmpty(this.config.getApkSavePath())) {
            throw new IllegalArgumentException("请设置APK文件保存地址.");
        }
        dispatcher = new UpdateDispatcher(context, config);
    }

    /**
     * 发起下载操作
     */
    public void download() {
        if (dispatcher == null) {
            return;
        }
        dispatcher.download();
    }

    /**
     * 发起检查更新操作
     */
    public void checkUpdate() {
        if (dispatcher == null) {
            return;
        }
        dispatcher.checkUpdate();
    }

    /**
     * 添加更新监听，可以添加多个
     */
    public void addListener(UpdateListener listener) {
        dispatcher.addListener(listener);
    }
}
