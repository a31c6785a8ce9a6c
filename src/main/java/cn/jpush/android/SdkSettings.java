/*
 * Reads and writes the push SDK's persisted settings under keys taken from the z_3 table, which
 * the static initializer builds by a per-character XOR on its encoded strings. Some values go
 * through the store this class inherits from SettingsStore, others through PreferenceHelper on
 * PushGlobals.context or a given context. The timestamp and host are also cached in PushGlobals
 * fields. Several methods are gates that compare System.currentTimeMillis with a stored time and
 * rewrite it when they fire, and importOldSettings copies an older preferences file into both
 * stores.
 */
package cn.jpush.android;

import android.content.Context;
import android.content.SharedPreferences;

import cn.jpush.android.helpers.PreferenceHelper;
import cn.jpush.android.service.ServiceState;
import cn.jpush.android.util.LogMarker;
import cn.jpush.android.util.SettingsStore;
import cn.jpush.android.util.StringUtils;

import java.util.Random;

/** The push SDK's own settings, kept in SettingsStore's file and in PreferenceHelper's. */
public final class SdkSettings extends SettingsStore {
    /**
     * Falls back to one hour (3600000 ms) when nothing is stored or the stored value is 0 or
     * negative, so isIntervalOver never compares against a non-positive interval.
     */
    private static long getInterval() {
        long intervalDefault = PreferenceHelper.getLong(PushGlobals.context, z_3[0], 3600000L);
        if (intervalDefault <= 0) {
            intervalDefault = 3600000L;
        }
        return intervalDefault;
    }

    public static void setInterval(Context context, long secs) {
        // Takes seconds and stores milliseconds: an argument of 600 stores 600000. A zero or
        // negative argument rewrites the current interval as getInterval returns it.
        long ms = secs > 0 ? (secs * 1000) : getInterval();
        PreferenceHelper.putLong(context, z_3[0], ms);
    }

    public static ServiceState getServiceState(Context context) {
        // ServiceState.b is the default. Enum.valueOf throws IllegalArgumentException when the
        // stored text is not a constant name, so only names written by setServiceState or
        // importOldSettings belong under this key.
        String value = PreferenceHelper.getString(context, z_3[7], ServiceState.b.name());
        return ServiceState.valueOf(value);
    }

    public static void setServiceState(Context context, ServiceState state) {
        PreferenceHelper.putString(context, z_3[7], state.name());
    }

    public static String e(Context context) {
        return PreferenceHelper.getString(context, z_3[8], "");
    }

    public static void a(Context context, String setting8) {
        PreferenceHelper.putString(context, z_3[8], setting8);
    }

    public static String f(Context context) {
        return PreferenceHelper.getString(context, z_3[5], "");
    }

    public static void b(Context context, String setting5) {
        PreferenceHelper.putString(context, z_3[5], setting5);
    }

    public static int getMaxNotificationCount(Context context) {
        // Defaults to 5 shown notifications; MessageHelper cancels the oldest ones above this
        // count.
        int value = PreferenceHelper.getInt(context, z_3[42], 5);
        new StringBuilder(z_3[55]).append(value);
        LogMarker.debug();
        return value;
    }

    public static void setMaxNotificationCount(Context context, int count) {
        PreferenceHelper.putInt(context, z_3[42], count);
    }

    public static void b(Context context, int setting18) {
        PreferenceHelper.putInt(context, z_3[18], setting18);
    }

    public static void c(Context context, int setting61) {
        PreferenceHelper.putInt(context, z_3[61], setting61);
    }

    public static int c(Context context) {
        return PreferenceHelper.getInt(context, z_3[18], 0);
    }

    public static long t() {
        return getLong(z_3[65], -1L);
    }

    public static void b(long setting65) {
        putLong(z_3[65], setting65);
    }

    public static String F() {
        return getString(z_3[60], "");
    }

    public static void m(String setting60) {
        putString(z_3[60], setting60);
    }

