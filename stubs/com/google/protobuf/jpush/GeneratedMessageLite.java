/*
 * Stand-in for the protobuf-java runtime that the push SDK carries relocated under
 * com.google.protobuf.jpush. Only the members that cn.jpush calls; the work is handed on to the
 * served protobuf-java 2.6.1 (com.google.protobuf).
 */
package com.google.protobuf.jpush;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.WireFormat;

import java.io.IOException;

/**
 * GeneratedMessageLite, kept as a minimal base class of the push SDK's messages: the served
 * GeneratedMessageLite would ask each message for members it does not have. For the same reason a
 * sub-message is written and sized here, where CodedOutputStream.writeMessage and
 * computeMessageSize would take a MessageLite.
 */
public abstract class GeneratedMessageLite {
    protected GeneratedMessageLite() {
    }

    protected GeneratedMessageLite(byte marker) {
    }

    public abstract void writeTo(CodedOutputStream output) throws IOException;

    public abstract int getSerializedSize();

    public final byte[] toByteArray() {
        byte[] data = new byte[getSerializedSize()];
        CodedOutputStream out = CodedOutputStream.newInstance(data);
        try {
            writeTo(out);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        out.checkNoSpaceLeft();
        return data;
    }

    protected static void writeMessage(CodedOutputStream output, int field, GeneratedMessageLite message)
            throws IOException {
        output.writeTag(field, WireFormat.WIRETYPE_LENGTH_DELIMITED);
        output.writeRawVarint32(message.getSerializedSize());
        message.writeTo(output);
    }

    protected static int computeMessageSize(int field, GeneratedMessageLite message) {
        int size = message.getSerializedSize();
        return CodedOutputStream.computeTagSize(field) + CodedOutputStream.computeRawVarint32Size(size) + size;
    }
}
