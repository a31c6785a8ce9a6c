/*
 * Holds an int32 value (field 1) and a byte payload (field 2), with presence bits 0x1 and 0x2.
 * RecordHeaderBuilder.buildPartial fills the fields and bits. getSerializedSize caches the encoded
 * length, and writeTo emits only the present fields, in field order.
 */
package cn.jpush.message;

import java.io.IOException;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.jpush.GeneratedMessageLite;

public final class RecordHeader extends GeneratedMessageLite {
    /**
     * Shared instance with no presence bits; mergeHeader returns early for it.
     */
    private static final RecordHeader DEFAULT_INSTANCE = new RecordHeader();

    int value = 0;

    public final boolean hasValue() {
        return (this.presenceBits & 0x1) == 1;
    }

    public final boolean hasPayload() {
        return (this.presenceBits & 0x2) == 2;
    }

    /**
     * Defaults to the empty ByteString so getPayload returns a non-null value for the default
     * instance.
     */
    ByteString payload = ByteString.EMPTY;

    int presenceBits;
    private byte memoizedIsInitialized = -1;

    /**
     * -1 until computed; later calls reuse the cached size.
     */
    private int memoizedSerializedSize = -1;

    /**
     * The builder argument is not read; buildPartial copies values in afterwards.
     */
    private RecordHeader(
                         RecordHeaderBuilder builder) {
        super((byte) 0);
    }

    RecordHeader(RecordHeaderBuilder builder, byte marker) {
        this(builder);
    }

    private RecordHeader() {
    }

    public static RecordHeader getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static RecordHeaderBuilder newBuilder() {
        return new RecordHeaderBuilder();
    }

    public static RecordHeaderBuilder toBuilder(
                                                RecordHeader other) {
        return new RecordHeaderBuilder().mergeHeader(other);
    }

    @Override
    public final int getSerializedSize() {
        if (this.memoizedSerializedSize == -1) {
            int size = 0;
            if ((this.presenceBits & 0x1) == 1) {
                size += CodedOutputStream.computeInt32Size(1, getValue());
            }
            // Length-delimited field: a tag byte, a varint length, then the bytes. Example: a
            // 3-byte payload costs 1 + 1 + 3 = 5.
            if ((this.presenceBits & 0x2) == 2) {
                size += CodedOutputStream.computeBytesSize(2, getPayload());
            }
            this.memoizedSerializedSize = size;
            return size;
        }
        return this.memoizedSerializedSize;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fills the size cache before writing; the result is not used here.
        getSerializedSize();
        if ((this.presenceBits & 0x1) == 1) {
            output.writeInt32(1, getValue());
        }
        if ((this.presenceBits & 0x2) == 2) {
            output.writeBytes(2, getPayload());
        }
    }

    static {
        DEFAULT_INSTANCE.value = 0;
        DEFAULT_INSTANCE.payload = ByteString.EMPTY;
    }

    public final int getValue() {
        return this.value;
    }

    public final ByteString getPayload() {
        return this.payload;
    }

}
