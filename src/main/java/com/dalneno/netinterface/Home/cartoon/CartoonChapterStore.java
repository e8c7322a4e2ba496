package com.dalneno.netinterface.Home.cartoon;

import com.dalneno.netinterface.Home.cartoon.models.CartoonChapter;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The chapters of the comics whose chapter list has come (CartoonApi.getChapters), by comic id,
 * so that the reader moves between them without asking again.
 */
public final class CartoonChapterStore {

    /**
     * Synchronized: putChapters runs on the HTTP worker thread, while getChapters may be called
     * from any thread.
     */
    private static final Map<String, List<CartoonChapter>> CHAPTERS = Collections.synchronizedMap(new HashMap<String, List<CartoonChapter>>());

    /** The comic's chapters, or null while they haven't come. */
    public static List<CartoonChapter> getChapters(String resId) {
        return CHAPTERS.get(resId);
    }

    static void putChapters(String resId, List<CartoonChapter> chapters) {
        // A later list for the same comic replaces the earlier one.
        CHAPTERS.put(resId, chapters);
    }
}
