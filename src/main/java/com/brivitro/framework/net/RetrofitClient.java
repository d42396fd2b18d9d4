/*
 * Builds Retrofit service proxies over one OkHttpClient that is created on first use. Callers
 * chain url, header and enableLog, then call create. The first create fixes timeouts,
 * interceptors, logging choices and TLS settings into the client field. Later calls reuse that
 * client but build a new Retrofit with the current base URL and a Gson converter. Headers work
 * differently: HeaderInterceptor reads the shared headers map on every request, so headers added
 * after the first create still reach later requests.
 */
package com.brivitro.framework.net;

import android.util.Log;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;

/**
 * Retrofit网络请求工具类
 */
public class RetrofitClient {

    /**
     * Applied in seconds to the connect, read and write timeouts, and read only while the client
     * is first being built.
     */
    private int timeoutSeconds = 10;
    private String baseUrl;
    private String contentType = "application/json; charset=utf-8";
    /**
     * HeaderInterceptor reads this map on each request rather than a copy, so later header calls
     * affect a client that is already built. Since it is a HashMap, a repeated key replaces the
     * earlier value.
     */
    private HashMap<String, String> headers = new HashMap<>();
    /**
     * Checked only in create while the client is still null, so changing it after the first create
     * has no effect.
     */
    private boolean logEnabled;
    private boolean retryOnFailure;
    private OkHttpClient client;
    private List<Interceptor> interceptors = new ArrayList<>();
    private boolean loggingEnabled = false; // 是否打印日志
    private boolean logBody = true; // 是否打印参数与返回值
    private static RetrofitClient instance = new RetrofitClient();

    public RetrofitClient() {
    }

    public RetrofitClient(String baseUrl) {
        url(baseUrl);
    }

    public RetrofitClient url(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public RetrofitClient header(String key, String value) {
        headers.put(key, value);
        return this;
    }

    /**
     * 是否输出网络请求日志
     */
    public RetrofitClient enableLog(boolean enableLog) {
        logEnabled = enableLog;
        return this;
    }


    /**
     * Returns a Retrofit proxy for the given interface. The client is built only when the client
     * field is null, so after the first call only the base URL and the live headers map can change
     * what is sent. The base URL must be set before calling, because Retrofit's builder rejects a
     * null base URL.
     */
    public <T> T create(final Class<T> service) {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .readTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .writeTimeout(timeoutSeconds, TimeUnit.SECONDS)
                    .addInterceptor(new HeaderInterceptor())
                    .retryOnConnectionFailure(retryOnFailure);
            // When enabled, adds a Stetho network interceptor and a body-level logging interceptor
            // that uses the library's default logger.
            if (logEnabled) {
                builder.addNetworkInterceptor(new StethoInterceptor());
                HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
                logging.setLevel(HttpLoggingInterceptor.Level.BODY);
                builder.addInterceptor(logging);
            }
            if (loggingEnabled) { // 打印日志，详细参数
                HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(
                        new HttpLoggingInterceptor.Logger() {
                            @Override
                            public void log(String message) {
                                Log.d("Networking", message);
                            }
                        });
                // logBody chooses between full bodies and headers only. Messages go to the Android
                // log with the tag Networking.
                httpLoggingInterceptor.setLevel(logBody ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.HEADERS);
                builder.addInterceptor(httpLoggingInterceptor);
            }
            // Custom interceptors are added after the header and logging interceptors. As
            // application interceptors they run in the order added, so they see the request after
            // HeaderInterceptor has set its headers, while the logging interceptors see it before
            // these run.
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
            // 添加证书
            X509TrustManager trustAllCert = new HttpsTrustManager();
            // The same trust manager instance goes both to the factory provider and to the
            // builder, as OkHttp's two-argument sslSocketFactory expects the two to match.
            SSLSocketFactory sslSocketFactory = SslSocketFactoryProvider.create(trustAllCert);
            // Each check is delegated to the platform's default HostnameVerifier from
            // HttpsURLConnection, so hostnames are verified as that default would verify them.
            HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
                    return hv.verify(hostname, session);
                }
            };
            // This replaces the retryOnFailure value set on the builder above, so the built client
            // retries connection failures regardless of that field.
            builder.retryOnConnectionFailure(true);
            builder.sslSocketFactory(sslSocketFactory, trustAllCert);
            builder.hostnameVerifier(DO_NOT_VERIFY);

            client = builder.build();

        }
        // A new Retrofit is built on every create, so two calls made with different url values
        // give services that share one client but use different base URLs.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
                .build();
        return retrofit.create(service);
    }

    /**
     * Rebuilds each outgoing request with a Content-Type header taken from contentType, plus one
     * header for every entry of headers. addHeader appends rather than replaces, so a Content-Type
     * already on the request, or one in headers, is sent alongside this one rather than
     * overwritten.
     */
    class HeaderInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl url = request.url();
            Request.Builder builder = request.newBuilder()
                    .addHeader("Content-Type", contentType);
            Iterator<Map.Entry<String, String>> iter = headers.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                builder.addHeader(entry.getKey(), entry.getValue());
            }
            // Method, body and URL are copied back unchanged, so only the headers differ from the
            // incoming request.
            request = builder.method(request.method(), request.body()).url(url).build();
            return chain.proceed(request);
        }
    }
}
