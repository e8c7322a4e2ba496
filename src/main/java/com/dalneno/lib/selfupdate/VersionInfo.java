/*
 * Plain holder for one version entry from the check reply, filled by fromJson from either a JSON
 * string or a JSON object. CheckTask uses it to compare versions and decide on an alert,
 * SelfUpdateActivity to display it, and SelfUpdater.startUpdate for the download URL.
 */
package com.dalneno.lib.selfupdate;

import org.json.JSONException;
import org.json.JSONObject;

public final class VersionInfo {

    public static VersionInfo fromJson(String json) {
        try {
            // Text that does not parse as JSON prints a trace and yields null.
            return fromJson(new JSONObject(json));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static VersionInfo fromJson(JSONObject json) {
        // A null object yields null, which callers treat as no usable entry.
        if (json == null) {
            return null;
        }
        VersionInfo info = new VersionInfo();
        // Only the exact value 1 forces an alert; a missing key reads as 0.
        info.forceAlert = json.optInt("updateAtOnce") == 1;
        // Missing string keys become empty strings, which CheckTask treats as no usable entry for
        // versionName and fileUrl.
        info.versionName = json.optString("versionName");
        info.versionCode = json.optInt("versionCode");
        // The server key fileUrl is mapped to downloadUrl.
        info.downloadUrl = json.optString("fileUrl");
        info.iconUrl = json.optString("iconUrl");
        info.size = json.optLong("size");
        info.updateContent = json.optString("updateContent");
        info.updateTime = json.optString("updateTime");
        return info;
    }

    public boolean forceAlert;
    public String versionName;
    public int versionCode;
    public String downloadUrl;
    public long size;
    public String iconUrl;
    public String updateContent;
    public String updateTime;

    @Override
    public final String toString() {
        return "VersionInfo{" +
                "forceAlert=" + forceAlert +
                ", versionName='" + versionName + '\'' +
                ", versionCode=" + versionCode +
                ", size=" + size +
                ", iconUrl='" + iconUrl + '\'' +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", updateContent='" + updateContent + '\'' +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }
}
