/*
 * Stand-in for the protobuf-java runtime that the push SDK carries relocated under
 * com.google.protobuf.jpush with short names. Only the members that cn.jpush calls; the work is
 * handed on to the served protobuf-java 2.6.1 (com.google.protobuf).
 */
package com.google.protobuf.jpush;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;

/** MessageLite.Builder: b = mergeFrom(CodedInputStream, ExtensionRegistryLite). */
public interface l {
    l b(CodedInputStream input, ExtensionRegistryLite registry) throws IOException;
}
