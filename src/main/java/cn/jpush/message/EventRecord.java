/*
 * Holds an immutable event record with an optional timestamp, level and code, and encodes it as
 * protobuf wire bytes. EventRecordBuilder.build fills the package-private fields and the presence
 * bits (1 timestamp, 2 level, 4 code) after construction. getSerializedSize computes and caches
 * the length, and writeTo emits only the present fields, in field order.
 */
package cn.jpush.message;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.jpush.GeneratedMessageLite;

public final class EventRecord extends GeneratedMessageLite {
  private static final EventRecord defaultInstance = new EventRecord();

  private EventRecord() {
  }

  private byte memoizedIsInitialized = -1;

  @Override
  public final void writeTo(CodedOutputStream output) throws java.io.IOException {
    CodedOutputStream _output_ = output;
    getSerializedSize();
    if ((bitField & 1) == 1) {
      _output_.writeInt64(1, timestamp);
    }
    if ((bitField & 2) == 2) {
      _output_.writeInt32(2, level);
    }
    if ((bitField & 4) == 4) {
      _output_.writeInt32(3, code);
    }
  }

  /**
   * -1 means not yet computed, and the first result is kept, so the fields must not change
   * afterwards. Example: only level 5 set gives 1 tag byte plus 1 value byte, size 2.
   */
  private int memoizedSerializedSize = -1;
  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if ((bitField & 1) == 1) {
      size += CodedOutputStream.computeInt64Size(1, timestamp);
    }
    if ((bitField & 2) == 2) {
      size += CodedOutputStream.computeInt32Size(2, level);
    }
    if ((bitField & 4) == 4) {
      size += CodedOutputStream.computeInt32Size(3, code);
    }
    memoizedSerializedSize = size;
    return size;
  }

  EventRecord(EventRecordBuilder builder) {
    super((byte) 0);
  }
  int bitField;
  long timestamp;
  int level;
  int code;
  public static EventRecord getDefaultInstance() {
    return defaultInstance;
  }

  static {
    // Leaves bitField 0 on the default instance, so every has method returns false.
    EventRecord defaultInstance2 = defaultInstance;
    defaultInstance2.timestamp = 0L;
    defaultInstance2.level = 0;
    defaultInstance2.code = 0;
  }
  public boolean hasTimestamp() {
    return (bitField & 1) == 1;
  }
  public long getTimestamp() {
    return timestamp;
  }

  public boolean hasLevel() {
    return (bitField & 2) == 2;
  }
  public int getLevel() {
    return level;
  }

  public boolean hasCode() {
    return (bitField & 4) == 4;
  }
  public int getCode() {
    return code;
  }

  public static EventRecordBuilder toBuilder(EventRecord copyFrom) {
    return new EventRecordBuilder().mergeFrom(copyFrom);
  }

  public static EventRecordBuilder newBuilder() {
    return new EventRecordBuilder();
  }

}
