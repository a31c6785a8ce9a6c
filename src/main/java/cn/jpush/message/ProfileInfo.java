/*
 * Holds a message with three optional fields: a 64-bit timestamp (field 1) and the byte strings
 * payload (field 2) and extra (field 3). Presence is kept in bits 1, 2 and 4 of bitField.
 * ProfileInfoBuilder sets the package-private fields. getSerializedSize counts and writeTo writes
 * only fields whose bit is set, in field order, and the size is cached after the first
 * computation.
 */
package cn.jpush.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.jpush.GeneratedMessageLite;

import java.io.IOException;

public final class ProfileInfo extends GeneratedMessageLite {

    ProfileInfo(ProfileInfoBuilder builder) {
        super((byte) 0);
    }

    private ProfileInfo() {
    }

    /**
     * Default instance: no presence bits, a zero timestamp and empty byte strings, so it
     * serialises to zero bytes.
     */
    private static final ProfileInfo defaultInstance = new ProfileInfo();
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    /**
     * Bits 1, 2 and 4 mark timestamp, payload and extra as set; writeTo, getSerializedSize and the
     * has methods all read these bits.
     */
    int bitField;
    long timestamp;
    ByteString payload;
    ByteString extra;
    static {
        defaultInstance.timestamp = 0L;
        defaultInstance.payload = ByteString.EMPTY;
        defaultInstance.extra = ByteString.EMPTY;
    }

    public static ProfileInfo getDefaultInstance() {
        return defaultInstance;
    }

    public static ProfileInfoBuilder toBuilder(ProfileInfo prototype) {
        return new ProfileInfoBuilder().mergeFrom(prototype);
    }

    public static ProfileInfoBuilder newBuilder() {
        return new ProfileInfoBuilder();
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
        // Computes and caches the size before any field is written.
        getSerializedSize();
        if ((bitField & 1) == 1) {
            output.writeInt64(1, timestamp);
        }
        if ((bitField & 2) == 2) {
            output.writeBytes(2, payload);
        }
        if ((bitField & 4) == 4) {
            output.writeBytes(3, extra);
        }
    }

    @Override
    public final int getSerializedSize() {
        int size;
        int i = memoizedSerializedSize;
        // Once cached, the size is returned without rereading the fields.
        if (i != -1) {
            return i;
        }
        i = 0;
        if ((bitField & 1) == 1) {
            // Example: a timestamp of 1 takes 2 bytes with its tag, and a 3-byte payload adds 1 +
            // 1 + 3 = 5, giving 7 before extra is counted.
            i = 0 + CodedOutputStream.computeInt64Size(1, timestamp);
        }
        if ((bitField & 2) == 2) {
            i += CodedOutputStream.computeBytesSize(2, payload);
        }
        if ((bitField & 4) == 4) {
            size = i + CodedOutputStream.computeBytesSize(3, extra);
        } else {
            size = i;
        }
        memoizedSerializedSize = size;
        return size;
    }

    public final boolean hasTimestamp() {
        return (bitField & 1) == 1;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final boolean hasPayload() {
        return (bitField & 2) == 2;
    }

    public final ByteString getPayload() {
        return payload;
    }

    public final boolean hasExtra() {
        return (bitField & 4) == 4;
    }

    public final ByteString getExtra() {
        return extra;
    }
}
