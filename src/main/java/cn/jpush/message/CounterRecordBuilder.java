/*
 * Accumulates count and total with their presence bits and turns them into CounterRecord
 * instances. Values arrive through mergeCounter from another record, or through mergeFromStream
 * from protobuf wire bytes. buildPartial copies fields and bits into a new record, and
 * buildChecked adds the isValid check. clone, c and d copy the builder through a buildPartial
 * snapshot, so presence survives the copy.
 */
package cn.jpush.message;

import java.io.IOException;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.jpush.b;
import com.google.protobuf.jpush.i;
import com.google.protobuf.jpush.l;
import com.google.protobuf.jpush.m;

public final class CounterRecordBuilder extends i {
    private int count;

    private long total;

    /**
     * 0x1 means count is present and 0x2 means total is present; merges and parsing set it, and
     * buildPartial reads it.
     */
    private int presenceBits;

    CounterRecordBuilder() {
    }

    public final CounterRecordBuilder mergeCounter(
                                                   CounterRecord other) {
        // The default instance carries no presence bits, so merging it could change nothing.
        if (other == CounterRecord
                .getDefaultInstance()) {
            return this;
        }
        // Only present fields overwrite. Example: merging a record with only total 7 into a
        // builder holding count 3 keeps count 3, sets total 7, and leaves bits at 0x3.
        if (other.hasCount()) {
            int otherCount = other.getCount();
            this.presenceBits |= 1;
            this.count = otherCount;
        }
        if (other.hasTotal()) {
            long otherTotal = other.getTotal();
            this.presenceBits |= 2;
            this.total = otherTotal;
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
     * a and b both hand the stream to mergeFromStream; the registry is passed along but not read
     * there.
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
     * Tag 8 is field 1 and tag 16 is field 2 (2<<3 | 0), both varints. A zero tag ends input, and
     * a field seen twice keeps its last value. Unknown tags go to skipField, and a false result
     * stops parsing early.
     */
    private CounterRecordBuilder mergeFromStream(CodedInputStream input,
                                                 ExtensionRegistryLite registry)
                                                                 throws IOException {
        int tag;
        while ((tag = input.readTag()) != 0) {
            switch (tag) {
                case 8:
                    this.presenceBits |= 1;
                    this.count = input.readInt32();
                    break;
                case 16:
                    this.presenceBits |= 2;
                    this.total = input.readInt64();
                    break;
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
            }
        }
        return this;
    }

    private CounterRecordBuilder copyBuilder() {
        // Goes through buildPartial so values and presence bits both reach the new builder.
        return new CounterRecordBuilder()
                .mergeCounter(buildPartial());
    }

    public final CounterRecord buildPartial() {
        CounterRecord result = new CounterRecord(this, (byte) 0);
        // Values are copied even when absent, and only bits records presence. An absent field
        // therefore reads as whatever the builder holds, 0 if it was never set.
        int bits = 0;
        if ((this.presenceBits & 1) == 1) {
            bits = 1;
        }
        result.count = this.count;
        if ((this.presenceBits & 2) == 2) {
            bits |= 2;
        }
        result.total = this.total;
        result.presenceBits = bits;
        return result;
    }

    public final CounterRecord buildChecked() {
        CounterRecord result = buildPartial();
        if (!result.isValid()) {
            // Thrown when isValid returns false for the built record.
            throw new m();
        }
        return result;
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }
}
