package com.dalneno.netinterface.Home.cartoon;

import com.dalneno.netinterface.Home.BaseApi;
import com.dalneno.netinterface.Home.cartoon.models.Cartoon;
import com.dalneno.netinterface.Home.cartoon.models.CartoonChapter;
import com.dalneno.netinterface.Home.cartoon.models.ChapterDetail;
import com.dalneno.netinterface.ResponseParser.ResponseCallback;

import java.util.HashMap;
import java.util.List;

/**
 * The comics API: the comics list, a comic's chapters and a chapter's images. The comics
 * categories are the theme categories (ThemeCategoryApi.loadCategories).
 */
public final class CartoonApi extends BaseApi {

    private static final String API_CARTOON = "http://cartoon.example/cartoon/";

    /** A page (from 1) of the comics of a category; catId 0 lists them all. */
    public static void getCartoons(int catId, int pageIndex, int pageSize, ResponseCallback<List<Cartoon>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        // Left out for 0 or below, so the server lists every category.
        if (catId > 0) {
            params.put("CatId", catId);
        }
        params.put("PageIndex", pageIndex);
        params.put("PageSize", pageSize);
        // true: the comics are under the body's "List" key. null: nothing is kept in
        // CartoonChapterStore.
        sendRequest(API_CARTOON + "list", params, new CartoonResponseHandler(callback, Cartoon.class, true, null));
    }

    /** A comic's chapters; they are kept in CartoonChapterStore before the callback hears. */
    public static void getChapters(String comicId, ResponseCallback<List<CartoonChapter>> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ComicId", comicId);
        // comicId as the last argument makes the handler keep the chapters in CartoonChapterStore
        // under that id.
        sendRequest(API_CARTOON + "chapters", params, new CartoonResponseHandler(callback, CartoonChapter.class, true, comicId));
    }

    /** A chapter's images. */
    public static void getChapterDetail(String comicId, String chapterId, ResponseCallback<ChapterDetail> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ComicId", comicId);
        params.put("ChapterId", chapterId);
        // false: the body itself is the ChapterDetail object, not a list.
        sendRequest(API_CARTOON + "chapter", params, new CartoonResponseHandler(callback, ChapterDetail.class, false, null));
    }
}
