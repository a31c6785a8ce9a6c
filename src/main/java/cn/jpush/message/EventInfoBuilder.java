/*
 * Accumulates EventInfo values and presence bits, then produces an EventInfo. Values arrive
 * through the setters or through parsePartialFrom, which reads protobuf wire tags from a
 * CodedInputStream. buildPartial copies every value and the set bits into a new EventInfo, and
 * build adds the isInitialized check. copyFrom, reached through c, d and clone, builds the current
 * state and replays its present fields into a fresh builder. The copy therefore has the same
 * values and bits and refers to the same extra Token object.
 */
package cn.jpush.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.jpush.b;
import com.google.protobuf.jpush.i;
import com.google.protobuf.jpush.l;
import com.google.protobuf.jpush.m;
import java.io.IOException;

public final class EventInfoBuilder extends i
{

    /**
     * The bit 1 << (n - 1) marks field n as set, so 0x01 through 0x40 cover fields 1 to 7.
     */
    private int bitField;
    private long startTime;
    private long endTime;
    private long duration;
    private int code;
    private Token extra;
    private int count;
    private int type;

    /**
     * extra starts as Token's default instance rather than null, so buildPartial has an object to
     * copy even when field 5 was never set.
     */
    EventInfoBuilder()
    {
        extra = Token.getDefaultInstance();
    }

    /**
     * This builder is only read, through buildPartial, and is left unchanged. Fields whose bit is
     * clear are not replayed, so the copy keeps its own defaults for them.
     */
    private EventInfoBuilder copyFrom()
    {
        EventInfoBuilder builder = new EventInfoBuilder();
        EventInfo eventinfo = buildPartial();
        if(eventinfo != EventInfo.getDefaultInstance())
        {
            if(eventinfo.hasStartTime())
                builder.setStartTime(eventinfo.getStartTime());
            if(eventinfo.hasEndTime())
                builder.setEndTime(eventinfo.getEndTime());
            if(eventinfo.hasDuration())
                builder.setDuration(eventinfo.getDuration());
            if(eventinfo.hasCode())
                builder.setCode(eventinfo.getCode());
            if(eventinfo.hasExtra())
            {
                Token token = eventinfo.getExtra();
                // The new builder has not set field 5 at this point, so this takes the else branch
                // and the copy holds the same Token object.
                if((builder.bitField & 0x10) == 16 && builder.extra != Token.getDefaultInstance())
                    builder.extra = Token.toBuilder(builder.extra).mergeFrom(token).buildPartial();
                else
                    builder.extra = token;
                builder.bitField = builder.bitField | 0x10;
            }
            if(eventinfo.hasCount())
            {
                int i1 = eventinfo.getCount();
                builder.bitField = builder.bitField | 0x20;
                builder.count = i1;
            }
            if(eventinfo.hasType())
            {
                int j = eventinfo.getType();
                builder.bitField = builder.bitField | 0x40;
                builder.type = j;
            }
        }
        return builder;
    }

    /**
     * Returns what buildPartial returns, but throws m when the message reports it is not
     * initialized. EventInfo has no required fields, so a new message passes.
     */
    public final EventInfo build()
    {
        EventInfo eventinfo = buildPartial();
        if(!eventinfo.isInitialized())
            throw new m();
        else
            return eventinfo;
    }

    /**
     * Every value is copied whatever its bit, but only the bits set here reach the message, so an
     * unset field keeps its builder default and its has method returns false. Example: bitField
     * 0x21 yields a message with bitField 0x21, where startTime and count are present. The builder
     * itself is not modified.
     */
    public final EventInfo buildPartial()
    {
        EventInfo eventinfo = new EventInfo(this);
        int j = bitField;
        int i = 0;
        if((j & 1) == 1)
            i = 0 | 1;
        eventinfo.startTime = startTime;
        if((j & 2) == 2)
            i |= 2;
        eventinfo.endTime = endTime;
        if((j & 4) == 4)
            i |= 4;
        eventinfo.duration = duration;
        if((j & 8) == 8)
            i |= 8;
        eventinfo.code = code;
        if((j & 0x10) == 16)
            i |= 0x10;
        eventinfo.extra = extra;
        if((j & 0x20) == 32)
            i |= 0x20;
        eventinfo.count = count;
        if((j & 0x40) == 64)
            i |= 0x40;
        eventinfo.type = type;
        eventinfo.bitField = i;
        return eventinfo;
    }

