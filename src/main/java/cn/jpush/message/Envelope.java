/*
 * A message holding two optional nested messages: a Header as field 1 and a Payload as field 2,
 * with presence in bitField bits 1 and 2. The builder-taking constructor stores nothing, so a
 * builder fills the message through the package-level static setters. Serialization writes only
 * present fields and uses a size cached on first use. parseFromBytes feeds a whole byte array
 * through a fresh builder and passes it to buildParsed.
 */
package cn.jpush.message;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.jpush.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class Envelope extends GeneratedMessageLite {
    /**
     * The static block gives the default instance the nested default instances, so getHeader and
     * getBody on it return those rather than null.
     */
    private static final Envelope defaultInstance = new Envelope();
    int bitField;
    Header header;
    Payload body;
    private byte memoizedIsInitialized = -1;
    private int memoizedSize = -1;

    static {
        defaultInstance.header = Header.getDefaultInstance();
        defaultInstance.body = Payload.getDefaultInstance();
    }

    private Envelope() {
    }

    private Envelope(EnvelopeBuilder builder) {
        super((byte) 0);
    }

    Envelope(EnvelopeBuilder builder, byte marker) {
        this(builder);
    }

    // Field setters used when a builder assembles a message
    static int setBitFields(Envelope message, int bitField) {
        message.bitField = bitField;
        return bitField;
    }

    static Payload setPayload(Envelope message, Payload body) {
        message.body = body;
        return body;
    }

    static Header setHeader(Envelope message, Header header) {
        message.header = header;
        return header;
    }

    public static Envelope getDefaultInstance() {
        return defaultInstance;
    }

    public static Envelope parseFromBytes(byte[] data) throws InvalidProtocolBufferException {
        return EnvelopeBuilder.buildParsed((EnvelopeBuilder) EnvelopeBuilder.create().a(data, 0, data.length));
    }

    public static EnvelopeBuilder newBuilder() {
        return EnvelopeBuilder.create();
    }

    @Override
    public final void writeTo(CodedOutputStream output) throws IOException {
        // Computing the size first caches it before any bytes are written. The cache is never
        // cleared, so all static setters must run before the first size or write call.
        getSerializedSize();
        if ((this.bitField & 1) == 1) {
            writeMessage(output, 1, this.header);
        }
        if ((this.bitField & 2) == 2) {
            writeMessage(output, 2, this.body);
        }
    }

    public final boolean hasHeader() {
        return (this.bitField & 1) == 1;
    }

    @Override
    public final int getSerializedSize() {
        int size = this.memoizedSize;
        if (size != -1) {
            return size;
        }
        size = 0;
        if ((this.bitField & 1) == 1) {
            size = 0 + computeMessageSize(1, this.header);
        }
        if ((this.bitField & 2) == 2) {
            size += computeMessageSize(2, this.body);
        }
        this.memoizedSize = size;
        return size;
    }

    public final Header getHeader() {
        return this.header;
    }

    public final boolean hasBody() {
        return (this.bitField & 2) == 2;
    }

    public final Payload getBody() {
        return this.body;
    }

    /**
     * No required fields are checked. The first call caches 1 and reports true, and later calls
     * read back the cached byte.
     */
    public final boolean isValid() {
        int i = this.memoizedIsInitialized;
        if (i == -1) {
            this.memoizedIsInitialized = 1;
            return true;
        } else if (i == 1) {
            return true;
        } else {
            return false;
        }
    }
}
