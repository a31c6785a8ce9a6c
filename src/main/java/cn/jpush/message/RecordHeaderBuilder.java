/*
 * Accumulates value and payload with presence bits 0x1 and 0x2 and produces RecordHeader
 * instances. mergeHeader copies present fields from another header, and mergeFromStream decodes
 * protobuf wire data. buildPartial then writes the values and bits into a new header. Copies made
 * by clone, c and d pass through a buildPartial snapshot, so presence is kept.
 */
package cn.jpush.message;

import java.io.IOException;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.jpush.b;
import com.google.protobuf.jpush.i;
import com.google.protobuf.jpush.l;

public final class RecordHeaderBuilder extends i {
    private int value;

    /**
     * Starts as the empty ByteString so buildPartial never copies a null payload.
     */
    private ByteString payload = ByteString.EMPTY;

    private int presenceBits;

    RecordHeaderBuilder() {
    }

    public final RecordHeaderBuilder mergeHeader(
                                                 RecordHeader other) {
        // The default header has no presence bits, so there is nothing to merge.
        if (other == RecordHeader.getDefaultInstance()) {
            return this;
        }
        if (other.hasValue()) {
            int otherValue = other.getValue();
            this.presenceBits |= 1;
            this.value = otherValue;
        }
        if (other.hasPayload()) {
            ByteString otherPayload = other.getPayload();
            // Throws before payload or bit 0x2 change, though an earlier value update in this call
            // stays applied.
            if (otherPayload == null) {
                throw new NullPointerException();
            }
            this.presenceBits |= 2;
            this.payload = otherPayload;
        }
        return this;
    }

    @Override
    public final b d() {
        return copyBuilder();
    }

    @Override
    public final i c() {
        return copyBuilder();
    }

    /**
     * a and b both delegate to mergeFromStream; the registry is passed on unused.
     */
    @Override
    public final l b(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
        return mergeFromStream(input, registry);
    }

    @Override
    public final b a(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
        return mergeFromStream(input, registry);
    }

    /**
     * Reads until a zero tag. Tag 8 is field 1 as a varint and 18 is field 2 length-delimited
     * (2<<3 | 2). Repeated fields overwrite earlier values, and a false result from skipField on an
     * unknown tag stops parsing early.
     */
    private RecordHeaderBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry)
                                                                              throws IOException {
        int tag;
        while ((tag = input.readTag()) != 0) {
            switch (tag) {
                case 8:
                    this.presenceBits |= 1;
                    this.value = input.readInt32();
                    break;
                case 18:
                    this.presenceBits |= 2;
                    this.payload = input.readBytes();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
            }
        }
        return this;
    }

    private RecordHeaderBuilder copyBuilder() {
        // Round-trips through buildPartial to carry both values and presence bits into the copy.
        return new RecordHeaderBuilder().mergeHeader(buildPartial());
    }

    public final RecordHeader buildPartial() {
        RecordHeader result = new RecordHeader(this, (byte) 0);
        // Example: after parsing only tag 18, bits is 0x2 and value is still copied, as 0.
        int bits = 0;
        if ((this.presenceBits & 1) == 1) {
            bits = 1;
        }
        result.value = this.value;
        if ((this.presenceBits & 2) == 2) {
            bits |= 2;
        }
        result.payload = this.payload;
        result.presenceBits = bits;
        return result;
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }
}