    // Cached in memory after the first read
    public static long getTimestamp() {
        // 0 means not yet cached, so a stored 0 is read again from PreferenceHelper on every call;
        // setTimestamp keeps the cache and the stored value in step.
        if (PushGlobals.timestamp != 0) {
            return PushGlobals.timestamp;
        }

        PushGlobals.timestamp = PreferenceHelper.getLong(PushGlobals.context, z_3[59], 0L);
        return PushGlobals.timestamp;
    }

    private static void setTimestamp(Long cached) {
        PushGlobals.timestamp = cached;
        PreferenceHelper.putLong(PushGlobals.context, z_3[59], cached.longValue());
    }

    public static String getHost() {
        String host = PushGlobals.host;
        // Same caching as getTimestamp, with an empty string as the not-cached mark.
        if (StringUtils.isEmpty(host)) {
            host = PreferenceHelper.getString(PushGlobals.context, z_3[1], "");
            PushGlobals.host = host;
        }
        return host;
    }

    private static void setHost(String host) {
        PushGlobals.host = host;
        PreferenceHelper.putString(PushGlobals.context, z_3[1], host);
    }

    public static String y() {
        return PreferenceHelper.getString(PushGlobals.context, z_3[10], "");
    }

    private static void p(String setting10) {
        PreferenceHelper.putString(PushGlobals.context, z_3[10], setting10);
    }

    public static boolean v() {
        long cached = getTimestamp();
        String host = y();
        // Needs both a positive timestamp and a non-empty value under z_3[10]; w clears both and
        // the five-argument a sets them.
        return cached > 0 && !StringUtils.isEmpty(host);
    }

    public static void w() {
        setTimestamp(Long.valueOf(0L));
        setHost("");
        p("");
        g("");
        remove(z_3[56]);
    }

    public static void a(long timestamp, String host, String setting10, String inbox, String setting5) {
        setTimestamp(Long.valueOf(timestamp));
        setHost(host);
        p(setting10);
        // An empty inbox leaves the value already under z_3[58] in place, whereas w blanks it.
        if (!StringUtils.isEmpty(inbox)) {
            g(inbox);
        }
        // Unlike the values above, this one goes to the inherited store, under the key that w
        // removes and z reads.
        putString(z_3[56], setting5);
    }

    public static String C() {
        return getString(z_3[6], null);
    }

    public static void i(String setting6) {
        putString(z_3[6], setting6);
    }

    public static void l(String setting22) {
        putString(z_3[22], setting22);
    }

    public static void k(String setting21) {
        putString(z_3[21], setting21);
    }

    public static boolean b(String appKey, String appSecret) {
        String cached_setting22 = getString(z_3[21], "");
        String cached_setting24 = getString(z_3[22], "");
        // When either secret is missing, only the keys are compared. appKey is dereferenced, so it
        // must not be null. Example: stored key "k" and empty stored secret, then b("k", "s")
        // returns true.
        if (StringUtils.isEmpty(appSecret) || StringUtils.isEmpty(cached_setting24)) {
            return appKey.equals(cached_setting22);
        }

        boolean result = appKey.equals(cached_setting22) && appSecret.equals(cached_setting24);
        if (!result) {
            LogMarker.verbose();
        } else {
            LogMarker.verbose();
        }

        return result;
    }

    public static boolean a(String appKey, String appSecret) {
        String cached_setting13 = getString(z_3[13], "");
        String cached_setting21 = getString(z_3[21], "");
        // Compares appKey with the value under z_3[13] and appSecret with the one under z_3[21];
        // both arguments must be non-null.
        boolean result = appKey.equals(cached_setting13) && appSecret.equals(cached_setting21);
        if (!result) {
            LogMarker.verbose();
        } else {
            LogMarker.verbose();
        }

        return result;
    }

    public static boolean D() {
        String cached_setting25 = getString(z_3[13], "");
        String cached_setting22 = getString(z_3[21], "");
        String cached_setting24 = getString(z_3[22], "");

        // True only when all three stored strings are empty.
        if (!cached_setting25.isEmpty()
                || !cached_setting22.isEmpty()
                || !cached_setting24.isEmpty()) {
            return false;
        }

        LogMarker.verbose();
        return true;
    }

