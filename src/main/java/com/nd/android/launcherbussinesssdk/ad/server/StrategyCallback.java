/*
 * Handles the server reply to AdStrategyManager.requestStrategyUpdate. It stores the version,
 * overwrites the private adstrategy.json with the returned strategy text and makes the owner
 * reload its strategy.
 */
package com.nd.android.launcherbussinesssdk.ad.server;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

import com.nd.android.launcherbussinesssdk.ad.util.AdPrefs;

final class StrategyCallback implements Callback {
    final Context context;
    final AdStrategyManager owner;

    StrategyCallback(AdStrategyManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onResponse(Call call, Response response) {//收到信息

        try {
            // An empty body changes nothing; errors while reading it are only logged.
            String body = response.body().string();    //将response 转换为字符串
            if (!TextUtils.isEmpty(body)) {
                try {
                    JSONObject jsonResponse = new JSONObject(body);
                    // Both keys are required; if either is missing, it throws before the version
                    // or the file is saved.
                    int version = jsonResponse.getInt("currentversion");          //服务器文件的版本
                    String defaultValue = jsonResponse.getString("defaultvalue");   //策略文件内容

                    // The version is saved before the file is written, so a failed write leaves
                    // the new version next to the old file.
                    AdPrefs.getInstance(context).setStrategyFileVersion(version);

                    // MODE_PRIVATE replaces any earlier file rather than appending to it.
                    FileOutputStream out = context.openFileOutput("adstrategy.json", Context.MODE_PRIVATE);
                    out.write(defaultValue.getBytes());
                    out.close();

                    // 重新读取优先级配置。
                    owner.loadStrategy(context);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ex) {
            Log.e("", ex.toString());
        }
    }


    /**
     * Network failures are ignored, so the current file and version stay as they are.
     */
    @Override
    public final void onFailure(Call call, IOException ex) {
    }
}
