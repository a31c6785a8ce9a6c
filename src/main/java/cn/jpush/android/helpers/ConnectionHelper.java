/*
 * Queues per-message result reports as a JSON array kept under the "reports" preference;
 * reportStatus builds one report and send appends it.
 */
package cn.jpush.android.helpers;

import android.content.Context;

import cn.jpush.android.util.TaskLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Keeps the reports on messages for upload (cleared by ReportUploader). */
public final class ConnectionHelper {
    public static void reportStatus(String messageId, int code, Context context) {
        JSONObject report = new JSONObject();
        try {
            report.put("msg_id", messageId);
            report.put("result", code);
        } catch (JSONException ignored) {
            // a string and an int always fit
        }
        send(context, report);
    }

    /**
     * Synchronized so the read, append and write of the stored array are not interleaved between
     * callers. Unreadable stored text is replaced by a new array holding only this report.
     */
    public static synchronized void send(Context context, JSONObject report) {
        JSONArray reports;
        try {
            reports = new JSONArray(PreferenceHelper.getString(context, "reports", "[]"));
        } catch (JSONException e) {
            reports = new JSONArray();
        }
        reports.put(report);
        PreferenceHelper.putString(context, "reports", reports.toString());
        TaskLogger.debug("ConnectionHelper", report.toString());
    }
}
