/*
 * Stand-in for the protobuf-java runtime that the push SDK carries relocated under
 * com.google.protobuf.jpush with short names. Only the members that cn.jpush calls; the work is
 * handed on to the served protobuf-java 2.6.1 (com.google.protobuf).
 */
package com.google.protobuf.jpush;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;
import java.util.Collection;

/**
 * AbstractMessageLite.Builder: a(CodedInputStream, ExtensionRegistryLite) = mergeFrom, d() = clone,
 * a(byte[], int, int) = mergeFrom(bytes).
 */
public abstract class b implements l {
    public abstract b a(CodedInputStream input, ExtensionRegistryLite registry) throws IOException;

    public abstract b d();

    public b a(byte[] data, int offset, int length) throws InvalidProtocolBufferException {
        try {
            CodedInputStream input = CodedInputStream.newInstance(data, offset, length);
            a(input, ExtensionRegistryLite.getEmptyRegistry());
            input.checkLastTagWas(0);
            return this;
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e.getMessage());
        }
    }

    /**
     * readMessage: a length, then the builder merges that many bytes. CodedInputStream.readMessage
     * would take a MessageLite.Builder.
     */
    protected static void readMessage(CodedInputStream input, l builder, ExtensionRegistryLite registry)
            throws IOException {
        int oldLimit = input.pushLimit(input.readRawVarint32());
        builder.b(input, registry);
        input.checkLastTagWas(0);
        input.popLimit(oldLimit);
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
