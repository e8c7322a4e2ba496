/*
 * Records analytics events, accumulated events, sessions, startup and day checks, and installation
 * reports, posting each to one background handler thread so storage and network work run one at a
 * time in post order, off the caller's thread. Public methods build or capture a record on the
 * caller's thread and post a task. Each task stores its record through RecordStore, then asks
 * ConfigStore's send policy, interval and delay whether to drain pending data through
 * sendPendingData, and saves the send time after a success. Startup and day-check tasks first try
 * a direct device-info upload and store a login record when it fails. GlobalConfig.appContext must
 * be set before construction, because ConfigStore.loadConfig reads preferences through it.
 */
package com.nd.analytics.core;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.nd.analytics.core.model.AccumulatedEventRecord;
import com.nd.analytics.core.model.EventBatch;
import com.nd.analytics.core.model.EventItem;
import com.nd.analytics.core.model.EventRecord;
import com.nd.analytics.core.model.LoginRecord;
import com.nd.analytics.core.model.SessionRecord;
import com.nd.analytics.protocol.DeviceInfoUploadTask;
import com.nd.analytics.protocol.EventUploadTask;
import com.nd.analytics.protocol.HttpPoster;
import com.nd.analytics.protocol.ReportRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class AnalyticsManager
{
    /**
     * Built after config and database setup; buildEvent reads its session start on the caller's
     * thread.
     */
    private SessionManager sessionManager;
    /**
     * Local-midnight millis of the last day whose device-info upload succeeded in DayCheckTask, or
     * -1 before any. Only DayCheckTask reads or writes it, on the handler thread.
     */
    private long lastDay = -1;
    /**
     * Local-midnight millis of the last day a login record was stored under reportStartupOnlyOnce.
     * It is set only when the insert succeeds, so a failed insert is retried on the next check
     * that day.
     */
    private long lastSentDay = -1;
    private CrashHandler crashHandler;
    /**
     * Bound to the dedicated thread's looper, so every posted task runs alone and in posting
     * order.
     */
    private Handler handler;

    public AnalyticsManager()
    {
        DebugLog.detectDebugMode();

        HandlerThread thread = new HandlerThread("9Analytics Thread");
        thread.start();
        handler = new Handler(thread.getLooper());

        // Config is loaded and the database is set up on the calling thread, before the session manager
        // is built or any task is posted, so tasks always see loaded settings.
        ConfigStore.loadConfig();

        RecordStore.initDatabase();

        sessionManager = new SessionManager(this);
        // Posted before any public method can post, so the cleanup runs ahead of every later task.
        handler.post(new InitTask());
    }

    /**
     * A non-empty channel from the custom parameter builder wins. A missing builder, or a null or
     * empty channel from it, falls back to the resolved channel.
     */
    public static String getChannel()
    {
        if(GlobalConfig.customParamBuilder == null)
        {
            return loadChannel();
        }
        else
        {
            String channel = GlobalConfig.customParamBuilder.getChannel();
            if(TextUtils.isEmpty(channel))
            {
                return loadChannel();
            }
            else return channel;
        }
    }

    /**
     * Never returns null: a null from resolveChannel becomes "".
     */
    private static String loadChannel()
    {
        String channel = ChannelReader.resolveChannel(GlobalConfig.appContext);
        if(channel == null)
        {
            channel = "";
        }
        return channel;
    }

    /**
     * Runs on the caller's thread. The crash handler is installed at most once per manager and
     * only while analytics is enabled. GlobalConfig.channel is filled only when empty, and can
     * stay null because resolveChannel may return null.
     */
    public final void init()
    {
        if(GlobalConfig.enabled)
        {
            if(crashHandler == null)
            {
                crashHandler = new CrashHandler();
                crashHandler.install();
            }
        }

        if(TextUtils.isEmpty(GlobalConfig.channel))
        {
            GlobalConfig.channel = ChannelReader.resolveChannel(GlobalConfig.appContext);
        }
    }

    /**
     * Formats the time as a local yyyy-MM-dd string and parses it back, giving local midnight of
     * the same day; for example, 14:30 local becomes 00:00 of that day. If formatting or parsing
     * throws, the input time is returned unchanged.
     */
    private static long cutoffDayMillis(final long time)
    {
        long cutoffTime = time;
        try {
            Date date = new Date(time);
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
            fmt.setTimeZone(TimeZone.getDefault());
            date = fmt.parse(fmt.format(date));
            cutoffTime = date.getTime();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return cutoffTime;
    }

    public final void onStartup()
    {
        handler.post(new StartupTask());
    }

    public final void onSession(final SessionRecord record)
    {
        handler.post(new SessionTask(record));
    }

    /**
     * Sends only when a network is up and either Wi-Fi-only is off or the device is on Wi-Fi. Each
     * pass builds a fresh upload task. The loop continues only while sends succeed and the batch
     * was not under the limit, and it stops at the first failure. It returns true if at least one
     * pass succeeded.
     */
    private static boolean sendPendingData()
    {
        boolean sendSuccess = false;
        if(DeviceInfo.isNetworkAvailable() && (!ConfigStore.isWifiOnly() || DeviceInfo.isWifi()))
        {
            EventUploadTask uploadTask;
            do
            {
                uploadTask = new EventUploadTask(GlobalConfig.appContext);
                if(HttpPoster.send(uploadTask))
                {
                    sendSuccess = true;
                    // keep sending while a full batch went out
                    if(uploadTask.isUnderLimit()) uploadTask = null;
                }
                else uploadTask = null;
            }
            while(uploadTask != null);
        }

        return sendSuccess;
    }

    public final void startSession()
    {
        sessionManager.startSession();
    }

    public final void stopSession()
    {
        sessionManager.stopSession();
    }

    /**
     * The event is built on the caller's thread, so its time, network type and session start
     * reflect the moment of the call. The params map passed in is the same map that buildEvent
     * trims.
     */
    public final void onEvent(int moduleId, int eventId, String label, java.util.Map<String, String> params, String value)
    {
        EventRecord event = buildEvent(moduleId, eventId, label, params, value);
        EventTask task = new EventTask(event);
        handler.post(task);
    }

    public final void reportInstallation()
    {
        handler.post(new InstallationTask());
    }

    /**
     * A null label is stored as "", so every stored accumulated record has a label.
     */
    public final void onAccumulatedEvent(final int moduleId, final int eventId, final String label)
    {
        AccumulatedEventRecord record = new AccumulatedEventRecord();
        record.moduleId = moduleId;
        record.eventId = eventId;
        record.label = label;
        if(record.label == null) record.label = "";

        record.time = System.currentTimeMillis();
        AccumulatedEventTask task = new AccumulatedEventTask(record);
        handler.post(task);
    }

    public final void checkNewDay()
    {
        handler.post(new DayCheckTask());
    }

    /**
     * extentData is cut to 200 characters. When params has more than 10 entries, the first
     * size-minus-10 entries in the map's iteration order are removed from the caller's own map.
     * For example, 13 entries give index 3, so three removals bring index to 0, the loop breaks,
     * and 10 entries remain.
     */
    private EventRecord buildEvent(int moduleId, int eventId, String label, java.util.Map<String, String> params, String value)
    {
        EventRecord event = new EventRecord();
        event.moduleId = moduleId;
        event.eventId = eventId;
        event.label = label;
        if(event.label == null) event.label = "";

        event.uid = GlobalConfig.uid;
        event.netMode = DeviceInfo.getNetworkType();
        event.time = System.currentTimeMillis();
        event.sessionTime = sessionManager.getSessionStart();

        event.extentData = value;
        if(event.extentData != null && event.extentData.length() > 200)
        {
            event.extentData = event.extentData.substring(0, 200);
        }

        if(params != null && params.size() > 10)
        {
            int index = params.size() - 10;
            java.util.Set<String> keySet = params.keySet();
            java.util.Iterator<String> iterator = keySet.iterator();
            while(iterator.hasNext())
            {
                iterator.next();
                iterator.remove();
                index --;
                if(index <= 0) break;
            }
        }
        event.params = params;
        return event;
    }

    /**
     * Runs when the local day differs from the last successfully uploaded day, or on every check
     * when reportStartupOnlyOnce is off. Because lastDay changes only on a successful upload, a
     * day whose upload failed is tried again on the next check.
     */
    final class DayCheckTask implements Runnable
    {
        @Override
        public final void run() {
            long day = cutoffDayMillis(System.currentTimeMillis());
            if ((day != lastDay) || (!GlobalConfig.reportStartupOnlyOnce)) {
                boolean isUploaded = false;
                final Context context = GlobalConfig.appContext;
                final int netType = DeviceInfo.getNetworkType();
                final boolean reinstall = DeviceInfo.isReInstall();
                if (DeviceInfo.isNetworkAvailable()) {
                    DeviceInfoUploadTask uploadTask = new DeviceInfoUploadTask(context);
                    uploadTask.setReInstall(reinstall);
                    if (HttpPoster.send(uploadTask)) {
                        isUploaded = true;
                        lastDay = day;
                    }
                }

                // Under once-only reporting, at most one login record is stored per day. Otherwise
                // every failed run stores one.
                if(!isUploaded) {
                    if (GlobalConfig.reportStartupOnlyOnce) {
                        if (lastSentDay != day) {
                            LoginRecord login = new LoginRecord();
                            login.time = System.currentTimeMillis();
                            login.uid = GlobalConfig.uid;
                            login.netMode = netType;
                            login.reInstall = reinstall;
                            if (RecordStore.insertLogin(login)) {
                                lastSentDay = day;
                            }
                        }
                    } else {
                        LoginRecord login = new LoginRecord();
                        login.time = System.currentTimeMillis();
                        login.uid = GlobalConfig.uid;
                        login.netMode = netType;
                        login.reInstall = reinstall;
                        RecordStore.insertLogin(login);
                    }
                }

                // Pending data is drained only after this run's device-info upload succeeded and
                // the policy allows sending.
                if(isUploaded && ConfigStore.isSendAllowed())
                {
                    boolean uploaded;
                    if (ConfigStore.hasSendDelay())
                    {
                        // Once a startup time is recorded, data is drained at once without
                        // checking isSendDelayOver.
                        if (ConfigStore.isDelayActive()) {
                            uploaded = sendPendingData();
                        } else {
                            // The second operand is false, so this branch never sends. It only
                            // records the startup time that starts the delay clock.
                            boolean recorded = ConfigStore.recordStartup();
                            uploaded = recorded && false;
                        }
                    }
                    else uploaded = sendPendingData();
                    if(uploaded)
                    {
                        ConfigStore.recordLastTick();
                    }
                }
            }
        }
    }

    /**
     * Uses the same send decision as EventTask and SessionTask. Policy 1 sends only after the
     * interval since the last send tick has passed. Any other policy sends only when a delay is
     * set and has run out since the recorded startup. With no delay configured these tasks never
     * send, and only the startup and day-check tasks drain.
     */
    final class AccumulatedEventTask implements Runnable
    {
        private AccumulatedEventRecord record;

        public AccumulatedEventTask(AccumulatedEventRecord record) {
            this.record = record;
        }

        @Override
        public final void run()
        {
            RecordStore.insertAccumulatedEvent(record);
            boolean uploaded = false;
            if(ConfigStore.isSendBlocked())
            {
                if(ConfigStore.isIntervalElapsed())
                {
                    uploaded = sendPendingData();
                }
            }
            else
            {
                if(ConfigStore.isSendAllowed())
                {
                    if (ConfigStore.hasSendDelay())
                    {
                        if (ConfigStore.isSendDelayOver())
                        {
                            uploaded = sendPendingData();
                        }
                    }
                }
            }

            if(uploaded)
            {
                ConfigStore.recordLastTick();
            }
        }
    }

    final class EventTask implements Runnable
    {
        private EventRecord event;

        public EventTask(EventRecord event) {
            this.event = event;
        }

        /**
         * When params is non-empty, it is turned into JSON. Keys and values are cut to 20
         * characters, and entries whose key or value is then empty are skipped. When params is
         * null or empty, paramsJson is left as it was.
         */
        @Override
        public final void run()
        {
            java.util.Map<String, String> params = event.params;
            if(params != null && params.size() > 0)
            {
                java.util.Set<java.util.Map.Entry<String, String>> entries = params.entrySet();
                org.json.JSONObject object = new org.json.JSONObject();
                for(java.util.Map.Entry<String, String> entry : entries)
                {
                    try
                    {
                        String key = entry.getKey();
                        String value = entry.getValue();

                        if(key != null && key.length() > 20)
                        {
                            key = key.substring(0, 20);
                        }
                        if(value != null && value.length() > 20)
                        {
                            value = value.substring(0, 20);
                        }

                        if(TextUtils.isEmpty(key)) continue;
                        if(TextUtils.isEmpty(value)) continue;

                        object.put(key, value);
                    }
                    catch (org.json.JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
                event.paramsJson = object.toString();
            }

            // The event is stored before the send decision, whatever that decision turns out to
            // be.
            RecordStore.insertEvent(event);
            boolean uploaded = false;
            if(ConfigStore.isSendBlocked())
            {
                if(ConfigStore.isIntervalElapsed())
                {
                    uploaded = sendPendingData();
                }
            }
            else
            {
                if(ConfigStore.isSendAllowed())
                {
                    if (ConfigStore.hasSendDelay())
                    {
                        if (ConfigStore.isSendDelayOver())
                        {
                            uploaded = sendPendingData();
                        }
                    }
                }
            }

            if(uploaded)
            {
                ConfigStore.recordLastTick();
            }
        }
    }

    /**
     * Creates at most one new installation item per local day, since the day is marked only on
     * that path. It is marked even when the online send fails. On later runs the same day, any
     * stored installations are re-sent while online.
     */
    final class InstallationTask implements Runnable
    {
        @Override
        public final void run()
        {
            boolean setSend = false;
            // Compares the stored day with today's local midnight, so this is true again after
            // midnight.
            if(!ConfigStore.isInstallUploadedToday())
            {
                if(!DeviceInfo.isNetworkAvailable())
                {
                    RecordStore.insertInstallation(EventItem.create());
                    setSend = true;
                }
                else
                {
                    EventItem item = EventItem.create();
                    // The fresh item is stored first, so it is sent with the stored batch; a
                    // failed send leaves them all stored.
                    RecordStore.insertInstallation(item);
                    Context context = GlobalConfig.appContext;
                    EventBatch<EventItem> batch = RecordStore.queryInstallations();
                    ReportRequest request = new ReportRequest(context);
                    request.setBatch(batch);
                    HttpPoster.send(request);
                    setSend = true;
                }
            }
            else if(DeviceInfo.isNetworkAvailable())
            {
                EventBatch<EventItem> batch = RecordStore.queryInstallations();
                if(batch.items != null && batch.items.size() > 0)
                {
                    Context context = GlobalConfig.appContext;
                    ReportRequest request = new ReportRequest(context);
                    request.setBatch(batch);
                    HttpPoster.send(request);
                }
            }

            if(setSend)
            {
                ConfigStore.markInstallUploaded();
            }
        }
    }

    final class InitTask implements Runnable
    {
        @Override
        public final void run()
        {
            RecordStore.cleanUp();
        }
    }

    final class SessionTask implements Runnable
    {
        private SessionRecord session;

        public SessionTask(SessionRecord session) {
            this.session = session;
        }

        @Override
        public final void run()
        {
            // Logs the session's start and end times through DebugLog before storing the session.
            DebugLog.logDebug("9Analytics", session.startTime + " - " + session.endTime);
            RecordStore.insertSession(session);

            boolean uploaded = false;
            if(ConfigStore.isSendBlocked())
            {
                if(ConfigStore.isIntervalElapsed())
                {
                    uploaded = sendPendingData();
                }
            }
            else
            {
                if(ConfigStore.isSendAllowed())
                {
                    if (ConfigStore.hasSendDelay())
                    {
                        if (ConfigStore.isSendDelayOver())
                        {
                            uploaded = sendPendingData();
                        }
                    }
                }
            }

            if(uploaded)
            {
                ConfigStore.recordLastTick();
            }
        }
    }

    /**
     * Unlike DayCheckTask, there is no per-day gate: every run tries the upload and stores a login
     * record whenever the upload fails. The drain after a successful upload follows the same delay
     * rules as the day check.
     */
    final class StartupTask implements Runnable
    {
        @Override
        public final void run()
        {
            Context context = GlobalConfig.appContext;
            // Uses Log.d directly, so this line is written whatever DebugLog's mode is.
            Log.d("9Analytics", context.getPackageName() + ": startup.");
            final int netType = DeviceInfo.getNetworkType();
            final boolean reinstall = DeviceInfo.isReInstall();
            boolean uploaded = false;
            if (DeviceInfo.isNetworkAvailable()) {
                DeviceInfoUploadTask uploadTask = new DeviceInfoUploadTask(context);
                uploadTask.setReInstall(reinstall);
                if (HttpPoster.send(uploadTask)) uploaded = true;
            }
            if(!uploaded)
            {
                LoginRecord login = new LoginRecord();
                login.time = System.currentTimeMillis();
                login.uid = GlobalConfig.uid;
                login.netMode = netType;
                login.reInstall = reinstall;
                RecordStore.insertLogin(login);
            }

            if(uploaded && ConfigStore.isSendAllowed())
            {
                boolean result;
                if (ConfigStore.hasSendDelay())
                {
                    if (ConfigStore.isDelayActive()) {
                        result = sendPendingData();
                    } else {
                        boolean latch = ConfigStore.recordStartup();
                        // Always false: a first startup with a delay configured only starts the
                        // delay clock and sends nothing.
                        result = latch && false;
                    }
                }
                else result = sendPendingData();
                if(result)
                {
                    ConfigStore.recordLastTick();
                }
            }
        }
    }
}
