/*
 * Holds a sent time and a received time as optional 64-bit fields 1 and 2, each with a presence
 * bit. TimePairBuilder.buildPartial assigns the fields and bits. getSerializedSize sums the
 * present fields once and caches the total, and writeTo writes the same present fields in field
 * order. The default instance has both times zero and no bits set, so it serializes to zero bytes.
 */
package cn.jpush.message;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.jpush.GeneratedMessageLite;
import java.io.IOException;

public final class TimePair extends GeneratedMessageLite
{
    private static final TimePair defaultInstance = new TimePair();

    public static TimePair getDefaultInstance()
    {
        return defaultInstance;
    }

    private TimePair()
    {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    long sentTime;
    long receivedTime;
    static
    {
        defaultInstance.sentTime = 0L;
        defaultInstance.receivedTime = 0L;
    }


    @Override
    public final void writeTo(CodedOutputStream codedoutputstream)
        throws IOException
    {
        // The size is cached before writing. Each time is written only when its bit is set, so a
        // time of 0 that was explicitly set is still written.
        getSerializedSize();
        if((bitField & 1) == 1)
            codedoutputstream.writeInt64(1, sentTime);
        if((bitField & 2) == 2)
            codedoutputstream.writeInt64(2, receivedTime);
    }
    // Presence bits, one per field in field-number order
    int bitField;
    private byte memoizedIsInitialized;
    public final boolean hasSentTime()
    {
        return (bitField & 1) == 1;
    }

    private int memoizedSerializedSize;
    // Serialized size, computed once and then cached
    @Override
    public final int getSerializedSize()
    {
        // The cache is filled once and not reset, so fields must not change after the first call.
        // Example: sentTime = 1 alone gives 2 bytes, one tag byte and one value byte.
        int i = memoizedSerializedSize;
        if(i != -1)
            return i;
        i = 0;
        if((bitField & 1) == 1)
            i += CodedOutputStream.computeInt64Size(1, sentTime);
        if((bitField & 2) == 2)
            i += CodedOutputStream.computeInt64Size(2, receivedTime);
        memoizedSerializedSize = i;
        return i;
    }

    public final long getSentTime()
    {
        return sentTime;
    }

    public final boolean hasReceivedTime()
    {
        return (bitField & 2) == 2;
    }

    public final long getReceivedTime()
    {
        return receivedTime;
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
     * Used by TimePairBuilder.buildPartial, which assigns both times and bitField right
     * afterwards.
     */
    TimePair(TimePairBuilder timepairbuilder)
    {
        super((byte)0);
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    public static TimePairBuilder newBuilder()
    {
        return new TimePairBuilder();
    }

    /**
     * Copies only the present times of timepair into the new builder.
     */
    public static TimePairBuilder toBuilder(TimePair timepair)
    {
        return (new TimePairBuilder()).mergeFrom(timepair);
    }
}
