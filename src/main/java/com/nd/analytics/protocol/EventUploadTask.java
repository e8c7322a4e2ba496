/*
 * Gathers four kinds of stored records into one JSON upload body: sessions, events, accumulated
 * event totals and exceptions. For each kind it includes, buildJson records the batch's maxId, and
 * onResponse deletes up to those ids. buildJson returns null when none of the four kinds has
 * records. HttpPoster.send then posts nothing and reports success. isUnderLimit reports whether
 * any kind reached its size threshold.
 */
package com.nd.analytics.protocol;

import android.content.Context;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.nd.analytics.core.DeviceInfo;
import com.nd.analytics.core.GlobalConfig;
import com.nd.analytics.core.RecordStore;
import com.nd.analytics.core.model.AccumulatedEventRecord;
import com.nd.analytics.core.model.CrashReport;
import com.nd.analytics.core.model.EventBatch;
import com.nd.analytics.core.model.EventRecord;
import com.nd.analytics.core.model.SessionRecord;

/**
 * 事件上送
 */

public final class EventUploadTask extends ProtocolRequest {

    /**
     * Each batch id stays -1 while its kind is absent from the body, and onResponse leaves that
     * kind's records alone.
     */
    private long sessionBatchId = -1L;
    private long exceptionBatchId = -1L;
    private long eventBatchId = -1L;
    private long eventTotalBatchId = -1L;
    /**
     * This class only ever sets the flag to true. It is never cleared.
     */
    private boolean overflowed = false;
    /**
     * The comparisons use greater-than, so 900 records do not count as overflow and 901 do.
     */
    private final int maxBatchSize = 900;

    public EventUploadTask(Context context) {
        super(context);
        this.action = 6;
        this.protocol = 3;
        this.url = "http://funcstatic.analytics.example/api2.ashx";
    }

