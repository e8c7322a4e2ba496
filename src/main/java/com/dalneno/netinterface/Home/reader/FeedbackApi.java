/*
 * Sends a user feedback text to a fixed feedback endpoint as a query string and returns the
 * response. sendFeedback adds a fixed tag prefix to the text, stores it under the key content,
 * builds the full URL with buildQueryUrl and fetches it through ResponseParser.fetch.
 */
package com.dalneno.netinterface.Home.reader;

import android.text.TextUtils;
import android.util.Log;

import okhttp3.Response;

import com.dalneno.netinterface.Home.BaseApi;
import com.dalneno.netinterface.ResponseParser;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;

public final class FeedbackApi extends BaseApi {

    public static Response sendFeedback(String description) {
        // Null or empty text sends nothing and returns null.
        if (TextUtils.isEmpty(description)) {
            return null;
        }
        description = "#91阅读用户反馈#" + description;
        final String interfaceUrl = "http://feedback.example/feedback/setFeedbackInfo.do";

        final LinkedHashMap<String, String> parameterMap = new LinkedHashMap<String, String>();
        parameterMap.put("content", description);

        final String url = buildQueryUrl(interfaceUrl, parameterMap);
        final Response response = ResponseParser.fetch(url);

        Log.d("InterfaceFeedback", "response:" + response);

        return response;
    }

    /**
     * Appends "?" and then key=value pairs. The keys and values come from two iterators over the
     * same LinkedHashMap, so they stay paired in insertion order; for example {content: "a b"}
     * gives url + "?content=a+b".
     */
    private static String buildQueryUrl(String url, LinkedHashMap<String, String> map) {
        Iterator<String> keyIterator =  map.keySet().iterator();
        Iterator<String> valueIterator = map.values().iterator();
        StringBuffer stringBuffer = new StringBuffer();

        stringBuffer.append("?");

        for (int i = 0; i < map.size(); i++){
            String value = null;

            try {
                value = URLEncoder.encode(valueIterator.next(), "utf-8");
            }catch (Exception e){
                e.printStackTrace();
            }
            stringBuffer.append(keyIterator.next() + "=" + value);

            // The separator is skipped after the last pair, so no trailing "&" is added.
            if (i != map.size() - 1){
                stringBuffer.append("&");
            }

            Log.d("InterfaceFeedback", "stringBuffer:" + stringBuffer.toString());
        }
        url += stringBuffer.toString();
        return url;
    }
}
