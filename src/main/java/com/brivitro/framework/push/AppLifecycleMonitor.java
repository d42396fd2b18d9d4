/*
 * Keeps one app-wide count of started activities, fed by the platform's lifecycle callbacks once
 * register has been called. The count going from 0 to 1 reports foreground and going back to 0
 * reports background, so moving between the app's own activities, where the next one starts before
 * the last one stops, reports nothing.
 */
package com.brivitro.framework.push;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Counts started activities to tell when the app comes to the foreground or goes to the
 * background.
 */
public class AppLifecycleMonitor implements Application.ActivityLifecycleCallbacks {

    public interface AppForegroundListener {
        void onAppForeground();

        void onAppBackground();
    }

    private static final AppLifecycleMonitor instance = new AppLifecycleMonitor();
    private AppForegroundListener listener;
    /**
     * The number of activities between onStart and onStop.
     */
    private int started;
    /**
     * Guards against adding the callbacks to the Application more than once.
     */
    private boolean registered;

    public static AppLifecycleMonitor getInstance() {
        return instance;
    }

    /**
     * A later call only replaces the listener; the callbacks are registered once.
     */
    public void register(Application app, AppForegroundListener listener) {
        this.listener = listener;
        if (!registered) {
            registered = true;
            app.registerActivityLifecycleCallbacks(this);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only the step from 0 to 1 reports foreground, and the count still rises when no listener
        // is set.
        if (started++ == 0 && listener != null) {
            listener.onAppForeground();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The count never drops below 0, which covers a stop whose start was never counted, such
        // as an activity started before register was called.
        if (started > 0 && --started == 0 && listener != null) {
            listener.onAppBackground();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
