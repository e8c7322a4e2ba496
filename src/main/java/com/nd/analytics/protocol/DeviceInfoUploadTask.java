/*
 * Builds the JSON body of a device-and-login upload and applies the server's settings from the
 * reply. buildJson gathers identifiers, SIM, OS, ROM, model, channel, user, MAC address, locale
 * and time zone, then adds pending login records. It remembers the highest login id it read, so
 * buildJson has to run before onResponse. onResponse deletes those logins and stores the send
 * policy and collection switches found in the reply. The MAC address is cached in a static field
 * that every instance shares.
 */
package com.nd.analytics.protocol;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.nd.analytics.core.ConfigStore;
import com.nd.analytics.core.DebugLog;
import com.nd.analytics.core.DeviceInfo;
import com.nd.analytics.core.GlobalConfig;
import com.nd.analytics.core.RecordStore;
import com.nd.analytics.core.model.EventBatch;
import com.nd.analytics.core.model.LoginRecord;

/**
 * 设备信息及登录上报
 */

public final class DeviceInfoUploadTask extends ProtocolRequest {

    /**
     * Stays -1 when the last body carried no logins. Otherwise it holds the batch's maxId, and
     * onResponse deletes up to that id.
     */
    private long loginBatchId = -1L;
    /**
     * 是否是重装后第一次启动
     */
    private boolean reInstall = false;
    private Context context;
    /**
     * A null value means no lookup has been made yet. An empty string means there was no Wi-Fi
     * service or no connection info. If the lookup throws, the value stays null, so the next build
     * tries again.
     */
    private static String macAddress = null;

    public DeviceInfoUploadTask(Context context) {
        super(context);
        // These inherited fields give the request's action code, protocol code and endpoint.
        this.action = 5;
        this.protocol = 2;
        this.url = "http://appuse.analytics.example/api2.ashx";
        // The application context is kept here. buildJson uses it for the telephony lookup.
        this.context = context.getApplicationContext();
    }

    /**
     * 设置是否是重装后第一次启动
     *
     * @param reInstall
     */
    public final void setReInstall(boolean reInstall) {
        // Read by the next buildJson call and sent as ReInstall 1 or 0, so it must be set before
        // the body is built.
        this.reInstall = reInstall;
    }

