/*
 * Holds an immutable time range with an optional start and end time and encodes them as protobuf
 * fields 1 and 2. TimeRangeBuilder.buildPartial sets the fields and the presence bits (1 start, 2
 * end) after construction. writeTo emits only the present fields, after getSerializedSize has
 * cached the length.
 */
package cn.jpush.message;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.jpush.GeneratedMessageLite;

public final class TimeRange extends GeneratedMessageLite {
  private static final TimeRange defaultInstance = new TimeRange();

  private TimeRange() {
  }

  /**
   * -1 means not yet known, and only 1 is ever stored, so isInitialized returns true on every
   * call.
   */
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
    if ((bitField & 1) == 1) {
      _output_.writeInt64(1, startTime);
    }
    if ((bitField & 2) == 2) {
      _output_.writeInt64(2, endTime);
    }
  }

  /**
   * Cached on the first call, so the fields must not change afterwards. Example: only startTime 1
   * set gives 1 tag byte plus 1 value byte, size 2.
   */
  private int memoizedSerializedSize = -1;
  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if ((bitField & 1) == 1) {
      size += CodedOutputStream.computeInt64Size(1, startTime);
    }
    if ((bitField & 2) == 2) {
      size += CodedOutputStream.computeInt64Size(2, endTime);
    }
    memoizedSerializedSize = size;
    return size;
  }

  TimeRange(TimeRangeBuilder builder) {
    super((byte) 0);
  }
  int bitField;
  long startTime;
  long endTime;
  public static TimeRange getDefaultInstance() {
    return defaultInstance;
  }

  static {
    TimeRange defaultInstance2 = defaultInstance;
    defaultInstance2.startTime = 0L;
    defaultInstance2.endTime = 0L;
  }
  public boolean hasStartTime() {
    return (bitField & 1) == 1;
  }
  public long getStartTime() {
    return startTime;
  }

  public boolean hasEndTime() {
    return (bitField & 2) == 2;
  }
  public long getEndTime() {
    return endTime;
  }

  public static TimeRangeBuilder toBuilder(TimeRange copyFrom) {
    return new TimeRangeBuilder().mergeFrom(copyFrom);
  }

  public static TimeRangeBuilder newBuilder() {
    return new TimeRangeBuilder();
  }

}
