package com.dalneno.netinterface.Home;

import com.alibaba.fastjson.JSON;
import com.dalneno.netinterface.ResponseParser;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class BaseApi {

    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=UTF-8");
    /**
     * One client for every API call, so connections and threads are shared.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Posts the parameters as one JSON object and returns at once; the callback later gets the
     * body text on a worker thread (see RequestCallback).
     */
    protected static void sendRequest(String url, HashMap<String, Object> params,
                                      ResponseParser.ResponseCallback callback) {
        // Every call is a POST of its params as one JSON object, even a call that only reads.
        Request request = new Request.Builder().url(url)
                .post(RequestBody.create(JSON_TYPE, JSON.toJSONString(params))).build();
        client.newCall(request).enqueue(new RequestCallback(callback));
    }
}
