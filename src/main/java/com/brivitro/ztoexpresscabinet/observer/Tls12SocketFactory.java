/*
 * SSLSocketFactory that creates sockets through a TLS SSLContext using the platform's default X509
 * trust manager. On API 16 to 19 (JELLY_BEAN up to, but not including, KITKAT_WATCH), it limits
 * each new SSL socket to TLSv1.2. The static trustManager is the same instance that ApiManager
 * passes to OkHttp together with this factory, so both check certificates the same way.
 * Cipher-suite queries go straight to the delegate.
 */
package com.brivitro.ztoexpresscabinet.observer;

import android.os.Build;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class Tls12SocketFactory extends SSLSocketFactory {

    /**
     * setEnabledProtocols replaces the enabled list, so on the affected versions the older TLS
     * versions become unusable.
     */
    private static final String[] TLS_PROTOCOLS = {"TLSv1.2"};

    private final SSLSocketFactory delegate;

    /**
     * Set during static initialization, before any constructor runs; it is null if no X509 manager
     * is found or the lookup throws.
     */
    public static X509TrustManager trustManager = createDefaultTrustManager();

    public Tls12SocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // Trust comes from trustManagers(), which wraps the same static trustManager given to
        // OkHttp.
        sslContext.init(null, trustManagers(), new SecureRandom());
        delegate = sslContext.getSocketFactory();
    }

    /**
     * 获取系统默认的证书校验TrustManager
     */
    private static X509TrustManager createDefaultTrustManager() {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // Passing a null KeyStore makes the factory load the system default certificate
            // authorities.
            factory.init((KeyStore) null);
            // The first X509TrustManager in the factory's array is used; any later ones are
            // ignored.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    return (X509TrustManager) manager;
                }
            }
        } catch (GeneralSecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 创建用于SSLContext的TrustManager
     */
    public static TrustManager[] trustManagers() {
        TrustManager[] trustManagers = {trustManager};
        return trustManagers;
    }


    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    private Socket enableTls12(Socket socket) {
        // For example, SDK 19 gets TLSv1.2 only, while SDK 20 or higher, and any socket that is
        // not an SSLSocket, are returned unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH
                && socket instanceof SSLSocket) {
            ((SSLSocket) socket).setEnabledProtocols(TLS_PROTOCOLS);
        }
        return socket;
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        // Layers TLS over an already connected socket, as used for proxy tunnels; autoClose
        // decides whether closing the TLS socket also closes s.
        return enableTls12(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return enableTls12(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return enableTls12(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return enableTls12(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return enableTls12(delegate.createSocket(address, port, localAddress, localPort));
    }
}
