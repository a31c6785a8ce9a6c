/*
 * Gathers the three ProfileInfo fields from setters, from another ProfileInfo through mergeFrom,
 * or from wire-format input. Each set field is marked in bitField with the layout ProfileInfo
 * uses. buildPartial transfers all values and the presence bits to a new ProfileInfo, and build
 * returns that result when isValid holds. copy rebuilds a fresh builder from a partial build. The
 * a and b overrides parse, while c, d and clone copy.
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

public final class ProfileInfoBuilder extends i {

    ProfileInfoBuilder() {
    }

    /**
     * Bits 1, 2 and 4 record timestamp, payload and extra as set.
     */
    private int bitField;
    private long timestamp;
    /**
     * Unset byte strings stay ByteString.EMPTY, and buildPartial passes that value on.
     */
    private ByteString payload = ByteString.EMPTY;
    private ByteString extra = ByteString.EMPTY;

    private ProfileInfoBuilder copy() {
        // Only set fields reach the new builder, since mergeFrom checks each has method.
        return new ProfileInfoBuilder().mergeFrom(buildPartial());
    }

    public final ProfileInfo build() {
        ProfileInfo buildPartial = buildPartial();
        if (buildPartial.isValid()) {
            return buildPartial;
        }
        throw new m();
    }

    public final ProfileInfoBuilder mergeFrom(ProfileInfo profileInfo) {
        // Fields set on the source overwrite this builder's; unset ones leave it alone. Merging a
        // message holding only extra X into a builder holding payload P keeps P and adds X.
        if (profileInfo != ProfileInfo.getDefaultInstance()) {
            if (profileInfo.hasTimestamp()) {
                setTimestamp(profileInfo.getTimestamp());
            }
            if (profileInfo.hasPayload()) {
                setPayload(profileInfo.getPayload());
            }
            if (profileInfo.hasExtra()) {
                setExtra(profileInfo.getExtra());
            }
        }
        return this;
    }

    // Reads tagged fields until end of input or an unskippable tag.
    private ProfileInfoBuilder mergeFromInput(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag yields 0 at end of input; break exits the switch, and the return ends
                // reading.
                case 0:
                    break;
                case 8:
                    // Tag 8 is field 1 as a varint, and tags 18 and 26 are fields 2 and 3,
                    // length-delimited. A repeated field keeps its last value.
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
                // An unhandled tag goes to skipField. A false result ends the loop and keeps what
                // was read.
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

    public final ProfileInfoBuilder setTimestamp(long value) {
        bitField |= 1;
        timestamp = value;
        return this;
    }

    public final ProfileInfoBuilder setPayload(ByteString value) {
        // Null is rejected before the bit is set, so the builder is unchanged on a null argument.
        if (value == null) {
            throw new NullPointerException();
        }
        bitField |= 2;
        payload = value;
        return this;
    }

    public final ProfileInfoBuilder setExtra(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        bitField |= 4;
        extra = value;
        return this;
    }

    public final ProfileInfo buildPartial() {
        // toBits begins at 1 and drops to 0 if timestamp is unset, then picks up bits 2 and 4,
        // rebuilding the builder's mask on the message. Values are transferred regardless of their
        // bits.
        int toBits = 1;
        ProfileInfo profileInfo = new ProfileInfo(this);
        int fromBits = bitField;
        if ((fromBits & 1) != 1) {
            toBits = 0;
        }
        profileInfo.timestamp = timestamp;
        if ((fromBits & 2) == 2) {
            toBits |= 2;
        }
        profileInfo.payload = payload;
        if ((fromBits & 4) == 4) {
            toBits |= 4;
        }
        profileInfo.extra = extra;
        profileInfo.bitField = toBits;
        return profileInfo;
    }

    @Override
    public final i c() {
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
