/*
 * Holds one event record as a protobuf message of seven optional fields: three 64-bit times, a
 * code, a nested Token, a count and a type. Each field has a presence bit in bitField.
 * EventInfoBuilder.buildPartial assigns the package-private fields and bitField. getSerializedSize
 * then sums only the present fields and caches the total, and writeTo emits those same fields in
 * field-number order. The shared default instance has every value zeroed, extra set to Token's
 * default and no bits set, so it serializes to zero bytes.
 */
package cn.jpush.message;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.jpush.GeneratedMessageLite;
import java.io.IOException;

public final class EventInfo extends GeneratedMessageLite
{
    /**
     * Java runs static initializers in textual order, so this object exists before the static
     * block below fills in its values.
     */
    private static final EventInfo defaultInstance = new EventInfo();

    public static EventInfo getDefaultInstance()
    {
        return defaultInstance;
    }

    private EventInfo()
    {
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    /**
     * These values are meaningful on the wire only when their bit in bitField is set; an absent
     * field still holds a value here.
     */
    long startTime;
    long endTime;
    long duration;
    int code;
    Token extra;
    int count;
    int type;
    static
    {
        defaultInstance.startTime = 0L;
        defaultInstance.endTime = 0L;
        defaultInstance.duration = 0L;
        defaultInstance.code = 0;
        // extra starts as Token's default instance rather than being left null.
        defaultInstance.extra = Token.getDefaultInstance();
        defaultInstance.count = 0;
        defaultInstance.type = 0;
    }


    /**
     * getSerializedSize runs first so the size is cached before any bytes are written. Each field
     * is written only when its bit is set, using the same field number as in getSerializedSize.
     * For example, bitField 0x09 writes only startTime as field 1 and code as field 4.
     */
    @Override
    public final void writeTo(CodedOutputStream codedoutputstream1)
        throws IOException
    {
        getSerializedSize();
        if((bitField & 1) == 1)
            codedoutputstream1.writeInt64(1, startTime);
        if((bitField & 2) == 2)
            codedoutputstream1.writeInt64(2, endTime);
        if((bitField & 4) == 4)
            codedoutputstream1.writeInt64(3, duration);
        if((bitField & 8) == 8)
            codedoutputstream1.writeInt32(4, code);
        if((bitField & 0x10) == 16)
            writeMessage(codedoutputstream1, 5, extra);
        // count uses different write and size calls from code and type. Keep this line and its
        // line in getSerializedSize() matched when changing either.
        if((bitField & 0x20) == 32)
            codedoutputstream1.writeUInt32(6, count);
        if((bitField & 0x40) == 64)
            codedoutputstream1.writeInt32(7, type);
    }

    /**
     * -1 means the size has not been computed yet; any other value is the cached byte count.
     */
    private int memoizedSerializedSize;
    public final boolean hasStartTime()
    {
        return (bitField & 1) == 1;
    }

    // Serialized size, computed once and then cached
    @Override
    public final int getSerializedSize()
    {
        // The cache is filled once and never reset here, so fields and bitField must be final
        // before the first call. buildPartial meets this by assigning everything right after
        // construction. Example: startTime = 1000 alone gives 3 bytes, one tag byte and a two-byte
        // varint.
        int i = memoizedSerializedSize;
        if(i != -1)
            return i;
        i = 0;
        if((bitField & 1) == 1)
            i += CodedOutputStream.computeInt64Size(1, startTime);
        if((bitField & 2) == 2)
            i += CodedOutputStream.computeInt64Size(2, endTime);
        if((bitField & 4) == 4)
            i += CodedOutputStream.computeInt64Size(3, duration);
        if((bitField & 8) == 8)
            i += CodedOutputStream.computeInt32Size(4, code);
        if((bitField & 0x10) == 16)
            i += computeMessageSize(5, extra);
        if((bitField & 0x20) == 32)
            i += CodedOutputStream.computeUInt32Size(6, count);
        if((bitField & 0x40) == 64)
            i += CodedOutputStream.computeInt32Size(7, type);
        memoizedSerializedSize = i;
        return i;
    }

    public final long getStartTime()
    {
        return startTime;
    }

    public final boolean hasEndTime()
    {
        return (bitField & 2) == 2;
    }

    public final long getEndTime()
    {
        return endTime;
    }

    public final boolean hasDuration()
    {
        return (bitField & 4) == 4;
    }

    public final long getDuration()
    {
        return duration;
    }

    public final boolean hasCode()
    {
        return (bitField & 8) == 8;
    }

    public final int getCode()
    {
        return code;
    }

    public final boolean hasExtra()
    {
        return (bitField & 0x10) == 16;
    }

    public final Token getExtra()
    {
        return extra;
    }

    public final boolean hasCount()
    {
        return (bitField & 0x20) == 32;
    }

    public final int getCount()
    {
        return count;
    }

    public final boolean hasType()
    {
        return (bitField & 0x40) == 64;
    }

    public final int getType()
    {
        return type;
    }

    /**
     * No field is required, so the first call stores 1 and returns true; later calls return
     * whether the cache holds 1.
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
     * Used by EventInfoBuilder.buildPartial, which assigns every field and bitField right
     * afterwards; the builder argument is not read here.
     */
    EventInfo(EventInfoBuilder eventinfobuilder)
    {
        super((byte)0);
        memoizedIsInitialized = -1;
        memoizedSerializedSize = -1;
    }

    // Presence bits, one per field in field-number order
    int bitField;
    /**
     * -1 means not yet checked, and 1 means initialized; it is set by isInitialized.
     */
    private byte memoizedIsInitialized;
    public static EventInfoBuilder newBuilder()
    {
        return new EventInfoBuilder();
    }
}
