/*
 * Accumulates one int64 value from wire bytes, setter calls or another DeviceId, then produces a
 * DeviceId. mergeFields decodes the stream and is reached through both parse overrides.
 * buildPartial copies the value and its presence bit into a new message, and build also checks
 * that result before returning it. Copies go through buildPartial and mergeMessage into a fresh
 * builder.
 */
package cn.jpush.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.jpush.b;
import com.google.protobuf.jpush.i;
import com.google.protobuf.jpush.l;
import com.google.protobuf.jpush.m;

import java.io.IOException;

/**
 * Builder for DeviceId carrying one 64-bit field; bit 1 of bitField records whether that field
 * was set.
 */
public final class DeviceIdBuilder extends i {
    private int bitField;
    private long value;

    DeviceIdBuilder() {
    }

    /**
     * Reads tags until readTag returns 0 at end of input, or until skipField returns false at an
     * end-group tag. Tag 8 is field 1 with varint wire type, and a repeated tag 8 overwrites the
     * earlier value. Unknown fields are skipped and not stored.
     */
    private DeviceIdBuilder mergeFields(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    this.bitField |= 1;
                    this.value = input.readInt64();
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

    static DeviceIdBuilder create() {
        return new DeviceIdBuilder();
    }

    private DeviceIdBuilder copyBuilder() {
        return new DeviceIdBuilder().mergeMessage(buildPartial());
    }

    public final DeviceId build() {
        DeviceId result = buildPartial();
        if (result.isInitialized()) {
            return result;
        }
        throw new m();
    }

    public final DeviceIdBuilder setValue(long value) {
        this.bitField |= 1;
        this.value = value;
        return this;
    }

    /**
     * The default instance returns early. Otherwise the value is copied only when the input
     * reports it present, so an unset field never clears this builder's value.
     */
    public final DeviceIdBuilder mergeMessage(DeviceId input) {
        if (input == DeviceId.getDefaultInstance()) {
            return this;
        }
        if (input.hasDeviceId()) {
            setValue(input.getDeviceId());
        }
        return this;
    }

    @Override
    public final b a(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
        return mergeFields(input, registry);
    }

    public final DeviceId buildPartial() {
        DeviceId result = new DeviceId(this);
        int from_bitField = this.bitField;
        int to_bitField = 0;
        // Only bit 1 carries over. The value is copied even when unset; it is then still 0,
        // because it changes only together with the bit.
        if ((from_bitField & 1) == 1) {
            to_bitField = 1;
        }
        result.deviceId = this.value;
        result.bits = to_bitField;
        return result;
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
