/*
 * Installs a process-wide uncaught exception handler that stores each crash's stack trace, time
 * and app version as a CrashReport. It then restores the handler that was in place before and
 * passes the crash on to it.
 */
package com.nd.analytics.core;

import com.nd.analytics.core.model.CrashReport;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Records uncaught exceptions, then hands them on to the previous default handler.
 */
public final class CrashHandler {

  private Thread.UncaughtExceptionHandler defaultHandler;
  private Thread.UncaughtExceptionHandler crashHandler = new UncaughtHandler();

  public final void install() {
    // Keeps a repeat install from wrapping itself; when no earlier default handler existed, the
    // field stays null and a later call installs again.
    if (this.defaultHandler == null) {
      this.defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
      Thread.setDefaultUncaughtExceptionHandler(this.crashHandler);
    }
  }

  /**
   * Catch unknown exception error
   **/
  final class UncaughtHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public final void uncaughtException(Thread t, Throwable e) {
      ByteArrayOutputStream outputStream = new ByteArrayOutputStream(256);
      PrintStream printStream = new PrintStream(outputStream, false);
      e.printStackTrace(printStream);
      printStream.flush();
      printStream.close();
      CrashReport ce = new CrashReport();
      ce.stackTrace = outputStream.toString();
      if (ce.stackTrace == null) {
        ce.stackTrace = "";
      }
      ce.millis = System.currentTimeMillis();
      ce.appVersion = DeviceInfo.getAppVersion();
      RecordStore.insertException(ce);
      if (defaultHandler != null) {
        // Putting the earlier handler back before delegating and then clearing the reference sends
        // any later crash straight to that handler, not through this one.
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler);
        defaultHandler.uncaughtException(t, e);
        defaultHandler = null;
      }

    }

  }

}
