/*
 * Holds one immutable device record with eight optional fields and a repeated list of 64-bit tags,
 * and encodes it as protobuf wire bytes. DeviceRecordBuilder.buildPartial fills the
 * package-private fields and the presence bits in bitField after the constructor returns.
 * getSerializedSize computes and caches the encoded length, and writeTo then emits only the fields
 * whose presence bit is set, in field-number order. The shared default instance has every field
 * zero or empty and no presence bits set.
 */
package cn.jpush.message;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ByteString;
import com.google.protobuf.jpush.GeneratedMessageLite;

import java.util.List;

public final class DeviceRecord extends GeneratedMessageLite {
  private static final DeviceRecord defaultInstance = new DeviceRecord();

  private DeviceRecord() {
  }

  /**
   * -1 means not yet computed, and only 1 is ever stored, so isInitialized returns true on every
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
    // Fills the size cache before any bytes are written; the returned value is not used here.
    getSerializedSize();
    if ((bitField & 1) == 1) {
      _output_.writeInt64(1, seqNo);
    }
    if ((bitField & 2) == 2) {
      _output_.writeInt32(2, type);
    }
    if ((bitField & 4) == 4) {
      _output_.writeInt64(3, startTime);
    }
    if ((bitField & 8) == 8) {
      _output_.writeInt64(4, endTime);
    }
    // Tags have no presence bit, so an empty list writes nothing, and each element gets its own
    // tag.
    for (int _i_ = 0; _i_ < this.tags.size(); _i_++) {
      long value = this.tags.get(_i_);
      _output_.writeInt64(5, value);
    }
    if ((bitField & 16) == 16) {
      _output_.writeBytes(6, payload);
    }
    if ((bitField & 32) == 32) {
      // Field 7 is written and sized as uint32, unlike the int32 write and size used by the
      // other int fields. The writer and the size call must change together.
      _output_.writeUInt32(7, priority);
    }
    if ((bitField & 64) == 64) {
      _output_.writeInt32(8, retryCount);
    }
    if ((bitField & 128) == 128) {
      _output_.writeInt32(9, state);
    }
  }

  /**
   * -1 marks the size as not yet computed. Once set, the cached value is returned even if the
   * package-private fields change later, so they must be settled before the first size or write
   * call.
   */
  private int memoizedSerializedSize = -1;
  @Override
  public final int getSerializedSize() {
    int size = memoizedSerializedSize;
    if (size != -1) return size;

    size = 0;
    if ((bitField & 1) == 1) {
      size += CodedOutputStream.computeInt64Size(1, seqNo);
    }
    if ((bitField & 2) == 2) {
      size += CodedOutputStream.computeInt32Size(2, type);
    }
    if ((bitField & 4) == 4) {
      size += CodedOutputStream.computeInt64Size(3, startTime);
    }
    if ((bitField & 8) == 8) {
      size += CodedOutputStream.computeInt64Size(4, endTime);
    }
    int dataSize = 0;
    for (int _i_ = 0; _i_ < tags.size(); _i_++) {
      long element = tags.get(_i_);
      dataSize += CodedOutputStream.computeInt64SizeNoTag(element);
    }
    size += dataSize;
    // Field 5 with wire type 0 has tag 40, which fits in one byte, so each element adds one byte.
    // Example: tags [1, 300] give 1 + 2 data bytes plus 2 tag bytes, 5 in all.
    size += 1 * tags.size();
    if ((bitField & 16) == 16) {
      size += CodedOutputStream.computeBytesSize(6, payload);
    }
    if ((bitField & 32) == 32) {
      size += CodedOutputStream.computeUInt32Size(7, priority);
    }
    if ((bitField & 64) == 64) {
      size += CodedOutputStream.computeInt32Size(8, retryCount);
    }
    if ((bitField & 128) == 128) {
      size += CodedOutputStream.computeInt32Size(9, state);
    }
    memoizedSerializedSize = size;
    return size;
  }

  DeviceRecord(DeviceRecordBuilder builder) {
    super((byte) 0);
  }
  /**
   * Message presence bits: 1 seqNo, 2 type, 4 startTime, 8 endTime, 16 payload, 32 priority, 64
   * retryCount, 128 state; from payload on they differ from the builder's bits.
   */
  int bitField;
  long seqNo;
  int type;
  long startTime;
  long endTime;
  List<Long> tags;
  ByteString payload;
  int priority;
  int retryCount;
  int state;
  public static DeviceRecord getDefaultInstance() {
    return defaultInstance;
  }

  static {
    // Runs after defaultInstance is created and gives it zero values and an empty tag list while
    // bitField stays 0, so every has method on it returns false.
    DeviceRecord defaultInstance2 = defaultInstance;
    defaultInstance2.seqNo = 0L;
    defaultInstance2.type = 0;
    defaultInstance2.startTime = 0L;
    defaultInstance2.endTime = 0L;
    defaultInstance2.tags = java.util.Collections.emptyList();
    defaultInstance2.payload = ByteString.EMPTY;
    defaultInstance2.priority = 0;
    defaultInstance2.retryCount = 0;
    defaultInstance2.state = 0;
  }
  public boolean hasSeqNo() {
    return (bitField & 1) == 1;
  }
  public long getSeqNo() {
    return seqNo;
  }

  public boolean hasType() {
    return (bitField & 2) == 2;
  }
  public int getType() {
    return type;
  }

  public boolean hasStartTime() {
    return (bitField & 4) == 4;
  }
  public long getStartTime() {
    return startTime;
  }

  public boolean hasEndTime() {
    return (bitField & 8) == 8;
  }
  public long getEndTime() {
    return endTime;
  }

  public boolean hasPayload() {
    return (bitField & 16) == 16;
  }
  public ByteString getPayload() {
    return payload;
  }

  public boolean hasPriority() {
    return (bitField & 32) == 32;
  }
  public int getPriority() {
    return priority;
  }

  public boolean hasRetryCount() {
    return (bitField & 64) == 64;
  }
  public int getRetryCount() {
    return retryCount;
  }

  public boolean hasState() {
    return (bitField & 128) == 128;
  }
  public int getState() {
    return state;
  }

  /**
   * Returns a new builder preloaded with copyFrom's present fields and its tags.
   */
  public static DeviceRecordBuilder toBuilder(DeviceRecord copyFrom) {
    return new DeviceRecordBuilder().mergeFrom(copyFrom);
  }

  public static DeviceRecordBuilder newBuilder() {
    return new DeviceRecordBuilder();
  }

}
