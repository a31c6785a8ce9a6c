/*
 * Collects 64-bit integers under field 1 and turns them into an IdsQuery. Values arrive through
 * addAllValues, through mergeFrom from another IdsQuery, or by parsing wire-format input, which
 * accepts both the one-value-per-tag form and the packed form. Lists are shared between builders
 * and built messages rather than copied. buildPartial freezes the list in an unmodifiable wrapper
 * and hands that same object to the message, and bit 1 of bitField decides whether the next
 * addition must first take a private ArrayList copy. The a and b overrides delegate to
 * mergeFromInput, and c, d and clone delegate to copy.
 */
package cn.jpush.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.jpush.b;
import com.google.protobuf.jpush.i;
import com.google.protobuf.jpush.l;
import com.google.protobuf.jpush.m;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class IdsQueryBuilder extends i {

    IdsQueryBuilder() {
    }

    private int bitField;
    /**
     * Starts as the shared empty list and is never added to in place, because every in-place
     * addition first calls ensureValuesIsMutable.
     */
    private List<Long> values = Collections.emptyList();

    private IdsQueryBuilder copy() {
        // buildPartial freezes this builder's list first, so a non-empty list is adopted as the
        // same object by the new builder through mergeFrom. Either builder copies it before its
        // next addition.
        return new IdsQueryBuilder().mergeFrom(buildPartial());
    }

    public final IdsQuery build() {
        IdsQuery buildPartial = buildPartial();
        if (buildPartial.isValid()) {
            return buildPartial;
        }
        throw new m();
    }

    public final IdsQueryBuilder mergeFrom(IdsQuery idsQuery) {
        // The identity check against the default instance and the emptiness check make merging
        // nothing a no-op. Example: a builder holding [5] merged with a message holding [6, 7]
        // ends with [5, 6, 7] in a fresh ArrayList.
        if (idsQuery != IdsQuery.getDefaultInstance() && !idsQuery.values.isEmpty()) {
            if (values.isEmpty()) {
                // Adopts the other message's list without copying and clears bit 1. A later
                // addition therefore copies the list first, and the source message never sees the
                // change.
                values = idsQuery.values;
                bitField &= -2;
            } else {
                ensureValuesIsMutable();
                values.addAll(idsQuery.values);
            }
        }
        return this;
    }

    // Reads tagged fields until end of input or an unskippable tag.
    private IdsQueryBuilder mergeFromInput(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        while (true) {
            int tag = input.readTag();
            switch (tag) {
                // readTag returns 0 at end of input; break leaves the switch and reaches the
                // return below.
                case 0:
                    break;
                case 8:
                    ensureValuesIsMutable();
                    values.add(Long.valueOf(input.readInt64()));
                    continue;
                case 10:
                    // packed encoding of field 1
                    int limit = input.pushLimit(input.readRawVarint32());
                    while (input.getBytesUntilLimit() > 0) {
                        long value = input.readInt64();
                        ensureValuesIsMutable();
                        values.add(Long.valueOf(value));
                    }
                    // popLimit restores the enclosing limit that pushLimit returned, so fields
                    // after the packed block are read normally. Example: after tag 10, a length
                    // byte of 2 followed by the varints 5 and 7 adds both values.
                    input.popLimit(limit);
                    continue;
                default:
                    if (!input.skipField(tag)) {
                        break;
                    }
                    continue;
            }
            return this;
        }
    }

    @Override
    public final b a(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return mergeFromInput(input, extensionRegistry);
    }

    @Override
    public final l b(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return mergeFromInput(input, extensionRegistry);
    }

    public final IdsQueryBuilder addAllValues(Iterable<? extends Long> iterable) {
        // Copies first, so neither the shared empty default nor a list handed to a built IdsQuery
        // is modified.
        ensureValuesIsMutable();
        i.a(iterable, values);
        return this;
    }

    // Bit 1 of bitField marks the list as a private, mutable copy.
    private void ensureValuesIsMutable() {
        if ((bitField & 1) != 1) {
            values = new ArrayList<>(values);
            bitField |= 1;
        }
    }

    public final IdsQuery buildPartial() {
        IdsQuery idsQuery = new IdsQuery(this);
        if ((bitField & 1) == 1) {
            // Wrapping here means the message and the builder share one list. Clearing bit 1 sends
            // the builder's next addition onto a new ArrayList, so the built message's contents
            // stay fixed.
            values = Collections.unmodifiableList(values);
            bitField &= -2;
        }
        idsQuery.values = values;
        return idsQuery;
    }

    @Override
    public final i c() {
        return copy();
    }

    @Override
    public final Object clone() {
        return copy();
    }

    @Override
    public final b d() {
        return copy();
    }
}
