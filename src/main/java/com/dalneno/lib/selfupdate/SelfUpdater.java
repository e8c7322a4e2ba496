/*
 * Entry point for self-update. checkVersion stores a weak context and the manual flag on the
 * instance and posts a delayed CheckTask, which reads both back. When the user accepts in
 * SelfUpdateActivity, startUpdate either reuses a cached APK named after the MD5 of its URL or
 * starts a DownloadTask. installApk then accepts the file only if its package is this app and its
 * signatures equal the installed ones, deleting it otherwise, and opens the system installer.
 */
package com.dalneno.lib.selfupdate;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.dalneno.appbase.util.DeviceUtil;
import com.dalneno.appbase.util.FileUtil;
import com.dalneno.appbase.util.ThreadUtil;
import com.litesuits.common.util.Md5Utils;

import org.apache.commons.codec.binary.Hex;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;

public final class SelfUpdater {

    /**
     * Weak so that a pending check does not hold the caller's context; CheckTask reads it after
     * the delay.
     */
    WeakReference<Context> contextRef;
    /**
     * Overwritten by each checkVersion call and read later by CheckTask, which also uses it to
     * choose the toasts.
     */
    boolean manual;

    public final void checkVersion(Context context, int softId, boolean manual, long delay) {
        // A null context or a soft id of zero or less returns without any message.
        if (context == null || softId <= 0) return;
        this.contextRef = new WeakReference<>(context);
        this.manual = manual;
        if (!DeviceUtil.isNetworkAvailable(context)) {
            // Automatic checks stay silent when offline; only a manual check shows a toast.
            if (manual) {
                Toast.makeText(context, R.string.check_version_without_network, Toast.LENGTH_SHORT).show();
            }
        } else {
            ThreadUtil.postToBackgroundDelayed(new CheckTask(this, context, softId), delay);
        }
    }

    static void startUpdate(Context context, final VersionInfo info) {
        if (context == null || info == null) return;
        final String url = info.downloadUrl;
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(context, R.string.download_url_error, Toast.LENGTH_SHORT).show();
        }
        String desPath = TextUtils.isEmpty(url) ? "" : FileUtil.cacheDir + File.separator + "self_update";
        if (!TextUtils.isEmpty(desPath)) {
            FileUtil.createDirectory(desPath);
            // The cached APK file name is derived from the download URL.
            desPath += File.separator + new String(Hex.encodeHex(Md5Utils.md5(url))) + ".apk";
        }
        // A file already cached for this URL is installed directly, and installApk still checks
        // its signature.
        if (FileUtil.exists(desPath)) {
            installApk(context, desPath);
        } else {
            Toast.makeText(context, R.string.download_begin, Toast.LENGTH_SHORT).show();
            // The download runs on a background thread, and installApk is called from that thread
            // when it ends.
            ThreadUtil.postToBackground(new DownloadTask(url, context, desPath));
        }
    }

    static void installApk(Context context, final String desPath) {
        if (!FileUtil.exists(desPath)) {
            showDownloadError(context);
        } else if (!hasSameSignature(context, desPath)) {
            FileUtil.delete(desPath);
            showDownloadError(context);
        } else {
            File apkFile = new File(desPath);
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setDataAndType(Uri.parse("file://" + apkFile.toString()), "application/vnd.android.package-archive");
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(i);
        }
    }

    static void showDownloadError(Context context) {
        // Posts to the main thread, because installApk and DownloadTask call this from the
        // download thread.
        ThreadUtil.postToMain(new DownloadErrorTask(context));
    }

    // The package must be this app and be signed with the same certificates.
    private static boolean hasSameSignature(Context context, String apkPath) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares the certificates pairwise in order, so a different count or
            // order fails the check.
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            return false;
        }
    }
}
