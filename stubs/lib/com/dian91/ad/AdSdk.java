// Stand-in for the ad SDK (com.dian91.ad), an ad service that is not served and not rebuilt here:
// loadAds asks the ad host (api.adhost.example, the stub server's AdHost) for the ads of one
// position; saveAd/removeAd (an ad shown, an ad clicked) are written to the log only. The SDK's
// item is AdInfo.
package com.dian91.ad;

import android.content.Context;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public final class AdSdk {

    private static final OkHttpClient client = new OkHttpClient();
    private static int appId;
    private static String channel;

    public static void init(Context context, int appId, String channel) {
        AdSdk.appId = appId;
        AdSdk.channel = channel;
    }

    /** The position's ads, or null when the host can't be reached; runs on the caller's thread. */
    public static List<AdInfo> loadAds(Context context, String position) {
        HttpUrl url = HttpUrl.parse("http://api.adhost.example/ads").newBuilder()
                .addQueryParameter("position", position)
                .addQueryParameter("appid", String.valueOf(appId))
                .addQueryParameter("channel", channel == null ? "" : channel).build();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            JSONArray items = new JSONArray(response.body().string());
            List<AdInfo> ads = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                AdInfo ad = new AdInfo();
                ad.type = item.optInt("type");
                ad.priority = item.optInt("priority");
                ad.pid = item.optString("pid");
                ad.rating = item.optString("rating", null);
                ad.subtitle = item.optString("subtitle");
                ad.platformId = item.optString("platformId");
                ad.imageUrl = item.optString("imageUrl");
                ad.label = item.optString("label");
                ads.add(ad);
            }
            return ads;
        } catch (Exception e) {
            Log.w("AdSdk", "ads of position " + position + ": " + e);
            return null;
        }
    }

    public static void saveAd(Context context, AdInfo ad) {
        Log.d("AdSdk", "shown: " + ad.pid);
    }

    public static void removeAd(Context context, AdInfo ad) {
        Log.d("AdSdk", "clicked: " + ad.pid);
    }

    /** One ad: type and priority (its source), title (pid), description (subtitle), preview image
     * (platformId), icon (imageUrl), the page it opens (label) and its rating. */
    public static class AdInfo implements Serializable {
        public int type;
        public int priority;
        public String pid;
        public String rating;
        public String subtitle;
        public String platformId;
        public String imageUrl;
        public String label;
    }
}
