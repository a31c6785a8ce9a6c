/*
 * Accumulates a sent time and a received time with presence bits and produces a TimePair. Values
 * come from setSentTime, mergeFrom or parsePartialFrom, which reads protobuf tags 8 and 16 from a
 * CodedInputStream. buildPartial copies both values and the set bits into a new message, and build
 * adds the isInitialized check. c, d and clone return a copy by building and then merging into a
 * fresh builder.
 */
package cn.jpush.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.jpush.b;
import com.google.protobuf.jpush.i;
import com.google.protobuf.jpush.l;
import com.google.protobuf.jpush.m;
import java.io.IOException;

public final class TimePairBuilder extends i
{

    /**
     * Bit 1 marks sentTime as set, and bit 2 marks receivedTime.
     */
    private int bitField;
    private long sentTime;
    private long receivedTime;

    TimePairBuilder()
    {
    }

    /**
     * The copy gets the same times and presence bits; this builder is only read.
     */
    private TimePairBuilder copyFrom()
    {
        return (new TimePairBuilder()).mergeFrom(buildPartial());
    }

    public final TimePair build()
    {
        TimePair timepair = buildPartial();
        if(!timepair.isInitialized())
            throw new m();
        else
            return timepair;
    }

    /**
     * Both times are copied whatever their bits, but only the set bits reach the message. Example:
     * with only sentTime set, the message has bitField 1 and hasReceivedTime returns false.
     */
    public final TimePair buildPartial()
    {
        TimePair timepair = new TimePair(this);
        int i = bitField;
        int j = 0;
        if((i & 1) == 1)
            j = 0 | 1;
        timepair.sentTime = sentTime;
        if((i & 2) == 2)
            j |= 2;
        timepair.receivedTime = receivedTime;
        timepair.bitField = j;
        return timepair;
    }

    /**
     * Present times of timepair overwrite this builder's values and set their bits. Absent times
     * leave the builder unchanged, and the default instance is skipped by identity.
     */
    public final TimePairBuilder mergeFrom(TimePair timepair)
    {
        if(timepair == TimePair.getDefaultInstance())
        {
            return this;
        } else
        {
            if(timepair.hasSentTime())
                setSentTime(timepair.getSentTime());
            if(timepair.hasReceivedTime())
            {
                long l = timepair.getReceivedTime();
                bitField = bitField | 2;
                receivedTime = l;
            }
            return this;
        }
    }

    @Override
    public final b a(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
        throws IOException
    {
        return parsePartialFrom(codedinputstream, extensionregistrylite);
    }

    // Reads tagged fields until the end of input or an unskippable tag
    private TimePairBuilder parsePartialFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
        throws IOException
    {
        do
        {
            // Tag 8 is field 1 as a varint and tag 16 is field 2 as a varint; 0 marks the end of
            // input. A repeated tag overwrites the earlier value.
            int i = codedinputstream.readTag();
            switch(i)
            {
            case 0: // '\0'
                return this;

            case 8: // '\b'
                bitField = bitField | 1;
                long l = codedinputstream.readInt64();
                bitField = bitField | 1;
                sentTime = l;
                break;

            case 16: // '\020'
                bitField = bitField | 2;
                long l1 = codedinputstream.readInt64();
                bitField = bitField | 2;
                receivedTime = l1;
                break;

            // Unknown fields are skipped and dropped. Parsing stops when skipField returns false,
            // as protobuf does for an end-group tag.
            default:
                if(!codedinputstream.skipField(i))
                    return this;
                break;
            }
        } while(true);
    }

    @Override
    public final l b(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
        throws IOException
    {
        return parsePartialFrom(codedinputstream, extensionregistrylite);
    }

    /**
     * Marks sentTime present even when the value is 0, then returns this for chaining.
     */
    public final TimePairBuilder setSentTime(long l)
    {
        bitField = bitField | 1;
        sentTime = l;
        return this;
    }

    /**
     * c, d and clone all return a separate builder produced by copyFrom.
     */
    @Override
    public final i c()
    {
        return copyFrom();
    }

    @Override
    public final b d()
    {
        return copyFrom();
    }

    @Override
    public final Object clone()
    {
        return copyFrom();
    }
}
