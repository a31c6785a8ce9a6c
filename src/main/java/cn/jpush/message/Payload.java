/*
 * Holds up to twenty-six optional embedded messages, each with a presence bit in bitFields from 1
 * (1 << 0) up to 33554432 (1 << 25). Bits 1 to 32768 map to protobuf field numbers 1 to 16, and
 * the ten higher bits map to fields 18, 19, 20, 23 and 31 to 36. writeTo emits present fields in
 * ascending bit order, and getSerializedSize walks the same bits with the same field numbers and
 * caches the sum. Values are stored through package-level static setters and the mask through
 * setBitFields, while the has and get methods read them back. The default instance has no bits
 * set, and each of its fields holds its type's default instance.
 */
package cn.jpush.message;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.jpush.GeneratedMessageLite;

import java.io.IOException;

public final class Payload extends GeneratedMessageLite {
    /**
     * Has no initializer; the static block below creates it first, then fills all twenty-six
     * message fields with their types' default instances.
     */
    private static final Payload DEFAULT_INSTANCE;
    // one bit per optional field that has been set
    int bitFields;
    /**
     * Declaration order does not follow bit order. A field's bit and wire number are given by its
     * has method and by writeTo. For example, storageInfo_ is bit 16384 (1 << 14) and wire field 15.
     */
    Report storageInfo_;
    LongList bundleInfo_;
    IdsQuery fileInfo_;
    RecordHeader processInfo_;
    RangeRecord cpuInfo_;
    TimePair memoryInfo_;
    CounterRecord clientInfo_;
    SessionInfo extraInfo_;
    LoginInfo appInfo_;
    TokenValue deviceInfo_;
    Record networkInfo_;
    Event sessionInfo_;
    MessageEntry geoInfo_;
    TimeStamp eventInfo_;
    ProfileInfo userInfo_;
    AccountCredentials configInfo_;
    DeviceId statusInfo_;
    StatsData metricInfo_;
    TimingData traceInfo_;
    LongBytesMessage batteryInfo_;
    DeviceRecord screenInfo_;
    EventList localeInfo_;
    EventRecord sensorInfo_;
    Credential timeInfo_;
    WindowRecord locationInfo_;
    TimeRange telephonyInfo_;
    /**
     * Is -1 until isInitialized first runs, then 1; no other value is stored by the shown code, so
     * isInitialized returns true on every call.
     */
    private byte memoizedIsInitialized;
    /**
     * -1 means not computed. getSerializedSize caches the first result and never recomputes it,
     * so fields must not change after it has run.
     */
    private int memoizedSerializedSize;

    private Payload(PayloadBuilder payloadBuilder) {
        super((byte) 0);
        // Both constructors set only the memo fields, so the message fields start null and
        // bitFields 0 until assigned.
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
    }

    static {
        // With the mask at 0, every has method on the default instance returns false, while each
        // getter returns the default instance stored here.
        DEFAULT_INSTANCE = new Payload();
        DEFAULT_INSTANCE.appInfo_ = LoginInfo.getDefaultInstance();
        DEFAULT_INSTANCE.deviceInfo_ = TokenValue.getDefaultInstance();
        DEFAULT_INSTANCE.networkInfo_ = Record.getDefaultInstance();
        DEFAULT_INSTANCE.sessionInfo_ = Event.getDefaultInstance();
        DEFAULT_INSTANCE.geoInfo_ = MessageEntry.getDefaultInstance();
        DEFAULT_INSTANCE.eventInfo_ = TimeStamp.getDefaultInstance();
        DEFAULT_INSTANCE.userInfo_ = ProfileInfo.getDefaultInstance();
        DEFAULT_INSTANCE.configInfo_ = AccountCredentials.getDefaultInstance();
        DEFAULT_INSTANCE.statusInfo_ = DeviceId.getDefaultInstance();
        DEFAULT_INSTANCE.metricInfo_ = StatsData.getDefaultInstance();
        DEFAULT_INSTANCE.traceInfo_ = TimingData.getDefaultInstance();
        DEFAULT_INSTANCE.batteryInfo_ = LongBytesMessage.getDefaultInstance();
        DEFAULT_INSTANCE.screenInfo_ = DeviceRecord.getDefaultInstance();
        DEFAULT_INSTANCE.localeInfo_ = EventList.getDefaultInstance();
        DEFAULT_INSTANCE.storageInfo_ = Report.getDefaultInstance();
        DEFAULT_INSTANCE.sensorInfo_ = EventRecord.getDefaultInstance();
        DEFAULT_INSTANCE.bundleInfo_ = LongList.getDefaultInstance();
        DEFAULT_INSTANCE.fileInfo_ = IdsQuery.getDefaultInstance();
        DEFAULT_INSTANCE.processInfo_ = RecordHeader.getDefaultInstance();
        DEFAULT_INSTANCE.timeInfo_ = Credential.getDefaultInstance();
        DEFAULT_INSTANCE.locationInfo_ = WindowRecord.getDefaultInstance();
        DEFAULT_INSTANCE.telephonyInfo_ = TimeRange.getDefaultInstance();
        DEFAULT_INSTANCE.cpuInfo_ = RangeRecord.getDefaultInstance();
        DEFAULT_INSTANCE.memoryInfo_ = TimePair.getDefaultInstance();
        DEFAULT_INSTANCE.clientInfo_ = CounterRecord.getDefaultInstance();
        DEFAULT_INSTANCE.extraInfo_ = SessionInfo.getDefaultInstance();
    }

