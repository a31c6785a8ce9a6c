/*
 * Holds one cell's identifiers and renders them through formatPattern. toJsonArray parses that
 * text as a JSON object and wraps it in a one-element array. CellCollector fills records through
 * the setters and reads them back through toString and toJsonArray.
 */
package cn.jpush.android.cellinfo;

import cn.jpush.android.util.TaskLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CellRecord {
    private static final String formatPattern;
    private int cellId;
    private String type;
    private int mcc;
    private int systemId;
    private int networkId;
    private double latitude;
    private double longitude;

    // the format pattern is stored XOR-encoded
    static {
        // Decoded once at class load, with a key chosen by position modulo 5; the keys differ from
        // CellCollector's.
        char[] chars = "".toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 50;
                    break;
                case 1:
                    key = 114;
                    break;
                case 2:
                    key = 106;
                    break;
                case 3:
                    key = 52;
                    break;
                default:
                    key = 24;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        formatPattern = new String(chars).intern();
    }

    @Override
    public String toString() {
        try {
            // The pattern receives the arguments in this order, and any formatting error yields an
            // empty string.
            return String.format(formatPattern,
                    cellId, mcc, networkId, systemId, type, latitude, longitude);
        } catch (Exception e) {
            return "";
        }
    }


    public final void setType(String str) {
        this.type = str;
    }

    public final void setMcc(int mcc) {
        this.mcc = mcc;
    }

    public final void setSystemId(int systemId) {
        this.systemId = systemId;
    }

    public final void setNetworkId(int networkId) {
        this.networkId = networkId;
    }

    public CellRecord() {
    }

    public final int getCellId() {
        return cellId;
    }

    public final void setCellId(int cellId) {
        this.cellId = cellId;
    }

    public final JSONArray toJsonArray() {
        final JSONArray jSONArray = new JSONArray();
        try {
            // An empty string from a failed toString also fails to parse here, so callers must
            // handle a null result.
            jSONArray.put(new JSONObject(toString()));
        } catch (JSONException e) {
            CellRecord.class.getSimpleName();
            e.getMessage();
            TaskLogger.error();
            return null;
        }
        return jSONArray;
    }
}
