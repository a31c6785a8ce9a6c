/*
 * Holds six optional fields, kind_, count_, timestamp_, rawData_, detail_ and flags_, whose
 * presence bits 1, 2, 4, 8, 16 and 32 in bitFields map to protobuf fields 1 to 6 in that order.
 * Values and the mask are filled through package-level static setters, and every has method,
 * writeTo and getSerializedSize read presence only from the mask. getSerializedSize computes the
 * encoded length once and caches it, and writeTo calls it before writing. The shared default
 * instance has no bits set, zero scalars, an empty byte string and a default detail.
 */
package cn.jpush.message;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ByteString;
import com.google.protobuf.jpush.GeneratedMessageLite;

import java.io.IOException;

public final class Header extends GeneratedMessageLite {
    /**
     * Created by this initializer before the static block runs, because static initializers run in
     * text order, so the block can assign to its fields.
     */
    private static final Header DEFAULT_INSTANCE = new Header();
    // one bit per optional field that has been set
    int bitFields;
    /**
     * count_, kind_ and flags_ are encoded as int32 fields 2, 1 and 6; detail_ is an embedded
     * message at field 5.
     */
    int count_;
    IntListMessage detail_;
    int flags_;
    int kind_;
    ByteString rawData_;
    long timestamp_;
    /**
     * Is -1 until the first isInitialized call, then 1; the shown code stores no other value, so
     * isInitialized returns true on every call.
     */
    private byte memoizedIsInitialized;
    /**
     * Is -1 while not yet computed; once set it is returned unchanged, so fields and mask must be
     * final before the first size call.
     */
    private int memoizedSerializedSize;

    private Header(HeaderBuilder headerBuilder) {
        super((byte) 0);
        // Both constructors set only the two memo fields; the message fields keep Java defaults (0
        // or null) until assigned.
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
    }

    static {
        DEFAULT_INSTANCE.kind_ = 0;
        DEFAULT_INSTANCE.count_ = 0;
        DEFAULT_INSTANCE.timestamp_ = 0;
        // rawData_ defaults to ByteString.EMPTY, detail_ to IntListMessage's default instance, so
        // getters never return null on the default Header. Scalar fields default to 0.
        DEFAULT_INSTANCE.rawData_ = ByteString.EMPTY;
        DEFAULT_INSTANCE.detail_ = IntListMessage.getDefaultInstance();
        DEFAULT_INSTANCE.flags_ = 0;
    }

    private Header() {
        this.memoizedIsInitialized = (byte) -1;
        this.memoizedSerializedSize = -1;
    }

    Header(HeaderBuilder headerBuilder, byte marker) {
        this(headerBuilder);
    }

    /**
     * Field setters do not touch bitFields, and setBitFields replaces the whole mask. Present bits
     * must be set separately, or writeTo and getSerializedSize skip those fields.
     */
    static int setKind(Header header, int kind) {
        header.kind_ = kind;
        return kind;
    }

    static long setTimestamp(Header header, long timestamp) {
        header.timestamp_ = timestamp;
        return timestamp;
    }

    public static Header getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static HeaderBuilder toBuilder(Header header) {
        return new HeaderBuilder().mergeHeader(header);
    }

    static IntListMessage setDetail(Header header, IntListMessage detail) {
        header.detail_ = detail;
        return detail;
    }

    static ByteString setRawData(Header header, ByteString rawData) {
        header.rawData_ = rawData;
        return rawData;
    }

    static int setCount(Header header, int count) {
        header.count_ = count;
        return count;
    }

    static int setFlags(Header header, int flags) {
        header.flags_ = flags;
        return flags;
    }

    /**
     * Replaces the whole mask, so presence must be given in one call: kind and timestamp together
     * are 1 | 4 = 5, and a second call with 4 alone would drop bit 1.
     */
    static int setBitFields(Header header, int bitFields) {
        header.bitFields = bitFields;
        return bitFields;
    }

    public static HeaderBuilder newBuilder() {
        return new HeaderBuilder();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fills the size cache before output starts; the returned value is not used here.
        getSerializedSize();
        if ((this.bitFields & 1) == 1) {
            output.writeInt32(1, this.kind_);
        }
        if ((this.bitFields & 2) == 2) {
            output.writeInt32(2, this.count_);
        }
        if ((this.bitFields & 4) == 4) {
            output.writeInt64(3, this.timestamp_);
        }
        if ((this.bitFields & 8) == 8) {
            output.writeBytes(4, this.rawData_);
        }
        if ((this.bitFields & 16) == 16) {
            writeMessage(output, 5, this.detail_);
        }
        if ((this.bitFields & 32) == 32) {
            output.writeInt32(6, this.flags_);
        }
    }

    public final boolean hasKind() {
        return (this.bitFields & 1) == 1;
    }

    @Override
    public final int getSerializedSize() {
        int cached = this.memoizedSerializedSize;
        if (cached != -1) {
            return cached;
        }
        // flagsSet starts true and is cleared when bit 32 is absent, the same presence test used
        // for the other five fields.
        boolean flagsSet = true;
        int size = 0;
        if ((this.bitFields & 1) == 1) {
            // kind_ and count_ are sized as int32, while timestamp_ (a long) as int64. Each size
            // must match what writeTo writes for that field, or the cached size is wrong.
            size = CodedOutputStream.computeInt32Size(1, this.kind_);
        }
        if ((this.bitFields & 2) == 2) {
            // Example: count_ = 300 adds 1 tag byte plus 2 varint bytes, 3 in total; a negative
            // int32 such as -1 is sign-extended to 10 varint bytes, giving 11.
            size += CodedOutputStream.computeInt32Size(2, this.count_);
        }
        if ((this.bitFields & 4) == 4) {
            size += CodedOutputStream.computeInt64Size(3, this.timestamp_);
        }
        if ((this.bitFields & 8) == 8) {
            // Costs tag, length varint and the bytes themselves, so 3 bytes of data add 1 + 1 + 3
            // = 5.
            size += CodedOutputStream.computeBytesSize(4, this.rawData_);
        }
        if ((this.bitFields & 16) == 16) {
            size += computeMessageSize(5, this.detail_);
        }
        if ((this.bitFields & 32) != 32) {
            flagsSet = false;
        }
        if (flagsSet) {
            size += CodedOutputStream.computeInt32Size(6, this.flags_);
        }
        this.memoizedSerializedSize = size;
        return size;
    }

    public final int getKind() {
        return this.kind_;
    }

    public final boolean hasCount() {
        return (this.bitFields & 2) == 2;
    }

    public final int getCount() {
        return this.count_;
    }

    public final boolean hasTimestamp() {
        return (this.bitFields & 4) == 4;
    }

    public final long getTimestamp() {
        return this.timestamp_;
    }

    public final boolean hasRawData() {
        return (this.bitFields & 8) == 8;
    }

    public final ByteString getRawData() {
        return this.rawData_;
    }

    public final boolean hasDetail() {
        return (this.bitFields & 16) == 16;
    }

    public final IntListMessage getDetail() {
        return this.detail_;
    }

    public final boolean hasFlags() {
        return (this.bitFields & 32) == 32;
    }

    public final int getFlags() {
        return this.flags_;
    }

    public final boolean isInitialized() {
        if (this.memoizedIsInitialized == (byte) -1) {
            this.memoizedIsInitialized = (byte) 1;
            return true;
        } else if (this.memoizedIsInitialized == (byte) 1) {
            return true;
        } else {
            return false;
        }
    }
}
