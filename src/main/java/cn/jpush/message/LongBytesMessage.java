/*
 * A message with three optional fields: an int64 as field 1 and two byte strings as fields 2 and
 * 3, with presence in bitField bits 1, 2 and 4. Values are assigned by a builder directly or
 * through the static setters; the builder-taking constructor itself stores nothing. writeTo and
 * getSerializedSize emit or count only the fields whose bit is set, and the size is cached after
 * the first call.
 */
package cn.jpush.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.jpush.GeneratedMessageLite;

import java.io.IOException;

public final class LongBytesMessage extends GeneratedMessageLite {
    private static final LongBytesMessage defaultInstance = new LongBytesMessage();
    int bitField;
    long longValue;
    ByteString firstBytes;
    ByteString secondBytes;
    private byte memoizedIsInitialized = -1;
    private int memoizedSize = -1;

    static {
        // These defaults let getters on the default instance return 0 and an empty byte string
        // instead of null.
        defaultInstance.longValue = 0;
        defaultInstance.firstBytes = ByteString.EMPTY;
        defaultInstance.secondBytes = ByteString.EMPTY;
    }

    private LongBytesMessage() {
    }

    private LongBytesMessage(LongBytesMessageBuilder builder) {
        super((byte) 0);
    }

    LongBytesMessage(LongBytesMessageBuilder builder, byte marker) {
        this(builder);
    }

    // Field setters used when a builder assembles a message
    static int setBitFields(LongBytesMessage message, int bitField) {
        message.bitField = bitField;
        return bitField;
    }

    static long setLongValue(LongBytesMessage message, long longValue) {
        message.longValue = longValue;
        return longValue;
    }

    static ByteString setFirstBytes(LongBytesMessage message, ByteString firstBytes) {
        message.firstBytes = firstBytes;
        return firstBytes;
    }

    static ByteString setSecondBytes(LongBytesMessage message, ByteString secondBytes) {
        message.secondBytes = secondBytes;
        return secondBytes;
    }

    public static LongBytesMessage getDefaultInstance() {
        return defaultInstance;
    }

    public static LongBytesMessageBuilder toBuilder(LongBytesMessage prototype) {
        return new LongBytesMessageBuilder().mergeMessage(prototype);
    }

    public static LongBytesMessageBuilder newBuilder() {
        return new LongBytesMessageBuilder();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // The size is computed and cached before writing. The cache is never reset, so the fields
        // must be final before the first size or write call.
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            output.writeInt64(1, this.longValue);
        }
        if ((this.bitField & 2) == 2) {
            output.writeBytes(2, this.firstBytes);
        }
        if ((this.bitField & 4) == 4) {
            output.writeBytes(3, this.secondBytes);
        }
    }

    public final boolean hasLongValue() {
        return (this.bitField & 1) == 1;
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField & 1) == 1) {
            // For example, longValue 1 costs 2 bytes (tag plus a one-byte varint). A 3-byte
            // firstBytes costs 5 (tag, length, data), so 7 is cached when only those two are
            // present.
            size = 0 + CodedOutputStream.computeInt64Size(1, this.longValue);
        }
        if ((this.bitField & 2) == 2) {
            size += CodedOutputStream.computeBytesSize(2, this.firstBytes);
        }
        if ((this.bitField & 4) == 4) {
            size += CodedOutputStream.computeBytesSize(3, this.secondBytes);
        }
        this.memoizedSize = size;
        return size;
    }

    /**
     * Returns the stored value even when hasLongValue is false; on the default instance that value
     * is 0.
     */
    public final long getLongValue() {
        return this.longValue;
    }

    public final boolean hasFirstBytes() {
        return (this.bitField & 2) == 2;
    }

    public final ByteString getFirstBytes() {
        return this.firstBytes;
    }

    public final boolean hasSecondBytes() {
        return (this.bitField & 4) == 4;
    }

    public final ByteString getSecondBytes() {
        return this.secondBytes;
    }

    /**
     * No required fields are checked. The first call caches 1 and returns true, and later calls
     * return the cached answer.
     */
    public final boolean isValid() {
        int i = this.memoizedIsInitialized;
        if (i == -1) {
            this.memoizedIsInitialized = 1;
            return true;
        } else if (i == 1) {
            return true;
        } else {
            return false;
        }
    }
}
