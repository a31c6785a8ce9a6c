/*
 * Holds a result code and a 64-bit timestamp as optional fields 1 and 2, each with a presence bit.
 * SessionInfoBuilder.buildPartial assigns the fields and bits. getSerializedSize sums the present
 * fields once and caches the total, and writeTo writes the same present fields in field order. The
 * default instance has both values zero and no bits set, so it writes nothing.
 */
package cn.jpush.message;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.jpush.GeneratedMessageLite;
import java.io.IOException;

public final class SessionInfo extends GeneratedMessageLite
{
    private static final SessionInfo defaultInstance = new SessionInfo();

    public static SessionInfo getDefaultInstance()
    {
        return defaultInstance;
    }

    private SessionInfo()
    {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    int code;
    long timestamp;
    static
    {
        defaultInstance.code = 0;
        defaultInstance.timestamp = 0L;
    }

    @Override
    public final void writeTo(CodedOutputStream codedoutputstream)
        throws IOException
    {
        // The size is cached before writing. code is written as a signed int32, so a negative code
        // takes ten bytes on the wire.
        getSerializedSize();
        if((bitField & 1) == 1)
            codedoutputstream.writeInt32(1, code);
        if((bitField & 2) == 2)
            codedoutputstream.writeInt64(2, timestamp);
    }
    // Presence bits, one per field in field-number order
    int bitField;
    private byte memoizedIsInitialized;
    public final boolean hasCode()
    {
        return (bitField & 1) == 1;
    }

    private int memoizedSerializedSize;
    // Serialized size, computed once and then cached
    @Override
    public final int getSerializedSize()
    {
        // The cache is filled once and not reset, so fields must not change after the first call.
        // Example: with only code = 5 present, the size is 2, one tag byte and one value byte.
        int i = memoizedSerializedSize;
        if(i != -1)
            return i;
        i = 0;
        if((bitField & 1) == 1)
            i += CodedOutputStream.computeInt32Size(1, code);
        if((bitField & 2) == 2)
            i += CodedOutputStream.computeInt64Size(2, timestamp);
        memoizedSerializedSize = i;
        return i;
    }

    public final int getCode()
    {
        return code;
    }

    public final boolean hasTimestamp()
    {
        return (bitField & 2) == 2;
    }

    public final long getTimestamp()
    {
        return timestamp;
    }

    /**
     * No field is required, so the first call caches 1 and returns true.
     */
    public final boolean isInitialized()
    {
        byte byte0 = memoizedIsInitialized;
        if(byte0 == -1)
        {
            memoizedIsInitialized = 1;
            return true;
        } else
        {
            return byte0 == 1;
        }
    }

    /**
     * Used by SessionInfoBuilder.buildPartial, which assigns both fields and bitField right
     * afterwards.
     */
    SessionInfo(SessionInfoBuilder sessioninfobuilder)
    {
        super((byte)0);
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    public static SessionInfoBuilder newBuilder()
    {
        return new SessionInfoBuilder();
    }

    /**
     * Copies only the present fields of sessioninfo into the new builder.
     */
    public static SessionInfoBuilder toBuilder(SessionInfo sessioninfo)
    {
        return (new SessionInfoBuilder()).mergeFrom(sessioninfo);
    }
}
