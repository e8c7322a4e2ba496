/*
 * Builds a POST request whose parameters go as a form body and hands back an okhttp3 Call that is
 * not yet run. Every request shares one static OkHttpClient, and url must be set before build.
 */
package com.nd.android.launcherbussinesssdk.support.http;

import android.content.Context;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * POST 请求：with(context).url(..).param(k, v).build() 得到 okhttp3 的 Call，参数以表单提交。
 */
public final class HttpRequest {

    /**
     * Shared by every request, so all calls use the same client and its connections.
     */
    private static final OkHttpClient client = new OkHttpClient();

    private final FormBody.Builder form = new FormBody.Builder();
    private String url;

    private HttpRequest() {
    }

    public static HttpRequest with(Context context) {
        return new HttpRequest();
    }

    public HttpRequest url(String url) {
        this.url = url;
        return this;
    }

    /**
     * Each call adds another form field, in order; a repeated name gives a second field rather
     * than replacing the first.
     */
    public HttpRequest param(String name, String value) {
        form.add(name, value);
        return this;
    }

    /**
     * Each call builds a new Request and Call from the current url and fields; running the Call is
     * left to the caller.
     */
    public Call build() {
        return client.newCall(new Request.Builder().url(url).post(form.build()).build());
    }
}
