/*
 * Tells whether an ad name contains any word from a fixed list about launchers, themes,
 * wallpapers, notifications and keyboards. The list includes several app names and terms in
 * several languages. It returns false for null or empty names.
 */
package com.nd.android.launcherbussinesssdk.ad.util;

import com.nd.android.launcherbussinesssdk.support.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 判断广告名称是否包含桌面、主题、壁纸等相关关键词。
 */
public final class ThemeKeywordFilter {
    /**
     * Filled on the first call with a non-empty name and kept for the process.
     */
    private static List<String> themeKeywords = null;

    public static boolean isThemeRelated(String adName) {
        boolean isThemeKeyword = false;

        // Null or empty names return false without building the list.
        if (!ResourceUtil.isEmpty(adName)) {
            if (themeKeywords == null) {
                themeKeywords = new ArrayList<>();
                themeKeywords.add("桌面");
                themeKeywords.add("主题");
                themeKeywords.add("壁纸");
                themeKeywords.add("消息提醒");
                themeKeywords.add("apus");
                themeKeywords.add("solo");
                themeKeywords.add("hola");
                themeKeywords.add("nova");
                themeKeywords.add("launcher");
                themeKeywords.add("keyboard");
                themeKeywords.add("theme");
                themeKeywords.add("wallpaper");
                themeKeywords.add("ランチャ");
                themeKeywords.add("テーマ");
                themeKeywords.add("壁紙");
                themeKeywords.add("tema");
                themeKeywords.add("thema");
                themeKeywords.add("tapete");
                // This keyword starts with a space, so it matches only after a space in the name.
                themeKeywords.add(" قاذفة");
                themeKeywords.add("ثيمات");
                themeKeywords.add("خلفيات");
                themeKeywords.add("लांचर");
                themeKeywords.add("विषय");
                themeKeywords.add("वॉलपेपर");
            }

            // Lowercases with the default locale. Latin keywords are stored in lowercase, so "Cool
            // Wallpaper HD" becomes "cool wallpaper hd" and matches "wallpaper"; scripts without
            // case are unchanged.
            String localAdName = adName.toLowerCase();
            // Stops at the first keyword found, so keyword order affects only speed, not the
            // result.
            for (int i = 0; i < themeKeywords.size(); ++i) {
                if (localAdName.contains(themeKeywords.get(i))) {
                    isThemeKeyword = true;
                    break;
                }
            }
        }

        return isThemeKeyword;
    }
}
