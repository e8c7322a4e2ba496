/*
 * Keeps the ad-source configs and per-position priority lists parsed from a JSON strategy, and
 * fetches ads for a position through AdvertSDKLauncher. loadStrategy takes its text from a test
 * file in the app's files directory, else the downloaded adstrategy.json, else the bundled raw
 * resource. It then fills adSourcesById from "ad_pids" and priorityByPosition from the section
 * that matches the channel, the source id and the country. requestStrategyUpdate posts to the
 * server, and StrategyCallback saves the reply and calls loadStrategy again. Until loadStrategy
 * has run, getPriorities and getAdSourceById return null.
 */
package com.nd.android.launcherbussinesssdk.ad.server;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.dian91.ad.AdSdk;
import com.dalneno.ad.R;
import com.nd.android.launcherbussinesssdk.ad.model.AdConfig;
import com.nd.android.launcherbussinesssdk.ad.model.AdInfo;
import com.nd.android.launcherbussinesssdk.ad.server.sdk.AdvertSDKLauncher;
import com.nd.android.launcherbussinesssdk.ad.util.AdPrefs;
import com.nd.android.launcherbussinesssdk.ad.util.FileUtil;
import com.nd.android.launcherbussinesssdk.support.ChannelUtil;
import com.nd.android.launcherbussinesssdk.support.ResourceUtil;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理广告位优先级以及广告位对应的pid信息。<br>
 * 配置来自测试文件、adstrategy.json 或内置的默认文件，通过 {@link #loadStrategy(Context)} 加载。
 */
public class AdStrategyManager {
    /**
     * Lazily created singleton; it is created and checked only under the class lock in
     * getInstance.
     */
    private static AdStrategyManager instance;
    /**
     * Channel name from ChannelUtil, looked up on the first loadStrategy and reused afterwards; it
     * names the top-level JSON array to read.
     */
    private String channel;
    /**
     * Country from the default locale, set by whichever of getAdsForPosition or loadStrategy runs
     * first; volatile so a value set on one thread is seen on others. It picks the "pri_<country>"
     * object, for example "pri_US".
     */
    private volatile String countryCode;
    /**
     * When true, readStrategyText ignores both files and returns the raw resource; this class only
     * reads it.
     */
    private boolean useDefaultStrategy = false;
    /**
     * Ad configs keyed by AdConfig.getPos(); an entry with the same key as an earlier one replaces
     * it.
     */
    private SparseArray<AdConfig> adSourcesById;
    /**
     * Priority arrays keyed by position id; key -1 holds the "def_pri" list that getPriorities
     * falls back to.
     */
    private HashMap<Integer, int[]> priorityByPosition;

    private AdStrategyManager() {
    }

    /**
     * The null check and the creation both run under the class lock, so concurrent first calls
     * share one instance.
     */
    public static AdStrategyManager getInstance() {
        synchronized (AdStrategyManager.class) {
            if (instance == null) {
                instance = new AdStrategyManager();
            }
        }
        return instance;
    }

    public static void initSdk(Context callerContext) {
        AdvertSDKLauncher.initSdk(callerContext);
    }

    /**
     * Passes the position id to the SDK as a string (3 becomes "3") and wraps each returned ad in
     * an AdInfo. It returns null, not an empty list, when the SDK returns null or no ads.
     */
    public final List<AdInfo> getAdsForPosition(Context callerContext, int position) {//得到一个位置的广告

        if (TextUtils.isEmpty(countryCode)) {
            countryCode = Locale.getDefault().getCountry();
        }

        List<AdSdk.AdInfo> adResults = AdvertSDKLauncher.loadAds(callerContext, String.valueOf(position));//程序上下文，想要展示位置id

        List<AdInfo> adInfos = null;
        if (adResults != null && adResults.size() > 0) {
            adInfos = new ArrayList<>();
            for (AdSdk.AdInfo ad : adResults) {

                adInfos.add(new AdInfo(ad));
            }
        }

        return adInfos;
    }

    /**
     * Returns the position's own array or the -1 default, and null before loadStrategy. With
     * {-1:[1,2], 5:[3]}, position 5 gives [3] and position 7 gives [1,2]. The caller gets the
     * map's own array, so writing to it changes the stored strategy.
     */
    public final synchronized int[] getPriorities(int position) {
        int[] itemArray = null;
        if (priorityByPosition != null) {
            itemArray = priorityByPosition.get(position);
            if (itemArray == null) {
                itemArray = priorityByPosition.get(-1);
            }
        }
        return itemArray;
    }

    /**
     * Ids of zero or below give null without a lookup, as does any call before ad sources are
     * loaded.
     */
    public final synchronized AdConfig getAdSourceById(int positionId) {//获取广告源根据id
        AdConfig result = null;
        if (positionId > 0) {
            if (adSourcesById != null) {
                result = adSourcesById.get(positionId);
            }
        }
        return result;
    }

    /**
     * 读取json配置数据。
     */
    public final void loadStrategy(Context context) {
        // readStrategyJson gives null when the text is empty or not valid JSON, and loading then
        // stops with an exception before either map is touched.
        JSONObject strategyJson = readStrategyJson(context);
        if (strategyJson == null) {
            throw new NullPointerException("demo ad sdk: load strategy error");
        }

        // Ad sources are parsed first and on their own, so they update even when the priority part
        // below stops early.
        this.parseAdPids(strategyJson);

        // Priorities are cleared before parsing. A strategy with no matching section therefore
        // leaves the map empty, and getPriorities returns null for every position.
        if (priorityByPosition == null) {
            priorityByPosition = new HashMap<>();
        } else {
            priorityByPosition.clear();
        }

        if (channel == null || channel.length() <= 0) {
            channel = ChannelUtil.getChannel(context);
        }

        if (countryCode == null || countryCode.length() <= 0) {
            countryCode = Locale.getDefault().getCountry();
        }

        try {
            // Looks for an array named by the channel, or "channelid_def" when the strategy has
            // none for it.
            JSONArray channelArray = strategyJson.optJSONArray(channel);
            if (channelArray == null) {
                channelArray = strategyJson.optJSONArray("channelid_def");
            }

            if (channelArray != null) {
                for (int i = 0; i < channelArray.length(); i++) {
                    JSONObject channelObject = channelArray.optJSONObject(i);

                    // Skips entries whose channelType differs from ChannelUtil.sourceId; a missing
                    // channelType reads as 0. Each matching entry writes into the same map, so a
                    // later one overwrites keys set by an earlier one.
                    final int channelType = channelObject.optInt("channelType");
                    if (channelType != ChannelUtil.sourceId) {
                        continue;
                    }

                    JSONObject priArray = channelObject.optJSONObject("pri_" + countryCode);
                    if (priArray == null) {
                        priArray = channelObject.optJSONObject("pri_def");
                    }

                    // This return ends the whole load, so later channel entries are not read.
                    if (priArray == null) {
                        return;
                    }

                    // If "def_pri" is missing this array is null, and the exception is caught
                    // below, leaving the map as filled so far.
                    JSONArray defaultPrisArray = priArray.optJSONArray("def_pri");
                    int[] defaultPriorities = new int[defaultPrisArray.length()];
                    for (int j = 0; j < defaultPrisArray.length(); j++) {
                        defaultPriorities[j] = defaultPrisArray.optInt(j);
                    }

                    priorityByPosition.put(-1, defaultPriorities);
                    JSONArray posPrisArray;

                    // Without "pos_pri" the load ends with only the -1 default in the map.
                    posPrisArray = priArray.optJSONArray("pos_pri");
                    if (posPrisArray == null) {
                        return;
                    }

                    // Each item such as {"pos":3,"pri":[2,1]} maps position 3 to [2,1]. Items
                    // without "pri" are skipped, and a missing "pos" becomes 0.
                    for (int j = 0; j < posPrisArray.length(); j++) {
                        JSONObject pos = posPrisArray.optJSONObject(j);
                        int posId = pos.optInt("pos");
                        JSONArray priItems = pos.optJSONArray("pri");
                        if (priItems != null) {
                            int[] posByPriorities = new int[priItems.length()];
                            for (int k = 0; k < posByPriorities.length; k++) {
                                posByPriorities[k] = priItems.optInt(k);
                            }
                            priorityByPosition.put(posId, posByPriorities);
                        }
                    }
                }
            }

        } catch (Exception e) {
            // Any parse failure is only logged; entries already put stay in place.
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds adSourcesById from "ad_pids" using AdConfig.parseList. If the key is missing or the
     * list is empty, the previous map is kept unchanged.
     */
    private void parseAdPids(JSONObject jsonObject) {
        List<AdConfig> adConfigList = null;
        if (jsonObject != null) {
            try {
                final JSONArray adPidsArray = jsonObject.getJSONArray("ad_pids");
                adConfigList = AdConfig.parseList(adPidsArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        if (adConfigList != null && !adConfigList.isEmpty()) {
            if (adSourcesById == null) {
                adSourcesById = new SparseArray<>();
            } else {
                adSourcesById.clear();
            }

            for (AdConfig item : adConfigList) {
                adSourcesById.put(item.getPos(), item);
            }
        }
    }

    /**
     * Locate the ad strategy file and return the file content as json.
     * <p>
     * If test file exists, it will have higher priority.
     *
     * @return strategy config
     */
    private JSONObject readStrategyJson(Context context) {
        JSONObject strategyJson = null;
        String json = readStrategyText(context);
        if (!TextUtils.isEmpty(json)) {
            try {
                // A malformed text is logged and gives null, which loadStrategy turns into an
                // exception.
                strategyJson = new JSONObject(json);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return strategyJson;
    }

    /**
     * Picks text in this order: adstrategy_test.json in the external files dir (the internal one
     * if external is unavailable), then the private adstrategy.json, then the raw resource.
     */
    private String readStrategyText(Context context) {
        String strategyJson = null;

        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (dir != null) {
            String testStrategyFilePath = dir.getAbsolutePath()
                    + File.separator + "adstrategy_test.json";
            strategyJson = FileUtil.readFileToString(testStrategyFilePath);
        }
        if (!TextUtils.isEmpty(strategyJson)) {
            Log.e("CustomADObtainControlle", ">>>>>>>>>>>>>>> demo ad sdk load test ad strategy file. >>>>>>>>>>>>>>>");

        } else {
            try {
                // Reads the file in one call, sized by available(). A missing file throws, is
                // logged and leaves the text null, so the raw resource is used.
                FileInputStream fi = context.openFileInput("adstrategy.json");
                byte[] bytes = new byte[fi.available()];
                fi.read(bytes);
                strategyJson = new String(bytes, "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The raw resource wins when useDefaultStrategy is set, even if a file was read.
        return useDefaultStrategy || TextUtils.isEmpty(strategyJson)
                ? ResourceUtil.readRawResource(context, R.raw.adstrategy) : strategyJson;
    }

    /**
     * 删除广告策略文件
     */
    public static void deleteStrategyFile(Context context) {
        // Removes only the downloaded copy; the next loadStrategy falls back to the test file or
        // the raw resource.
        context.deleteFile("adstrategy.json");
    }

    /**
     * 向服务器请求广告策略文件，返回后保存并重新读取。
     * <p>
     * Post数据参数: <br>
     * paramname 参数名称 <br>
     * ver 客户端当前版本<br>
     * defaultvalue 参数默认值<br>
     * identifier 应用包名 <br>
     *
     * @param paramName 参数名称
     */
    public final void requestStrategyUpdate(Context context, String paramName) {
        // Sends the stored strategy version (0 if never set) and the package name. The reply is
        // handled later by StrategyCallback, and a failure while building the request is only
        // logged.
        try {
            com.nd.android.launcherbussinesssdk.support.http.HttpRequest.with(context)
                    .url("http://api.adhost.example/action.ashx/commonaction/4")
                    .param("paramname", paramName)
                    .param("ver", String.valueOf(AdPrefs.getInstance(context).getStrategyFileVersion()))
                    .param("defaultvalue", "")
                    .param("identifier", context.getPackageName())
                    .build()
                    .enqueue(new StrategyCallback(this, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
