package app.router;

/**
 * Per-call hooks; shouldIntercept runs before the path is parsed or looked up.
 */
public interface RouterCallback {

    /**
     * 拦截该路由跳转
     *
     * @param path 路由地址
     * @return false-不拦截，true-拦截
     */
    boolean shouldIntercept(String path);

    /**
     * 路由跳转成功
     */
    void onRouteSuccess(String path);

    /**
     * 路由跳转失败
     */
    void onRouteFailed(String path);

}
