/*
 * Stand-in for the protobuf-java runtime that the push SDK carries relocated under
 * com.google.protobuf.jpush with short names. Only the members that cn.jpush calls; the work is
 * handed on to the served protobuf-java 2.6.1 (com.google.protobuf).
 */
package com.google.protobuf.jpush;

import com.google.protobuf.UninitializedMessageException;

import java.util.Collections;

/** UninitializedMessageException. */
public class m extends UninitializedMessageException {
    public m() {
        super(Collections.<String>emptyList());
    }
}
