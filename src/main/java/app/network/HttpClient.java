/*
 * Lazily created shared client that runs each request through a cache check, duplicate grouping
 * and OkHttp, then hands results back through a TaskExecutor. enqueue feeds handleCache, which may
 * serve a stored result and may run an ExecuteRequest. That in turn calls dispatchOrGroup, which
 * either starts the network call or parks the request under its key. OkCallback later calls
 * notifySuccess or notifyError, which on the executor call deliverToGroup to give the result to
 * every request parked under that key. OkCallback fills the cache map, and handleCache reads it.
 */
package app.network;

import com.brivitro.framework.network.request.BaseRequest;
import com.brivitro.framework.network.request.CacheType;
import com.brivitro.framework.network.request.RequestCall2;

import app.network.request.GetBuilder;
import app.network.request.PostBuilder;
import app.network.request.PutBuilder;

import app.network.thread.TaskExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.OkHttpClient;

/**
 * 网络客户端
 *
 */

public class HttpClient {

    private static volatile HttpClient instance;
    private final OkHttpClient client;
    private final TaskExecutor executor;
    //相同请求分组
    private final Map<String, List<RequestCall2>> pendingGroups = new HashMap<>();
    //结果缓存 (written on OkHttp's threads, read on the caller's)
    final Map<String, Object> cache = Collections.synchronizedMap(new HashMap<>());


