/*
 * Builds StatsData. Bits 0x1 and 0x2 mark timestamp and count as set, while 0x4 means the values
 * list is a private ArrayList this builder may change. Every path that adds to the list calls
 * ensureValuesMutable first. buildPartial wraps the list unmodifiable and clears 0x4 before
 * handing it to the message, so the builder copies it before any later change. The parser accepts
 * list elements both unpacked (tag 24) and packed (tag 26).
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

public final class StatsDataBuilder
  extends i
{
  private int bits;
  private int count;
  private long timestamp;
  /**
   * Starts as the shared immutable empty list with 0x4 clear, so the first addition copies it.
   */
  private List<Long> values = Collections.emptyList();
  
  StatsDataBuilder() {}
  
  private StatsDataBuilder copy()
  {
    // buildPartial freezes the list first, so this builder and the copy share it until either one
    // adds and makes its own ArrayList.
    return new StatsDataBuilder().mergeFrom(buildPartial());
  }
  
  // Copies the shared list before the first change.
  private void ensureValuesMutable()
  {
    if ((this.bits & 0x4) != 4)
    {
      // The copy lets additions proceed without touching a list that a built message or another
      // builder may hold.
      this.values = new ArrayList<>(this.values);
      this.bits |= 0x4;
    }
  }
  
  public final StatsData build()
  {
    StatsData result = buildPartial();
    if (!result.isInitialized()) {
      throw new m();
    }
    return result;
  }
  
  public final StatsData buildPartial()
  {
    StatsData result = new StatsData(this);
    int fromBits = this.bits;
    int toBits = 0;
    if ((fromBits & 0x1) == 1) {
      toBits = 1;
    }
    result.timestamp = this.timestamp;
    if ((fromBits & 0x2) == 2) {
      toBits |= 0x2;
    }
    result.count = this.count;
    // Uses this.bits, not toBits: 0x4 belongs to the builder and never reaches the message.
    if ((this.bits & 0x4) == 4)
    {
      this.values = Collections.unmodifiableList(this.values);
      // Clearing the bit makes the next addition copy first, so later builder changes can't reach
      // the built message's list.
      this.bits &= ~0x4;
    }
    result.values = this.values;
    result.bits = toBits;
    return result;
  }
  
  public final StatsDataBuilder setCount(int value)
  {
    this.bits = (0x2 | this.bits);
    this.count = value;
    return this;
  }
  
  public final StatsDataBuilder setTimestamp(long value)
  {
    this.bits = (0x1 | this.bits);
    this.timestamp = value;
    return this;
  }
  
  public final StatsDataBuilder mergeFrom(StatsData other)
  {
    if (other == StatsData.getDefaultInstance()) {
      return this;
    }
    if (other.hasTimestamp()) {
      setTimestamp(other.getTimestamp());
    }
    if (other.hasCount()) {
      setCount(other.getCount());
    }
    if (!other.values.isEmpty())
    {
      // Example: if this list holds [1] and other holds [2, 3], the list becomes a private copy
      // [1, 2, 3]; if this list is empty, it takes other's list as is.
      if (!this.values.isEmpty())
      {
        ensureValuesMutable();
        this.values.addAll(other.values);
      }
      else
      {
        this.values = other.values;
        // Other's list belongs to a message, so the bit is cleared to force a copy before any
        // addition.
        this.bits &= ~0x4;
      }
    }
    return this;
  }
  
  public final StatsDataBuilder addAllValues(Iterable<? extends Long> iterable)
  {
    ensureValuesMutable();
    i.a(iterable, this.values);
    return this;
  }
  
  private StatsDataBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry)
    throws IOException
  {
    for (;;)
    {
      int tag = input.readTag();
      switch (tag)
      {
      default: 
        // Unknown tags go to skipField; a false result ends the parse.
        if (!input.skipField(tag)) {
          return this;
        }
        break;
      case 0: 
        return this;
      case 8: 
        this.bits = (0x1 | this.bits);
        this.timestamp = input.readInt64();
        break;
      case 16: 
        this.bits = (0x2 | this.bits);
        this.count = input.readInt32();
        break;
      case 24: 
        // Tag 24 is field 3 carrying one varint element.
        ensureValuesMutable();
        this.values.add(Long.valueOf(input.readInt64()));
        break;
      case 26: 
        // packed values
        int length = input.readRawVarint32();
        // pushLimit confines reads to the block length just read, so getBytesUntilLimit reaches 0
        // at the block's end; popLimit then restores the outer limit.
        int oldLimit = input.pushLimit(length);
        while (input.getBytesUntilLimit() > 0)
        {
          long value = input.readInt64();
          // Called on every pass but copies only on the first, since it then sets 0x4.
          ensureValuesMutable();
          this.values.add(Long.valueOf(value));
        }
        input.popLimit(oldLimit);
        break;
      }
    }
  }
  
  @Override
  public final b a(CodedInputStream input, ExtensionRegistryLite registry)
    throws IOException
  {
    return mergeFrom(input, registry);
  }
  
  @Override
  public final l b(CodedInputStream input, ExtensionRegistryLite registry)
    throws IOException
  {
    return mergeFrom(input, registry);
  }
  
  @Override
  public final i c()
  {
    return copy();
  }
  
  @Override
  public final Object clone()
  {
    return copy();
  }
  
  @Override
  public final b d()
  {
    return copy();
  }
}
