/*
 * Stand-in for the protobuf-java runtime that the push SDK carries relocated under
 * com.google.protobuf.jpush with short names. Only the members that cn.jpush calls; the work is
 * handed on to the served protobuf-java 2.6.1 (com.google.protobuf).
 */
package com.google.protobuf.jpush;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;

/** CodedOutputStream: a = writeInt64/Int32/Bytes/Message, b = writeUInt32; statics compute sizes. */
public final class e {
    final CodedOutputStream out;

    e(CodedOutputStream out) {
        this.out = out;
    }

    public void a(int field, long value) throws IOException {
        out.writeInt64(field, value);
    }

    public void a(int field, int value) throws IOException {
        out.writeInt32(field, value);
    }

    public void a(int field, ByteString value) throws IOException {
        out.writeBytes(field, value);
    }

    public void a(int field, GeneratedMessageLite message) throws IOException {
        out.writeTag(field, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        out.writeRawVarint32(message.getSerializedSize());
        message.writeTo(this);
    }

    public void b(int field, int value) throws IOException {
        out.writeUInt32(field, value);
    }

    public static int b(int field, long value) {
        return CodedOutputStream.computeInt64Size(field, value);
    }

    public static int c(int field, int value) {
        return CodedOutputStream.computeInt32Size(field, value);
    }

    public static int b(int field, ByteString value) {
        return CodedOutputStream.computeBytesSize(field, value);
    }

    public static int b(int field, GeneratedMessageLite message) {
        int size = message.getSerializedSize();
        return CodedOutputStream.computeTagSize(field) + CodedOutputStream.computeRawVarint32Size(size) + size;
    }

    public static int d(int field, int value) {
        return CodedOutputStream.computeUInt32Size(field, value);
    }

    public static int a(int value) {
        return CodedOutputStream.computeInt32SizeNoTag(value);
    }

    public static int a(long value) {
        return CodedOutputStream.computeInt64SizeNoTag(value);
    }
}
