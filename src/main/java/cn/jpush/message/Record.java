/*
 * Mirrors Event's layout: int64 timestamp as field 1, nested Token info as field 2 and int64 size
 * as field 3, each tracked by a presence bit. writeTo emits only fields whose bit is set, after
 * getSerializedSize has cached the encoded length. RecordBuilder assigns the package-private
 * fields after construction, and toBuilder seeds a fresh builder through mergeRecord.
 */
package cn.jpush.message;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.jpush.GeneratedMessageLite;
import java.io.IOException;

public final class Record extends GeneratedMessageLite
{
  /**
   * Default instance with bitField 0, so it encodes to nothing while its getters return zeros and
   * the Token default.
   */
  private static final Record defaultInstance = new Record();
  private byte memoizedIsInitialized = -1;
  /**
   * 0x1 timestamp, 0x2 info, 0x4 size; a clear bit leaves the field out of both the size and the
   * output.
   */
  int bitField;
  long timestamp;
  Token info;
  long size;
  private int memoizedSerializedSize = -1;

  static
  {
    defaultInstance.timestamp = 0L;
    defaultInstance.info = Token.getDefaultInstance();
    defaultInstance.size = 0L;
  }

  private Record()
  {
  }

  Record(RecordBuilder builder)
  {
    super((byte)0);
  }

  public static Record getDefaultInstance()
  {
    return defaultInstance;
  }

  public static RecordBuilder newBuilder()
  {
    return 
      new RecordBuilder();
  }

  public static RecordBuilder toBuilder(Record record)
  {
    return 
      newBuilder().mergeRecord(record);
  }

  @Override
  public final void writeTo(CodedOutputStream output)
    throws IOException
  {
    // getSerializedSize() runs first so the size is cached before any field is written.
    getSerializedSize();
    if ((this.bitField & 0x1) == 1)
      output.writeInt64(1, this.timestamp);
    if ((this.bitField & 0x2) == 2)
      writeMessage(output, 2, this.info);
    if ((this.bitField & 0x4) == 4)
      output.writeInt64(3, this.size);
  }

  public final boolean hasTimestamp() {
    return (this.bitField & 0x1) == 1;
  }
  public final long getTimestamp() {
    return this.timestamp;
  }

  public final boolean hasInfo() {
    return (this.bitField & 0x2) == 2;
  }
  public final Token getInfo() {
    return this.info;
  }

  public final boolean hasSize() {
    return (this.bitField & 0x4) == 4;
  }
  public final long getSize() {
    return this.size;
  }

  /**
   * Nothing is validated: the memo moves from -1 to 1 on first use and the answer is always true.
   */
  public final boolean isInitialized()
  {
    byte state = this.memoizedIsInitialized;

    if (state == -1)
    {
      this.memoizedIsInitialized = 1;

      return true;
    }

    return state == 1;
  }

  // Serialized size, computed once and cached
  @Override
  public final int getSerializedSize() {
    // -1 is the not-yet-computed marker, and the cached value is never reset afterwards.
    int i = this.memoizedSerializedSize;
    if (i != -1)
      return i;

    i = 0;
    if ((this.bitField & 0x1) == 1)
    {
      i += CodedOutputStream.computeInt64Size(1, this.timestamp);
    }
    if ((this.bitField & 0x2) == 2)
    {
      i += computeMessageSize(2, this.info);
    }
    if ((this.bitField & 0x4) == 4)
    {
      // A size of 300 adds 3 bytes: one tag byte plus a two-byte varint, since 300 needs more than
      // 7 bits.
      i += CodedOutputStream.computeInt64Size(3, this.size);
    }
    this.memoizedSerializedSize = i;
    return i;
  }
}
