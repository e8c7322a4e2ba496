/*
 * Builds native ad views from custom ads stored in adscustom.json plus one built-in ad that points
 * to the app's own store page. The ad list is static and filled on first use, so the file is read
 * once per process. Both public methods shuffle that shared list in place first, so the order
 * differs from call to call. obtainAdSet wraps every ad, while obtainFirstAd wraps only the one
 * that lands first.
 */
package com.nd.android.launcherbussinesssdk.ad.server;

import android.content.Context;

import com.dalneno.ad.R;
import com.nd.android.launcherbussinesssdk.ad.model.AdInfo;
import com.nd.android.launcherbussinesssdk.ad.model.AdWrapper;
import com.nd.android.launcherbussinesssdk.ad.loader.callback.ContextAdLoader;
import com.nd.android.launcherbussinesssdk.ad.nativead.NativeAdView;
import com.nd.android.launcherbussinesssdk.support.ResourceUtil;

import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CustomAdLoader {
    /**
     * Shared cache that is never emptied here, so later changes to adscustom.json are not picked
     * up.
     */
    private static List<AdInfo> adList = new ArrayList<>();

    /**
     * The LinkedHashSet keeps the shuffled order, so callers see the ads in the order produced by
     * shuffle.
     */
    public static Set<AdWrapper> obtainAdSet(Context context, ContextAdLoader loader) {
        // Because the default ad is always added, the list is never empty after this, and the fill
        // happens only once.
        if (adList.isEmpty()) {
            adList.addAll(loadCustomAds(context));
            adList.add(createDefaultAd(context));
        }

        CustomAdLoader.shuffle(adList);

        Iterator<AdInfo> iterator = adList.iterator();
        Set<AdWrapper> result = new LinkedHashSet<>();
        while (iterator.hasNext()) {
            AdInfo ad = iterator.next();
            result.add(new AdWrapper(new NativeAdView(ad, loader, context)));
        }

        return result;
    }

    public static AdWrapper obtainFirstAd(Context context, ContextAdLoader loader) {
        if (adList.isEmpty()) {
            adList.addAll(loadCustomAds(context));
            adList.add(createDefaultAd(context));
        }

        CustomAdLoader.shuffle(adList);

        // Index 0 always exists, since the list holds at least the default ad.
        return new AdWrapper(new NativeAdView(adList.get(0), loader, context));
    }

    /**
     * Maps each "customADs" entry's m-prefixed fields onto an AdInfo, with missing fields becoming
     * "" or 0. A JSON error stops parsing but keeps the entries already added; an empty or
     * unreadable file gives an empty list.
     */
    private static List<AdInfo> loadCustomAds(Context context) {
        String adsJsonString = readCustomAdsFile(context);

        final List<AdInfo> result = new ArrayList<AdInfo>();

        if (!ResourceUtil.isEmpty(adsJsonString)) {
            JSONObject adsJson = null;
            try {
                adsJson = new JSONObject(adsJsonString);
                JSONArray adsJsonArray = adsJson.getJSONArray("customADs");

                for (int i = 0; i < adsJsonArray.length(); ++i) {
                    JSONObject adObject = adsJsonArray.getJSONObject(i);

                    AdInfo ad = new AdInfo();
                    ad.url = adObject.optString("mLinkUrl");
                    ad.title = adObject.optString("mTitle");
                    ad.imageUrl = adObject.optString("mImage");
                    ad.subtitle = adObject.optString("mDesc");
                    ad.actionText = adObject.optString("mAction");
                    ad.rating = adObject.optInt("mScore");
                    ad.iconUrl = adObject.optString("mIcon");
                    ad.resourceId = adObject.optInt("mResourceId");
                    ad.sourceId = adObject.optInt("mCustomSourceId");
                    // Ads without action text get the shared download label.
                    if (ResourceUtil.isEmpty(ad.actionText)) {
                        ad.actionText = context.getString(R.string.common_button_download);
                    }
                    result.add(ad);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Fallback ad that is always present: it links to the store page for this app's package and
     * uses fixed remote image and icon addresses.
     */
    private static AdInfo createDefaultAd(Context context) {
        AdInfo adInfo = new AdInfo();
        adInfo.sourceId = 0;
        adInfo.resourceId = 5;
        adInfo.rating = 5.0F;
        adInfo.url = "https://play.google.com/store/apps/details?id=" + context.getPackageName();
        adInfo.actionText = context.getApplicationContext().getResources().getString(
                R.string.business_product_default_interaction_label);
        adInfo.subtitle = context.getApplicationContext().getResources().getString(R.string.business_product_default_desc);
        adInfo.imageUrl = "http://res.adhost.example/Picture/2017/02/21/587bd2703c7746a3b9e627e82d497b3d.jpg";
        adInfo.iconUrl = "http://res.adhost.example/Picture/2017/02/21/911b5ce0ab1f4acaadbb45d5a152365f.png";
        adInfo.title = context.getString(R.string.default_91launcher_ad_title);
        return adInfo;
    }

    /**
     * Swaps each index i with a random index strictly after it, from i+1 to size-1, so no element
     * can stay in its place. For size 3, i=0 picks 1 or 2, then i=1 must pick 2. Lists of zero or
     * one element are left as they are. The seed is the current time, so two calls in the same
     * millisecond swap the same way.
     */
    private static <T> void shuffle(List<T> list) {
        if (null != list) {
            Random rand = new Random(System.currentTimeMillis());
            for (int i = 0; i < list.size() - 1; i++) {
                int n = rand.nextInt(list.size() - i - 1) + i + 1;

                T tmp = list.get(i);
                list.set(i, list.get(n));
                list.set(n, tmp);
            }
        }
    }

    /**
     * Returns "" when the file is missing or unreadable, which loadCustomAds treats as no custom
     * ads.
     */
    private static String readCustomAdsFile(Context context) {
        String adsJsonString = "";
        try {
            FileInputStream fi = context.openFileInput("adscustom.json");
            byte[] bytes = new byte[fi.available()];
            fi.read(bytes);
            adsJsonString = new String(bytes, "UTF-8");
            fi.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return adsJsonString;
    }
}