    public static String E() {
        return getString(z_3[13], "");
    }

    public static void j(String setting13) {
        putString(z_3[13], setting13);
    }

    public static void e(String setting16) {
        putString(z_3[16], setting16);
    }

    public static void c(String setting15) {
        putString(z_3[15], setting15);
    }

    public static String q() {
        return getString(z_3[15], z_3[14]);
    }

    public static void d(String setting41) {
        putString(z_3[41], setting41);
    }

    public static String z() {
        return getString(z_3[56], null);
    }

    public static void f(String setting46) {
        putString(z_3[46], setting46);
    }

    public static String s() {
        return getString(z_3[46], null);
    }

    public static String i(Context context) {
        return getString(context, z_3[47], "");
    }

    public static void d(Context context, String setting47) {
        putString(context, z_3[47], setting47);
    }

    public static String B() {
        return PreferenceHelper.getString(PushGlobals.context, z_3[57], "");
    }

    public static void h(String setting57) {
        PreferenceHelper.putString(PushGlobals.context, z_3[57], setting57);
    }

    public static String A() {
        return PreferenceHelper.getString(PushGlobals.context, z_3[58], "");
    }

    public static void g(String setting58) {
        PreferenceHelper.putString(PushGlobals.context, z_3[58], setting58);
    }

    public static boolean a() {
        long last = getLong(z_3[25], 0l);
        long now = System.currentTimeMillis();
        // With nothing stored, last is 0 and the gate fires. After a true result it stays false
        // until more than 86400000 ms (one day) have passed, because the time is rewritten only
        // when it fires.
        boolean elapsed = now - last > 86400000L;
        if (!elapsed) {
            return false;
        }

        putLong(z_3[25], now);
        return true;
    }

    public static int r() {
        // 7000 applies only while nothing is stored; importOldSettings writes 0 when the old file
        // lacks the value, and that 0 then replaces this default.
        return getInt(z_3[17], 7000);
    }

    public static void c(int setting17) {
        putInt(z_3[17], setting17);
    }

    public static int g() {
        return getInt(z_3[32], 0);
    }

    public static void a(int setting32) {
        putInt(z_3[32], setting32);
    }

    public static int j() {
        return getInt(z_3[2], 0);
    }

    public static void b(int setting2) {
        putInt(z_3[2], setting2);
    }

    // The random odd seed is only used when no sequence has been stored yet
    public static synchronized long nextSequence() {
        // A random value in 0..32766, made odd: 0 becomes 1 and 32766 becomes 32767.
        long seed = Math.abs(new Random().nextInt(Short.MAX_VALUE));
        if (seed % 2 == 0) {
            seed++;
        }

        // A stored value wins over the seed and is reduced modulo 32767 before 2 is added.
        // Example: with nothing stored and seed 101, 103 is stored and returned, then 105, 107 and
        // so on. From a stored 32766 the result is 32768, and the next call gives 32768 % 32767 +
        // 2 = 3. The class lock keeps concurrent callers from reading the same stored value.
        long next = getLong(z_3[12], seed) % Short.MAX_VALUE;
        putLong(z_3[12], next + 2);
        return next + 2;
    }

    public static boolean isIntervalOver() {
        long last = getLong(z_3[20], 0l);
        long now = System.currentTimeMillis();
        // Same gate as a(), but the period is getInterval(), one hour by default; restartInterval
        // rewrites the time without checking it.
        boolean elapsed = now - last > getInterval();
        if (!elapsed) {
            return false;
        }

        putLong(z_3[20], now);
        return true;
    }

    public static void restartInterval() {
        putLong(z_3[20], System.currentTimeMillis());
    }

    public static boolean h() {
        long last = getLong(z_3[19], 0l);
        long now = System.currentTimeMillis();
        // Only reports whether more than 180000 ms (three minutes) have passed since the time i()
        // last stored; unlike the other gates it never rewrites the time.
        boolean stale = now - last > 180000L;
        if (stale) {
            return true;
        }

        return false;
    }

