/*
 * Holds a message with one optional 64-bit timestamp under field 1, present when bit 1 of bitField
 * is set. TimeStampBuilder fills the fields, writeTo writes the timestamp only when present, and
 * getSerializedSize caches its result.
 */
package cn.jpush.message;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.jpush.GeneratedMessageLite;

import java.io.IOException;

public final class TimeStamp extends GeneratedMessageLite {

    TimeStamp(TimeStampBuilder builder) {
        super((byte) 0);
    }

    private TimeStamp() {
    }

    /**
     * Default instance: bit clear and timestamp 0, so it serialises to zero bytes.
     */
    private static final TimeStamp defaultInstance = new TimeStamp();
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    int bitField;
    long timestamp;
    static {
        defaultInstance.timestamp = 0L;
    }

    public static TimeStamp getDefaultInstance() {
        return defaultInstance;
    }

    public static TimeStampBuilder toBuilder(TimeStamp prototype) {
        return new TimeStampBuilder().mergeFrom(prototype);
    }

    public static TimeStampBuilder newBuilder() {
        return new TimeStampBuilder();
    }

    // Caches the result; this message has no required fields.
    public final boolean isValid() {
        byte b = memoizedIsInitialized;
        if (b == -1) {
            memoizedIsInitialized = 1;
            return true;
        }
        boolean valid;
        if (b == 1) {
            valid = true;
        } else {
            valid = false;
        }
        return valid;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        if ((bitField & 1) == 1) {
            output.writeInt64(1, timestamp);
        }
    }

    @Override
    public final int getSerializedSize() {
        int i = memoizedSerializedSize;
        // -1 means not yet computed; after that, the cached size is returned as is.
        if (i != -1) {
            return i;
        }
        i = 0;
        if ((bitField & 1) == 1) {
            // Counts the tag plus a varint: a timestamp of 0 costs 2 bytes, and a negative one
            // costs 11, since int64 varints of negative values take ten bytes.
            i = 0 + CodedOutputStream.computeInt64Size(1, timestamp);
        }
        memoizedSerializedSize = i;
        return i;
    }

    public final boolean hasTimestamp() {
        return (bitField & 1) == 1;
    }

    public final long getTimestamp() {
        return timestamp;
    }
}
