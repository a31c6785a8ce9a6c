/*
 * Stand-in for the protobuf-java runtime that the push SDK carries relocated under
 * com.google.protobuf.jpush with short names. Only the members that cn.jpush calls; the work is
 * handed on to the served protobuf-java 2.6.1 (com.google.protobuf).
 */
package com.google.protobuf.jpush;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.Collection;

/** AbstractMessageLite.Builder: a(d,g) = mergeFrom, d() = clone, a(byte[],int,int) = mergeFrom(bytes). */
public abstract class b implements l {
    public abstract b a(d input, g registry) throws IOException;

    public abstract b d();

    public b a(byte[] data, int offset, int length) throws InvalidProtocolBufferException {
        try {
            d input = new d(CodedInputStream.newInstance(data, offset, length));
            a(input, g.EMPTY);
            input.in.checkLastTagWas(0);
            return this;
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage());
        }
    }

    /** addAll: no null element is taken. */
    protected static <T> void a(Iterable<T> values, Collection<? super T> list) {
        for (T value : values) {
            if (value == null) {
                throw new NullPointerException();
            }
            list.add(value);
        }
    }
}