    public static void i() {
        putLong(z_3[19], System.currentTimeMillis());
    }

    public static void setServerTime(long timestamp) {
        // Stores the server's time together with the local clock at that moment, the pair
        // getServerTime uses to derive the offset.
        putLong(z_3[29], timestamp);
        putLong(z_3[54], System.currentTimeMillis());
    }

    public static long getServerTime() {
        long me = getLong(z_3[54], 0l);
        long server = getLong(z_3[29], 0l);
        long delta = server - me;
        long now = System.currentTimeMillis();
        // The result is in seconds. Example: server time 1000000 stored when the local clock read
        // 900000 gives delta 100000, so at local time 950000 this returns 1050000 / 1000 = 1050.
        // With nothing stored, delta is 0 and the local time in seconds comes back.
        return (now + delta) / 1000l;
    }

    public static boolean j(Context context) {
        return PreferenceHelper.getBoolean(context, z_3[11], true);
    }

    public static void c(Context context, boolean flag) {
        PreferenceHelper.putBoolean(context, z_3[11], flag);
    }

    public static boolean g(Context context) {
        return PreferenceHelper.getBoolean(context, z_3[9], true);
    }

    public static void b(Context context, boolean flag) {
        PreferenceHelper.putBoolean(context, z_3[9], flag);
    }

    public static boolean d(Context context) {
        return PreferenceHelper.getBoolean(context, z_3[62], false);
    }

    public static void a(Context context, boolean flag) {
        PreferenceHelper.putBoolean(context, z_3[62], flag);
    }

    // Copies the values kept in the older preferences file into the current storage
    public static void importOldSettings(Context context) {
        init(context);

        SharedPreferences prefs = context.getSharedPreferences(z_3[52], Context.MODE_PRIVATE);

        // An old flag of 1 maps to ServiceState.a. Any other value, including a missing one, maps
        // to ServiceState.b, the same default getServiceState uses.
        int suspendedFlag = prefs.getInt(z_3[34], 0);
        String suspended = (suspendedFlag == 1) ? ServiceState.a.name() : ServiceState.b.name();
        putString(context, z_3[7], suspended);
        // A string missing from the old file is written as "" rather than skipped.
        putString(context, z_3[24], prefs.getString(z_3[50], ""));
        putString(context, z_3[13], prefs.getString(z_3[40], ""));
        putString(context, z_3[21], prefs.getString(z_3[30], ""));
        putString(context, z_3[22], prefs.getString(z_3[23], ""));
        putString(context, z_3[51], prefs.getString(z_3[43], ""));
        putString(context, z_3[46], prefs.getString(z_3[27], ""));
        putString(context, z_3[15], prefs.getString(z_3[26], ""));
        putString(context, z_3[41], prefs.getString(z_3[39], ""));
        putString(context, z_3[4], prefs.getString(z_3[48], ""));
        putString(context, z_3[3], prefs.getString(z_3[3], ""));
        putString(context, z_3[47], prefs.getString(z_3[47], ""));
        putInt(context, z_3[17], prefs.getInt(z_3[53], 0));
        putInt(context, z_3[32], prefs.getInt(z_3[37], 0));
        putLong(context, z_3[54], prefs.getLong(z_3[38], 0l));
        putLong(context, z_3[25], prefs.getLong(z_3[31], 0l));
        putLong(context, z_3[29], prefs.getLong(z_3[29], 0l));
        putLong(context, z_3[20], prefs.getLong(z_3[36], 0l));
        // These three go through p, h and g, so they land in PreferenceHelper on
        // PushGlobals.context, not on the context argument.
        p(prefs.getString(z_3[28], ""));
        h(prefs.getString(z_3[44], ""));
        g(prefs.getString(z_3[35], ""));
        PreferenceHelper.putString(context, z_3[8], prefs.getString(z_3[45], ""));
        PreferenceHelper.putString(context, z_3[5], prefs.getString(z_3[33], ""));
        // Falls back to 5, matching getMaxNotificationCount's default.
        PreferenceHelper.putInt(context, z_3[42], prefs.getInt(z_3[49], 5));
        PreferenceHelper.putInt(context, z_3[18], prefs.getInt(z_3[18], 0));
    }

