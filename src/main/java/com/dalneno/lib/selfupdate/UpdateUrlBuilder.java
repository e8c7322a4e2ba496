/*
 * Builds the GET URL for the version check by appending fixed and device-specific query parameters
 * to the index page address in a fixed order. appendParam puts "?" before the first parameter and
 * "&" before the rest. The model and manufacturer strings pass through urlEncode because they may
 * hold spaces or characters outside Latin-1.
 */
package com.dalneno.lib.selfupdate;

import com.dalneno.appbase.util.DeviceUtil;

public final class UpdateUrlBuilder {

    public static String baseUrl = "http://versions.example/";
    /**
     * Computed once at class load from baseUrl, so assigning baseUrl later does not change it.
     */
    public static final String indexUrl = baseUrl + "index.ashx";

    public static String buildCheckUrl(String thisVersionName, int thisVersionCode, int softId, boolean manual) {
        StringBuffer url = new StringBuffer(indexUrl);
        appendParam(url, "mt", "4");
        appendParam(url, "qt", "1502");
        appendParam(url, "fwversion", "ALL");
        appendParam(url, "version", thisVersionName);
        appendParam(url, "versioncode", String.valueOf(thisVersionCode));
        appendParam(url, "softid", String.valueOf(softId));
        // An empty value still adds "branch=" to the query.
        appendParam(url, "branch", "");
        appendParam(url, "Ismanual", String.valueOf(manual ? 1 : 0));
        // Appended as-is without urlEncode.
        appendParam(url, "Supfirm", DeviceUtil.getSdkVersionName());
        appendParam(url, "SupPhone", urlEncode(DeviceUtil.getModel()));
        appendParam(url, "Company", urlEncode(DeviceUtil.getManufacturer()));
        return url.toString();
    }

    // Appends only the first value, and only when the key is not already in the query.
    private static void appendParam(StringBuffer url, String key, String... values) {
        // Matching with its leading "?" or "&" avoids false hits on longer keys; for example,
        // "&version=" is not found inside "&fwversion=ALL", so version is still added.
        if (url.indexOf("?" + key + "=") == -1 && url.indexOf("&" + key + "=") == -1) {
            String value = values[0];
            if (url.indexOf("?") == -1) {
                url.append("?");
            } else {
                url.append("&");
            }
            url.append(key);
            url.append("=");
            url.append(value);
        }
    }

    // Spaces become %20; characters above 0xFF are percent-encoded as UTF-8 bytes.
    private static String urlEncode(String src) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < src.length(); i++) {
            char ch = src.charAt(i);
            // Characters up to 0xFF pass through unchanged, including '&', '=', '?' and bytes 0x80
            // to 0xFF; only a space is escaped.
            if (ch >= 0 && ch <= 0xFF) {
                if (ch == ' ') {
                    sb.append("%20");
                } else {
                    sb.append(ch);
                }
            } else {
                byte[] b = new byte[0];
                try {
                    b = Character.toString(ch).getBytes("UTF-8");
                } catch (Exception ignored) {
                }
                for (int j = 0; j < b.length; j++) {
                    // Java bytes are signed, so 0xE4 reads as -28 and becomes 228 before hex
                    // formatting.
                    int k = b[j];
                    if (k < 0) {
                        k += 256;
                    }
                    // Every byte reaching here formats as two uppercase hex digits, for example
                    // 228 as "%E4".
                    sb.append("%" + Integer.toHexString(k).toUpperCase());
                }
            }
        }
        return sb.toString();
    }

}
