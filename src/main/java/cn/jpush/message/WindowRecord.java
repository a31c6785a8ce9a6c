/*
 * Stores an int64 start (field 1) and end (field 2), marking each with bit 0x1 or 0x2 of
 * presenceBits. WindowRecordBuilder.buildPartial assigns the package-private fields.
 * getSerializedSize works out the wire length once and caches it. writeTo writes the present
 * fields in field order.
 */
package cn.jpush.message;

import java.io.IOException;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.jpush.GeneratedMessageLite;

public final class WindowRecord extends GeneratedMessageLite {
    /**
     * Shared empty instance; with no presence bits, both has-methods return false for it.
     */
    private static final WindowRecord DEFAULT_INSTANCE = new WindowRecord();

    public final boolean hasStart() {
        return (this.presenceBits & 0x1) == 1;
    }

    long start = 0L;

    public final boolean hasEnd() {
        return (this.presenceBits & 0x2) == 2;
    }

    long end = 0L;

    int presenceBits;
    private byte memoizedIsInitialized = -1;

    /**
     * -1 until first computed, then returned as cached.
     */
    private int memoizedSerializedSize = -1;

    /**
     * The builder argument is not read; buildPartial sets the fields after construction.
     */
    private WindowRecord(
                         WindowRecordBuilder builder) {
        super((byte) 0);
    }

    WindowRecord(WindowRecordBuilder builder, byte marker) {
        this(builder);
    }

    private WindowRecord() {
    }

    public static WindowRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static WindowRecordBuilder newBuilder() {
        return new WindowRecordBuilder();
    }

    public static WindowRecordBuilder toBuilder(
                                                WindowRecord other) {
        return new WindowRecordBuilder().mergeWindow(other);
    }

    @Override
    public final int getSerializedSize() {
        if (this.memoizedSerializedSize == -1) {
            int size = 0;
            // Example: start 0 present and end absent gives 1 tag byte plus 1 varint byte, so 2. A
            // start of 128 needs a 2-byte varint, so 3.
            if ((this.presenceBits & 0x1) == 1) {
                size += CodedOutputStream.computeInt64Size(1, getStart());
            }
            if ((this.presenceBits & 0x2) == 2) {
                size += CodedOutputStream.computeInt64Size(2, getEnd());
            }
            this.memoizedSerializedSize = size;
            return size;
        }
        return this.memoizedSerializedSize;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Populates the size cache before writing; the result is discarded.
        getSerializedSize();
        if ((this.presenceBits & 0x1) == 1) {
            output.writeInt64(1, getStart());
        }
        if ((this.presenceBits & 0x2) == 2) {
            output.writeInt64(2, getEnd());
        }
    }

    public final boolean isValid() {
        byte state = this.memoizedIsInitialized;
        // The first call records 1 and returns true; later calls read the cached byte.
        if (state == -1) {
            this.memoizedIsInitialized = 1;
            return true;
        }
        return state == 1;
    }

    static {
        DEFAULT_INSTANCE.start = 0L;
        DEFAULT_INSTANCE.end = 0L;
    }

    public final long getStart() {
        return this.start;
    }

    public final long getEnd() {
        return this.end;
    }
}
