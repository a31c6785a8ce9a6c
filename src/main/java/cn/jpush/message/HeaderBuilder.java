/*
 * Collects six header fields, each tracked by one bit of presenceBits from 0x1 to 0x20, and builds
 * Header objects from them. The fields are seqNo, level, timestamp, payload bytes, a nested
 * IntListMessage kept in extras, and flags. Input comes from the setters, from mergeHeader copying
 * the present fields of another Header, or from mergeFromStream decoding protobuf wire data.
 * buildPartial pushes every value and the collected bits into a new Header through Header's static
 * setters; buildChecked adds Header's isInitialized check. A nested message that is already
 * present is merged with the incoming one rather than replaced.
 */
package cn.jpush.message;

import java.io.IOException;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.jpush.b;
import com.google.protobuf.jpush.i;
import com.google.protobuf.jpush.l;
import com.google.protobuf.jpush.m;

public final class HeaderBuilder extends i {
    private int seqNo;

    /**
     * Each setter marks its field present and returns this for chaining.
     */
    public final HeaderBuilder setSeqNo(int value) {
        this.presenceBits |= 1;
        this.seqNo = value;
        return this;
    }

    private int level;

    public final HeaderBuilder setLevel(int value) {
        this.presenceBits |= 2;
        this.level = value;
        return this;
    }

    private long timestamp;

    public final HeaderBuilder setTimestamp(long value) {
        this.presenceBits |= 4;
        this.timestamp = value;
        return this;
    }

    /**
     * Starts as the empty ByteString so buildPartial never copies a null payload.
     */
    private ByteString payload = ByteString.EMPTY;

    /**
     * Null is rejected before the presence bit is touched, so a failed call leaves the builder
     * unchanged.
     */
    public final HeaderBuilder setPayload(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.presenceBits |= 8;
        this.payload = value;
        return this;
    }

    /**
     * Starts as IntListMessage's default instance; bit 0x10 records whether it was set.
     */
    private IntListMessage extras = IntListMessage.getDefaultInstance();

    private int flags;
    private int presenceBits;

    HeaderBuilder() {
    }

    public final HeaderBuilder mergeHeader(Header other) {
        // A default Header has no presence bits, so there is nothing to copy.
        if (other == Header.getDefaultInstance()) {
            return this;
        }
        // Header's kind, count and rawData are routed through setSeqNo, setLevel and setPayload,
        // so the matching presence bits get set too.
        if (other.hasKind()) {
            setSeqNo(other.getKind());
        }
        if (other.hasCount()) {
            setLevel(other.getCount());
        }
        if (other.hasTimestamp()) {
            setTimestamp(other.getTimestamp());
        }
        if (other.hasRawData()) {
            setPayload(other.getRawData());
        }
        if (other.hasDetail()) {
            IntListMessage detail = other.getDetail();
            // Merges only when extras is both marked present and not the shared default; otherwise
            // the incoming detail replaces it outright.
            boolean canMerge = ((this.presenceBits & 0x10) == 16)
                    && (this.extras != IntListMessage.getDefaultInstance());
            if (!canMerge) {
                this.extras = detail;
            } else {
                // Builds from the current extras and merges detail into it, so fields present in
                // detail win and the rest keep their old values.
                this.extras = IntListMessage.toBuilder(this.extras).mergeMessage(detail)
                        .build();
            }
            this.presenceBits |= 16;
        }
        if (other.hasFlags()) {
            int otherFlags = other.getFlags();
            this.presenceBits |= 32;
            this.flags = otherFlags;
        }
        return this;
    }

    @Override
    public final com.google.protobuf.jpush.b d() {
        return copyBuilder();
    }

    @Override
    public final i c() {
        return copyBuilder();
    }

    @Override
    public final l b(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
        return mergeFromStream(input, registry);
    }

    @Override
    public final b a(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
        return mergeFromStream(input, registry);
    }

    private HeaderBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
        int tag;
        while ((tag = input.readTag()) != 0) {
            // Tags follow the protobuf key = field << 3 | wire type. 8, 16, 24 and 48 are varint
            // fields 1, 2, 3 and 6, and 34 and 42 are length-delimited fields 4 and 5. A later
            // scalar occurrence overwrites an earlier one.
            switch (tag) {
                case 8:
                    this.presenceBits |= 1;
                    this.seqNo = input.readInt32();
                    break;
                case 16:
                    this.presenceBits |= 2;
                    this.level = input.readInt32();
                    break;
                case 24:
                    this.presenceBits |= 4;
                    this.timestamp = input.readInt64();
                    break;
                case 34:
                    this.presenceBits |= 8;
                    this.payload = input.readBytes();
                    break;
                case 42:
                    // Field 5 is a nested message. When extras is already present, its contents
                    // seed the builder so repeated occurrences merge instead of replacing.
                    IntListMessageBuilder detailBuilder = IntListMessage
                            .newBuilder();
                    boolean hasExtras = (this.presenceBits & 0x10) == 16;
                    if (hasExtras) {
                        detailBuilder.mergeMessage(this.extras);
                    }
                    readMessage(input, detailBuilder, registry);
                    IntListMessage detail = detailBuilder.build();
                    // extras and bit 0x10 change only after a non-null nested result is in hand.
                    if (detail == null) {
                        throw new NullPointerException();
                    }
                    this.extras = detail;
                    this.presenceBits |= 16;
                    break;
                case 48:
                    this.presenceBits |= 32;
                    this.flags = input.readInt32();
                    break;
                // Unrecognised tags go to skipField. A false result ends parsing early and keeps
                // what was read so far.
                default:
                    if (!input.skipField(tag)) {
                        return this;
                    }
            }
        }
        return this;
    }

    private HeaderBuilder copyBuilder() {
        // Goes through buildPartial so both values and presence bits carry into the new builder.
        return new HeaderBuilder().mergeHeader(buildPartial());
    }

    public final Header buildPartial() {
        Header result = new Header(this, (byte) 0);
        // Values are copied unconditionally and only bits carries presence. Example: after
        // setLevel(4) alone, bits is 0x2 while seqNo is still copied, as 0.
        int bits = 0;
        if ((this.presenceBits & 1) == 1) {
            bits = 1;
        }
        Header.setKind(result, this.seqNo);
        if ((this.presenceBits & 2) == 2) {
            bits |= 2;
        }
        Header.setCount(result, this.level);
        if ((this.presenceBits & 4) == 4) {
            bits |= 4;
        }
        Header.setTimestamp(result, this.timestamp);
        if ((this.presenceBits & 8) == 8) {
            bits |= 8;
        }
        Header.setRawData(result, this.payload);
        if ((this.presenceBits & 16) == 16) {
            bits |= 16;
        }
        Header.setDetail(result, this.extras);
        if ((this.presenceBits & 32) == 32) {
            bits |= 32;
        }
        Header.setFlags(result, this.flags);
        Header.setBitFields(result, bits);
        return result;
    }

    public final Header buildChecked() {
        Header result = buildPartial();
        // Throws m when Header.isInitialized reports false for the built header.
        if (!result.isInitialized()) {
            throw new m();
        }
        return result;
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }
}
