/*
 * Stand-in for the protobuf-java runtime that the push SDK carries relocated under
 * com.google.protobuf.jpush with short names. Only the members that cn.jpush calls; the work is
 * handed on to the served protobuf-java 2.6.1 (com.google.protobuf).
 */
package com.google.protobuf.jpush;

/** InvalidProtocolBufferException under its short name. */
public class j extends InvalidProtocolBufferException {
    public j(String message) {
        super(message);
    }
}
