/*
 * Accumulates a code and a timestamp with presence bits and produces a SessionInfo. Values come
 * from mergeFrom or from parsePartialFrom, which reads protobuf tags 8 and 16 from a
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

public final class SessionInfoBuilder extends i
{

    /**
     * Bit 1 marks code as set, and bit 2 marks timestamp.
     */
    private int bitField;
    private int code;
    private long timestamp;

    SessionInfoBuilder()
    {
    }

    /**
     * The copy gets the same values and presence bits; this builder is only read.
     */
    private SessionInfoBuilder copyFrom()
    {
        return (new SessionInfoBuilder()).mergeFrom(buildPartial());
    }

    public final SessionInfo build()
    {
        SessionInfo sessioninfo = buildPartial();
        if(!sessioninfo.isInitialized())
            throw new m();
        else
            return sessioninfo;
    }

    /**
     * Both values are copied whatever their bits, but only the set bits reach the message.
     * Example: with only timestamp set, the message has bitField 2, and hasCode returns false even
     * though code reads 0.
     */
    public final SessionInfo buildPartial()
    {
        SessionInfo sessioninfo = new SessionInfo(this);
        int i = bitField;
        int j = 0;
        if((i & 1) == 1)
            j = 0 | 1;
        sessioninfo.code = code;
        if((i & 2) == 2)
            j |= 2;
        sessioninfo.timestamp = timestamp;
        sessioninfo.bitField = j;
        return sessioninfo;
    }

    /**
     * Present fields of sessioninfo overwrite this builder's values and set their bits. Absent
     * fields leave the builder unchanged, and the default instance is skipped by identity.
     */
    public final SessionInfoBuilder mergeFrom(SessionInfo sessioninfo)
    {
        if(sessioninfo == SessionInfo.getDefaultInstance())
        {
            return this;
        } else
        {
            if(sessioninfo.hasCode())
            {
                int i = sessioninfo.getCode();
                bitField = bitField | 1;
                code = i;
            }
            if(sessioninfo.hasTimestamp())
            {
                long l = sessioninfo.getTimestamp();
                bitField = bitField | 2;
                timestamp = l;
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
    private SessionInfoBuilder parsePartialFrom(CodedInputStream codedinputstream, ExtensionRegistryLite extensionregistrylite)
        throws IOException
    {
        do
        {
            // Tag 8 is field 1 as a varint and tag 16 is field 2 as a varint; 0 marks the end of
            // input.
            int i = codedinputstream.readTag();
            switch(i)
            {
            case 0: // '\0'
                return this;

            case 8: // '\b'
                bitField = bitField | 1;
                int j = codedinputstream.readInt32();
                bitField = bitField | 1;
                code = j;
                break;

            case 16: // '\020'
                bitField = bitField | 2;
                long l = codedinputstream.readInt64();
                bitField = bitField | 2;
                timestamp = l;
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
