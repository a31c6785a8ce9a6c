/*
 * Collects start and end for a WindowRecord together with presence bits 0x1 and 0x2. setStart sets
 * start directly, mergeWindow copies present fields from another record, and mergeFromStream
 * decodes protobuf wire data. buildPartial produces the record, and buildChecked also requires
 * isValid. clone, c and d copy the builder by merging a buildPartial snapshot into a fresh
 * builder.
 */
package cn.jpush.message;

import java.io.IOException;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.jpush.b;
import com.google.protobuf.jpush.i;
import com.google.protobuf.jpush.l;
import com.google.protobuf.jpush.m;

public final class WindowRecordBuilder extends i {
    private long start;

    /**
     * Marks start present and returns this.
     */
    public final WindowRecordBuilder setStart(long value) {
        this.presenceBits |= 1;
        this.start = value;
        return this;
    }

    /**
     * Changed by mergeWindow and mergeFromStream, both of which also set bit 0x2.
     */
    private long end;

    private int presenceBits;

    WindowRecordBuilder() {
    }

    public final WindowRecordBuilder mergeWindow(
                                                 WindowRecord other) {
        // The default record carries no presence bits, so merging it changes nothing.
        if (other == WindowRecord.getDefaultInstance()) {
            return this;
        }
        // Only present fields overwrite. Example: a record with only start 4 replaces start and
        // leaves end and its bit as they were.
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
     * a and b both pass the stream to mergeFromStream; the registry goes unused there.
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
     * Tag 8 is field 1 and tag 16 is field 2, both varints. A later occurrence overwrites an
     * earlier one. Parsing ends on a zero tag, or when skipField returns false for an unknown tag.
     */
    private WindowRecordBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry)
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

    private WindowRecordBuilder copyBuilder() {
        // Goes through buildPartial so values and presence both reach the new builder.
        return new WindowRecordBuilder().mergeWindow(buildPartial());
    }

    public final WindowRecord buildPartial() {
        WindowRecord result = new WindowRecord(this, (byte) 0);
        // Presence comes only from the builder's bits; both values are copied regardless, so an
        // unset field reads 0.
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

    public final WindowRecord buildChecked() {
        WindowRecord result = buildPartial();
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