    @Override
    protected final String buildJson() {
        // A JSONException stops adding fields at that point, but the keys already put are still
        // returned as the body.
        JSONObject jsonTop = new JSONObject();
        try {
            jsonTop.put("IMEI", DeviceInfo.getImei());
            String cuid = DeviceInfo.getCuid();
            if (!TextUtils.isEmpty(cuid)) {
                jsonTop.put("CUID", cuid);
            }
            jsonTop.put("AppVersion", DeviceInfo.getAppVersion());
            jsonTop.put("Revision", ConfigStore.getRevision());
            String iccid = "";
            String imsi = "";
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // If either telephony call throws, for example for lack of permission, the value
            // already read is kept. Only values that are non-empty are sent.
            if (tm != null) {
                try {
                    iccid = tm.getSimSerialNumber();
                    imsi = tm.getSubscriberId();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (!TextUtils.isEmpty(iccid)) {
                    jsonTop.put("ICCID", iccid);
                }
                if (!TextUtils.isEmpty(imsi)) {
                    jsonTop.put("IMSI", imsi);
                }
            }
            jsonTop.put("OsVersion", DeviceInfo.getOsVersion());

            String romVersion = DeviceInfo.getRomVersion();
            jsonTop.put("RomVersion", romVersion);

            // A model from the custom parameter builder takes priority over the one from
            // DeviceInfo.
            String model = GlobalConfig.customParamBuilder.getModel();
            if (!TextUtils.isEmpty(model)) {
                jsonTop.put("Model", model);
            } else {
                jsonTop.put("Model", DeviceInfo.getModel());
            }

            jsonTop.put("Jailbroken", ConfigStore.isRooted() ? 1 : 0);
            // The channel comes from the custom builder first and from GlobalConfig.channel
            // second. It is left out when both are empty.
            String channel = GlobalConfig.customParamBuilder.getChannel();
            if (TextUtils.isEmpty(channel)) {
                channel = GlobalConfig.channel;
            }
            if (!TextUtils.isEmpty(channel)) {
                jsonTop.put("Channel", channel);
                DebugLog.logDebug("9Analytics", "Channel:" + channel);
            }
            String uid = GlobalConfig.uid;
            if (!TextUtils.isEmpty(uid)) {
                jsonTop.put("Uid", uid);
            }

            jsonTop.put("ReInstall", this.reInstall ? 1 : 0);

            // The lookup runs only while the cache is null, so a failed lookup is retried on a
            // later build.
            if (macAddress == null) {
                WifiManager wifi = (WifiManager) GlobalConfig.appContext.getSystemService(Context.WIFI_SERVICE);
                if (wifi == null) {
                    macAddress = "";
                }
                else {
                    try {
                        WifiInfo info = wifi.getConnectionInfo();
                        if (info == null) {
                            macAddress = "";
                        }
                        else {
                            macAddress = info.getMacAddress();
                        }
                    }
                    catch (Exception ex) {
                        //获取失败则忽略
                    }
                }
            }
            if (!TextUtils.isEmpty(macAddress)) {
                jsonTop.put("MAC", macAddress);
            }

            //当前语言
            jsonTop.put("Language", DeviceInfo.getLanguage());

            //上报时间
            jsonTop.put("SendTime", System.currentTimeMillis());

            //当前时区
            jsonTop.put("TimeZone", DeviceInfo.getTimeZone());

            //登录
            EventBatch<LoginRecord> loginBatch = RecordStore.queryLogins();

            List<LoginRecord> loginRecords = loginBatch.items;
            if (loginRecords != null && loginRecords.size() > 0) {
                // The whole batch's maxId is stored, including records the filter below skips.
                // onResponse therefore deletes skipped records as well.
                this.loginBatchId = loginBatch.maxId;
                JSONArray logins = new JSONArray();
                // Holds the local day starts already sent, so each day appears only once.
                Map<Long, Boolean> blockDays = new HashMap<Long, Boolean>(loginRecords.size());
                final long today = toDayStart(System.currentTimeMillis());
                for (LoginRecord loginRecord : loginRecords) {
                    // With reportStartupOnlyOnce set, today's logins are held back and only the
                    // first login of each earlier day, in list order, is sent. For example, logins
                    // at 09:00 and 18:00 on the same past day send only the 09:00 one. The day is
                    // worked out from the absolute value of the time, but Time is sent unchanged.
                    if (GlobalConfig.reportStartupOnlyOnce) {
                        final long loginDay = toDayStart(Math.abs(loginRecord.time));
                        if (loginDay == today) {
                            continue;
                        }
                        if (blockDays.get(loginDay) != null) {
                            continue;
                        }
                        blockDays.put(loginDay, Boolean.TRUE);
                    }

                    JSONObject login = new JSONObject();
                    login.put("Time", loginRecord.time);
                    if (!TextUtils.isEmpty(loginRecord.uid)) {
                        login.put("Uid", loginRecord.uid);
                    }
                    login.put("NetMode", loginRecord.netMode);
                    login.put("ReInstall", loginRecord.reInstall ? 1 : 0);
                    logins.put(login);
                }
                jsonTop.put("Logins", logins);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonTop.toString();
    }

    /**
     * Formats the timestamp as a local yyyy-MM-dd and parses it back, which gives local midnight
     * of that day. For example, 14:30 local time maps to 52,200,000 ms earlier. If this fails, the
     * input is returned unchanged.
     */
    private static long toDayStart(long timestamp) {
        try {
            Date date = new Date(timestamp);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
            dateFormat.setTimeZone(TimeZone.getDefault());
            timestamp = dateFormat.parse(dateFormat.format(date)).getTime();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return timestamp;
    }

    @Override
    protected final void onResponse(String rspStr) {
        // The sent logins are deleted before the body is read, so they are removed even when the
        // reply is empty or not valid JSON.
        super.onResponse(rspStr);
        if (loginBatchId >= 0) {
            RecordStore.deleteLogins(loginBatchId);
        }

        if (!TextUtils.isEmpty(rspStr)) {
            JSONObject jsonTop = null;
            try {
                jsonTop = new JSONObject(rspStr);

                // A missing or non-positive Revision leaves all stored configuration as it was.
                int rev = jsonTop.optInt("Revision", 0);
                if (rev > 0) {
                    ConfigStore.setRevision(rev);
                    // Any non-zero SendNetwork turns on Wi-Fi-only sending.
                    ConfigStore.setWifiOnly(jsonTop.optInt("SendNetwork", 0) == 0 ? false : true);
                    ConfigStore.setSendPolicy(jsonTop.optInt("SendPolicy", 0));
                    // Which of SendDelay or SendInterval gets stored depends on ConfigStore's send
                    // state, checked after this reply's SendPolicy has been stored. SendInterval
                    // defaults to 1440.
                    if (ConfigStore.isSendAllowed()) {
                        ConfigStore.setSendDelay(jsonTop.optLong("SendDelay", 0L));
                    } else if (ConfigStore.isSendBlocked()) {
                        ConfigStore.setInterval(jsonTop.optInt("SendInterval", 1440));
                    }
                    ConfigStore.setSwitches(jsonTop.optInt("CollectSwitch", 0));
                }
            }
            catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
