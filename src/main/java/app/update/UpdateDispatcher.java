/*
 * Final class in the updater chain: it inherits checking, downloading and installing. It
 * implements each result callback by posting a loop over the registered UpdateListeners to the
 * main-thread handler. Listeners therefore run on the main looper in the order they were added,
 * whatever thread reported the result. Any number of listeners can be added, duplicates included,
 * and this class offers no way to remove one.
 */
package app.update;

import android.content.Context;

import app.update.base.InstallingUpdater;
import com.brivitro.version.manager.model.UpdateInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 更新回调分发处理
 */
public class UpdateDispatcher extends InstallingUpdater {

    private List<UpdateListener> listeners;

    public UpdateDispatcher(Context context, UpdateConfig config) {
        super(context, config);
        listeners = new ArrayList<>();
    }

    /**
     * The list is read when each posted message runs, not when the callback fires, so a listener
     * added in between still receives it.
     */
    public void addListener(UpdateListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onUpdateFound(UpdateInfo updateInfo) {
        // Logs the reporting thread, which can differ from the main thread the listeners run on.
        logDebug("当前线程 = " + Thread.currentThread().getName());
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                for (UpdateListener listener : listeners) {
                    listener.onUpdateFound(updateInfo);
                }
            }
        });
    }

    @Override
    public void onNoUpdate() {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                for (UpdateListener listener : listeners) {
                    listener.onNoUpdate();
                }
            }
        });
    }

    @Override
    public void onCheckError(final Exception exception) {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                for (UpdateListener listener : listeners) {
                    listener.onCheckError(exception);
                }
            }
        });
    }

    /**
     * Arguments are captured as finals and delivered unchanged. Each call posts one message, so
     * rapid progress updates queue up in order on the main thread.
     */
    @Override
    public void onProgress(final long total, final long apkSize, final long progress) {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                for (UpdateListener listener : listeners) {
                    listener.onProgress(total, apkSize, progress);
                }
            }
        });
    }

    @Override
    public void onDownloadComplete() {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                for (UpdateListener listener : listeners) {
                    listener.onDownloadComplete();
                }
            }
        });
    }

    @Override
    public void onDownloadError(final Exception exception) {
        getMainHandler().post(new Runnable() {
            @Override
            public void run() {
                for (UpdateListener listener : listeners) {
                    listener.onDownloadError(exception);
                }
            }
        });
    }
}
