/*
 * Apache HttpClient socket factory whose TLS sockets come from an SSLContext set up with the
 * platform's default key managers, trust managers and random source. One lazily created instance
 * is handed out by getInstance. When layering TLS over an existing socket it first, on releases
 * before Honeycomb, writes the target host into the socket's address by reflection, then checks
 * the host with the inherited hostname verifier before returning the socket.
 */
package com.dalneno.net.ssl;

import android.os.Build;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.http.conn.scheme.SocketFactory;
import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * SSLSocketFactory的实现类，使用系统默认的证书及host校验
 */
public final class SystemTrustSocketFactory extends SSLSocketFactory {

    /**
     * 实际创建套接字的SSLSocketFactory
     */
    private javax.net.ssl.SSLSocketFactory delegate;

    /**
     * 创建一个新的SystemTrustSocketFactory实例
     */
    private SystemTrustSocketFactory() throws KeyManagementException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException {
        // The parent is built only so the class can extend it; the overridden createSocket methods
        // use delegate, while the parent still supplies getHostnameVerifier.
        super((KeyStore) null);
        SSLContext context = SSLContext.getInstance("TLS");
        // Null arguments make the context use the installed default key managers, trust managers
        // and random source.
        context.init(null, null, null);
        delegate = context.getSocketFactory();
    }

    /**
     * Stays null if construction failed, so getInstance tries again on the next call and may
     * return null.
     */
    private static SystemTrustSocketFactory instance;

    public static SocketFactory getInstance() {
        if (null == instance) {
            try {
                instance = new SystemTrustSocketFactory();
            } catch (KeyManagementException e) {
                e.printStackTrace();
            } catch (UnrecoverableKeyException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (KeyStoreException e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    @Override
    public final Socket createSocket() throws IOException {
        return delegate.createSocket();
    }

    @Override
    public final Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        // On releases before Honeycomb, writes host into the private hostName field of the
        // socket's InetAddress; any reflection error is ignored and creation continues.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            try {
                Field field = InetAddress.class.getDeclaredField("hostName");
                field.setAccessible(true);
                field.set(socket.getInetAddress(), host);
            } catch (Exception e) {
            }
        }
        // Layers TLS over the already connected socket; autoClose decides whether closing the TLS
        // socket also closes the plain one.
        Socket sslSocket = delegate.createSocket(socket, host, port, autoClose);
        if (sslSocket instanceof SSLSocket) {
            // Throws on a hostname mismatch, so the caller gets an exception instead of the
            // socket.
            getHostnameVerifier().verify(host, (SSLSocket) sslSocket);
        }
        return sslSocket;
    }

    public final class TrustAllManager implements X509TrustManager {

        @Override
        public final void checkClientTrusted(X509Certificate[] chain, String authType) {}

        @Override
        public final void checkServerTrusted(X509Certificate[] chain, String authType) {}

        @Override
        public final X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    }

}
