/*
 * Holds a wire-format message of five optional fields: a 64-bit timestamp (field 1), the byte
 * strings payload, extra and signature (fields 2, 3 and 5), and a 32-bit code (field 4).
 * MessageEntryBuilder fills the package-private fields and the bitField presence mask, which has
 * one bit per field with values 1 to 16. getSerializedSize and writeTo handle only fields whose
 * bit is set, in field-number order, and the has methods read the same bits. The size is computed
 * once and cached in memoizedSerializedSize.
 */
package cn.jpush.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.jpush.GeneratedMessageLite;

import java.io.IOException;

public final class MessageEntry extends GeneratedMessageLite {

    MessageEntry(MessageEntryBuilder builder) {
        super((byte) 0);
    }

    private MessageEntry() {
    }

    /**
     * Shared instance with every presence bit clear and the static block filling in 0 and
     * ByteString.EMPTY. Its getters return those defaults, and it serialises to zero bytes.
     */
    private static final MessageEntry defaultInstance = new MessageEntry();
    private byte memoizedIsInitialized = -1;
    private int memoizedSerializedSize = -1;
    /**
     * Presence mask: 1 timestamp, 2 payload, 4 extra, 8 code, 16 signature. A value whose bit is
     * clear can still be read through its getter but is never written.
     */
    int bitField;
    long timestamp;
    ByteString payload;
    ByteString extra;
    int code;
    ByteString signature;
    static {
        defaultInstance.timestamp = 0L;
        defaultInstance.payload = ByteString.EMPTY;
        defaultInstance.extra = ByteString.EMPTY;
        defaultInstance.code = 0;
        defaultInstance.signature = ByteString.EMPTY;
    }

    public static MessageEntry getDefaultInstance() {
        return defaultInstance;
    }

    public static MessageEntryBuilder toBuilder(MessageEntry prototype) {
        return new MessageEntryBuilder().mergeFrom(prototype);
    }

    public static MessageEntryBuilder newBuilder() {
        return new MessageEntryBuilder();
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

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Fills the size cache before writing; what is written depends only on bitField and the
        // field values.
        getSerializedSize();
        if ((bitField & 1) == 1) {
            output.writeInt64(1, timestamp);
        }
        if ((bitField & 2) == 2) {
            output.writeBytes(2, payload);
        }
        if ((bitField & 4) == 4) {
            output.writeBytes(3, extra);
        }
        if ((bitField & 8) == 8) {
            output.writeInt32(4, code);
        }
        if ((bitField & 16) == 16) {
            output.writeBytes(5, signature);
        }
    }

    @Override
    public final int getSerializedSize() {
        int size;
        int i = memoizedSerializedSize;
        // -1 marks the size as not yet computed. A computed size is never negative, so any other
        // value is the cached result.
        if (i != -1) {
            return i;
        }
        i = 0;
        if ((bitField & 1) == 1) {
            // Each compute call counts the one-byte tag plus the value, so a timestamp of 300
            // takes 1 + 2 = 3 bytes.
            i = 0 + CodedOutputStream.computeInt64Size(1, timestamp);
        }
        if ((bitField & 2) == 2) {
            // A byte string costs its tag, a length varint and its bytes, so a 5-byte payload
            // takes 1 + 1 + 5 = 7.
            i += CodedOutputStream.computeBytesSize(2, payload);
        }
        if ((bitField & 4) == 4) {
            i += CodedOutputStream.computeBytesSize(3, extra);
        }
        if ((bitField & 8) == 8) {
            // int32 values are not zigzag-encoded, so a negative code such as -1 takes 10 varint
            // bytes plus the tag, 11 in all.
            i += CodedOutputStream.computeInt32Size(4, code);
        }
        if ((bitField & 16) == 16) {
            size = i + CodedOutputStream.computeBytesSize(5, signature);
        } else {
            size = i;
        }
        memoizedSerializedSize = size;
        return size;
    }

    public final boolean hasTimestamp() {
        return (bitField & 1) == 1;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    public final boolean hasPayload() {
        return (bitField & 2) == 2;
    }

    public final ByteString getPayload() {
        return payload;
    }

    public final boolean hasExtra() {
        return (bitField & 4) == 4;
    }

    public final ByteString getExtra() {
        return extra;
    }

    public final boolean hasCode() {
        return (bitField & 8) == 8;
    }

    public final int getCode() {
        return code;
    }

    public final boolean hasSignature() {
        return (bitField & 16) == 16;
    }

    public final ByteString getSignature() {
        return signature;
    }
}
