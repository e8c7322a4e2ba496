/*
 * Requests the theme category tree: loadCategories sends fixed CataType and ResType parameters to
 * the category endpoint via BaseApi.sendRequest, and CategoryResponseHandler turns the string
 * reply into CreativeCategory objects for the caller.
 */
package com.dalneno.netinterface.Home.theme;

import com.dalneno.netinterface.Home.BaseApi;
import com.dalneno.netinterface.Home.theme.models.CreativeCategory;
import com.dalneno.netinterface.ResponseParser;

import java.util.HashMap;
import java.util.List;

public final class ThemeCategoryApi extends BaseApi {

    // 主题分类Api地址
    private static final String API_THEME_CATEGORIES = "http://launcher.example/action.ashx/themeaction/4011";

    public static void loadCategories(ResponseParser.ResponseCallback<List<CreativeCategory>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("CataType", 8);
        params.put("ResType", 50001);
        // The callback is wrapped rather than passed on, so the caller receives parsed categories
        // instead of the raw body.
        sendRequest(API_THEME_CATEGORIES, params, new CategoryResponseHandler(callback));
    }
}