    private Payload() {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
    }

    Payload(PayloadBuilder payloadBuilder, byte marker) {
        this(payloadBuilder);
    }

    /**
     * Replaces the whole mask rather than OR-ing into it, so all present bits go in one call:
     * appInfo plus extraInfo is 1 | 33554432 = 33554433.
     */
    static int setBitFields(Payload payload, int bitFields) {
        payload.bitFields = bitFields;
        return bitFields;
    }

    public static Payload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PayloadBuilder toBuilder(Payload payload) {
        return newBuilder().mergeFrom(payload);
    }

    /**
     * Field setters write only the field and leave bitFields unchanged. The matching bit must be
     * set through setBitFields. Otherwise the has method returns false, and both writeTo and
     * getSerializedSize skip the field.
     */
    static RecordHeader setProcessInfo(Payload payload, RecordHeader processInfo) {
        payload.processInfo_ = processInfo;
        return processInfo;
    }

    /**
     * Like every setter here, returns its argument unchanged, so a caller can store and use the
     * value in one expression.
     */
    static CounterRecord setClientInfo(Payload payload, CounterRecord clientInfo) {
        payload.clientInfo_ = clientInfo;
        return clientInfo;
    }

    static RangeRecord setCpuInfo(Payload payload, RangeRecord cpuInfo) {
        payload.cpuInfo_ = cpuInfo;
        return cpuInfo;
    }

    static WindowRecord setLocationInfo(Payload payload, WindowRecord locationInfo) {
        payload.locationInfo_ = locationInfo;
        return locationInfo;
    }

    static EventList setLocaleInfo(Payload payload, EventList localeInfo) {
        payload.localeInfo_ = localeInfo;
        return localeInfo;
    }

    static SessionInfo setExtraInfo(Payload payload, SessionInfo extraInfo) {
        payload.extraInfo_ = extraInfo;
        return extraInfo;
    }

    static TimePair setMemoryInfo(Payload payload, TimePair memoryInfo) {
        payload.memoryInfo_ = memoryInfo;
        return memoryInfo;
    }

    static TimeRange setTelephonyInfo(Payload payload, TimeRange telephonyInfo) {
        payload.telephonyInfo_ = telephonyInfo;
        return telephonyInfo;
    }

    static EventRecord setSensorInfo(Payload payload, EventRecord sensorInfo) {
        payload.sensorInfo_ = sensorInfo;
        return sensorInfo;
    }

    static LongList setBundleInfo(Payload payload, LongList bundleInfo) {
        payload.bundleInfo_ = bundleInfo;
        return bundleInfo;
    }

    static DeviceRecord setScreenInfo(Payload payload, DeviceRecord screenInfo) {
        payload.screenInfo_ = screenInfo;
        return screenInfo;
    }

    static Report setStorageInfo(Payload payload, Report storageInfo) {
        payload.storageInfo_ = storageInfo;
        return storageInfo;
    }

    static Event setSessionInfo(Payload payload, Event sessionInfo) {
        payload.sessionInfo_ = sessionInfo;
        return sessionInfo;
    }

