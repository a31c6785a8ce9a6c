/*
 * Collects one optional timestamp from setTimestamp, from another TimeStamp through mergeFrom, or
 * from wire-format input where tag 8 carries it as a varint. A set timestamp is marked with bit 1
 * of bitField. buildPartial copies the value and the mask to a new TimeStamp, and build returns it
 * when isValid holds. copy, c, d and clone produce a new builder from a partial build.
 */
package cn.jpush.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.jpush.b;
import com.google.protobuf.jpush.i;
import com.google.protobuf.jpush.l;
import com.google.protobuf.jpush.m;

import java.io.IOException;

public final class TimeStampBuilder extends i {

    TimeStampBuilder() {
    }

    private int bitField;
    /**
     * Stays 0 until set; buildPartial passes it on even when bit 1 is clear.
     */
    private long timestamp;

    private TimeStampBuilder copy() {
        return new TimeStampBuilder().mergeFrom(buildPartial());
    }

    public final TimeStamp build() {
        TimeStamp buildPartial = buildPartial();
        if (buildPartial.isValid()) {
            return buildPartial;
        }
        throw new m();
    }

    public final TimeStampBuilder mergeFrom(TimeStamp timeStamp) {
        // Merging the default instance, or a TimeStamp without a timestamp, leaves this builder
        // unchanged.
        if (timeStamp != TimeStamp.getDefaultInstance()) {
            if (timeStamp.hasTimestamp()) {
                setTimestamp(timeStamp.getTimestamp());
            }
        }
        return this;
    }

    // Reads tagged fields until end of input or an unskippable tag.
    private TimeStampBuilder mergeFromInput(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // 0 marks end of input; break reaches the return below.
                case 0:
                    break;
                case 8:
                    bitField |= 1;
                    // A repeated tag 8 overwrites the earlier value.
                    timestamp = input.readInt64();
                    continue;
                // Other tags go to skipField. A false result stops reading and returns what was
                // gathered.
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

    public final TimeStampBuilder setTimestamp(long value) {
        bitField |= 1;
        timestamp = value;
        return this;
    }

    public final TimeStamp buildPartial() {
        TimeStamp timeStamp = new TimeStamp(this);
        timeStamp.timestamp = timestamp;
        // Only bit 1 is ever set here, so copying the whole mask gives the same result as a
        // field-by-field transfer.
        timeStamp.bitField = bitField;
        return timeStamp;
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
