/*
 * Builds a LongList from 64-bit integers gathered by addAllIds, mergeLongList or the parse loop,
 * which reads field 1 in both unpacked and packed form. The same list object is shared between
 * builders and built messages rather than copied. buildPartial wraps ids as unmodifiable and
 * clears bit 1 of bits, and mergeLongList may adopt the source message's list outright.
 * ensureIdsMutable copies into an ArrayList before any in-place addition. build also requires
 * result.isInitialized() before returning.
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

public final class LongListBuilder
  extends i
{
  private int bits;
  /**
   * Holds one of four lists: the shared empty list, a list adopted from a LongList, a frozen list
   * handed to a built message, or, when bit 1 is set, this builder's own ArrayList.
   */
  private List<Long> ids = Collections.emptyList();
  
  LongListBuilder() {}
  
  private LongListBuilder copy()
  {
    // Building first freezes ids, so the copy adopts the same list, and neither builder's later
    // additions reach the other.
    return new LongListBuilder().mergeLongList(buildPartial());
  }
  
  /**
   * Copies at most once, until mergeLongList or buildPartial clears the bit again.
   */
  private void ensureIdsMutable()
  {
    if ((bits & 0x1) != 1)
    {
      ids = new ArrayList<>(ids);
      bits |= 0x1;
    }
  }
  
  public final LongList build()
  {
    LongList result = buildPartial();
    if (!result.isInitialized()) {
      throw new m();
    }
    return result;
  }
  
  public final LongListBuilder addAllIds(Iterable<? extends Long> values)
  {
    ensureIdsMutable();
    i.a(values, ids);
    return this;
  }
  
  public final LongListBuilder mergeLongList(LongList other)
  {
    // Merging the default instance or an empty list changes nothing. Otherwise the values are
    // appended after any existing ids, so [1] merged with [2, 3] gives [1, 2, 3].
    if (other != LongList.getDefaultInstance()) {
      if (!other.getValues().isEmpty()) {
        if (!ids.isEmpty())
        {
          ensureIdsMutable();
          ids.addAll(other.getValues());
        }
        else
        {
          // Adopts the source's list without copying; clearing bit 1 makes the next addition copy
          // it.
          ids = other.getValues();
          bits &= 0xFFFFFFFE;
        }
      }
      return this;
    }
    return this;
  }
  
  private LongListBuilder parseFields(CodedInputStream input, ExtensionRegistryLite extensions)
    throws IOException
  {
    for (;;)
    {
      int tag = input.readTag();
      switch (tag)
      {
      // readTag returns 0 at end of input.
      case 0: 
        return this;
      default: 
        // A false result from skipField stops parsing and keeps the ids read so far.
        if (!input.skipField(tag)) {
          return this;
        }
        break;
      case 8: 
        ensureIdsMutable();
        ids.add(Long.valueOf(input.readInt64()));
        break;
      case 10: 
        // Packed encoding: read values until the length limit is reached
        int length = input.pushLimit(input.readRawVarint32());
        while (input.getBytesUntilLimit() > 0)
        {
          long value = input.readInt64();
          ensureIdsMutable();
          ids.add(Long.valueOf(value));
        }
        // Restores the limit that was in force before the packed block, so reading continues with
        // the next field.
        input.popLimit(length);
      }
    }
  }
  
  public final LongList buildPartial()
  {
    LongList result = new LongList(this);
    if ((bits & 0x1) == 1)
    {
      // Clearing bit 1 after wrapping forces the builder onto a fresh copy before its next
      // addition, so the built LongList's list stays fixed.
      ids = Collections.unmodifiableList(ids);
      bits &= 0xFFFFFFFE;
    }
    result.values = ids;
    return result;
  }
  
  @Override
public final Object clone()
  {
    return copy();
  }
  
  @Override
public final i c()
  {
    return copy();
  }
  
  @Override
public final b d()
  {
    return copy();
  }
  
  @Override
public final b a(CodedInputStream input, ExtensionRegistryLite extensions)
    throws IOException
  {
    return parseFields(input, extensions);
  }
  
  @Override
public final l b(CodedInputStream input, ExtensionRegistryLite extensions)
    throws IOException
  {
    return parseFields(input, extensions);
  }
}
