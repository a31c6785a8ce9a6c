/*
 * Stand-in for the protobuf-java runtime that the push SDK carries relocated under
 * com.google.protobuf.jpush with short names. Only the members that cn.jpush calls; the work is
 * handed on to the served protobuf-java 2.6.1 (com.google.protobuf).
 */
package com.google.protobuf.jpush;

import java.io.IOException;

/** MessageLite.Builder: b(d,g) = mergeFrom(CodedInputStream, ExtensionRegistryLite). */
public interface l {
    l b(d input, g registry) throws IOException;
}
