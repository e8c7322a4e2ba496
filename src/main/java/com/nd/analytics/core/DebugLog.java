package com.nd.analytics.core;

import android.os.Environment;
import android.util.Log;

import java.io.File;

public final class DebugLog {
  private static boolean enabled = false;

  // Enables logging when external storage holds a file named after today's
  // day-start millis with all zeros removed.
  public static void detectDebugMode() {
    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
      return;
    }

    long currentTimeMillis = System.currentTimeMillis();
    // Rounds down to midnight UTC; for example 90000000 becomes 86400000, which gives the file
    // name "864" once the zeros are removed.
    long dayTime = currentTimeMillis - currentTimeMillis % 86400000L;
    File file = new File(Environment.getExternalStorageDirectory(),
                         String.valueOf(dayTime).replace("0", ""));

    if (file.exists()) {
      enabled = true;
    }
  }

  public static void logDebug(String tag, String msg) {
    if (enabled) {
      Log.d(tag, msg != null ? msg : "");
    }
  }
}
