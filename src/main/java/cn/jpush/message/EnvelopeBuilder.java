/*
 * Assembles Envelope messages that carry one Header and one Payload, each with a presence bit in
 * bitFields. Input comes either through the setters or through mergeFromStream, which reads
 * protobuf fields 1 and 2 and merges a repeated field into the value already held. buildInternal
 * copies both messages and the presence mask into a new Envelope. build and buildParsed then check
 * isValid and differ in the exception they throw. clone and the copy overrides go through
 * buildPartialCopy, which fills a fresh builder from the current state.
 */
package cn.jpush.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class EnvelopeBuilder extends com.google.protobuf.jpush.i {
    // one bit per field that has been set: 1 = header, 2 = payload
    private int bitFields;
    /**
     * Starts as the default instance rather than null, and setHeader rejects null, so
     * buildInternal always has a Header to pass on even when bit 1 is clear.
     */
    private Header header = Header.getDefaultInstance();
    private Payload payload = Payload.getDefaultInstance();

    EnvelopeBuilder() {
    }

    /**
     * Used on the parse path. If the built Envelope reports itself uninitialized, the error is
     * thrown as InvalidProtocolBufferException with m's message, not as the m build() throws.
     */
    static Envelope buildParsed(EnvelopeBuilder builder) throws InvalidProtocolBufferException {
        Envelope envelope = builder.buildInternal();
        if (!envelope.isValid()) {
            throw new InvalidProtocolBufferException(new com.google.protobuf.jpush.m().getMessage());
        }
        return envelope;
    }

    static EnvelopeBuilder create() {
        return new EnvelopeBuilder();
    }

    private EnvelopeBuilder mergeFromStream(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        while (true) {
            // readTag returns 0 at end of input, which ends the loop through case 0.
            int tag = input.readTag();
            switch (tag) {
                case 0:
                    return this;
                // Tag 10 is field 1 with wire type 2 (1 << 3 | 2), the length-delimited Header.
                case 10:
                    HeaderBuilder newBuilder = Header.newBuilder();
                    // When a header is already present, its fields are merged in first, so a
                    // second field-1 record on the wire adds to the earlier one instead of
                    // replacing it.
                    if ((this.bitFields & 1) == 1) {
                        newBuilder.mergeHeader(this.header);
                    }
                    readMessage(input, newBuilder, extensionRegistry);
                    setHeader(newBuilder.buildPartial());
                    break;
                // Tag 18 is field 2 with wire type 2 (2 << 3 | 2), the Payload, merged the same
                // way as the header.
                case 18:
                    PayloadBuilder newBuilder2 = Payload.newBuilder();
                    if ((this.bitFields & 2) == 2) {
                        newBuilder2.mergeFrom(this.payload);
                    }
                    readMessage(input, newBuilder2, extensionRegistry);
                    setPayload(newBuilder2.buildPartial());
                    break;
                default:
                    // unknown field: skip it, stop when the stream says so
                    if (!input.skipField(tag)) {
                        return this;
                    }
            }
        }
    }

    private EnvelopeBuilder buildPartialCopy() {
        EnvelopeBuilder newBuilder = new EnvelopeBuilder();
        Envelope buildInternal = buildInternal();
        EnvelopeBuilder envelopeBuilder = newBuilder;
        // The fresh builder has no bits set, so for each present field the first branch below is
        // taken and the object returned by getHeader or getBody is stored directly.
        if (buildInternal != Envelope.getDefaultInstance()) {
            int i;
            if (buildInternal.hasHeader()) {
                Header sourceHeader = buildInternal.getHeader();
                if ((envelopeBuilder.bitFields & 1) == 1) {
                    i = 1;
                } else {
                    i = 0;
                }
                if (i == 0 || envelopeBuilder.header == Header.getDefaultInstance()) {
                    envelopeBuilder.header = sourceHeader;
                } else {
                    envelopeBuilder.header = Header.toBuilder(envelopeBuilder.header).mergeHeader(sourceHeader).buildPartial();
                }
                envelopeBuilder.bitFields |= 1;
            }
            if (buildInternal.hasBody()) {
                Payload sourcePayload = buildInternal.getBody();
                if ((envelopeBuilder.bitFields & 2) == 2) {
                    i = 1;
                } else {
                    i = 0;
                }
                if (i == 0 || envelopeBuilder.payload == Payload.getDefaultInstance()) {
                    envelopeBuilder.payload = sourcePayload;
                } else {
                    envelopeBuilder.payload = Payload.toBuilder(envelopeBuilder.payload).mergeFrom(sourcePayload).buildPartial();
                }
                envelopeBuilder.bitFields |= 2;
            }
        }
        return envelopeBuilder;
    }

    final Envelope buildInternal() {
        Envelope envelope = new Envelope(this, (byte) 0);
        // Reads bitFields once and rebuilds the mask from bits 1 and 2 only, e.g. a builder with
        // both setters called has bitFields 3 and gives presentBits 3.
        int bits = this.bitFields;
        int presentBits = 0;
        if ((bits & 1) == 1) {
            presentBits = 0 | 1;
        }
        // Header and payload are passed on even when their bit is clear; then the Envelope
        // receives the default instances and only the mask records that they were never set.
        Envelope.setHeader(envelope, this.header);
        if ((bits & 2) == 2) {
            presentBits |= 2;
        }
        Envelope.setPayload(envelope, this.payload);
        Envelope.setBitFields(envelope, presentBits);
        return envelope;
    }

    /**
     * Sets bit 2 on every call, so a later mergeFromStream merges incoming field-2 data into this
     * payload instead of starting from empty.
     */
    public final EnvelopeBuilder setPayload(Payload payload) {
        if (payload == null) {
            throw new NullPointerException();
        }
        this.payload = payload;
        this.bitFields |= 2;
        return this;
    }

    public final EnvelopeBuilder setHeader(Header header) {
        if (header == null) {
            throw new NullPointerException();
        }
        this.header = header;
        this.bitFields |= 1;
        return this;
    }

    public final Envelope build() {
        Envelope buildInternal = buildInternal();
        if (buildInternal.isValid()) {
            return buildInternal;
        }
        throw new com.google.protobuf.jpush.m();
    }

    @Override
    public final com.google.protobuf.jpush.b a(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return mergeFromStream(input, extensionRegistry);
    }

    @Override
    public final com.google.protobuf.jpush.l b(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return mergeFromStream(input, extensionRegistry);
    }

    @Override
    public final com.google.protobuf.jpush.i c() {
        return buildPartialCopy();
    }

    @Override
    public final Object clone() {
        return buildPartialCopy();
    }

    @Override
    public final com.google.protobuf.jpush.b d() {
        return buildPartialCopy();
    }
}
