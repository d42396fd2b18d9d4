/*
 * Process-wide router that maps normalized URLs to either an Activity class or a RouterProtocol
 * class. routeByUrl strips the query, then checks the Activity registry first and the protocol
 * registry second. Activity routes start the Activity with query parameters as string extras;
 * protocol routes create a fresh handler and call handle. init must run before any route, because
 * both paths use the stored context.
 */
package app.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class RouterManager {

    private static volatile RouterManager instance;
    private final Map<String, Class<? extends Activity>> activityRoutes = new HashMap<>();
    private final Map<String, Class<?>> protocolRoutes = new HashMap<>();
    private final Map<Activity, Activity> activityPairs = new LinkedHashMap<>();
    private Context context;
    private Activity currentActivity;
    private Activity lastActivity;

    private RouterManager() {
    }

    public static RouterManager getInstance() {
        if (instance == null) {
            synchronized (RouterManager.class) {
                if (instance == null) {
                    instance = new RouterManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Only the application context is kept, which is why routeActivity adds
        // FLAG_ACTIVITY_NEW_TASK.
        this.context = context.getApplicationContext();
    }

    public void register(String url, Class<? extends Activity> activity) {
        activityRoutes.put(url, activity);
    }

    public void registerProtocol(String url, Class<? extends RouterProtocol> protocol) {
        protocolRoutes.put(url, protocol);
    }

    /**
     * 打开路由
     *
     * @param path 路由地址
     * @return true-路由跳转成功，false-路由跳转失败
     */
    public boolean routeByUrl(String path, RouterCallback routerCallback, String... methods) {
        // An intercepted route returns false without calling onRouteFailed.
        if (routerCallback != null && routerCallback.shouldIntercept(path)) {
            // 被拦截了，不让路由
            return false;
        }

        // 解析成Uri
        Uri uri = Uri.parse(path);
        // 取出path部分
        String urlPath = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
        if (activityRoutes.containsKey(urlPath)) {
            // activity相关的路由
            return routeActivity(uri, urlPath, routerCallback, methods);
        } else if (protocolRoutes.containsKey(urlPath)) {
            // 非activity路由
            return routeProtocol(path, uri, urlPath, routerCallback);
        } else {
            // 路由失败
            if (routerCallback != null) {
                // Only unknown paths report onRouteFailed, and they pass the original path;
                // protocol failures return false without a callback.
                routerCallback.onRouteFailed(path);
            }
            return false;
        }
    }

    /**
     * activity路由
     */
    private boolean routeActivity(Uri uri, String path, RouterCallback routerCallback, String... methods) {
        lastActivity = currentActivity;

        // 分析所有的intent参数
        Class<? extends Activity> clazz = activityRoutes.get(path);
        if (clazz == null) {
            RouterLog.logError(path + "find class is null");
            return false;
        }

        Intent intent = new Intent().setClass(context, clazz);
        Bundle uriBundle = new Bundle();
        Set<String> parame = uri.getQueryParameterNames();
        if (parame != null) {
            for (String key : parame) {
                String value = uri.getQueryParameter(key);
                // Values are stored as strings: "?id=3&tab=a" gives extras id="3" and tab="a".
                uriBundle.putString(key, value);
                RouterLog.logDebug(clazz.getSimpleName() + " -> " + path + "," + "parame:" + key + " -> " + value);
            }
        }
        // With no methods passed, varargs delivers an empty array, so the extra is still present.
        uriBundle.putStringArray("ROUTER_CALL_BACK_METHODS_KEY", methods);
        intent.putExtras(uriBundle);

        // Required because context is an application context, not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (routerCallback != null) {
            routerCallback.onRouteSuccess(path);
        }
        return true;
    }

    /**
     * 非activity路由
     */
    private boolean routeProtocol(String path, Uri uri, String urlPath, RouterCallback routerCallback) {
        Class<?> clazz = protocolRoutes.get(urlPath);
        try {
            // Needs a public no-argument constructor; exceptions from instantiation, the cast or
            // the handler all end in false.
            RouterProtocol routerProtocol = (RouterProtocol) clazz.newInstance();
            RouterRequest request = new RouterRequest();
            Set<String> parameterNames = uri.getQueryParameterNames();
            Map<String, String> params = new HashMap<>(parameterNames.size());
            for (String key : parameterNames) {
                params.put(key, uri.getQueryParameter(key));
            }
            request.params = params;
            // path keeps the full original string with its query, unlike the normalized key.
            request.path = path;
            request.host = uri.getHost();
            routerProtocol.handle(context, request);
            if (routerCallback != null) {
                // Success passes the normalized path, as routeActivity does, while the
                // unknown-path failure passes the original string.
                routerCallback.onRouteSuccess(urlPath);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
