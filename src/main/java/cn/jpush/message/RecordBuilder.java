/*
 * Builds Record messages from three fields: timestamp (field 1), a nested Token address (field 2)
 * and duration (field 3). Their presence bits, 0x1, 0x2 and 0x4, are kept in bits. Input comes
 * from the setters, from mergeRecord copying another Record, or from parseFields reading protobuf
 * wire data. Both merge paths combine an incoming Token with an existing one instead of replacing
 * it. buildPartial copies the values and bits into Record's timestamp, info, size and bitField
 * fields.
 */
package cn.jpush.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.jpush.b;
import com.google.protobuf.jpush.i;
import com.google.protobuf.jpush.l;
import com.google.protobuf.jpush.m;
import java.io.IOException;

public final class RecordBuilder
  extends com.google.protobuf.jpush.i
{
  private int bits;
  private long timestamp;
  /**
   * Starts as Token's default instance so buildPartial never stores a null info.
   */
  private Token address = Token.getDefaultInstance();
  private long duration;
  
  RecordBuilder() {}
  
  private RecordBuilder copy()
  {
    // Goes through buildPartial so the new builder gets both values and presence bits.
    return new RecordBuilder().mergeRecord(buildPartial());
  }
  
  public final Record build()
  {
    Record result = buildPartial();
    if (!result.isInitialized()) {
      throw new m();
    }
    return result;
  }
  
  public final RecordBuilder setTimestamp(long value)
  {
    bits |= 0x1;
    timestamp = value;
    return this;
  }
  
  public final RecordBuilder setAddress(Token value)
  {
    // Null is rejected before address or bits change.
    if (value == null) {
      throw new NullPointerException();
    }
    address = value;
    bits |= 0x2;
    return this;
  }
  
  public final RecordBuilder mergeRecord(Record other)
  {
    // The default Record has no presence bits, so it is skipped.
    if (other != Record.getDefaultInstance()) {
      if (other.hasTimestamp()) {
        setTimestamp(other.getTimestamp());
      }
      if (other.hasInfo())
      {
        Token info = other.getInfo();
        // Merge into an already set nested message instead of replacing it
        if (((bits & 0x2) == 2) && (address != Token.getDefaultInstance())) {
          address = Token.toBuilder(address).mergeFrom(info).buildPartial();
        } else {
          address = info;
        }
        bits |= 0x2;
      }
      // Record's size field maps to duration here, with bit 0x4.
      if (other.hasSize())
      {
        long size = other.getSize();
        bits |= 0x4;
        duration = size;
      }
      return this;
    }
    return this;
  }
  
  private RecordBuilder parseFields(CodedInputStream input, ExtensionRegistryLite extensions)
    throws IOException
  {
    for (;;)
    {
      int tag = input.readTag();
      // A zero tag ends input. 8 is field 1 as a varint, 18 is field 2 length-delimited (2<<3 |
      // 2), and 24 is field 3 as a varint. Unknown tags are skipped, and a false skip result stops
      // parsing with what was read so far.
      switch (tag)
      {
      case 0: 
        return this;
      default: 
        if (!input.skipField(tag)) {
          return this;
        }
        break;
      case 8: 
        bits |= 0x1;
        timestamp = input.readInt64();
        break;
      case 18: 
        TokenBuilder subBuilder = Token.newBuilder();
        // Seeds the nested builder with the current address when it is present, so repeated field
        // 2 entries merge.
        if ((bits & 0x2) == 2) {
          subBuilder.mergeFrom(address);
        }
        readMessage(input, subBuilder, extensions);
        // setAddress also marks bit 0x2.
        setAddress(subBuilder.buildPartial());
        break;
      case 24: 
        bits |= 0x4;
        duration = input.readInt64();
      }
    }
  }
  
  public final Record buildPartial()
  {
    Record result = new Record(this);
    // Only present fields get a bit, but every value is copied, so absent fields carry the
    // builder's 0 or default Token.
    int bits_to_set = 0;
    if ((bits & 0x1) == 1) {
      bits_to_set |= 0x1;
    }
    result.timestamp = timestamp;
    if ((bits & 0x2) == 2) {
      bits_to_set |= 0x2;
    }
    result.info = address;
    if ((bits & 0x4) == 4) {
      bits_to_set |= 0x4;
    }
    result.size = duration;
    result.bitField = bits_to_set;
    return result;
  }
  
  @Override
public final Object clone()
  {
    return copy();
  }
  
  @Override
public final com.google.protobuf.jpush.b a(CodedInputStream input, ExtensionRegistryLite extensions)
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
  
  @Override
public final i c()
  {
    return copy();
  }
  
  @Override
public final com.google.protobuf.jpush.b d()
  {
    return copy();
  }
}
