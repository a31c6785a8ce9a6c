/*
 * Gathers Report fields and presence bits, either by parsing wire data in readFrom or through
 * mergeFrom from another Report, and produces a Report through buildPartial. For every field, a
 * later value overwrites an earlier one, whether it comes from a repeated tag or from a merge. The
 * overrides a and b parse through readFrom, while c, clone and d all return copy.
 */
package cn.jpush.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.jpush.b;
import com.google.protobuf.jpush.i;
import com.google.protobuf.jpush.l;
import java.io.IOException;

public final class ReportBuilder extends i
{
  private int bitField;
  private long timestamp;
  private int code;
  private long duration;
  private long size;
  /**
   * Starts as the empty ByteString, so buildPartial never hands Report a null payload.
   */
  private ByteString payload = ByteString.EMPTY;

  ReportBuilder()
  {
  }

  // Reads fields by tag until end of input or an unskippable field
  private ReportBuilder readFrom(CodedInputStream input, ExtensionRegistryLite registry)
    throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        // When skipField returns false, control falls through to case 0 and the parse ends without
        // error.
        if (input.skipField(tag))
            break;
      case 0:
        return this;
      // Tags 8, 16, 24 and 32 are fields 1 to 4 as varints; 42 is field 5, length-delimited (5 <<
      // 3 | 2).
      case 8:
        this.bitField |= 1;
        this.timestamp = input.readInt64();
        break;
      case 16:
        this.bitField |= 2;
        this.code = input.readInt32();
        break;
      case 24:
        this.bitField |= 4;
        this.duration = input.readInt64();
        break;
      case 32:
        this.bitField |= 8;
        this.size = input.readInt64();
        break;
      case 42:
        this.bitField |= 16;
        // A second payload tag replaces the first rather than appending to it.
        this.payload = input.readBytes();
      }
    }
  }

  private ReportBuilder copy()
  {
    // buildPartial then mergeFrom yields a new builder with the same present fields; the payload
    // ByteString is shared by reference.
    return new ReportBuilder().mergeFrom(buildPartial());
  }

  public final Report buildPartial()
  {
    Report result = new Report(this);
    // Values are copied whatever their bits; only set bits reach result.bitField, so clear fields
    // stay hidden from has methods and output.
    int fromBits = this.bitField;
    int toBits = 0;
    if ((fromBits & 0x1) == 1)
    {
      toBits |= 1;
    }
    result.timestamp = this.timestamp;
    if ((fromBits & 0x2) == 2)
    {
      toBits |= 2;
    }
    result.code = this.code;
    if ((fromBits & 0x4) == 4)
    {
      toBits |= 4;
    }
    result.duration = this.duration;
    if ((fromBits & 0x8) == 8)
    {
      toBits |= 8;
    }
    result.size = this.size;
    if ((fromBits & 0x10) == 16)
    {
      toBits |= 16;
    }
    result.payload = this.payload;
    result.bitField = toBits;
    return result;
  }

  public final ReportBuilder mergeFrom(Report report)
  {
    // An identity check against the default instance returns at once when the Report is empty.
    if (report == Report.getDefaultInstance())
    {
      return this;
    }
    if (report.hasTimestamp())
    {
      long timestampValue = report.getTimestamp();
      this.bitField |= 1;
      this.timestamp = timestampValue;
    }
    if (report.hasCode())
    {
      int codeValue = report.getCode();
      this.bitField |= 2;
      this.code = codeValue;
    }
    if (report.hasDuration())
    {
      long durationValue = report.getDuration();
      this.bitField |= 4;
      this.duration = durationValue;
    }
    if (report.hasSize())
    {
      long sizeValue = report.getSize();
      this.bitField |= 8;
      this.size = sizeValue;
    }
    if (report.hasPayload())
    {
      ByteString payloadValue = report.getPayload();
      if (payloadValue == null)
      {
        throw new NullPointerException();
      }
      this.bitField |= 16;
      this.payload = payloadValue;
    }
    return this;
  }

  @Override
  public final b a(CodedInputStream input, ExtensionRegistryLite registry)
    throws IOException
  {
    return readFrom(input, registry);
  }
  @Override
  public final l b(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
    return readFrom(input, registry);
  }

  @Override
  public final i c()
  {
    return copy();
  }
  @Override
  public final Object clone() {
    return copy();
  }
  @Override
  public final b d() {
    return copy();
  }
}
