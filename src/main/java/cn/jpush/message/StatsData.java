/*
 * Message with an optional int64 timestamp (tag 1, bit 0x1), an optional int32 count (tag 2, bit
 * 0x2) and a repeated int64 list (tag 3), made by StatsDataBuilder.buildPartial. The list has no
 * presence bit: its elements are written whenever it is non-empty, and an empty list writes
 * nothing. getSerializedSize caches its sum, and writeTo fills that cache before emitting the
 * fields in tag order.
 */
package cn.jpush.message;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.jpush.GeneratedMessageLite;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class StatsData
  extends GeneratedMessageLite
{
  private static final StatsData DEFAULT_INSTANCE = new StatsData();
  int bits;
  int count;
  private byte memoizedIsInitialized = -1;
  private int memoizedSerializedSize = -1;
  long timestamp;
  /**
   * Null on neither the default instance nor built instances, because buildPartial assigns the
   * builder's list; the size and write loops rely on that.
   */
  List<Long> values;
  
  static
  {
    DEFAULT_INSTANCE.timestamp = 0L;
    DEFAULT_INSTANCE.count = 0;
    DEFAULT_INSTANCE.values = Collections.emptyList();
  }
  
  private StatsData() {}
  
  StatsData(StatsDataBuilder builder)
  {
    super((byte) 0);
  }
  
  public static StatsData getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }
  
  public static StatsDataBuilder newBuilder()
  {
    return new StatsDataBuilder();
  }
  
  public static StatsDataBuilder newBuilder(StatsData other)
  {
    return new StatsDataBuilder().mergeFrom(other);
  }
  
  public final int getCount()
  {
    return this.count;
  }
  
  // Computes the serialized size once and caches it.
  @Override
  public final int getSerializedSize()
  {
    int cached = this.memoizedSerializedSize;
    if (cached != -1) {
      return cached;
    }
    int i = 0;
    if ((0x1 & this.bits) == 1) {
      i = 0 + CodedOutputStream.computeInt64Size(1, this.timestamp);
    }
    if ((0x2 & this.bits) == 2) {
      i += CodedOutputStream.computeInt32Size(2, this.count);
    }
    int size = i;
    for (int n = 0; n < this.values.size(); n++) {
      // Example: values [1, 300] take 1 + 2 varint bytes here, and with two tag bytes below the
      // list adds 5 bytes in total.
      size += CodedOutputStream.computeInt64SizeNoTag(this.values.get(n).longValue());
    }
    // one tag byte per repeated value
    int total = 1 * this.values.size() + size;
    this.memoizedSerializedSize = total;
    return total;
  }
  
  public final long getTimestamp()
  {
    return this.timestamp;
  }
  
  public final boolean hasCount()
  {
    return (0x2 & this.bits) == 2;
  }
  
  public final boolean hasTimestamp()
  {
    return (0x1 & this.bits) == 1;
  }
  
  public final boolean isInitialized()
  {
    byte state = this.memoizedIsInitialized;
    if (state == -1) {
      // No field is required, so there is nothing to test and success is recorded.
      this.memoizedIsInitialized = 1;
      return true;
    }
    return state == 1;
  }
  
  // Writes the set fields to the output stream.
  @Override
  public final void writeTo(CodedOutputStream output)
    throws IOException
  {
    // Fills the size cache before writing, so a later size query returns the stored value.
    getSerializedSize();
    if ((0x1 & this.bits) == 1) {
      output.writeInt64(1, this.timestamp);
    }
    if ((0x2 & this.bits) == 2) {
      output.writeInt32(2, this.count);
    }
    // Values are written unpacked, one tag-3 entry per element, so getSerializedSize counts one tag
    // byte per element.
    for (int i = 0; i < this.values.size(); i++) {
      output.writeInt64(3, this.values.get(i).longValue());
    }
  }
}
