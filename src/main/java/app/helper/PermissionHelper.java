/*
 * Wraps RxPermissions behind a single shared instance so callers can request Android runtime
 * permissions and get a plain boolean for each permission through PermissionCallback.
 */
package app.helper;

import android.app.Activity;

import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

/**
 * 动态权限申请工具类
 *
 */

public class PermissionHelper {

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
        // requestEach emits one Permission result for each requested name, so the callback runs
        // once per permission rather than once for the whole set; asking for two permissions gives
        // two onResult calls.
        new RxPermissions(act)
                .requestEach(permissions)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        callback.onResult(permission.granted);
                    }
                });
    }

    public interface PermissionCallback {
        void onResult(boolean granted);
    }

}
