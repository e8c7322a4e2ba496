/*
 * Keeps send settings (policy, interval, delay, feature switch bits, Wi-Fi-only) and small flags
 * in static fields mirrored into the 91Analytics_Config preferences, plus a relay session in a
 * separate preference file. loadConfig restores the fields only when the stored config_ver matches
 * the current config version, and resets them otherwise. Each setter updates its field, then
 * commits synchronously and returns the commit result. config_ver is written only by setRevision,
 * so values saved by the other setters are restored on a later load only after setRevision has
 * stored the current version.
 */
package com.nd.analytics.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nd.analytics.core.model.SessionRecord;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public final class ConfigStore
{
    public static void loadConfig()
    {
        Context context = GlobalConfig.appContext;
        SharedPreferences sharedPrefs = context.getSharedPreferences("91Analytics_Config", Context.MODE_PRIVATE);
        String ver = sharedPrefs.getString("config_ver", null);
        // getConfigVersion is called on the result, so a null stored version simply takes the
        // reset branch.
        if(DeviceInfo.getConfigVersion().equals(ver))
        {
            revision = sharedPrefs.getInt("Revision", 0);
            sendPolicy = sharedPrefs.getInt("SendPolicy", 0);
            interval = sharedPrefs.getLong("Interval", DEFAULT_INTERVAL);
            // A missing LastTick defaults to the load time, so the interval counts from now.
            lastTick = sharedPrefs.getLong("LastTick", System.currentTimeMillis());
            // A missing Switch key turns all bits on.
            switches = sharedPrefs.getInt("Switch", 65535);
            wifiOnly = sharedPrefs.getBoolean("Wifi", false);
            // The device class is never persisted and starts at -1 on every load.
            deviceClass = -1;
            startupMillis = sharedPrefs.getLong("StartupMillis", -1L);
            sendDelay = sharedPrefs.getLong("SendDelay", 0L);
        }
        else
        {
            // Reset branch: lastTick 0 makes isIntervalElapsed true at once, and switches 0 turns
            // every feature bit off. Only the delay and startup values are written back to
            // preferences here.
            revision = 0;
            sendPolicy = 0;
            interval = DEFAULT_INTERVAL;
            lastTick = 0;
            switches = 0;
            wifiOnly = false;
            deviceClass = -1;
            setSendDelay(0);
            saveStartupMillis(-1);
        }
    }

    private static int revision = 0;

    public static int getRevision()
    {
        return revision;
    }

    /**
     * The only setter that also stores config_ver, which lets loadConfig accept the saved values
     * next time.
     */
    public static boolean setRevision(int value)
    {
        revision = value;
        Context context = GlobalConfig.appContext;
        SharedPreferences sharedPrefs = context.getSharedPreferences("91Analytics_Config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("config_ver", DeviceInfo.getConfigVersion());
        editor.putInt("Revision", revision);
        return editor.commit();
    }

    private static int sendPolicy = 0;

    /**
     * Only policies 0 and 1 are kept. Any other value, for example 5, becomes 0 and also clears
     * the send delay and the recorded startup.
     */
    public static boolean setSendPolicy(int value)
    {
        switch(value)
        {
            case 0:
            case 1:
                break;
            default:
            {
                setSendDelay(0);
                saveStartupMillis(-1);
                value = 0;
                break;
            }
        }
        sendPolicy = value;

        SharedPreferences sp = GlobalConfig.appContext.getSharedPreferences("91Analytics_Config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("SendPolicy", sendPolicy);
        return editor.commit();
    }

    /**
     * Exact complement of isSendBlocked: policy 1 blocks sending and every other value allows it.
     */
    public static boolean isSendAllowed()
    {
        switch(sendPolicy)
        {
            case 1:
                return false;
        }
        return true;
    }

    public static boolean isSendBlocked()
    {
        return sendPolicy == 1;
    }



    /**
     * One day in milliseconds: 86,400,000.
     */
    private final static long DEFAULT_INTERVAL = 1000L * 60L * 60L * 24L;
    private static long interval = 0;
    private static long lastTick = 0;


    private static int deviceClass = -1;

    public static int getDeviceClass()
    {
        return deviceClass;
    }

    public static boolean setDeviceClass(int value)
    {
        deviceClass = value;
        return true;
    }

    /**
     * Called after a successful drain; isIntervalElapsed measures from this tick.
     */
    public static boolean recordLastTick()
    {
        lastTick = System.currentTimeMillis();
        SharedPreferences sp = GlobalConfig.appContext.getSharedPreferences("91Analytics_Config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("LastTick", lastTick);
        return editor.commit();
    }

    /**
     * Strictly greater than: a gap exactly equal to the interval is not yet elapsed.
     */
    public static boolean isIntervalElapsed()
    {
        long now = System.currentTimeMillis();
        return (now - lastTick) > interval;
    }

    /**
     * Minutes are converted to milliseconds in long arithmetic, so large values do not overflow
     * int; for example, 30 becomes 1,800,000.
     */
    public static boolean setInterval(int minutes)
    {
        interval = minutes;
        interval *= 1000;
        interval *= 60;
        SharedPreferences sp = GlobalConfig.appContext.getSharedPreferences("91Analytics_Config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("Interval", interval);
        return editor.commit();
    }

    private static long sendDelay = 0;
    private static long startupMillis = -1;

    /**
     * A delay of 0 disables the delay path entirely.
     */
    public static boolean hasSendDelay()
    {
        return sendDelay > 0;
    }

    /**
     * True only while a delay is configured and a startup time has been recorded (-1 means none).
     */
    public static boolean isDelayActive()
    {
        return sendDelay > 0 && startupMillis != -1;
    }

    public static boolean recordStartup()
    {
        long now = System.currentTimeMillis();
        return saveStartupMillis(now);
    }

    // true once the send delay since the recorded startup has passed
    public static boolean isSendDelayOver()
    {
        if(!isDelayActive()) return false;
        long now = System.currentTimeMillis();
        // A clock set back before the recorded startup counts as the delay being over. Example:
        // with a 90,000 ms delay and startup at T, T+60,000 gives false and T+90,000 gives true.
        if(now <= startupMillis) return true;
        return now - startupMillis >= sendDelay;
    }

    private static boolean saveStartupMillis(long value)
    {
        startupMillis = value;
        SharedPreferences sp = GlobalConfig.appContext.getSharedPreferences("91Analytics_Config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("StartupMillis", startupMillis);
        return editor.commit();
    }

    /**
     * Seconds are converted to milliseconds and negatives are clamped to 0; for example, 90
     * becomes 90,000.
     */
    public static boolean setSendDelay(long value)
    {
        sendDelay = value;
        sendDelay *= 1000L;
        if(sendDelay < 0) sendDelay = 0;
        SharedPreferences sp = GlobalConfig.appContext.getSharedPreferences("91Analytics_Config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("SendDelay", sendDelay);
        return editor.commit();
    }

    /**
     * Bit 0 enables events, bit 1 sessions, bit 2 exceptions. For example, 5 turns on events and
     * exceptions and leaves sessions off.
     */
    private static int switches = 65535;
    public static boolean setSwitches(int values)
    {
        switches = values;
        SharedPreferences sp = GlobalConfig.appContext.getSharedPreferences("91Analytics_Config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt("Switch", switches);
        return editor.commit();
    }
    public static boolean isEventSwitchOn()
    {
        return (switches & 0x01) != 0;
    }
    public static boolean isSessionSwitchOn()
    {
        return (switches & 0x02) != 0;
    }
    public static boolean isExceptionSwitchOn()
    {
        return (switches & 0x04) != 0;
    }

    private static boolean wifiOnly = false;
    public static boolean setWifiOnly(boolean value)
    {
        wifiOnly = value;
        Context context = GlobalConfig.appContext;
        SharedPreferences sharedPrefs = context.getSharedPreferences("91Analytics_Config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putBoolean("Wifi", wifiOnly);
        return editor.commit();
    }
    public static boolean isWifiOnly()
    {
        return wifiOnly;
    }

    /**
     * True only on the first call for this preference store: it writes new_app = 0, so every later
     * call returns false.
     */
    public static boolean checkNewApp()
    {
        boolean result = false;
        Context context = GlobalConfig.appContext;
        SharedPreferences sharedPrefs = context.getSharedPreferences("91Analytics_Config", Context.MODE_PRIVATE);
        int newApp = sharedPrefs.getInt("new_app", -1);
        if(newApp == -1)
        {
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putInt("new_app", 0);
            editor.commit();
            result = true;
        }
        return result;
    }

    /**
     * Stored in a separate preference file. A null or empty uid leaves any earlier uid in place.
     */
    public static boolean saveSession(final long beginValue, final long endValue, String uid)
    {
        SharedPreferences sp = GlobalConfig.appContext.getSharedPreferences("91Analytics_Relay_Session", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("begin", beginValue);
        editor.putLong("end", endValue);
        if(!TextUtils.isEmpty(uid))
        {
            editor.putString("uid", uid);
        }
        boolean result = editor.commit();
        return result;
    }

    public static boolean clearSession()
    {
        SharedPreferences sp = GlobalConfig.appContext.getSharedPreferences("91Analytics_Relay_Session", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();

        editor.remove("begin");
        editor.remove("end");
        editor.remove("uid");

        boolean result = editor.commit();
        return result;
    }

    /**
     * Returns null unless both begin and end are stored and non-zero.
     */
    public static SessionRecord loadSession()
    {
        SessionRecord session = null;
        SharedPreferences sp =  GlobalConfig.appContext.getSharedPreferences("91Analytics_Relay_Session", Context.MODE_PRIVATE);
        long begin = sp.getLong("begin", 0L);
        if(begin != 0)
        {
            long end = sp.getLong("end", 0L);
            if(end != 0)
            {
                session = new SessionRecord();
                session.startTime = begin;
                session.endTime = end;
                session.uid = sp.getString("uid", null);
            }
        }
        return session;
    }

    /**
     * Tri-state cache: -1 unknown, 0 not rooted, 1 rooted. It checks memory first, then
     * preferences, and only runs the device check when both are unknown, persisting its result.
     */
    private static int rootState = -1;
    public static boolean isRooted()
    {
        boolean result = false;
        if(rootState != -1)
        {
            result = rootState != 0;
        }
        else
        {
            Context context = GlobalConfig.appContext;
            SharedPreferences sharedPrefs = context.getSharedPreferences("91Analytics_Config", Context.MODE_PRIVATE);
            rootState = sharedPrefs.getInt("Root", -1);
            if(rootState != -1)
            {
                result = rootState != 0;
            }
            else
            {
                result = DeviceInfo.checkRoot();
                rootState = result ? 1 : 0;
                SharedPreferences sp = GlobalConfig.appContext.getSharedPreferences("91Analytics_Config", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putInt("Root", rootState);
                editor.commit();
            }
        }
        return result;
    }
    /**
     * Same local-midnight truncation as AnalyticsManager.cutoffDayMillis; on a parse failure it
     * returns the input unchanged.
     */
    private static long truncateToDay(final long value)
    {
        long now = value;
        try {
            Date date = new Date(now);
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
            fmt.setTimeZone(TimeZone.getDefault());
            date = fmt.parse(fmt.format(date));
            now = date.getTime();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return now;
    }
    /**
     * The stored day defaults to 0, which never equals a real local midnight, so this is false
     * until markInstallUploaded has run today.
     */
    public static boolean isInstallUploadedToday()
    {
        long now = System.currentTimeMillis();
        now = truncateToDay(now);
        Context context = GlobalConfig.appContext;
        SharedPreferences sharedPrefs = context.getSharedPreferences("91Analytics_Config", Context.MODE_PRIVATE);
        long oldDay = sharedPrefs.getLong("upload_installation_day", 0L);
        return oldDay == now;
    }

    public static boolean markInstallUploaded()
    {
        long now = System.currentTimeMillis();
        now = truncateToDay(now);
        SharedPreferences sp = GlobalConfig.appContext.getSharedPreferences("91Analytics_Config", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong("upload_installation_day", now);
        return editor.commit();
    }
}
