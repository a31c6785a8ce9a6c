package cn.jpush.message;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.jpush.GeneratedMessageLite;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

/**
 * Repeated long field 1 held in values, with no has-bits. The empty list is the default and
 * serializes to nothing.
 */
public final class IdsQuery extends GeneratedMessageLite {

    IdsQuery(IdsQueryBuilder builder) {
        super((byte) 0);
    }

    private IdsQuery() {
    }

    private static final IdsQuery defaultInstance = new IdsQuery();
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    List<Long> values;
    static {
        defaultInstance.values = Collections.emptyList();
    }

    public static IdsQuery getDefaultInstance() {
        return defaultInstance;
    }

    public static IdsQueryBuilder toBuilder(IdsQuery prototype) {
        return new IdsQueryBuilder().mergeFrom(prototype);
    }

    public static IdsQueryBuilder newBuilder() {
        return new IdsQueryBuilder();
    }

    // Caches the result; this message has no required fields.
    public final boolean isValid() {
        byte b = memoizedIsInitialized;
        if (b == -1) {
            memoizedIsInitialized = 1;
            return true;
        }
        boolean valid;
        if (b == 1) {
            valid = true;
        } else {
            valid = false;
        }
        return valid;
    }

    /**
     * Each element is written on its own under field 1, matching the one tag byte per element
     * counted in getSerializedSize().
     */
    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        getSerializedSize();
        int i = 0;
        while (i < values.size()) {
            output.writeInt64(1, ((Long) values.get(i)).longValue());
            i++;
        }
    }

    @Override
    public final int getSerializedSize() {
        int i = memoizedSerializedSize;
        if (i != -1) {
            return i;
        }
        // Tag 8 fits in one byte. For example, three elements whose value sizes sum to 5 give 5 +
        // 3 = 8.
        int index = 0;
        int dataSize = 0;
        while (index < values.size()) {
            dataSize = CodedOutputStream.computeInt64SizeNoTag(((Long) values.get(index)).longValue()) + dataSize;
            index++;
        }
        // one tag byte per element
        i = (dataSize + 0) + (values.size() * 1);
        memoizedSerializedSize = i;
        return i;
    }
}
