/*
 * Builds the report request. It sets action 8 and protocol mode 2 on the base class. buildJson()
 * gathers app, device, SIM, network and locale fields plus an optional batch of event items into
 * one JSON object. After a code-0 reply, onResponse() calls RecordStore.deleteInstallations with
 * the batch's maxId. setBatch() must run before encode() for items to be sent, and before the
 * reply for deletion to happen.
 */
package com.nd.analytics.protocol;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.nd.analytics.core.ConfigStore;
import com.nd.analytics.core.DebugLog;
import com.nd.analytics.core.DeviceInfo;
import com.nd.analytics.core.GlobalConfig;
import com.nd.analytics.core.RecordStore;
import com.nd.analytics.core.model.EventBatch;
import com.nd.analytics.core.model.EventItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ReportRequest extends ProtocolRequest {
    private Context context;
    private EventBatch<EventItem> batch;
    /**
     * Shared by all instances: null means the address has not been looked up yet, and an empty
     * string means there is none to send.
     */
    private static String cachedMac = null;

    public ReportRequest(final Context context) {
        super(context);
        this.action = 8;
        this.protocol = 2;
        this.url = "http://report.example/api2.ashx";
        // Only this field holds the application context; the encoder in the base class keeps the
        // context exactly as it was passed in.
        this.context = context.getApplicationContext();
    }

    public final void setBatch(final EventBatch<EventItem> batch) {
        this.batch = batch;
    }

    @Override
    protected final String buildJson() {
        final JSONObject jsonObject = new JSONObject();
        // A JSONException from any put stops filling the object, and the fields added before it
        // are still returned as JSON text.
        try {
            jsonObject.put("IMEI", DeviceInfo.getImei());
            jsonObject.put("AppVersion", DeviceInfo.getAppVersion());
            final TelephonyManager tm = (TelephonyManager) this.context.getSystemService("phone");
            // SIM fields are added only when they are non-empty, so a missing SIM produces no
            // ICCID or IMSI keys.
            if (tm != null) {
                String iccid = tm.getSimSerialNumber();
                String imsi = tm.getSubscriberId();
                if (!TextUtils.isEmpty(iccid)) {
                    jsonObject.put("ICCID", iccid);
                }
                if (!TextUtils.isEmpty(imsi)) {
                    jsonObject.put("IMSI", imsi);
                }
            }
            final String cuid = DeviceInfo.getCuid();
            if (!TextUtils.isEmpty(cuid)) {
                jsonObject.put("CUID", cuid);
            }
            jsonObject.put("OsVersion", DeviceInfo.getOsVersion());
            jsonObject.put("RomVersion", DeviceInfo.getRomVersion());
            // A non-empty model or channel from the custom builder takes precedence over the
            // device or global value.
            final String model = GlobalConfig.customParamBuilder.getModel();
            if (!TextUtils.isEmpty(model)) {
                jsonObject.put("Model", model);
            }
            else {
                jsonObject.put("Model", DeviceInfo.getModel());
            }
            jsonObject.put("Jailbroken", ConfigStore.isRooted() ? 1 : 0);
            String channel = GlobalConfig.customParamBuilder.getChannel();
            if (TextUtils.isEmpty(channel)) {
                channel = GlobalConfig.channel;
            }
            // If both the builder channel and the global channel are empty, the Channel key is
            // omitted.
            if (!TextUtils.isEmpty(channel)) {
                jsonObject.put("Channel", channel);
                DebugLog.logDebug("9Analytics", "Channel:" + channel);
            }
            final String uid = GlobalConfig.uid;
            if (!TextUtils.isEmpty(uid)) {
                jsonObject.put("Uid", uid);
            }
            // A missing WifiManager or connection info caches an empty string, so later requests
            // don't repeat the lookup.
            if (ReportRequest.cachedMac == null) {
            	WifiManager wifiMgr = (WifiManager) GlobalConfig.appContext.getSystemService(Context.WIFI_SERVICE);
            	if (wifiMgr == null) {
            		ReportRequest.cachedMac = "";
            	} else {
	            	try {
	            		WifiInfo wifiInfo = wifiMgr.getConnectionInfo();
	            		if (wifiInfo == null) {
	            			ReportRequest.cachedMac = "";
	            		} else {
	            			// A null address leaves cachedMac null, so the next request looks it
	            			// up again.
	            			ReportRequest.cachedMac = wifiInfo.getMacAddress();
	            		}
	            	} catch (Exception e) {
	            		// left unset so the lookup is retried on the next request
	            	}
            	}
            }
            if (!TextUtils.isEmpty(ReportRequest.cachedMac)) {
                jsonObject.put("MAC", ReportRequest.cachedMac);
            }
            jsonObject.put("Language", DeviceInfo.getLanguage());
            // Milliseconds since the epoch at the moment the JSON is built, so each encode()
            // produces a new value.
            jsonObject.put("SendTime", System.currentTimeMillis());
            jsonObject.put("TimeZone", DeviceInfo.getTimeZone());
            // Items are added only for a non-empty batch, and each item carries its own time, uid,
            // network mode, app version and channel.
            if (this.batch != null && this.batch.items != null && this.batch.items.size() > 0) {
                final JSONArray ja = new JSONArray();
                for (int i = 0; i < this.batch.items.size(); ++i) {
                    final JSONObject itemObject = new JSONObject();
                    itemObject.put("Time", this.batch.items.get(i).time);
                    itemObject.put("Uid", this.batch.items.get(i).uid);
                    itemObject.put("NetMode", this.batch.items.get(i).netMode);
                    itemObject.put("AppVersion", this.batch.items.get(i).appVersion);
                    itemObject.put("Channel", this.batch.items.get(i).channel);
                    ja.put(itemObject);
                }
                jsonObject.put("Items", ja);
            }
        }
        catch (JSONException jse) {
            jse.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    protected final void onResponse(final String response) {
        super.onResponse(response);
        if (this.batch != null && this.batch.items != null && this.batch.items.size() > 0) {
            RecordStore.deleteInstallations(this.batch.maxId);
        }
    }
}
