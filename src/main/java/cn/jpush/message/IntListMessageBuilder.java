/*
 * Collects int32 values for an IntListMessage from wire data or other messages, then hands the
 * list to a new message. Bit 1 of bitField marks values as a private ArrayList this builder may
 * change. While the bit is clear, the list may be shared with a built or merged message, so every
 * append first goes through ensureValuesMutable to copy it. build freezes the list and clears the
 * bit, so later appends copy again instead of altering a message already returned.
 */
package cn.jpush.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.jpush.b;
import com.google.protobuf.jpush.i;
import com.google.protobuf.jpush.l;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IntListMessageBuilder extends i {
    private List<Integer> values = Collections.emptyList();
    private int bitField;

    IntListMessageBuilder() {
    }

    static IntListMessageBuilder create() {
        return new IntListMessageBuilder();
    }

    /**
     * Accepts both encodings of field 1: tag 8 is a single varint, and tag 10 is a
     * length-delimited packed run. Both append in stream order, so mixed encodings concatenate.
     */
    private IntListMessageBuilder mergeFields(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
        while (true) {
            int tag = input.readTag();
            int length;
            switch (tag) {
                case 0:
                    return this;
                case 8:
                    ensureValuesMutable();
                    this.values.add(Integer.valueOf(input.readInt32()));
                    break;
                case 10:
                    // packed encoding: read values until the length limit is reached
                    length = input.pushLimit(input.readRawVarint32());
                    while (input.getBytesUntilLimit() > 0) {
                        int i = input.readInt32();
                        ensureValuesMutable();
                        this.values.add(Integer.valueOf(i));
                    }
                    input.popLimit(length);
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

    private IntListMessageBuilder copyBuilder() {
        // Uses build, which also freezes this builder's own list, so the copy and the original
        // share that list until either one appends.
        return new IntListMessageBuilder().mergeMessage(build());
    }

    private void ensureValuesMutable() {
        if ((this.bitField & 1) != 1) {
            this.values = new ArrayList<>(this.values);
            this.bitField |= 1;
        }
    }

    public final IntListMessage build() {
        IntListMessage result = new IntListMessage(this, (byte) 0);
        if ((this.bitField & 1) == 1) {
            this.values = Collections.unmodifiableList(this.values);
            this.bitField &= -2;
        }
        result.values = this.values;
        return result;
    }

    public final IntListMessageBuilder mergeMessage(IntListMessage input) {
        if (input == IntListMessage.getDefaultInstance()) {
            return this;
        }
        // An empty builder adopts the input's list and clears the bit, deferring any copy until
        // the next append. Otherwise the input's values are appended after the existing ones.
        if (!input.values.isEmpty()) {
            if (this.values.isEmpty()) {
                this.values = input.values;
                this.bitField &= -2;
            } else {
                ensureValuesMutable();
                this.values.addAll(input.values);
            }
        }
        return this;
    }

    @Override
    public final b a(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
        return mergeFields(input, registry);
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
