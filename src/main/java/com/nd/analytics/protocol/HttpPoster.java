/*
 * Sends one encoded request body by HTTP POST and passes a 2xx reply back to the request. send
 * encodes the request first. An encoding failure or a non-2xx status returns false and leaves the
 * records stored. A null body returns true without any network call. post writes the body, reads
 * the full reply into responseBody and returns the status, or -1 on any exception. send then
 * passes responseBody to handleResponse. A new instance is made for each send, so responseBody
 * holds only that call's reply.
 */
package com.nd.analytics.protocol;

import android.util.Log;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;

import org.apache.http.util.ByteArrayBuffer;

import com.nd.analytics.core.DebugLog;
import com.nd.analytics.core.DeviceInfo;
import com.nd.analytics.core.GlobalConfig;

/**
 * 协议发送
 */

public final class HttpPoster {

    private String url;
    /**
     * Filled only by a 2xx reply that was read without error, and null otherwise.
     */
    private byte[] responseBody;
    private HttpPoster(String url) {
        this.url = url;
    }

    public static boolean send(ProtocolRequest req) {
        HttpPoster poster = new HttpPoster(req.buildUrl());
        byte[] reqBody;
        try {
            reqBody = req.encode();
        }
        catch (RuntimeException e) {
            // The packet's key, IV and header bytes are left blank, so no packet can be built:
            // the upload stops here and counts as failed, and the stored records stay.
            Log.d("9Analytics", String.format("Action %d, packet not built: %s", req.getAction(), e));
            return false;
        }
        if (reqBody != null) {
            int httpStatus = poster.post(reqBody);
            // The -1 that post returns on an exception also lands in the failure branch.
            if (httpStatus >= 200 && httpStatus < 300) {
                return req.handleResponse(poster.responseBody);
            }
            else {
                Log.d("9Analytics", String.format("Action %d, Http Status %d", req.getAction(), httpStatus));
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("deprecation")
    private int post(byte[] reqBody) {
        int responseCode = -1;
        HttpURLConnection conn = null;
        try {
            URL url = new URL(this.url);
            // The system's default proxy is used only when one is configured with both a host and
            // a port. Otherwise a direct connection is opened.
            if (DeviceInfo.shouldUseProxy(GlobalConfig.appContext)) {
                String host = android.net.Proxy.getDefaultHost();
                int port = android.net.Proxy.getDefaultPort();
                if (host != null && port != -1) {
                    java.net.Proxy proxy = new java.net.Proxy(
                            java.net.Proxy.Type.HTTP, new InetSocketAddress(host, port));
                    conn = (HttpURLConnection)url.openConnection(proxy);
                }
                else {
                    conn = (HttpURLConnection)url.openConnection();
                }
            }
            else {
                conn = (HttpURLConnection)url.openConnection();
            }

            conn.setRequestMethod("POST");
            // Connecting may take up to 25 s and each read up to 15 s. Going over either throws
            // and is reported as -1.
            conn.setConnectTimeout(25000);
            conn.setReadTimeout(15000);
            conn.setAllowUserInteraction(false);
            conn.setRequestProperty("Content-Type", "application/octet-stream");
            conn.setRequestProperty("Connection", "close");
            conn.setRequestProperty("Content-Length", Integer.toString(reqBody.length));
            conn.setUseCaches(false);
            conn.setDoInput(true);
            conn.setDoOutput(true);

            DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
            dos.write(reqBody);
            dos.flush();
            dos.close();

            responseCode = conn.getResponseCode();
            if (responseCode >= 200 && responseCode < 300) {
                InputStream is = conn.getInputStream();
                // An unknown content length, -1, becomes an initial capacity of 1024. The buffer
                // grows as needed, so this value only sets its starting size.
                int contentLen = conn.getContentLength();
                if (contentLen < 0) {
                    contentLen = 1024;
                }
                ByteArrayBuffer bab = new ByteArrayBuffer(contentLen);
                byte[] buffer = new byte[256];
                int downLen = -1;
                // Reads in 256-byte chunks until end of stream.
                while ((downLen = is.read(buffer)) != -1) {
                    bab.append(buffer, 0, downLen);
                }
                is.close();
                responseBody = bab.toByteArray();
                DebugLog.logDebug("9Analytics", String.format("Receive bytes:%d", responseBody.length));
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            // An error during the read resets even a 2xx status to -1, so send treats it as a
            // failure.
            responseCode = -1;
        }
        finally {
            if (conn != null) {
                // The connection is dropped whether the post succeeds or fails.
                conn.disconnect();
            }
        }
        return responseCode;
    }
}
