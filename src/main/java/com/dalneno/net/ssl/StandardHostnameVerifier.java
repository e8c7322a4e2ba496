/*
 * Hands all four verify overloads to Apache HttpClient's browser-compatible hostname verifier, so
 * the certificate must match the host by that verifier's rules. The session overload returns false
 * on a mismatch, while the others throw an SSLException.
 */
package com.dalneno.net.ssl;

import java.io.IOException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.X509HostnameVerifier;

/**
 * 使用系统默认的host校验（证书须含所连接的host）
 *
 */
final class StandardHostnameVerifier implements X509HostnameVerifier {

    private static final X509HostnameVerifier VERIFIER = SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER;

    public final boolean verify(String host, SSLSession session) {
        return VERIFIER.verify(host, session);
    }

    public final void verify(String host, SSLSocket ssl) throws IOException {
        VERIFIER.verify(host, ssl);
    }

    public final void verify(String host, X509Certificate cert) throws SSLException {
        VERIFIER.verify(host, cert);
    }

    public final void verify(String host, String[] cns, String[] subjectAlts) throws SSLException {
        VERIFIER.verify(host, cns, subjectAlts);
    }
}
