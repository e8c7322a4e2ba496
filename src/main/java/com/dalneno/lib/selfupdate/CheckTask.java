/*
 * Runs on a background thread after SelfUpdater.checkVersion posts it: it builds the check URL,
 * fetches it and parses the JSON reply, whose "Code" must be 0 and whose "Result" object becomes a
 * VersionInfo. When the reply carries a usable entry that the version comparison marks as new, it
 * stores that version name in a preference and posts a ShowNewVersionTask to the main thread with
 * the raw Result JSON. It reads the manual flag and the weak context reference from the shared
 * SelfUpdater, so checkVersion must set both before this task runs.
 */
package com.dalneno.lib.selfupdate;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import okhttp3.ResponseBody;
import okhttp3.Response;

import com.dalneno.appbase.prefs.PrefsStore;
import com.dalneno.appbase.util.DeviceUtil;
import com.dalneno.appbase.util.ThreadUtil;
import com.dalneno.netinterface.ResponseParser;
import com.f2prateek.rx.preferences2.Preference;

import org.json.JSONException;
import org.json.JSONObject;

final class CheckTask implements Runnable {

    /**
     * The instance that posted this task; run reads its manual flag and contextRef, which
     * checkVersion set just before posting.
     */
    final SelfUpdater checker;
    /**
     * Strong context used only to read the app version for the URL; the alert path uses the weak
     * reference instead.
     */
    final Context context;
    final int softId;

    CheckTask(SelfUpdater checker, Context context, int softId) {
        this.checker = checker;
        this.context = context;
        this.softId = softId;
    }

    @Override
    public final void run() {
        try {
            // The manual flag goes to the server as the Ismanual parameter, 1 or 0.
            String url = UpdateUrlBuilder.buildCheckUrl(DeviceUtil.getAppVersionName(context), DeviceUtil.getAppVersionCode(context), softId, checker.manual);
            Response response = ResponseParser.fetch(url);
            if (response != null) {
                ResponseBody responseBody = response.body();
                if (responseBody != null) {
                    String json = responseBody.string();
                    Log.d("VersionChecker", "jdo get update info: " + json);
                    try {
                        JSONObject rootObj = new JSONObject(json);
                        JSONObject resultObj;
                        // A missing or non-zero Code, or a null Result, counts as a failed check;
                        // a manual check then reports the app as up to date rather than an error.
                        if (rootObj.isNull("Code") || rootObj.optInt("Code") != 0 || rootObj.isNull("Result")) {
                            Log.e("VersionChecker", "jdo get update info error");
                            if (checker.manual && checker.contextRef != null) {
                                Toast.makeText(checker.contextRef.get(), R.string.client_version_is_latest, Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            resultObj = rootObj.optJSONObject("Result");
                            VersionInfo info = VersionInfo.fromJson(resultObj);
                            Log.d("VersionChecker", "jdo checkVersion: " + info);
                            // An entry without a version name or download URL is dropped silently,
                            // even for a manual check.
                            if (info != null && !TextUtils.isEmpty(info.versionName) && !TextUtils.isEmpty(info.downloadUrl)) {
                                // The weak reference may have been cleared since checkVersion, in
                                // which case nothing is shown at all.
                                Context ctx = checker.contextRef.get();
                                if (ctx != null) {
                                    final String thisVersionName = DeviceUtil.getAppVersionName(ctx);
                                    // The result chooses between the alert path and, for a manual
                                    // check, the up-to-date toast.
                                    boolean hasNew = DeviceUtil.isVersionOlder(info.versionName, thisVersionName);
                                    if (hasNew) {
                                        Log.d("VersionChecker", "jdo checkVersion: has new version");
                                        PrefsStore prefsStore = new PrefsStore();
                                        // Holds the last version name an alert was raised for; the
                                        // empty default means none yet.
                                        Preference<String> lastAlertPref = prefsStore.getString("KEY_LAST_VERSION_UPDATE_ALERT", "");
                                        String lastRemindVersionName = lastAlertPref.get();
                                        // Alert once per version unless forced or checked manually.
                                        if (!lastRemindVersionName.equals(info.versionName) || info.forceAlert || checker.manual) {
                                            // The whole Result object is passed on, not the parsed
                                            // info, so SelfUpdateActivity parses it again from the
                                            // intent extra.
                                            String versionContent = resultObj != null ? resultObj.toString() : null;
                                            if (!TextUtils.isEmpty(versionContent)) {
                                                Log.d("VersionChecker", "jdo showNewVersion: ");
                                                ThreadUtil.postToMain(new ShowNewVersionTask(checker, ctx, versionContent));
                                            }
                                            // Stored even when no task was posted, so later
                                            // automatic checks for the same version stay silent
                                            // unless forceAlert is set.
                                            lastAlertPref.set(info.versionName);
                                        }
                                    } else if (checker.manual) {
                                        Toast.makeText(ctx, R.string.client_version_is_latest, Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // Malformed JSON only prints a trace; network and read failures fall to
                        // the outer catch.
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("VersionChecker", "jdo load update info error: " + e.toString());
            e.printStackTrace();
        }
    }
}