    static Record setNetworkInfo(Payload payload, Record networkInfo) {
        payload.networkInfo_ = networkInfo;
        return networkInfo;
    }

    static LoginInfo setAppInfo(Payload payload, LoginInfo appInfo) {
        payload.appInfo_ = appInfo;
        return appInfo;
    }

    static TokenValue setDeviceInfo(Payload payload, TokenValue deviceInfo) {
        payload.deviceInfo_ = deviceInfo;
        return deviceInfo;
    }

    static Credential setTimeInfo(Payload payload, Credential timeInfo) {
        payload.timeInfo_ = timeInfo;
        return timeInfo;
    }

    static MessageEntry setGeoInfo(Payload payload, MessageEntry geoInfo) {
        payload.geoInfo_ = geoInfo;
        return geoInfo;
    }

    static IdsQuery setFileInfo(Payload payload, IdsQuery fileInfo) {
        payload.fileInfo_ = fileInfo;
        return fileInfo;
    }

    static TimeStamp setEventInfo(Payload payload, TimeStamp eventInfo) {
        payload.eventInfo_ = eventInfo;
        return eventInfo;
    }

    static ProfileInfo setUserInfo(Payload payload, ProfileInfo userInfo) {
        payload.userInfo_ = userInfo;
        return userInfo;
    }

    static StatsData setMetricInfo(Payload payload, StatsData metricInfo) {
        payload.metricInfo_ = metricInfo;
        return metricInfo;
    }

    static AccountCredentials setConfigInfo(Payload payload, AccountCredentials configInfo) {
        payload.configInfo_ = configInfo;
        return configInfo;
    }

    static TimingData setTraceInfo(Payload payload, TimingData traceInfo) {
        payload.traceInfo_ = traceInfo;
        return traceInfo;
    }

    static DeviceId setStatusInfo(Payload payload, DeviceId statusInfo) {
        payload.statusInfo_ = statusInfo;
        return statusInfo;
    }

    static LongBytesMessage setBatteryInfo(Payload payload, LongBytesMessage batteryInfo) {
        payload.batteryInfo_ = batteryInfo;
        return batteryInfo;
    }

    public static PayloadBuilder newBuilder() {
        return new PayloadBuilder();
    }

    /**
     * Bit 4096 (1 << 12); writeTo and getSerializedSize use wire field 13 for it.
     */
    public final boolean hasScreenInfo() {
        return (this.bitFields & 4096) == 4096;
    }

    /**
     * Returns the stored object whether or not bit 4096 is set, so hasScreenInfo is the only way
     * to tell an unset field from a set one.
     */
    public final DeviceRecord getScreenInfo() {
        return this.screenInfo_;
    }

    /**
     * Bit 8192 (1 << 13), wire field 14.
     */
    public final boolean hasLocaleInfo() {
        return (this.bitFields & 8192) == 8192;
    }

    public final EventList getLocaleInfo() {
        return this.localeInfo_;
    }

    /**
     * Wire field 15 is the highest number whose tag, 15 << 3 | 2 = 122, fits in one varint byte.
     */
    public final boolean hasStorageInfo() {
        return (this.bitFields & 16384) == 16384;
    }

    public final Report getStorageInfo() {
        return this.storageInfo_;
    }

    /**
     * Bit 32768 (1 << 15), wire field 16, the first field whose tag needs two bytes.
     */
    public final boolean hasSensorInfo() {
        return (this.bitFields & 32768) == 32768;
    }

    public final EventRecord getSensorInfo() {
        return this.sensorInfo_;
    }

    /**
     * Bit 65536 (1 << 16) maps to wire field 18; no bit in writeTo uses field 17.
     */
    public final boolean hasBundleInfo() {
        return (this.bitFields & 65536) == 65536;
    }

    public final LongList getBundleInfo() {
        return this.bundleInfo_;
    }

    /**
     * Bit 131072 (1 << 17), wire field 19.
     */
    public final boolean hasFileInfo() {
        return (this.bitFields & 131072) == 131072;
    }

    public final IdsQuery getFileInfo() {
        return this.fileInfo_;
    }

    /**
     * Bit 262144 (1 << 18), wire field 20.
     */
    public final boolean hasProcessInfo() {
        return (this.bitFields & 262144) == 262144;
    }

