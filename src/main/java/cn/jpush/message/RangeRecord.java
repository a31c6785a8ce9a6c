/*
 * Carries two int64 values, start (field 1) and end (field 2), with presence held in bits 0x1 and
 * 0x2 of presenceBits. RangeRecordBuilder.buildPartial fills the package-private fields.
 * getSerializedSize computes the wire length and caches it, and writeTo writes the present fields
 * in field order.
 */
package cn.jpush.message;

import java.io.IOException;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.jpush.GeneratedMessageLite;

public final class RangeRecord extends GeneratedMessageLite {
    /**
     * Shared instance with no presence bits; the builder's mergeRange returns early for it.
     */
    private static final RangeRecord DEFAULT_INSTANCE = new RangeRecord();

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
     * -1 until the first getSerializedSize call; after that the cached size is returned.
     */
    private int memoizedSerializedSize = -1;

    /**
     * The builder argument is not read; buildPartial assigns the fields afterwards.
     */
    private RangeRecord(RangeRecordBuilder builder) {
        super((byte) 0);
    }

    RangeRecord(RangeRecordBuilder builder, byte marker) {
        this(builder);
    }

    private RangeRecord() {
    }

    public static RangeRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static RangeRecordBuilder newBuilder() {
        return new RangeRecordBuilder();
    }

    public static RangeRecordBuilder toBuilder(
                                               RangeRecord other) {
        return new RangeRecordBuilder().mergeRange(other);
    }

    @Override
    public final int getSerializedSize() {
        if (this.memoizedSerializedSize == -1) {
            int size = 0;
            // Example: start 1 alone costs 1 tag byte plus 1 varint byte, 2 in total. A negative
            // start takes a 10-byte varint, 11 in total.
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
        // Computes the size cache first; its value is discarded here.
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
        // Caches 1 on the first call, then returns the cached verdict.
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
