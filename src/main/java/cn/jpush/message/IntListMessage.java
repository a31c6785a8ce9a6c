/*
 * A message with one repeated int32 field, number 1, held as a list that the builder assigns
 * directly; the default instance holds an empty list. Each element is written with its own tag,
 * and the size is computed once and cached.
 */
package cn.jpush.message;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.jpush.GeneratedMessageLite;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class IntListMessage extends GeneratedMessageLite {
    private static final IntListMessage defaultInstance = new IntListMessage();
    List<Integer> values;
    private byte memoizedIsInitialized = -1;
    private int memoizedSize = -1;

    static {
        defaultInstance.values = Collections.emptyList();
    }

    private IntListMessage() {
    }

    private IntListMessage(IntListMessageBuilder builder) {
        super((byte) 0);
    }

    IntListMessage(IntListMessageBuilder builder, byte marker) {
        this(builder);
    }

    public static IntListMessage getDefaultInstance() {
        return defaultInstance;
    }

    public static IntListMessageBuilder toBuilder(IntListMessage prototype) {
        return new IntListMessageBuilder().mergeMessage(prototype);
    }

    static List<Integer> setValues(IntListMessage message, List<Integer> values) {
        message.values = values;
        return values;
    }

    public static IntListMessageBuilder newBuilder() {
        return new IntListMessageBuilder();
    }

    static List<Integer> getValues(IntListMessage message) {
        return message.values;
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        // Writes one tag-and-value pair per element in list order, so an empty list writes no
        // bytes.
        for (int i = 0; i < this.values.size(); i++) {
            output.writeInt32(1, this.values.get(i).intValue());
        }
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        for (int i = 0; i < this.values.size(); i++) {
            size += CodedOutputStream.computeInt32SizeNoTag(this.values.get(i).intValue());
        }
        // one tag byte per element
        this.memoizedSize = (size + 0) + (this.values.size() * 1);
        return this.memoizedSize;
    }
}
