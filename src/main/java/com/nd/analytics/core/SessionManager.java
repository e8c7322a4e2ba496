/*
 * Tracks one app session across repeated start calls and keeps it in ConfigStore between stops.
 * Only the first startSession after a stop does any work: it loads the stored session, resumes it
 * if its end lies within GlobalConfig.sessionMillis of now, and otherwise reports the old record
 * and calls onStartup for a fresh one. stopSession saves the start and current time and resets the
 * counter. The AnalyticsManager is held weakly, so callbacks are skipped once it has been
 * collected.
 */
package com.nd.analytics.core;

import com.nd.analytics.core.model.SessionRecord;

import java.lang.ref.WeakReference;

public final class SessionManager
{
  private WeakReference<AnalyticsManager> listener;
  /**
   * Counts starts since the last stop; stopSession sets it straight to 0 whatever its value.
   */
  private int refCount = 0;

  private long sessionStart = 0L;

  public SessionManager(AnalyticsManager analyticsManager) {
    this.listener = new WeakReference<>(analyticsManager);
  }

  public synchronized void startSession() {
    this.refCount += 1 ;
    if (this.refCount <= 1) {
      long now = System.currentTimeMillis();
      SessionRecord sessionRecord = ConfigStore.loadSession();
      if (sessionRecord != null) {
        long lastActive = sessionRecord.endTime;
        // A stored end later than now means the clock moved back; that session is dropped without
        // being reported.
        if (now < lastActive) {
          ConfigStore.clearSession();
          sessionRecord = null;
        } else if (now - lastActive >= GlobalConfig.sessionMillis) {
          // The stored session has expired: report it and start a new one.
          ConfigStore.clearSession();
          AnalyticsManager analyticsManager = this.listener.get();
          if (analyticsManager != null)
            analyticsManager.onSession(sessionRecord);
          sessionRecord = null;
        }
      }
      if (sessionRecord == null) {
        DebugLog.logDebug("9Analytics", "Start new session.");
        this.sessionStart = now;
        AnalyticsManager analyticsManager = this.listener.get();
        if (analyticsManager != null)
          analyticsManager.onStartup();
      }
      else {
        DebugLog.logDebug("9Analytics", "Resume last session.");
        this.sessionStart = sessionRecord.startTime;
      }
    }
  }

  public synchronized void stopSession() {
    if (this.refCount > 0) {
      DebugLog.logDebug("9Analytics", "Stop session.");
      this.refCount = 0;
      ConfigStore.saveSession(this.sessionStart, System.currentTimeMillis(), GlobalConfig.appKey);
      this.sessionStart = 0L;
    }
  }

  public synchronized long getSessionStart() {
    return this.sessionStart;
  }
}
