package app.router;

/**
 * 路由跳转
 */

public class Router {

    /**
     * 打开路由
     *
     * @param path 路由地址
     * @return true-路由跳转成功，false-路由跳转失败
     */
    public static boolean route(String path, String... methods) {
        // With no callback the route cannot be intercepted; methods reach the extras only on
        // activity routes.
        return route(path, null, methods);
    }

    /**
     * 打开路由
     *
     * @param path 路由地址
     * @return true-路由跳转成功，false-路由跳转失败
     */
    public static boolean route(String path, RouterCallback routerCallback, String... methods) {
        return RouterManager.getInstance().routeByUrl(path, routerCallback, methods);
    }
}
