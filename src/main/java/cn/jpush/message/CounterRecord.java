/*
 * Holds an int32 count (field 1) and an int64 total (field 2). Each has a presence bit in
 * presenceBits. CounterRecordBuilder.buildPartial writes the fields and bits directly after
 * construction. getSerializedSize computes the encoded length once and caches it. writeTo emits
 * only the fields whose bit is set, in field order.
 */
package cn.jpush.message;

import java.io.IOException;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.jpush.GeneratedMessageLite;

public final class CounterRecord extends GeneratedMessageLite {
    /**
     * Shared empty instance with no presence bits, so hasCount and hasTotal are false for it and
     * builder merges return early when handed it.
     */
    private static final CounterRecord DEFAULT_INSTANCE = new CounterRecord();

    int count = 0;

    public final boolean hasCount() {
        return (this.presenceBits & 0x1) == 1;
    }

    long total = 0L;

    public final boolean hasTotal() {
        return (this.presenceBits & 0x2) == 2;
    }

    /**
     * Bit 0x1 marks count present and 0x2 marks total present; the builder's buildPartial assigns
     * it.
     */
    int presenceBits;
    private byte memoizedIsInitialized = -1;

    /**
     * -1 means not yet computed. The first getSerializedSize call fills it and later calls return
     * it unchanged, so the fields should be final by then.
     */
    private int memoizedSerializedSize = -1;

    private CounterRecord(
                          CounterRecordBuilder builder) {
        // The builder argument is not read here; buildPartial copies the values in after
        // construction.
        super((byte) 0);
    }

    CounterRecord(CounterRecordBuilder builder, byte marker) {
        this(builder);
    }

    private CounterRecord() {
    }

    public static CounterRecord getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static CounterRecordBuilder newBuilder() {
        return new CounterRecordBuilder();
    }

    public static CounterRecordBuilder toBuilder(
                                                 CounterRecord other) {
        return new CounterRecordBuilder().mergeCounter(other);
    }

    @Override
    public final int getSerializedSize() {
        if (this.memoizedSerializedSize == -1) {
            int size = 0;
            // Example: with count 5 and total 300 both present, field 1 costs 1 tag byte plus 1
            // varint byte, and field 2 costs 1 tag byte plus 2 varint bytes, so size is 5.
            if ((this.presenceBits & 0x1) == 1) {
                size += CodedOutputStream.computeInt32Size(1, getCount());
            }
            if ((this.presenceBits & 0x2) == 2) {
                size += CodedOutputStream.computeInt64Size(2, getTotal());
            }
            this.memoizedSerializedSize = size;
            return size;
        }
        return this.memoizedSerializedSize;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fills the size cache before writing; the returned value is not used.
        getSerializedSize();
        if ((this.presenceBits & 0x1) == 1) {
            output.writeInt32(1, getCount());
        }
        if ((this.presenceBits & 0x2) == 2) {
            output.writeInt64(2, getTotal());
        }
    }

    public final boolean isValid() {
        byte state = this.memoizedIsInitialized;
        if (state == -1) {
            // The first call stores 1 and returns true; later calls answer from the cached byte.
            this.memoizedIsInitialized = 1;
            return true;
        }
        return state == 1;
    }

    static {
        DEFAULT_INSTANCE.count = 0;
        DEFAULT_INSTANCE.total = 0L;
    }

    public final int getCount() {
        return this.count;
    }

    public final long getTotal() {
        return this.total;
    }
}
