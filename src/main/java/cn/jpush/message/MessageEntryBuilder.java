/*
 * Collects the five MessageEntry fields from setters, from another MessageEntry through mergeFrom,
 * or from wire-format input through mergeFromInput. Each field's presence is recorded in bitField
 * with the same bit layout the message uses. buildPartial copies every value and the presence bits
 * onto a new MessageEntry, and build returns that result when isValid holds. Unset byte strings
 * stay ByteString.EMPTY and unset numbers stay 0, which is what built messages carry for them. The
 * a and b overrides delegate to mergeFromInput, and c, d and clone delegate to copy.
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

public final class MessageEntryBuilder extends i {

    MessageEntryBuilder() {
    }

    /**
     * Presence bits: 1 timestamp, 2 payload, 4 extra, 8 code, 16 signature. buildPartial carries
     * them over to the message.
     */
    private int bitField;
    private long timestamp;
    private int code;
    private ByteString payload = ByteString.EMPTY;
    private ByteString extra = ByteString.EMPTY;
    private ByteString signature = ByteString.EMPTY;

    private MessageEntryBuilder copy() {
        // Round-trips through buildPartial, so the new builder receives only the set fields
        // together with their bits. ByteString references are passed along, not copied.
        return new MessageEntryBuilder().mergeFrom(buildPartial());
    }

    public final MessageEntry build() {
        MessageEntry buildPartial = buildPartial();
        if (buildPartial.isValid()) {
            return buildPartial;
        }
        throw new m();
    }

    public final MessageEntryBuilder mergeFrom(MessageEntry messageEntry) {
        // Skips the default instance by identity. Only fields set on the source overwrite this
        // builder: merging a message holding just code 7 into a builder with timestamp 100 keeps
        // timestamp 100 and sets code to 7.
        if (messageEntry != MessageEntry.getDefaultInstance()) {
            if (messageEntry.hasTimestamp()) {
                setTimestamp(messageEntry.getTimestamp());
            }
            if (messageEntry.hasPayload()) {
                setPayload(messageEntry.getPayload());
            }
            if (messageEntry.hasExtra()) {
                setExtra(messageEntry.getExtra());
            }
            if (messageEntry.hasCode()) {
                setCode(messageEntry.getCode());
            }
            if (messageEntry.hasSignature()) {
                setSignature(messageEntry.getSignature());
            }
        }
        return this;
    }

    // Reads tagged fields until end of input or an unskippable tag.
    private MessageEntryBuilder mergeFromInput(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        while (true) {
            int tag = input.readTag();
            // Each tag is the field number times 8 plus the wire type. Tags 8 and 32 are varints
            // for fields 1 and 4; tags 18, 26 and 42 are the length-delimited fields 2, 3 and 5.
            switch (tag) {
                case 0:
                    // readTag returns 0 at end of input; break leaves the switch, and the return
                    // below ends the loop.
                    break;
                case 8:
                    // A repeated tag overwrites the earlier value, so the last occurrence wins.
                    bitField |= 1;
                    timestamp = input.readInt64();
                    continue;
                case 18:
                    bitField |= 2;
                    payload = input.readBytes();
                    continue;
                case 26:
                    bitField |= 4;
                    extra = input.readBytes();
                    continue;
                case 32:
                    bitField |= 8;
                    code = input.readInt32();
                    continue;
                case 42:
                    bitField |= 16;
                    signature = input.readBytes();
                    continue;
                // Unrecognised tags go to skipField. A false result ends reading with the fields
                // gathered so far.
                default:
                    if (!input.skipField(tag)) {
                        break;
                    }
                    continue;
            }
            return this;
        }
    }

    @Override
    public final b a(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return mergeFromInput(input, extensionRegistry);
    }

    @Override
    public final l b(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return mergeFromInput(input, extensionRegistry);
    }

    public final MessageEntryBuilder setTimestamp(long value) {
        bitField |= 1;
        timestamp = value;
        return this;
    }

    public final MessageEntryBuilder setPayload(ByteString value) {
        // Null is rejected before bitField changes, so a failed call leaves the builder as it was.
        if (value == null) {
            throw new NullPointerException();
        }
        bitField |= 2;
        payload = value;
        return this;
    }

    public final MessageEntryBuilder setExtra(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField |= 4;
        extra = value;
        return this;
    }

    public final MessageEntryBuilder setCode(int value) {
        bitField |= 8;
        code = value;
        return this;
    }

    public final MessageEntryBuilder setSignature(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField |= 16;
        signature = value;
        return this;
    }

    public final MessageEntry buildPartial() {
        // toBits starts at 1 and is cleared when bit 1 is absent; each further bit is then copied
        // one by one, so the message's mask equals this builder's. Values are copied whether or
        // not their bit is set.
        int toBits = 1;
        MessageEntry messageEntry = new MessageEntry(this);
        int fromBits = bitField;
        if ((fromBits & 1) != 1) {
            toBits = 0;
        }
        messageEntry.timestamp = timestamp;
        if ((fromBits & 2) == 2) {
            toBits |= 2;
        }
        messageEntry.payload = payload;
        if ((fromBits & 4) == 4) {
            toBits |= 4;
        }
        messageEntry.extra = extra;
        if ((fromBits & 8) == 8) {
            toBits |= 8;
        }
        messageEntry.code = code;
        if ((fromBits & 16) == 16) {
            toBits |= 16;
        }
        messageEntry.signature = signature;
        messageEntry.bitField = toBits;
        return messageEntry;
    }

    @Override
    public final i c() {
        // c, clone and d all return a new builder made by copy.
        return copy();
    }

    @Override
    public final Object clone() {
        return copy();
    }

    @Override
    public final b d() {
        return copy();
    }
}
