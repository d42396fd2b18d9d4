/*
 * Builds one process-wide Retrofit instance for the account service and hands out service proxies
 * from it. getInstance creates the client on first use; the constructor takes the base URL from
 * selectServer, which reads SDKConfig.environment and consults HostSettings, then adds Gson
 * conversion, SDKConfig.executor for callbacks and an OkHttp client. Every interface obtained
 * through createService shares that OkHttp client, with its 10-second timeouts, the token-refresh
 * interceptor and the direct-connection proxy rule.
 */
package com.brivitro.ztoexpresscabinet.oneaccount;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.brivitro.ztoexpresscabinet.common.data.HostSettings;

import java.io.IOException;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private Retrofit retrofit;
    /**
     * volatile so a thread that skips the synchronized block in getInstance still sees a fully
     * constructed client.
     */
    private volatile static RetrofitClient instance = null;
    private static final byte[] lock = new byte[0];

    /**
     * Double-checked locking: the outer null test avoids taking the lock after the first call, and
     * the inner test stops two threads that both saw null from building two clients.
     */
    public static RetrofitClient getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new RetrofitClient();
                }
            }
        }
        return instance;
    }

    private RetrofitClient() {
        // The base URL is fixed here at construction, so a later change to the environment or to
        // HostSettings does not reach a client that already exists.
        Retrofit.Builder buidler = new Retrofit.Builder()
                .baseUrl(selectServer().getUrl())
                .callbackExecutor(SDKConfig.executor)
                .addConverterFactory(GsonConverterFactory.create(createGson()))
                .client(createHttpClient());
        retrofit = buidler.build();
    }

    /**
     * Lenient parsing accepts loosely formed JSON, and disabled HTML escaping keeps characters
     * such as < and = literal in serialized request bodies.
     */
    private Gson createGson() {
        return new GsonBuilder()
                .disableHtmlEscaping()
                .setLenient()
                .create();
    }

    private OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .followRedirects(true)
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // Delegates each check to the platform's default HttpsURLConnection
                        // hostname verifier.
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                })
                .addInterceptor(new TokenRefreshInterceptor());
        // Always connect directly, ignoring any system proxy
        builder.proxySelector(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(Proxy.NO_PROXY);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        // At Level.NONE this interceptor writes nothing; raising the level here turns on request
        // logging for every service built from this client.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(loggingInterceptor);
        return builder.build();
    }

    public <T> T createService(Class<T> serviceClass) {
        return retrofit.create(serviceClass);
    }

    /**
     * Maps SDKConfig.environment to a host: for DEV and PRO the built-in address is passed to
     * HostSettings.get as its second argument, and any other environment value yields null.
     */
    public ServerUrl selectServer() {
        switch (SDKConfig.environment) {
            case DEV:
                return new ServerUrl(HostSettings.get(HostSettings.ONE_ACCOUNT, "http://203.0.113.12:8099"));

            case PRO:
                return new ServerUrl(HostSettings.get(HostSettings.ONE_ACCOUNT, "https://iam.service.example"));

        }
        return null;
    }

    public static class ServerUrl {
        private String url;

        /**
         * The constructor is private, so only RetrofitClient creates ServerUrl values.
         */
        private ServerUrl(String sheme) {
            url = sheme;
        }

        public String getUrl() {
            return url;
        }
    }
}
