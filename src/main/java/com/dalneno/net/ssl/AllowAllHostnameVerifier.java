package com.dalneno.net.ssl;

import java.security.cert.X509Certificate;

import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.X509HostnameVerifier;

/**
 * 信任所有host
 *
 */
final class AllowAllHostnameVerifier implements X509HostnameVerifier {

    public final boolean verify(String host, SSLSession session) {
        return true;
    }

    public final void verify(String host, SSLSocket ssl) {
    }

    public final void verify(String host, X509Certificate cert) {
    }

    public final void verify(String host, String[] cns, String[] subjectAlts) {
    }
}