    public final RecordHeader getProcessInfo() {
        return this.processInfo_;
    }

    /**
     * Bit 524288 (1 << 19) maps to wire field 23, so field numbers 21 and 22 are not written.
     */
    public final boolean hasTimeInfo() {
        return (this.bitFields & 524288) == 524288;
    }

    public final Credential getTimeInfo() {
        return this.timeInfo_;
    }

    /**
     * Bit 1048576 (1 << 20) maps to wire field 31; the field numbers jump from 23 to 31 here.
     */
    public final boolean hasLocationInfo() {
        return (this.bitFields & 1048576) == 1048576;
    }

    public final WindowRecord getLocationInfo() {
        return this.locationInfo_;
    }

    /**
     * Bit 2097152 (1 << 21), wire field 32.
     */
    public final boolean hasTelephonyInfo() {
        return (this.bitFields & 2097152) == 2097152;
    }

    public final TimeRange getTelephonyInfo() {
        return this.telephonyInfo_;
    }

    /**
     * Bit 4194304 (1 << 22), wire field 33.
     */
    public final boolean hasCpuInfo() {
        return (this.bitFields & 4194304) == 4194304;
    }

    public final RangeRecord getCpuInfo() {
        return this.cpuInfo_;
    }

    /**
     * Bit 8388608 (1 << 23), wire field 34.
     */
    public final boolean hasMemoryInfo() {
        return (this.bitFields & 8388608) == 8388608;
    }

    public final TimePair getMemoryInfo() {
        return this.memoryInfo_;
    }

    /**
     * Bit 16777216 (1 << 24), wire field 35.
     */
    public final boolean hasClientInfo() {
        return (this.bitFields & 16777216) == 16777216;
    }

    public final CounterRecord getClientInfo() {
        return this.clientInfo_;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fills the size cache before output starts; the result is discarded here.
        getSerializedSize();
        // Fields go out in ascending bit order, which is also ascending field number: 1 to 16,
        // then 18, 19, 20, 23 and 31 to 36.
        if ((this.bitFields & 1) == 1) {
            writeMessage(output, 1, this.appInfo_);
        }
        if ((this.bitFields & 2) == 2) {
            writeMessage(output, 2, this.deviceInfo_);
        }
        if ((this.bitFields & 4) == 4) {
            writeMessage(output, 3, this.networkInfo_);
        }
        if ((this.bitFields & 8) == 8) {
            writeMessage(output, 4, this.sessionInfo_);
        }
        if ((this.bitFields & 16) == 16) {
            writeMessage(output, 5, this.geoInfo_);
        }
        if ((this.bitFields & 32) == 32) {
            writeMessage(output, 6, this.eventInfo_);
        }
        if ((this.bitFields & 64) == 64) {
            writeMessage(output, 7, this.userInfo_);
        }
        if ((this.bitFields & 128) == 128) {
            writeMessage(output, 8, this.configInfo_);
        }
        if ((this.bitFields & 256) == 256) {
            writeMessage(output, 9, this.statusInfo_);
        }
        if ((this.bitFields & 512) == 512) {
            writeMessage(output, 10, this.metricInfo_);
        }
        if ((this.bitFields & 1024) == 1024) {
            writeMessage(output, 11, this.traceInfo_);
        }
        if ((this.bitFields & 2048) == 2048) {
            writeMessage(output, 12, this.batteryInfo_);
        }
        if ((this.bitFields & 4096) == 4096) {
            writeMessage(output, 13, this.screenInfo_);
        }
        if ((this.bitFields & 8192) == 8192) {
            writeMessage(output, 14, this.localeInfo_);
        }
        if ((this.bitFields & 16384) == 16384) {
            writeMessage(output, 15, this.storageInfo_);
        }
        if ((this.bitFields & 32768) == 32768) {
            writeMessage(output, 16, this.sensorInfo_);
        }
        if ((this.bitFields & 65536) == 65536) {
            writeMessage(output, 18, this.bundleInfo_);
        }
        if ((this.bitFields & 131072) == 131072) {
            writeMessage(output, 19, this.fileInfo_);
        }
        if ((this.bitFields & 262144) == 262144) {
            writeMessage(output, 20, this.processInfo_);
        }
        if ((this.bitFields & 524288) == 524288) {
            writeMessage(output, 23, this.timeInfo_);
        }
        if ((this.bitFields & 1048576) == 1048576) {
            writeMessage(output, 31, this.locationInfo_);
        }
        if ((this.bitFields & 2097152) == 2097152) {
            writeMessage(output, 32, this.telephonyInfo_);
        }
        if ((this.bitFields & 4194304) == 4194304) {
            writeMessage(output, 33, this.cpuInfo_);
        }
        if ((this.bitFields & 8388608) == 8388608) {
            writeMessage(output, 34, this.memoryInfo_);
        }
        if ((this.bitFields & 16777216) == 16777216) {
            writeMessage(output, 35, this.clientInfo_);
        }
        if ((this.bitFields & 33554432) == 33554432) {
            writeMessage(output, 36, this.extraInfo_);
        }
    }

