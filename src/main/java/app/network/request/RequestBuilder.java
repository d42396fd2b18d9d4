/*
 * Holds the fields shared by the request builders. The type parameter lets url return the concrete
 * builder, so chained calls keep the subclass methods.
 */
package app.network.request;

import com.brivitro.framework.network.request.CacheType;
import com.brivitro.framework.network.request.KeyResolver;

import java.util.Map;

/**
 * 请求构造器 基类
 * <p>
 */

public abstract class RequestBuilder<T extends RequestBuilder> {

    protected String url;
    protected Map<String, Object> params;
    protected Map<String, String> headers;
    protected Object body;
    protected boolean cacheable;
    protected KeyResolver keyResolver;
    /**
     * Defaults to NONE, so requests skip the result cache unless this is changed.
     */
    protected CacheType cacheType = CacheType.NONE;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

}
