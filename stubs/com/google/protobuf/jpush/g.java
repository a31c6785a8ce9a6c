/*
 * Stand-in for the protobuf-java runtime that the push SDK carries relocated under
 * com.google.protobuf.jpush with short names. Only the members that cn.jpush calls; the work is
 * handed on to the served protobuf-java 2.6.1 (com.google.protobuf).
 */
package com.google.protobuf.jpush;

/** ExtensionRegistryLite: only passed through, as no message here has extensions. */
public final class g {
    static final g EMPTY = new g();
}