    /**
     * Bit 33554432 (1 << 25), the highest bit any method here tests, maps to wire field 36.
     */
    public final boolean hasExtraInfo() {
        return (this.bitFields & 33554432) == 33554432;
    }

    public final SessionInfo getExtraInfo() {
        return this.extraInfo_;
    }

    /**
     * No sub-message is checked; the answer comes from the memo alone.
     */
    public final boolean isInitialized() {
        if (this.memoizedIsInitialized == (byte) -1) {
            this.memoizedIsInitialized = (byte) 1;
            return true;
        } else if (this.memoizedIsInitialized == (byte) 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Bit 1 (1 << 0), wire field 1; from appInfo through sensorInfo, wire field n uses bit 1 << (n
     * - 1).
     */
    public final boolean hasAppInfo() {
        return (this.bitFields & 1) == 1;
    }

    @Override
    public final int getSerializedSize() {
        int cached = this.memoizedSerializedSize;
        if (cached != -1) {
            return cached;
        }
        // With bitFields 0 every branch is skipped and the sum stays 0, so an empty Payload
        // encodes to no bytes.
        int size = 0;
        if ((this.bitFields & 1) == 1) {
            // The first present field assigns rather than adds, which gives the same result
            // because size is still 0 here.
            size = computeMessageSize(1, this.appInfo_);
        }
        if ((this.bitFields & 2) == 2) {
            size += computeMessageSize(2, this.deviceInfo_);
        }
        if ((this.bitFields & 4) == 4) {
            size += computeMessageSize(3, this.networkInfo_);
        }
        if ((this.bitFields & 8) == 8) {
            size += computeMessageSize(4, this.sessionInfo_);
        }
        if ((this.bitFields & 16) == 16) {
            size += computeMessageSize(5, this.geoInfo_);
        }
        if ((this.bitFields & 32) == 32) {
            size += computeMessageSize(6, this.eventInfo_);
        }
        if ((this.bitFields & 64) == 64) {
            size += computeMessageSize(7, this.userInfo_);
        }
        if ((this.bitFields & 128) == 128) {
            size += computeMessageSize(8, this.configInfo_);
        }
        if ((this.bitFields & 256) == 256) {
            size += computeMessageSize(9, this.statusInfo_);
        }
        if ((this.bitFields & 512) == 512) {
            size += computeMessageSize(10, this.metricInfo_);
        }
        if ((this.bitFields & 1024) == 1024) {
            size += computeMessageSize(11, this.traceInfo_);
        }
        if ((this.bitFields & 2048) == 2048) {
            size += computeMessageSize(12, this.batteryInfo_);
        }
        // On the protobuf wire each term is tag plus length varint plus body: an empty sub-message
        // at field 13 adds 1 + 1 + 0 = 2 bytes, and at field 16 it adds 2 + 1 + 0 = 3.
        if ((this.bitFields & 4096) == 4096) {
            size += computeMessageSize(13, this.screenInfo_);
        }
        if ((this.bitFields & 8192) == 8192) {
            size += computeMessageSize(14, this.localeInfo_);
        }
        if ((this.bitFields & 16384) == 16384) {
            size += computeMessageSize(15, this.storageInfo_);
        }
        if ((this.bitFields & 32768) == 32768) {
            size += computeMessageSize(16, this.sensorInfo_);
        }
        if ((this.bitFields & 65536) == 65536) {
            // The field number must match the one writeTo writes for this bit (18 for bit 65536).
            // Otherwise the cached size differs from the bytes written.
            size += computeMessageSize(18, this.bundleInfo_);
        }
        if ((this.bitFields & 131072) == 131072) {
            size += computeMessageSize(19, this.fileInfo_);
        }
        if ((this.bitFields & 262144) == 262144) {
            size += computeMessageSize(20, this.processInfo_);
        }
        if ((this.bitFields & 524288) == 524288) {
            size += computeMessageSize(23, this.timeInfo_);
        }
        if ((this.bitFields & 1048576) == 1048576) {
            size += computeMessageSize(31, this.locationInfo_);
        }
        if ((this.bitFields & 2097152) == 2097152) {
            size += computeMessageSize(32, this.telephonyInfo_);
        }
        if ((this.bitFields & 4194304) == 4194304) {
            size += computeMessageSize(33, this.cpuInfo_);
        }
        if ((this.bitFields & 8388608) == 8388608) {
            size += computeMessageSize(34, this.memoryInfo_);
        }
        if ((this.bitFields & 16777216) == 16777216) {
            size += computeMessageSize(35, this.clientInfo_);
        }
        if ((this.bitFields & 33554432) == 33554432) {
            size += computeMessageSize(36, this.extraInfo_);
        }
        // A sum of 0 is stored too; it differs from the -1 sentinel, so an empty Payload is also
        // computed only once.
        this.memoizedSerializedSize = size;
        return size;
    }

    public final LoginInfo getAppInfo() {
        return this.appInfo_;
    }

    /**
     * Bit 2 (1 << 1), wire field 2.
     */
    public final boolean hasDeviceInfo() {
        return (this.bitFields & 2) == 2;
    }

    public final TokenValue getDeviceInfo() {
        return this.deviceInfo_;
    }

    /**
     * Bit 4 (1 << 2), wire field 3.
     */
    public final boolean hasNetworkInfo() {
        return (this.bitFields & 4) == 4;
    }

    public final Record getNetworkInfo() {
        return this.networkInfo_;
    }

    /**
     * Bit 8 (1 << 3), wire field 4.
     */
    public final boolean hasSessionInfo() {
        return (this.bitFields & 8) == 8;
    }

    public final Event getSessionInfo() {
        return this.sessionInfo_;
    }

    /**
     * Bit 16 (1 << 4), wire field 5.
     */
    public final boolean hasGeoInfo() {
        return (this.bitFields & 16) == 16;
    }

    public final MessageEntry getGeoInfo() {
        return this.geoInfo_;
    }

    /**
     * Bit 32 (1 << 5), wire field 6.
     */
    public final boolean hasEventInfo() {
        return (this.bitFields & 32) == 32;
    }

    public final TimeStamp getEventInfo() {
        return this.eventInfo_;
    }

    /**
     * Bit 64 (1 << 6), wire field 7.
     */
    public final boolean hasUserInfo() {
        return (this.bitFields & 64) == 64;
    }

    public final ProfileInfo getUserInfo() {
        return this.userInfo_;
    }

    /**
     * Bit 128 (1 << 7), wire field 8.
     */
    public final boolean hasConfigInfo() {
        return (this.bitFields & 128) == 128;
    }

    public final AccountCredentials getConfigInfo() {
        return this.configInfo_;
    }

    /**
     * Bit 256 (1 << 8), wire field 9.
     */
    public final boolean hasStatusInfo() {
        return (this.bitFields & 256) == 256;
    }

    public final DeviceId getStatusInfo() {
        return this.statusInfo_;
    }

    /**
     * Bit 512 (1 << 9), wire field 10.
     */
    public final boolean hasMetricInfo() {
        return (this.bitFields & 512) == 512;
    }

    public final StatsData getMetricInfo() {
        return this.metricInfo_;
    }

    /**
     * Bit 1024 (1 << 10), wire field 11.
     */
    public final boolean hasTraceInfo() {
        return (this.bitFields & 1024) == 1024;
    }

    public final TimingData getTraceInfo() {
        return this.traceInfo_;
    }

    /**
     * Bit 2048 (1 << 11), wire field 12.
     */
    public final boolean hasBatteryInfo() {
        return (this.bitFields & 2048) == 2048;
    }

    public final LongBytesMessage getBatteryInfo() {
        return this.batteryInfo_;
    }
}
