/*
 * Holds an immutable list of 64-bit values and encodes it as repeated protobuf field 1. The list
 * is assigned after construction, and the default instance holds an empty list. getSerializedSize
 * caches the encoded length, and writeTo writes one tagged varint per element.
 */
package cn.jpush.message;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.jpush.GeneratedMessageLite;

import java.util.List;

public final class LongList extends GeneratedMessageLite {
  private static final LongList defaultInstance = new LongList();

  private LongList() {
  }

  private byte memoizedIsInitialized = -1;
  public final boolean isInitialized() {
    byte b = memoizedIsInitialized;
    if (b == -1) {
      memoizedIsInitialized = 1;
      return true;
    }
    return b == 1;
  }

  @Override
  public final void writeTo(CodedOutputStream output) throws java.io.IOException {
    CodedOutputStream _output_ = output;
    getSerializedSize();
    // Each element gets its own tag rather than a packed block, matching the per-element tag byte
    // counted in getSerializedSize().
    for (int _i_ = 0; _i_ < this.values.size(); _i_++) {
      long value = this.values.get(_i_);
      _output_.writeInt64(1, value);
    }
  }

  private int memoizedSerializedSize = -1;
  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    // Example: values [5, -1] take 1 and 10 data bytes plus 2 tag bytes, 13 in all. The result is
    // cached, so the list must not change afterwards.
    int dataSize = 0;
    for (int _i_ = 0; _i_ < values.size(); _i_++) {
      long element = values.get(_i_);
      dataSize += CodedOutputStream.computeInt64SizeNoTag(element);
    }
    size += dataSize;
    // one tag byte per element
    size += 1 * values.size();
    memoizedSerializedSize = size;
    return size;
  }

  LongList(LongListBuilder builder) {
    super((byte) 0);
  }
  List<Long> values;

  public final List<Long> getValues() {
    return values;
  }

  public static LongList getDefaultInstance() {
    return defaultInstance;
  }

  static {
    defaultInstance.values = java.util.Collections.emptyList();
  }

  /**
   * Hands copyFrom to LongListBuilder.mergeLongList on a new builder and returns that builder.
   */
  public static LongListBuilder toBuilder(LongList copyFrom) {
    return new LongListBuilder().mergeLongList(copyFrom);
  }

  public static LongListBuilder newBuilder() {
    return new LongListBuilder();
  }

}
