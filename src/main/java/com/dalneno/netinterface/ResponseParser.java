package com.dalneno.netinterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class ResponseParser {

    /**
     * A client of its own, separate from the one in BaseApi.
     */
    private static final OkHttpClient client = new OkHttpClient();

    /**
     * Reads the JSON array under key as a list of clazz; null when the key is missing.
     */
    public static <T> List<T> parseList(String json, String key, Class<T> clazz) {
        // Body text that isn't a JSON object makes fastjson throw a JSONException.
        JSONArray array = JSON.parseObject(json).getJSONArray(key);
        return array == null ? null : array.toJavaList(clazz);
    }

    /**
     * Blocking GET; returns the response when its status is 2xx, else null. The caller reads and
     * closes the body.
     */
    public static Response fetch(String url) {
        try {
            // Blocks the calling thread. On the main thread Android refuses network access; that
            // exception is caught too and gives null.
            Response response = client.newCall(new Request.Builder().url(url).build()).execute();
            if (response.isSuccessful()) {
                return response;
            }
            // A non-2xx response is closed here, because the caller only gets null.
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Receives the response of a request with its result, or the exception that ended it. The
     * response is null when the request never got one.
     */
    public interface ResponseCallback<T> {
        void onResponse(Response response, T result, Exception exception);
    }
}
