/*
 * Stand-in for the protobuf-java runtime that the push SDK carries relocated under
 * com.google.protobuf.jpush with short names. Only the members that cn.jpush calls; the work is
 * handed on to the served protobuf-java 2.6.1 (com.google.protobuf).
 */
package com.google.protobuf.jpush;

import com.google.protobuf.CodedOutputStream;

import java.io.IOException;

/** GeneratedMessageLite: a(e) = writeTo, c() = getSerializedSize. */
public abstract class h {
    protected h() {
    }

    protected h(byte marker) {
    }

    public abstract void a(e output) throws IOException;

    public abstract int c();

    public final byte[] toByteArray() {
        byte[] data = new byte[c()];
        CodedOutputStream out = CodedOutputStream.newInstance(data);
        try {
            a(new e(out));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        out.checkNoSpaceLeft();
        return data;
    }
}