    public HttpClient(OkHttpClient client) {
        // A null client falls back to a default OkHttpClient built here with the platform's
        // default hostname verifier.
        if (client == null) {
            //设置https访问
            client = new OkHttpClient.Builder()
                    .hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier())
                    .build();
        }
        this.client = client;
        executor = TaskExecutor.getInstance();
    }

    /**
     * 获取单例
     *
     * @return 网络客户端
     */
    public static HttpClient getInstance(OkHttpClient client) {
        // Double-checked locking on the volatile field. The client argument matters only on the
        // first call; later calls ignore it and return the existing instance.
        if (instance == null) {
            synchronized (HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient(client);
                }
            }
        }
        return instance;
    }

    public static HttpClient getDefault() {
        return getInstance(null);
    }

    /**
     * 获取Executor
     */
    public Executor getExecutor() {
        return executor.getExecutor();
    }

    /**
     * 获取OkHttpClient
     */
    public OkHttpClient getClient() {
        return client;
    }

    /**
     * 新建GetBuilder
     */
    public static GetBuilder newGetBuilder() {
        return new GetBuilder();
    }

    /**
     * 新建PostBuilder
     */
    public static PostBuilder newPostBuilder() {
        return new PostBuilder();
    }

    /**
     * 新建PutBuilder
     */
    public static PutBuilder newPutBuilder() {
        return new PutBuilder();
    }


    /**
     * 发起请求
     *
     * @param requestCall 请求
     */
    public <T> void enqueue(RequestCall2 requestCall) {
        //检查缓存
        handleCache(requestCall, new ExecuteRequest(this, requestCall));
    }

    /**
     * 分发 或者 分组
     *
     * @param requestCall 请求
     * @param runnable    准备执行请求操作
     */
    final void dispatchOrGroup(RequestCall2 requestCall, Runnable runnable) {
        // Only requests marked single are grouped; all others run immediately.
        if (requestCall.getRequest().isSingle()) {
            //不存在分组，附加runnable执行
            if (!pendingGroups.containsKey(requestCall.getRequest().resolveKey(requestCall))) {
                List<RequestCall2> requestCalls = new ArrayList<>();
                requestCalls.add(requestCall);
                pendingGroups.put(requestCall.getRequest().resolveKey(requestCall), requestCalls);
                runnable.run();
            } else {//已经存在分组，不会执行runnable
                List<RequestCall2> requestCalls = pendingGroups.get(requestCall.getRequest().resolveKey(requestCall));
                requestCalls.add(requestCall);
                pendingGroups.put(requestCall.getRequest().resolveKey(requestCall), requestCalls);
            }
        } else {
            runnable.run();
        }
    }

    /**
     * 处理缓存
     *
     * @param requestCall 请求
     * @param runnable    准备执行请求操作
     */
    private void handleCache(RequestCall2 requestCall, Runnable runnable) {
        // NONE goes to the network. DATA serves the cached value instead of the network when the
        // key is present. DATA_LOAD serves the cached value first and still runs the request, so
        // the callback can fire twice: once with stored data and once with fresh data.
        if (requestCall.getRequest().getCacheType() == CacheType.NONE) {
            runnable.run();
        } else if (requestCall.getRequest().getCacheType() == CacheType.DATA) {
            String key = requestCall.getRequest().resolveKey(requestCall);
            if (cache.containsKey(key)) {
                try {
                    deliverCached(cache.get(key), requestCall);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Under DATA a failed delivery is reported as an error. Under DATA_LOAD below,
                    // the network request still runs after such a failure.
                    notifyError(e, requestCall);
                }
            } else {
                runnable.run();
            }
        } else if (requestCall.getRequest().getCacheType() == CacheType.DATA_LOAD) {
            String key = requestCall.getRequest().resolveKey(requestCall);
            if (cache.containsKey(key)) {
                try {
                    deliverCached(cache.get(key), requestCall);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            runnable.run();
        }
    }

    @SuppressWarnings("unchecked")
    private void deliverCached(final Object data, final RequestCall2 requestCall) {
        // Cached results go straight to this request's callback, not to its group.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // A cached null, stored when parseResponse returned null, is reported as an error
                // just like a null live response.
                if (data == null) {
                    requestCall.getCallback().onError(new Exception("response is null"));
                } else {
                    requestCall.getCallback().onSuccess(data);
                }
            }
        });
    }

    /**
     * 通知错误
     *
     * @param e           异常
     * @param requestCall 请求
     */
    public void notifyError(final Exception e, final RequestCall2 requestCall) {
        // Delivery happens inside a task handed to the executor, so callbacks run wherever
        // TaskExecutor runs them rather than on the OkHttp thread that reported the result.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                deliverToGroup(requestCall, new RequestCallback() {
                    @Override
                    public void onRequest(RequestCall2 requestCall) {
                        if (requestCall != null) {
                            requestCall.getCallback().onError(e);
                        }
                    }
                });
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <T> void notifySuccess(final T response, final RequestCall2 requestCall) {
        // A null response is turned into an error before reaching the executor, so onSuccess is
        // not called with null here.
        if (response == null) {
            notifyError(new Exception("response is null"), requestCall);
        } else {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    deliverToGroup(requestCall, new RequestCallback() {
                        @Override
                        public void onRequest(RequestCall2 requestCall) {
                            if (requestCall != null) {
                                requestCall.getCallback().onSuccess(response);
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * 分发给 分组
     *
     * @param requestCall 请求
     * @param callBack    回调
     */
    public void deliverToGroup(RequestCall2 requestCall, RequestCallback callBack) {
        BaseRequest httpRequest = requestCall.getRequest();
        if (httpRequest.isSingle()) {
            String key = httpRequest.resolveKey(requestCall);
            // The group is removed before its callbacks run, so a new request with the same key
            // arriving afterwards starts a fresh network call. If no group exists for the key,
            // nothing is called.
            if (pendingGroups.containsKey(key)) {
                List<RequestCall2> requestCalls = pendingGroups.get(key);
                pendingGroups.remove(key);
                for (RequestCall2 call : requestCalls) {
                    callBack.onRequest(call);
                }
            }
        } else {
            // Requests that are not single are delivered only to themselves.
            callBack.onRequest(requestCall);
        }
    }


    /**
     * Receives each request that should get the result; notifySuccess and notifyError supply the
     * action to apply to it.
     */
    public interface RequestCallback {
        void onRequest(RequestCall2 requestCall);
    }

}