    @Override
    protected final String buildJson() {
        // Set when any kind adds a section. It decides between a JSON string and null.
        boolean hasData = false;
        JSONObject jsonTop = new JSONObject();
        try {
            jsonTop.put("IMEI", DeviceInfo.getImei());
            String cuid = DeviceInfo.getCuid();
            if (!TextUtils.isEmpty(cuid)) {
                jsonTop.put("CUID", cuid);
            }
            jsonTop.put("AppVersion", DeviceInfo.getAppVersion());

            String channel = GlobalConfig.customParamBuilder.getChannel();
            if (TextUtils.isEmpty(channel)) {
                channel = GlobalConfig.channel;
            }
            if (!TextUtils.isEmpty(channel)) {
                jsonTop.put("Channel", channel);
            }

            //上报时间
            jsonTop.put("SendTime", System.currentTimeMillis());
            //当前时区
            jsonTop.put("TimeZone", DeviceInfo.getTimeZone());

            //会话
            EventBatch<SessionRecord> sessionBatch = RecordStore.querySessions();
            List<SessionRecord> sessionRecords = sessionBatch.items;
            if (sessionRecords != null && sessionRecords.size() > 0) {
                this.sessionBatchId = sessionBatch.maxId;
                JSONArray sessions = new JSONArray();
                for (SessionRecord sessionRecord : sessionRecords) {
                    JSONObject session = new JSONObject();
                    if (!TextUtils.isEmpty(sessionRecord.uid)) {
                        session.put("Uid", sessionRecord.uid);
                    }
                    // Each session is sent as a two-element Times array holding the start time and
                    // then the end time.
                    JSONArray times = new JSONArray();
                    times.put(sessionRecord.startTime);
                    times.put(sessionRecord.endTime);
                    session.put("Times", times);
                    sessions.put(session);
                }
                jsonTop.put("Sessions", sessions);
                hasData = true;
                if (sessionRecords.size() > this.maxBatchSize) {
                    this.overflowed = true;
                }
            }

            //一般事件
            EventBatch<EventRecord> eventBatch = RecordStore.queryEvents();
            List<EventRecord> eventRecords = eventBatch.items;
            if (eventRecords != null && eventRecords.size() > 0) {
                this.eventBatchId = eventBatch.maxId;
                JSONArray events = new JSONArray();
                for (EventRecord eventRecord : eventRecords) {
                    JSONObject event = new JSONObject();
                    event.put("EventID", eventRecord.eventId);
                    // ModuleID is sent only when positive.
                    if (eventRecord.moduleId > 0) {
                        event.put("ModuleID", eventRecord.moduleId);
                    }
                    if (!TextUtils.isEmpty(eventRecord.uid)) {
                        // The uid is cut to its first 200 characters.
                        if (eventRecord.uid.length() > 200) {
                            event.put("Uid", eventRecord.uid.substring(0, 200));
                        }
                        else {
                            event.put("Uid", eventRecord.uid);
                        }
                    }
                    event.put("Time", eventRecord.time);
                    // Only the part within one day is sent. For example, 90,000,000 becomes
                    // 3,600,000. A negative sessionTime gives a negative result, because Java's
                    // remainder takes the sign of the dividend.
                    event.put("Session", eventRecord.sessionTime % 86400000L);
                    if (!TextUtils.isEmpty(eventRecord.label)) {
                        // Labels are cut to 50 characters.
                        if (eventRecord.label.length() > 50) {
                            event.put("Label", eventRecord.label.substring(0, 50));
                        }
                        else {
                            event.put("Label", eventRecord.label);
                        }
                    }
                    if (!TextUtils.isEmpty(eventRecord.paramsJson)) {
                        // A paramsJson that is not valid JSON throws. The whole build then ends at
                        // the catch below, with eventBatchId already set.
                        event.put("Params", new JSONObject(eventRecord.paramsJson));
                    }
                    if (!TextUtils.isEmpty(eventRecord.extentData)) {
                        // ExtentData is cut to 200 characters.
                        if (eventRecord.extentData.length() > 200) {
                            event.put("ExtentData", eventRecord.extentData.substring(0, 200));
                        }
                        else {
                            event.put("ExtentData", eventRecord.extentData);
                        }
                    }
                    events.put(event);
                }
                jsonTop.put("Events", events);
                hasData = true;
                if (eventRecords.size() > this.maxBatchSize) {
                    this.overflowed = true;
                }
            }

            //累积总数
            EventBatch<AccumulatedEventRecord> totalBatch = RecordStore.queryAccumulatedEvents();
            List<AccumulatedEventRecord> totalEvents = totalBatch.items;
            if (totalEvents != null && totalEvents.size() > 0) {
                this.eventTotalBatchId = totalBatch.maxId;
                JSONArray totals = new JSONArray();
                for (AccumulatedEventRecord accEventRecord : totalEvents) {
                    JSONObject event = new JSONObject();
                    event.put("EventID", accEventRecord.eventId);
                    if (accEventRecord.moduleId > 0) {
                        event.put("ModuleID", accEventRecord.moduleId);
                    }
                    event.put("Time", accEventRecord.time);
                    if (!TextUtils.isEmpty(accEventRecord.label)) {
                        if (accEventRecord.label.length() > 50) {
                            event.put("Label", accEventRecord.label.substring(0, 50));
                        }
                        else {
                            event.put("Label", accEventRecord.label);
                        }
                    }
                    // A total carries its count and no uid or session, unlike a plain event.
                    event.put("Count", accEventRecord.count);
                    totals.put(event);
                }
                jsonTop.put("EventTotal", totals);
                hasData = true;
                if (totalEvents.size() > this.maxBatchSize) {
                    this.overflowed = true;
                }
            }

            //异常
            EventBatch<CrashReport> exBatch = RecordStore.queryExceptions();
            List<CrashReport> crashList = exBatch.items;
            if (crashList != null && crashList.size() > 0) {
                this.exceptionBatchId = exBatch.maxId;
                JSONArray exceptions = new JSONArray();
                for (CrashReport crash : crashList) {
                    JSONObject crashJson = new JSONObject();
                    // The stack trace must not be null, since its length is read directly. Logs
                    // are cut to 2000 characters.
                    if (crash.stackTrace.length() > 2000) {
                        crashJson.put("Log", crash.stackTrace.substring(0, 2000));
                    }
                    else {
                        crashJson.put("Log", crash.stackTrace);
                    }
                    crashJson.put("Time", crash.millis);
                    if (!TextUtils.isEmpty(crash.appVersion)) {
                        crashJson.put("AppVersion", crash.appVersion);
                    }
                    exceptions.put(crashJson);
                }
                jsonTop.put("Exceptions", exceptions);
                hasData = true;
                // Exceptions use a lower threshold of 100 or more, not the 900 used for the other
                // kinds.
                if (crashList.size() >= 100) {
                    this.overflowed = true;
                }
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        // A null return here means there is nothing to upload.
        return hasData ? jsonTop.toString() : null;
    }

    @Override
    protected final void onResponse(String resp) {
        // Deletion does not depend on what the reply contains. Each kind is removed up to the id
        // recorded by the last buildJson.
        super.onResponse(resp);
        if (this.sessionBatchId >= 0) {
            RecordStore.deleteSessions(this.sessionBatchId);
        }
        if (this.eventBatchId >= 0) {
            RecordStore.deleteEvents(this.eventBatchId);
        }
        if (this.eventTotalBatchId >= 0) {
            RecordStore.deleteAccumulatedEvents(this.eventTotalBatchId);
        }
        if (this.exceptionBatchId >= 0) {
            RecordStore.deleteExceptions(this.exceptionBatchId);
        }
    }

    /**
     * True while no kind reached its threshold.
     */
    public final boolean isUnderLimit() {
        return this.overflowed == false;
    }
}
