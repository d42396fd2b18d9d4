/*
 * Filled by RouterManager with original URL, host and query parameters.
 */
package app.router;

import java.util.Map;

/**
 * 路由的请求参数
 */

public class RouterRequest {

    public String path;
    public String host;

    public Map<String, String> params;
}
