/*
 * Wraps OkHttp's HttpLoggingInterceptor and sends each log line to logcat at debug level.
 */
package com.brivitro.ztoexpresscabinet.api.base.http.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * OkHttp's logging interceptor writing to logcat under the tag "HttpLog".
 */
public class HttpLogInterceptor implements Interceptor {

    private final HttpLoggingInterceptor logger = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            Log.d("HttpLog", message);
        }
    });

    /**
     * Until this is called, OkHttp's default level NONE applies and nothing is logged.
     */
    public void setLevel(HttpLoggingInterceptor.Level level) {
        logger.setLevel(level);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The chain is handed on unchanged; only logging is added.
        return logger.intercept(chain);
    }
}