    public static boolean d() {
        // The same one-day gate as a(), on z_3[63], but the read and write happen under the class
        // lock, so two callers of d() cannot both get true in one period; e() returns the time
        // last recorded.
        synchronized (SdkSettings.class) {

            long last = getLong(z_3[63], 0l);
            long now = System.currentTimeMillis();
            boolean elapsed = now - last > 86400000L;
            if (!elapsed) {
                return false;
            }

            putLong(z_3[63], now);
            return true;
        }
    }

    public static long e() {
        return getLong(z_3[63], 0l);
    }

    public static String h(Context context) {
        return getString(context, z_3[3], "");
    }

    public static void c(Context context, String setting3) {
        putString(context, z_3[3], setting3);
    }

    public static String f() {
        return getString(z_3[4], null);
    }

    public static void a(String setting4) {
        putString(z_3[4], setting4);
    }

    public static String getConfig(Context context, String key) {
        // The key is z_3[64] followed by the caller's key, so setConfig and getConfig with the
        // same key meet on one stored entry; returns "" when nothing is stored.
        return PreferenceHelper.getString(context, new StringBuilder(z_3[64]).append(key).toString(), "");
    }

    public static void setConfig(Context context, String key, String value) {
        PreferenceHelper.putString(context, new StringBuilder(z_3[64]).append(key).toString(), value);
    }

    public static boolean b(String content) {
        // Returns false only when content matches the stored value, ignoring case. Otherwise the
        // new content is stored and true is returned. A null content returns true without touching
        // the store.
        if (content != null) {
            String setting23 = getString(z_3[51], null);
            if (content.equalsIgnoreCase(setting23)) {
                return false;
            }
            putString(z_3[51], content);
        }

        return true;
    }

    public static int getHeartbeatInterval() {
        // 290 seconds unless setDayHeartbeatInterval has stored 86400 (24 * 60 * 60).
        return getInt(z_3[67], 290);
    }

    public static void setDayHeartbeatInterval() {
        putInt(z_3[67], 24 * 60 * 60);
    }

    public static void n() {
        // The counter reads -1 when unset, so the first call stores 0.
        int curVal = PreferenceHelper.getInt(PushGlobals.context, z_3[68], -1);
        PreferenceHelper.putInt(PushGlobals.context, z_3[68], curVal + 1);
    }

    public static boolean m() {
        return PreferenceHelper.getBoolean(PushGlobals.context, z_3[66], false);
    }

    public static void a(boolean flag) {
        PreferenceHelper.putBoolean(PushGlobals.context, z_3[66], flag);
    }

    private static final String[] z_3;

    // Preference keys are stored XOR-encoded with a five-character cycling mask
    static {
        // Each character below is XORed with a mask chosen by its position modulo 5, and the
        // result is interned into z_3 at the same index. The methods above reach their keys only
        // through these indexes, so the order of the entries must not change.
        String[] encoded = new String[]{
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", ""
        };
        String[] decoded = new String[encoded.length];
        for (int i = 0; i < encoded.length; i++) {
            char[] chars = encoded[i].toCharArray();
            for (int j = 0; j < chars.length; j++) {
                int mask;
                switch (j % 5) {
                    case 0:
                        mask = 58;
                        break;
                    case 1:
                        mask = 114;
                        break;
                    case 2:
                        mask = 87;
                        break;
                    case 3:
                        mask = 36;
                        break;
                    default:
                        mask = 32;
                        break;
                }
                chars[j] = (char) (chars[j] ^ mask);
            }
            decoded[i] = new String(chars).intern();
        }
        z_3 = decoded;
    }

}
