/*
 * Gathers start and end for a RangeRecord, along with presence bits 0x1 and 0x2. mergeRange copies
 * present fields from another record, setStart sets start directly, and mergeFromStream decodes
 * wire data. buildPartial then creates the record, and buildChecked adds the isValid test. clone,
 * c and d copy the builder by building a snapshot and merging it into a new builder.
 */
package cn.jpush.message;

import java.io.IOException;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.jpush.b;
import com.google.protobuf.jpush.i;
import com.google.protobuf.jpush.l;
import com.google.protobuf.jpush.m;

public final class RangeRecordBuilder extends i {
    private long start;

    /**
     * Marks start present and returns this for chaining.
     */
    public final RangeRecordBuilder setStart(long value) {
        this.presenceBits |= 1;
        this.start = value;
        return this;
    }

    /**
     * end is set by mergeRange and mergeFromStream, which mark bit 0x2 themselves.
     */
    private long end;
    private int presenceBits;

    RangeRecordBuilder() {
    }

    public final RangeRecordBuilder mergeRange(RangeRecord other) {
        // The default record has no presence bits, so merging it would change nothing.
        if (other == RangeRecord.getDefaultInstance()) {
            return this;
        }
        // Only present fields overwrite. Example: merging a record that has just end 9 keeps the
        // current start, sets end 9 and adds bit 0x2.
        if (other.hasStart()) {
            setStart(other.getStart());
        }
        if (other.hasEnd()) {
            long otherEnd = other.getEnd();
            this.presenceBits |= 2;
            this.end = otherEnd;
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
     * a and b both delegate to mergeFromStream; the registry is not read there.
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
     * Tags 8 and 16 are fields 1 and 2 as varints (1<<3 | 0, 2<<3 | 0). A repeated tag keeps its
     * last value. A zero tag, or a false result from skipField on an unknown tag, ends the read.
     */
    private RangeRecordBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry)
                                                                             throws IOException {
        int tag;
        while ((tag = input.readTag()) != 0) {
            switch (tag) {
                case 8:
                    this.presenceBits |= 1;
                    this.start = input.readInt64();
                    break;
                case 16:
                    this.presenceBits |= 2;
                    this.end = input.readInt64();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
            }
        }
        return this;
    }

    private RangeRecordBuilder copyBuilder() {
        // Round-trips through buildPartial so presence bits carry over along with the values.
        return new RangeRecordBuilder().mergeRange(buildPartial());
    }

    public final RangeRecord buildPartial() {
        RangeRecord result = new RangeRecord(this, (byte) 0);
        // bits starts at 0, so a builder with nothing set yields a record where hasStart and
        // hasEnd are false, though both values (0) are still copied.
        int bits = 0;
        if ((this.presenceBits & 1) == 1) {
            bits = 1;
        }
        result.start = this.start;
        if ((this.presenceBits & 2) == 2) {
            bits |= 2;
        }
        result.end = this.end;
        result.presenceBits = bits;
        return result;
    }

    public final RangeRecord buildChecked() {
        RangeRecord result = buildPartial();
        if (!result.isValid()) {
            // Thrown when isValid rejects the built record.
            throw new m();
        }
        return result;
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }
}