    /**
     * Each setter sets the presence bit and returns this for chaining. Setting 0 still marks the
     * field present, so it is written on serialization.
     */
    public final EventInfoBuilder setCode(int i)
    {
        bitField = bitField | 8;
        code = i;
        return this;
    }

    public final EventInfoBuilder setStartTime(long l)
    {
        bitField = bitField | 1;
        startTime = l;
        return this;
    }

    public final EventInfoBuilder setEndTime(long l)
    {
        bitField = bitField | 2;
        endTime = l;
        return this;
    }

    public final EventInfoBuilder setDuration(long l)
    {
        bitField = bitField | 4;
        duration = l;
        return this;
    }

    /**
     * Delegates to parsePartialFrom; b does the same with a different return type.
     */
    @Override
    public final b a(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
        throws IOException
    {
        return parsePartialFrom(codedinputstream, extensionregistrylite);
    }

    // Reads tagged fields until the end of input or an unskippable tag
    private EventInfoBuilder parsePartialFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
        throws IOException
    {
        do
        {
            // A tag is (field number << 3) | wire type. For example, 8 is field 1 as a varint and
            // 42 is field 5 length-delimited. readTag returns 0 at the end of input.
            int i = codedinputstream.readTag();
            switch(i)
            {
            case 0: // '\0'
                return this;

            // When field 1 appears more than once, the later value overwrites the earlier one; the
            // same holds for the other scalar fields.
            case 8: // '\b'
                bitField = bitField | 1;
                long l = codedinputstream.readInt64();
                bitField = bitField | 1;
                startTime = l;
                break;

            case 16: // '\020'
                bitField = bitField | 2;
                long l1 = codedinputstream.readInt64();
                bitField = bitField | 2;
                endTime = l1;
                break;

            case 24: // '\030'
                bitField = bitField | 4;
                long l2 = codedinputstream.readInt64();
                bitField = bitField | 4;
                duration = l2;
                break;

            case 32: // ' '
                bitField = bitField | 8;
                int j = codedinputstream.readInt32();
                bitField = bitField | 8;
                code = j;
                break;

            case 42: // '*'
                // A repeated field 5 is merged into the Token read so far instead of replacing it,
                // following protobuf's rule for embedded messages.
                TokenBuilder tokenbuilder = Token.newBuilder();
                if((bitField & 0x10) == 16)
                    tokenbuilder.mergeFrom(extra);
                readMessage(codedinputstream, tokenbuilder, extensionregistrylite);
                Token token = tokenbuilder.buildPartial();
                if(token == null)
                    throw new NullPointerException();
                extra = token;
                bitField = bitField | 0x10;
                break;

            case 48: // '0'
                // count is read as unsigned 32-bit, matching how EventInfo sizes and writes field
                // 6.
                bitField = bitField | 0x20;
                int k = codedinputstream.readUInt32();
                bitField = bitField | 0x20;
                count = k;
                break;

            case 56: // '8'
                bitField = bitField | 0x40;
                int i1 = codedinputstream.readInt32();
                bitField = bitField | 0x40;
                type = i1;
                break;

            // Unknown fields are skipped and not kept. Parsing stops when skipField returns false,
            // which protobuf does for an end-group tag.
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
     * c, d and clone all return a separate builder produced by copyFrom.
     */
    @Override
    public final i c()
    {
        return copyFrom();
    }

    @Override
    public final Object clone()
    {
        return copyFrom();
    }

    @Override
    public final b d()
    {
        return copyFrom();
    }
}
