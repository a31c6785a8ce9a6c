/*
 * Stand-in for the protobuf-java runtime that the push SDK carries relocated under
 * com.google.protobuf.jpush with short names. Only the members that cn.jpush calls; the work is
 * handed on to the served protobuf-java 2.6.1 (com.google.protobuf).
 */
package com.google.protobuf.jpush;

/** ByteString: a = EMPTY, b() = toStringUtf8(). */
public class c {
    public static final c a = new c(com.google.protobuf.ByteString.EMPTY);

    final com.google.protobuf.ByteString bytes;

    c(com.google.protobuf.ByteString bytes) {
        this.bytes = bytes;
    }

    public String b() {
        return bytes.toStringUtf8();
    }
}
