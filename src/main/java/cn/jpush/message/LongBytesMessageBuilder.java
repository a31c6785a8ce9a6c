/*
 * Gathers an int64 and two byte strings for a LongBytesMessage from wire data, setters or another
 * message. Presence is tracked in bitField bits 1, 2 and 4, matching the message's own bits.
 * mergeFields is the decoder that both parse overrides call. buildPartial copies every value and
 * the set bits into a new message, and build returns it only after isValid passes. Copies go
 * through buildPartial and mergeMessage into a fresh builder, so only set fields carry over.
 */
package cn.jpush.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.jpush.b;
import com.google.protobuf.jpush.i;
import com.google.protobuf.jpush.l;
import com.google.protobuf.jpush.m;

import java.io.IOException;

/**
 * Byte fields start as ByteString.EMPTY, so a message built without them holds it, not null.
 */
public final class LongBytesMessageBuilder extends i {
    private int bitField;
    private long value;
    private ByteString firstBytes = ByteString.EMPTY;
    private ByteString secondBytes = ByteString.EMPTY;

    LongBytesMessageBuilder() {
    }

    /**
     * Each tag is the field number shifted left three bits plus the wire type: 8 is field 1 as a
     * varint, and 18 and 26 are fields 2 and 3 as length-delimited data. A field repeated in the
     * stream replaces the earlier value rather than being combined. Unknown fields are skipped and
     * not kept, and a false return from skipField ends the loop at an end-group tag.
     */
    private LongBytesMessageBuilder mergeFields(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.bitField |= 1;
                    this.value = input.readInt64();
                    break;
                case 18:
                    this.bitField |= 2;
                    this.firstBytes = input.readBytes();
                    break;
                case 26:
                    this.bitField |= 4;
                    this.secondBytes = input.readBytes();
                    break;
                default:
                    if (input.skipField(tag)) {
                        break;
                    } else {
                        return this;
                    }
            }
        }
    }

    static LongBytesMessageBuilder create() {
        return new LongBytesMessageBuilder();
    }

    private LongBytesMessageBuilder copyBuilder() {
        return new LongBytesMessageBuilder().mergeMessage(buildPartial());
    }

    public final LongBytesMessage build() {
        LongBytesMessage result = buildPartial();
        if (result.isValid()) {
            return result;
        }
        throw new m();
    }

    public final LongBytesMessageBuilder setLongValue(long value) {
        this.bitField |= 1;
        this.value = value;
        return this;
    }

    /**
     * Each field is copied only if the input marks it present, so unset fields never overwrite
     * values already in this builder.
     */
    public final LongBytesMessageBuilder mergeMessage(LongBytesMessage input) {
        if (input == LongBytesMessage.getDefaultInstance()) {
            return this;
        }
        if (input.hasLongValue()) {
            setLongValue(input.getLongValue());
        }
        if (input.hasFirstBytes()) {
            setFirstBytes(input.getFirstBytes());
        }
        if (input.hasSecondBytes()) {
            setSecondBytes(input.getSecondBytes());
        }
        return this;
    }

    public final LongBytesMessageBuilder setFirstBytes(ByteString value) {
        // Rejects null up front, which keeps the builder's byte fields non-null for buildPartial
        // and serialization.
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField |= 2;
        this.firstBytes = value;
        return this;
    }

    @Override
    public final b a(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
        return mergeFields(input, registry);
    }

    public final LongBytesMessage buildPartial() {
        LongBytesMessage result = new LongBytesMessage(this, (byte) 0);
        int from_bitField = this.bitField;
        int to_bitField = 0;
        if ((from_bitField & 1) == 1) {
            to_bitField = 1;
        }
        result.longValue = this.value;
        // Values are copied whether or not their bit is set. An unset field still holds 0 or
        // ByteString.EMPTY, since only the setters and decoding change it.
        if ((from_bitField & 2) == 2) {
            to_bitField |= 2;
        }
        result.firstBytes = this.firstBytes;
        if ((from_bitField & 4) == 4) {
            to_bitField |= 4;
        }
        result.secondBytes = this.secondBytes;
        result.bitField = to_bitField;
        return result;
    }

    public final LongBytesMessageBuilder setSecondBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        this.bitField |= 4;
        this.secondBytes = value;
        return this;
    }

    @Override
    public final l b(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
        return mergeFields(input, registry);
    }

    @Override
    public final i c() {
        return copyBuilder();
    }

    @Override
    public final Object clone() {
        return copyBuilder();
    }

    @Override
    public final b d() {
        return copyBuilder();
    }
}
