package cn.jpush.android.service;

import org.json.JSONException;
import org.json.JSONObject;

/** Reports of what the user did with a message. */
public final class ReportFactory {
    public static JSONObject messageReport(String messageId) {
        return report("message", messageId);
    }

    public static JSONObject actionReport(String messageId) {
        return report("action", messageId);
    }

    private static JSONObject report(String type, String messageId) {
        JSONObject report = new JSONObject();
        try {
            report.put("type", type);
            report.put("msg_id", messageId);
            report.put("time", System.currentTimeMillis() / 1000);
        } catch (JSONException ignored) {
            // keys and values are never null here
        }
        return report;
    }
}
