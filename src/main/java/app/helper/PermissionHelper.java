package app.helper;

import android.app.Activity;

import d.k.a.a_2;
import d.k.a.b_2;

import io.reactivex.functions.Consumer;

/**
 * 动态权限申请工具类
 *
 */

public class PermissionHelper {

    /**
     * Created eagerly when the class loads; the helper holds no state, so one shared instance
     * serves every activity.
     */
    private static PermissionHelper instance = new PermissionHelper();

    private PermissionHelper() {
    }

    public static PermissionHelper getInstance() {
        return instance;
    }

    /**
     * 权限申请
     *
     * @param callback    回调
     * @param permissions 权限列表
     */
    public void requestPermissions(Activity act, final PermissionCallback callback, String... permissions) {
        new b_2(act)
                .n(permissions)
                .J(new Consumer<a_2>() {
                    // Called once for each value the Consumer receives, so callback may fire more
                    // than once for one request.
                    @Override
                    public void accept(a_2 permission) throws Exception {
                        callback.onResult(permission.b);
                    }
                });
    }

    public interface PermissionCallback {
        void onResult(boolean granted);
    }

}
