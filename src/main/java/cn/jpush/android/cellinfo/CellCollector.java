/*
 * Reads the phone's serving cell, operator codes and neighbouring cells through TelephonyManager
 * and turns them into JSON arrays. The constructor checks the permission named by strings[0]. When
 * it is granted, the constructor keeps the TelephonyManager and registers a SignalListener that
 * writes signal strength back into signalStrength. collectCellInfo resets the cached fields and
 * refills them from the current location: the cell id and LAC for GSM, or the ids and coordinates
 * for CDMA. It then builds one JSON object per cell from getNeighboringCellIds, while on CDMA it
 * returns the record from buildCellRecordString instead. getCellJson and buildCellRecordString
 * share these cached fields and also append to cellRecords.
 */
package cn.jpush.android.cellinfo;

import android.content.Context;
import android.telephony.NeighboringCellInfo;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;

import cn.jpush.android.util.AppUtils;
import cn.jpush.android.util.TaskLogger;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CellCollector {
    /**
     * Set only by collectCellInfo and cleared at its start, so they describe the most recent call.
     */
    private boolean cdmaDetected = false;
    private boolean gsmDetected = false;
    private TelephonyManager telephonyManager;
    private String lastCellInfo;
    private int networkId;
    private int systemId;
    private PhoneStateListener signalListener;
    private Context context = null;
    /**
     * Package-private so SignalListener can write it; getNeighboringCellIds puts it right after
     * the serving cell id.
     */
    int signalStrength = 0;
    private String networkType = "";
    private String extraInfo = "";
    private String operatorName = "";
    private int baseStationId = 0;
    /**
     * Set only from a GSM location in collectCellInfo; while it is 0, getNeighboringCellIds
     * returns an empty array.
     */
    private int cellId = 0;
    private int lac = 0;
    private int mcc = 0;
    private int mnc = 0;
    private double latitude = 0.0D;
    private double longitude = 0.0D;

    /**
     * Every successful CDMA read by any of the three collection methods appends one record here,
     * and entries are only ever added.
     */
    private ArrayList<CellRecord> cellRecords = new ArrayList<>();

    public CellCollector(Context context) {
        this.context = context;
        // Without the permission, telephonyManager stays null, so later collection calls hit a
        // NullPointerException inside their try blocks and return null.
        if (AppUtils.hasPermission(context, strings[0])) {
            try {
                signalListener = new SignalListener(this);
                telephonyManager = (TelephonyManager) context.getSystemService(strings[25]) ;
                // Subscribes to both signal-strength and cell-location callbacks, but
                // SignalListener only acts on the first.
                telephonyManager.listen(signalListener,
                        PhoneStateListener.LISTEN_SIGNAL_STRENGTH | PhoneStateListener.LISTEN_CELL_LOCATION);
            } catch (Exception e) {
                TaskLogger.warnException();
            }
        }
    }

    private String buildCellRecordString() {
        // Returns null only when a context exists and lacks the permission; a null context lets
        // the read go ahead.
        if (this.context != null && !AppUtils.hasPermission(this.context, strings[0]) ) {
            return null;
        } else {
            try {
                Object cellLocation = telephonyManager.getCellLocation();

                String networkOperator = telephonyManager.getNetworkOperator();
                // The operator string carries the MCC in its first three digits and the MNC in the
                // rest, e.g. "12345" gives mcc 123 and mnc 45; here only a string of exactly five
                // characters is parsed.
                int len = networkOperator.length();
                if (len == 5){
                    mcc = Integer.parseInt(networkOperator.substring(0, 3));
                    mnc = Integer.parseInt(networkOperator.substring(3, len));
                }
                // Only a CDMA phone reporting a CdmaCellLocation produces a string; every other
                // case reaches the null at the end.
                if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA
                        && cellLocation instanceof CdmaCellLocation
                        && cellLocation != null){
                    CdmaCellLocation cdmaCellLocation = (CdmaCellLocation)cellLocation;
                    // CDMA base station coordinates come in quarter arc-seconds, 14400 per degree,
                    // so 576000 becomes 40.0.
                    latitude = cdmaCellLocation.getBaseStationLatitude() / 14400.0D;
                    longitude = cdmaCellLocation.getBaseStationLongitude() / 14400.0D;
                    systemId = cdmaCellLocation.getSystemId();
                    baseStationId = cdmaCellLocation.getBaseStationId();
                    networkId = cdmaCellLocation.getNetworkId();
                    new StringBuilder().append(systemId);
                    TaskLogger.info();
                    new StringBuilder().append(baseStationId);
                    TaskLogger.info();
                    new StringBuilder().append(networkId);
                    TaskLogger.info();
                    CellRecord record = new CellRecord();
                    record.setCellId(baseStationId);
                    record.setNetworkId(networkId);
                    record.setSystemId(systemId);
                    // This substring is taken without the length check above, so an operator
                    // string shorter than three characters throws and the catch returns null.
                    record.setMcc(Integer.parseInt(networkOperator.substring(0, 3)));
                    record.setType(strings[1]);
                    this.cellRecords.add(record);
                    new StringBuilder().append(record.getCellId());
                    TaskLogger.debug();

                    // The cached text is CellRecord's formatted output, which collectCellInfo
                    // parses as a JSON object.
                    lastCellInfo = record.toString();
                    return lastCellInfo;
                }
            } catch (Exception localException2) {
                return null;
            }
            return null;
        }
    }

    public final int getBaseStationId() {
        return baseStationId;
    }

    public final JSONArray getCellJson() {
        if ((this.context == null) || (AppUtils.hasPermission(this.context, strings [0]))) {
            try {
                Object cellLocation = telephonyManager.getCellLocation();
                String networkOperator = telephonyManager.getNetworkOperator();
                int len = networkOperator.length();
                if (len == 5){
                    mcc = Integer.parseInt(networkOperator.substring(0, 3));
                    mnc = Integer.parseInt(networkOperator.substring(3, len));
                }
                if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_CDMA
                        && cellLocation instanceof CdmaCellLocation
                        && cellLocation != null) {
                    CdmaCellLocation cellLocation2 = (CdmaCellLocation)cellLocation;
                    latitude = cellLocation2.getBaseStationLatitude() / 14400.0D;
                    longitude = cellLocation2.getBaseStationLongitude() / 14400.0D;
                    systemId = cellLocation2.getSystemId();
                    baseStationId = cellLocation2.getBaseStationId();
                    networkId = cellLocation2.getNetworkId();
                    new StringBuilder().append(systemId);
                    TaskLogger.info();
                    new StringBuilder().append(baseStationId);
                    TaskLogger.info();
                    new StringBuilder().append(networkId);
                    TaskLogger.info();
                    CellRecord cellRecord = new CellRecord();
                    cellRecord.setCellId(baseStationId);
                    cellRecord.setNetworkId(networkId);
                    cellRecord.setSystemId(systemId);
                    cellRecord.setMcc(Integer.parseInt(networkOperator.substring(0, 3)));
                    cellRecord.setType(strings [1]);
                    cellRecords.add(cellRecord);
                    // The array comes from CellRecord.toJsonArray, which is itself null when the
                    // record text does not parse; non-CDMA phones and any exception fall through
                    // to the null below.
                    return cellRecord.toJsonArray();
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    public final JSONArray collectCellInfo() {
        // This first read only decides whether to stop early; a null location, or a failed read,
        // ends the call with null.
        Object cellLocation = null;
        try {
            cellLocation = telephonyManager.getCellLocation();
        } catch (Exception e) {
            TaskLogger.errorException();
        }
        if (cellLocation == null) {
            TaskLogger.warn(strings[12], strings[13]);
            return null;
        }
        // Resetting here keeps the GSM and operator values of an earlier call out of this one, but
        // systemId, networkId, baseStationId and the coordinates are not reset and keep their last
        // values.
        gsmDetected = false;
        cdmaDetected = false;
        cellId = 0;
        this.lac = 0;
        this.mcc = 0;
        this.mnc = 0;
        networkType = "";
        extraInfo = "";
        operatorName = "";
        // When the permission is missing, the details are skipped, but the JSON below is still
        // built from the reset fields: a single object with cell id 0.
        if (context == null || AppUtils.hasPermission(context, strings[0])) {
            Object location = null;
            try {
                location = telephonyManager.getCellLocation();
            } catch (Exception e) {
                TaskLogger.errorException();
            }
            if (location != null) {
                operatorName = telephonyManager.getNetworkOperatorName();
                networkType = AppUtils.getNetworkTypeName(telephonyManager.getNetworkType());
                extraInfo = AppUtils.getExtraInfo(context);
                new StringBuilder(strings[21]).append(networkType).append(strings[7]).append(operatorName)
                        .append(strings[14]).append(extraInfo);
                TaskLogger.verbose();
                // If getPhoneType throws, phoneType stays 0 and the CDMA branch below is skipped.
                int phoneType = 0;
                try {
                    phoneType = telephonyManager.getPhoneType();
                    if (location instanceof GsmCellLocation) {
                        gsmDetected = true;
                        GsmCellLocation gsmCellLocation = (GsmCellLocation) location;
                        cellId = gsmCellLocation.getCid();
                        this.lac = gsmCellLocation.getLac();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String networkOperator = telephonyManager.getNetworkOperator();
                    int len = networkOperator.length();
                    // Any operator string longer than three characters is split here, e.g.
                    // "123456" gives mcc 123 and mnc 456.
                    if (len > 3) {
                        this.mcc = Integer.parseInt(networkOperator.substring(0, 3));
                        this.mnc = Integer.parseInt(networkOperator.substring(3, len));
                    }
                    if (phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
                        // Each looked-up method must exist and return an Integer; otherwise the
                        // exception is caught below and cdmaDetected stays false. The coordinates
                        // on this path are stored without the 14400 scaling.
                        if (!(location instanceof CdmaCellLocation)) {
                            // not a CdmaCellLocation: read the CDMA values by reflection
                            Class<?> locationClass = location.getClass();
                            Class<?>[] noParams = new Class[0];
                            Method baseStationIdMethod = locationClass.getMethod(strings[23], noParams);
                            Method systemIdMethod = locationClass.getMethod(strings[2], noParams);
                            Method networkIdMethod = locationClass.getMethod(strings[17], noParams);
                            Object[] noArgs = new Object[0];
                            baseStationId = (Integer) baseStationIdMethod.invoke(location, noArgs);
                            systemId = (Integer) systemIdMethod.invoke(location, noArgs);
                            networkId = (Integer) networkIdMethod.invoke(location, noArgs);
                            Method latitudeMethod = locationClass.getMethod(strings[9], noParams);
                            Method longitudeMethod = locationClass.getMethod(strings[4], noParams);
                            latitude = ((Integer) latitudeMethod.invoke(location, noArgs)).intValue();
                            longitude = ((Integer) longitudeMethod.invoke(location, noArgs)).intValue();
                            cdmaDetected = true;
                        } else {
                            CdmaCellLocation cdmaCellLocation = (CdmaCellLocation) location;
                            latitude = cdmaCellLocation.getBaseStationLatitude() / 14400.0D;
                            longitude = cdmaCellLocation.getBaseStationLongitude() / 14400.0D;
                            systemId = cdmaCellLocation.getSystemId();
                            baseStationId = cdmaCellLocation.getBaseStationId();
                            networkId = cdmaCellLocation.getNetworkId();
                            new StringBuilder(strings[15]).append(systemId).append(strings[20]).append(baseStationId)
                                    .append(strings[18]).append(networkId);
                            TaskLogger.info();
                            CellRecord record = new CellRecord();
                            record.setCellId(baseStationId);
                            record.setNetworkId(networkId);
                            record.setSystemId(systemId);
                            // Guarded parse: a short operator string leaves the record's mcc at 0
                            // instead of throwing.
                            if (networkOperator != null && networkOperator.length() >= 3) {
                                record.setMcc(Integer.parseInt(networkOperator.substring(0, 3)));
                            }
                            record.setType(strings[1]);
                            cellRecords.add(record);
                            new StringBuilder(strings[8]).append(record.getCellId());
                            TaskLogger.debug();
                            lastCellInfo = record.toString();
                            cdmaDetected = true;
                        }
                    }
                } catch (Exception e) {
                    TaskLogger.errorException();
                }
            } else {
                TaskLogger.verbose();
            }
        } else {
            TaskLogger.warn();
        }
        JSONArray json = new JSONArray();
        int[] neighbouringCellIds = getNeighboringCellIds();
        // Local copies fix the values written into every JSON object of this call.
        long lac = this.lac;
        int mcc = this.mcc;
        int mnc = this.mnc;
        // When no GSM cell id was read (empty array) or no neighbour list exists (one element), a
        // single pair with a signal of -60 is used.
        if (neighbouringCellIds.length < 2) {
            neighbouringCellIds = new int[]{
                    cellId, -60
            };
        }
        // The bound i <= 4 allows at most three cells, at pairs starting 0, 2 and 4. The array
        // always has an even length here, so index i + 1 stays in range.
        for (int i = 0; i < neighbouringCellIds.length && i <= 4; i += 2) {
            int ss = neighbouringCellIds[i + 1];
            int asu = 0;
            // Converts a 0..31 reading to dBm, e.g. 20 gives -73. Any other value, including the
            // -60 fallback, leaves the field at 0.
            if (ss >= 0 && ss <= 31) {
                asu = ss * 2 - 113;
            }
            try {
                JSONObject asuJsonObj = new JSONObject();
                asuJsonObj.put(strings [16], neighbouringCellIds[i]);
                asuJsonObj.put(strings [6], lac);
                asuJsonObj.put(strings [10], mcc);
                asuJsonObj.put(strings [19], mnc);
                asuJsonObj.put(strings [22], asu);
                asuJsonObj.put(strings [5], 0);
                asuJsonObj.put(strings [3], networkType);
                asuJsonObj.put(strings [24], extraInfo);
                asuJsonObj.put(strings [11], operatorName);
                json.put(asuJsonObj);
            } catch (Exception localException2) {
                localException2.getMessage();
                TaskLogger.error();
            }
        }
        // On CDMA, buildCellRecordString re-reads the location and appends another record. If it
        // returns null, as it does when the location is not a CdmaCellLocation, or if its text
        // fails to parse, the neighbour array is returned instead.
        if (cdmaDetected) {
            try {
                JSONObject jobj = new JSONObject(buildCellRecordString());
                JSONArray cellInfoArray = new JSONArray();
                return cellInfoArray.put(jobj);
            } catch (JSONException | NullPointerException localException3) {
                return json;
            }
        } else {
            return json;
        }
    }

    /**
     * Returns pairs [cellId, strength, ...]: the serving cell with signalStrength, then each
     * usable neighbour with its RSSI. For example, serving cell 100 at 20 with neighbours 200
     * (RSSI 10) and -1 gives [100, 20, 200, 10].
     */
    public final int[] getNeighboringCellIds() {
        if (cellId != 0) {
            List<NeighboringCellInfo> neighboringList = telephonyManager.getNeighboringCellInfo();
            if (neighboringList != null && neighboringList.size() != 0) {
                int[] cellInfoArray = new int[2 + 2 * neighboringList.size()];
                int ot=2;
                cellInfoArray[0] = cellId;
                cellInfoArray[1] = signalStrength;
                Iterator<NeighboringCellInfo> j = neighboringList.iterator();
                while(j.hasNext()){
                    NeighboringCellInfo nci = j.next();
                    int cellId = nci.getCid();
                    // skip neighbours without a known cell id
                    if (cellId > 0 && cellId != 0xFFFF) {
                        cellInfoArray[ot++] = cellId;
                        cellInfoArray[ot++] = nci.getRssi();
                    }
                }
                // Skipped neighbours leave unused slots, so the array is trimmed to the slots
                // actually written.
                int[] compactArray = new int[ot];
                System.arraycopy(cellInfoArray, 0, compactArray, 0, ot);
                return compactArray;
            }
            // With no neighbour list, a single-element array is returned, which collectCellInfo
            // treats as too short and replaces.
            int[] outArray = new int[1];
            outArray[0] = cellId;
            return outArray;
        }
        return new int[0];
    }

    public final boolean isCdmaDetected() {
        return cdmaDetected;
    }

    public final boolean isGsmDetected() {
        return gsmDetected;
    }

    /**
     * Every path returns 1.0f; getNeighboringCellIds is called only when GSM was detected without
     * CDMA, and its result is not used.
     */
    public final float getSignalQuality() {
        if (!cdmaDetected) {
            if (!gsmDetected){
                return 1.0f;
            }
            getNeighboringCellIds();
            return 1.0f;
        }
        return 1.0f;
    }

    private static final String[] strings;

    // the strings are stored XOR-encoded
    static {
        // Each entry is decoded once at class load, with a key picked by character position modulo
        // 5, so characters 0, 5 and 10 all use 17; the results are interned.
        String[] encoded = {
                "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", "", "", "", "", "", "", "", ""
        };
        strings = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            for (int i = 0; i < chars.length; i++) {
                int key;
                switch (i % 5) {
                    case 0:
                        key = 17;
                        break;
                    case 1:
                        key = 94;
                        break;
                    case 2:
                        key = 52;
                        break;
                    case 3:
                        key = 9;
                        break;
                    default:
                        key = 99;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            strings[n] = new String(chars).intern();
        }
    }
}
