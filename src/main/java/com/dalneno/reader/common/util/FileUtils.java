/*
 * File helpers: a MediaStore query for paths ending in given suffixes, an existence check,
 * recursive directory creation and recursive deletion. Creation and deletion catch exceptions and
 * print their stack traces instead of throwing.
 */
package com.dalneno.reader.common.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * description:文件工具类
 */
public final class FileUtils {

    /**
     * 按扩展名获取文件路径列表
     *
     * @param suffixs 扩展名
     */
    public static List<String> queryFilePaths(Context context, String[] suffixs) {
        List<String> list = new ArrayList<String>();
        Uri uri = MediaStore.Files.getContentUri("external");

        String[] projection = {MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.TITLE};

        // For suffixes {".txt", ".epub"} this builds "DATA LIKE ? OR DATA LIKE ?" with arguments
        // "%.txt" and "%.epub", matching paths that end in either suffix.
        String selection = "";
        String[] selectionArgs = new String[suffixs.length];
        for (int i = 0; i < suffixs.length; i++) {
            if (i != 0) {
                selection = selection + " OR ";
            }
            selection = selection + MediaStore.Files.FileColumns.DATA + " LIKE ?";
            selectionArgs[i] = "%" + suffixs[i];
        }


        // Rows come sorted by modification time ascending; reading from the last row backwards
        // yields the newest first.
        Cursor cursor = context.getContentResolver().query(uri, projection, selection,
                selectionArgs, MediaStore.Files.FileColumns.DATE_MODIFIED);
        if (cursor != null) {
            if (cursor.moveToLast()) {
                do {
                    // Column 0 is DATA because of the projection order.
                    String path = cursor.getString(0);
                    list.add(path);
                    Log.d("tag", path);
                } while (cursor.moveToPrevious());
            }

            cursor.close();

            return list;
        }

        // null, not an empty list, means the resolver returned no cursor.
        return null;
    }

    /**
     * 检查指定路径的文件是否存在
     *
     * @param path 路径
     */
    public static boolean fileExists(String path) {
        File file = new File(path);

        return file.exists();
    }

    /**
     * 创建指定路径的目录,父目录不存在时先递归创建父目录
     *
     * @param dirPath 文件路径
     */
    public static String createDirectory(String dirPath) {
        try {
            File file = new File(dirPath);
            // When the parent exists, only this level is made and its absolute path returned;
            // otherwise the parent chain is created first and the argument is returned as given.
            if (file.getParentFile().exists()) {
                LogUtils.log("----- 创建文件夹" + file.getAbsolutePath());
                file.mkdir();
                dirPath = file.getAbsolutePath();
            } else {
                createDirectory(file.getParentFile().getAbsolutePath());
                LogUtils.log("----- 创建文件夹" + file.getAbsolutePath());
                file.mkdir();
            }
        } catch (Exception e) {
            // A path with no parent makes getParentFile null; the exception is printed and the
            // input returned.
            e.printStackTrace();
        }
        return dirPath;
    }


    /**
     * 删除指定路径的文件或文件夹
     *
     * @param path 路径
     */
    public static boolean deleteFile(String path) {

        boolean result = false;
        // A null path returns false without touching the file system.
        if (path != null) {
            File file = new File(path);
            result = deleteRecursively(file);
        }
        return result;
    }

    /**
     * 删除文件,或递归删除文件夹及其内容
     */
    private static boolean deleteRecursively(File path) {
        // A path that is neither a file nor a directory, such as a missing one, returns false.
        boolean result = false;
        try {
            if (path != null && path.isFile()) {
                result = path.delete();
            } else if (path != null && path.isDirectory()) {
                // Children go first because File.delete only removes an empty directory; their
                // results are ignored and only the directory's own delete is reported.
                File[] files = path.listFiles();
                if (files != null && files.length != 0) {
                    for (int i = 0; i < files.length; i++) {
                        deleteRecursively(files[i]);
                    }
                    result = path.delete();
                } else {
                    result = path.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

}
