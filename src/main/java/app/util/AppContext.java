package app.util;

import android.app.Application;

/**
 * 保存 Application 级别的 Context
 */
public class AppContext {

    static Application app;

    /**
     * 初始化 Application Context
     * @param application application
     */
    public static void init(Application application) {
        // Only the first call takes effect. Later applications are ignored.
        if(app==null){
            app = application;
        }
    }

}
