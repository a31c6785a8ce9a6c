/*
 * Stand-in for the protobuf-java runtime that the push SDK carries relocated under
 * com.google.protobuf.jpush with short names. Only the members that cn.jpush calls; the work is
 * handed on to the served protobuf-java 2.6.1 (com.google.protobuf).
 */
package com.google.protobuf.jpush;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

/** CodedInputStream. */
public final class d {
    final CodedInputStream in;

    d(CodedInputStream in) {
        this.in = in;
    }

    /** readTag: 0 at the end of the input or of the current limit. */
    public int a() throws IOException {
        return in.readTag();
    }

    public long b() throws IOException {
        return in.readInt64();
    }

    public int c() throws IOException {
        return in.readInt32();
    }

    public ByteString d() throws IOException {
        return in.readBytes();
    }

    /** readUInt32, the flavour that CodedOutputStream.writeUInt32 writes. */
    public int e() throws IOException {
        return in.readUInt32();
    }

    public int f() throws IOException {
        return in.readRawVarint32();
    }

    public int g() {
        return in.getBytesUntilLimit();
    }

    /** skipField: false on an end-group tag. */
    public boolean b(int tag) throws IOException {
        return in.skipField(tag);
    }

    /** pushLimit: returns the old limit. */
    public int c(int byteLimit) throws InvalidProtocolBufferException {
        return in.pushLimit(byteLimit);
    }

    public void d(int oldLimit) {
        in.popLimit(oldLimit);
    }

    /** readMessage: a length, then the builder merges that many bytes. */
    public void a(l builder, g registry) throws IOException {
        int oldLimit = c(in.readRawVarint32());
        builder.b(this, registry);
        in.checkLastTagWas(0);
        in.popLimit(oldLimit);
    }
}
