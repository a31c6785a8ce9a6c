/*
 * Holds five optional fields: int64 timestamp (1), int32 code (2), int64 duration (3), int64 size
 * (4) and bytes payload (5). A bit in bitField guards each one. writeTo and getSerializedSize take
 * only fields whose bit is set, in field-number order, and the size is cached after its first
 * computation. ReportBuilder fills the package-private fields, and toBuilder copies a Report's
 * present fields into a new builder.
 */
package cn.jpush.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.jpush.GeneratedMessageLite;
import java.io.IOException;

public final class Report extends GeneratedMessageLite
{
  private static final Report defaultInstance = new Report();
  private byte memoizedIsInitialized = -1;
  /**
   * Bits 0x1 through 0x10 map to fields 1 through 5.
   */
  int bitField;
  int code;
  long duration;
  long size;
  ByteString payload;
  private int memoizedSerializedSize = -1;
  /**
   * Declared last but serialized first, as field 1.
   */
  long timestamp;

  static
  {
    defaultInstance.timestamp = 0L;
    defaultInstance.code = 0;
    defaultInstance.duration = 0L;
    defaultInstance.size = 0L;
    // Payload defaults to the empty ByteString, not null, so getPayload on the default instance
    // returns an empty value.
    defaultInstance.payload = ByteString.EMPTY;
  }

  private Report()
  {
  }

  /**
   * builder is not read here; ReportBuilder.buildPartial assigns the fields afterwards.
   */
  Report(ReportBuilder builder)
  {
    super((byte)0);
  }

  public static Report getDefaultInstance()
  {
    return defaultInstance;
  }

  public static ReportBuilder newBuilder()
  {
    return 
      new ReportBuilder();
  }

  public static ReportBuilder toBuilder(Report report)
  {
    return 
      newBuilder().mergeFrom(report);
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
      output.writeInt32(2, this.code);
    if ((this.bitField & 0x4) == 4)
      output.writeInt64(3, this.duration);
    if ((this.bitField & 0x8) == 8)
      output.writeInt64(4, this.size);
    if ((this.bitField & 0x10) == 16)
      output.writeBytes(5, this.payload);
  }

  public final boolean hasTimestamp() {
    return (this.bitField & 0x1) == 1;
  }
  public final long getTimestamp() {
    return this.timestamp;
  }

  public final boolean hasCode() {
    return (this.bitField & 0x2) == 2;
  }
  public final int getCode() {
    return this.code;
  }

  public final boolean hasDuration() {
    return (this.bitField & 0x4) == 4;
  }
  public final long getDuration() {
    return this.duration;
  }

  public final boolean hasSize() {
    return (this.bitField & 0x8) == 8;
  }
  public final long getSize() {
    return this.size;
  }

  public final boolean hasPayload() {
    return (this.bitField & 0x10) == 16;
  }
  public final ByteString getPayload() {
    return this.payload;
  }

  // Serialized size, computed once and cached
  @Override
  public final int getSerializedSize() {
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
      // A negative int32 is sign-extended to a 10-byte varint, so a code of -1 costs 11 bytes with
      // its tag.
      i += CodedOutputStream.computeInt32Size(2, this.code);
    }
    if ((this.bitField & 0x4) == 4)
    {
      i += CodedOutputStream.computeInt64Size(3, this.duration);
    }
    if ((this.bitField & 0x8) == 8)
    {
      i += CodedOutputStream.computeInt64Size(4, this.size);
    }
    if ((this.bitField & 0x10) == 16)
    {
      // A 3-byte payload adds 5: one tag byte, one length byte, then the 3 bytes.
      i += CodedOutputStream.computeBytesSize(5, this.payload);
    }
    this.memoizedSerializedSize = i;
    return i;
  }
}
