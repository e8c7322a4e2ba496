/*
 * Downloads the APK on a background thread by streaming the HTTP body into a sibling ".tmp" file
 * and moving it to the target path. It then hands the target path to SelfUpdater.installApk, which
 * checks that the file exists and carries matching signatures before opening the installer. A
 * missing response or body is reported through SelfUpdater.showDownloadError instead.
 */
package com.dalneno.lib.selfupdate;

import android.content.Context;
import android.util.Log;

import okhttp3.ResponseBody;
import okhttp3.Response;

import com.dalneno.appbase.util.FileUtil;
import com.dalneno.netinterface.ResponseParser;

import java.io.FileOutputStream;
import java.io.InputStream;

final class DownloadTask implements Runnable {

    final String url;
    final Context context;
    final String savePath;

    DownloadTask(String url, Context context, String savePath) {
        this.url = url;
        this.context = context;
        this.savePath = savePath;
    }

    @Override
    public final void run() {
        Response response = ResponseParser.fetch(url);
        if (response != null && response.body() != null) {
            ResponseBody responseBody = response.body();
            if (responseBody != null) {
                // Download into a temp file first, then move it to the final path.
                final String tempPath = savePath + ".tmp";
                // Removes a partial file left over from an earlier attempt.
                FileUtil.delete(tempPath);
                InputStream is = null;
                FileOutputStream os = null;
                // 2048-byte buffer; each read copies only the byteLen bytes actually returned.
                byte[] buf = new byte[1024 * 2];
                int byteLen;
                try {
                    is = responseBody.byteStream();
                    os = new FileOutputStream(tempPath);
                    while ((byteLen = is.read(buf)) != -1) {
                        os.write(buf, 0, byteLen);
                    }
                    os.flush();

                    // Runs only after the whole body was written and flushed, so an exception
                    // while copying skips the move.
                    FileUtil.moveFile(tempPath, savePath);
                } catch (Exception e) {
                    Log.e("VersionChecker", e.toString());
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                        if (os != null) {
                            os.close();
                        }
                    } catch (Exception e) {
                        Log.e("VersionChecker", e.toString());
                    }
                }
                // Called whatever the copy outcome; if no file reached savePath, installApk shows
                // the download error.
                SelfUpdater.installApk(context, savePath);
            }
        } else {
            SelfUpdater.showDownloadError(context);
        }
    }
}
