/*
 * Picks and creates the app's working folders and offers small path helpers. initDirectories must
 * run before filesDir, cacheDir or tmpDir are read; it prefers external app storage, falls back to
 * internal storage, then makes each folder. delete removes files and whole folder trees, and
 * moveFile clears the target before renaming the source onto it.
 */
package com.dalneno.appbase.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class FileUtil {
	public static final String DCIM_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
			.getAbsolutePath();
	public static final String CAMERA_DIR = DCIM_DIR + "/Camera";
	public static String filesDir = null;
	public static String cacheDir = null;
	public static String tmpDir = null;

	public static void initDirectories(Context context) {
		// files
		File file = context.getExternalFilesDir(null);
		if (file == null) {
			file = context.getFilesDir();
		}
		if (file != null) {
			filesDir = file.getAbsolutePath();
		}

		// caches
		file = context.getExternalCacheDir();
		if (file == null) {
			file = context.getCacheDir();
		}
		if (file != null) {
			cacheDir = file.getAbsolutePath();
			// tmp lives inside the cache folder, so it is set only when a cache folder was found.
			tmpDir = cacheDir + File.separator + "tmp";
		}

		List<String> paths = new ArrayList<String>();
		paths.add(filesDir);
		paths.add(cacheDir);
		paths.add(tmpDir);
		createDirectories(paths);
	}

	public static void createDirectory(String path) {
		if (path != null) {
			File dir = new File(path);
			if (!dir.isDirectory()) {
				dir.mkdirs();
			}
		}
	}

	private static void createDirectories(List<String> storagePath) {
		if (storagePath.size() == 0) {
			return;
		}

		for (String dir : storagePath) {
			createDirectory(dir);
		}
	}

	public static boolean exists(String path) {
		return path == null ? false : new File(path).exists();
	}

	public static void delete(String path) {
		if (path != null) {
			deleteRecursively(new File(path));
		}
	}

	/**
	 * Children are deleted first because File.delete fails on a non-empty directory; a path that
	 * is neither a file nor a directory is left alone.
	 */
	private static void deleteRecursively(File file) {
		if (file.isFile()) {
			file.delete();
		} else if (file.isDirectory()) {
			for (File cf : file.listFiles()) {
				deleteRecursively(cf);
			}
			file.delete();
		}
	}

	/**
	 * Works only when src exists and dest is non-empty; it makes dest's parent folders, deletes
	 * whatever is already at dest, then renames src onto it.
	 */
	public static void moveFile(String src, String dest) {
		if (exists(src) && dest != null && !dest.isEmpty()) {
			if (dest != null) {
				File file = new File(dest).getParentFile();
				if (file != null && !file.isDirectory()) {
					file.mkdirs();
				}
			}
			delete(dest);
			new File(src).renameTo(new File(dest));
		}
	}
}
