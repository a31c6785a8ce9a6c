/*
 * Accumulates Event fields and their presence bits from setters, from mergeFrom on another Event,
 * or from protobuf wire data in readFrom. buildPartial turns the builder into an Event, and build
 * adds the isInitialized check. The overrides a and b parse through readFrom, while c, clone and d
 * all return copy.
 */
package cn.jpush.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.jpush.b;
import com.google.protobuf.jpush.i;
import com.google.protobuf.jpush.l;
import com.google.protobuf.jpush.m;
import java.io.IOException;

public final class EventBuilder extends i
{
  private int bitField;
  private long timestamp;
  private Token info = Token.getDefaultInstance();
  private long size;

  EventBuilder()
  {
  }

  // Reads fields by tag until end of input or an unskippable field
  private EventBuilder readFrom(CodedInputStream input, ExtensionRegistryLite registry)
    throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag)
      {
      // An unknown tag is skipped; when skipField returns false, control falls through to case 0
      // and parsing stops with the fields read so far.
      default:
        if (input.skipField(tag))
            break;
      case 0:
        return this;
      // Tags are field number shifted left 3 plus wire type: 8 is field 1 varint (1 << 3 | 0), 18
      // is field 2 length-delimited, 24 is field 3 varint.
      case 8:
        this.bitField |= 1;
        this.timestamp = input.readInt64();
        break;
      case 18:
        // A repeated field 2 merges into the Token already held instead of replacing it, so a
        // later occurrence overwrites only the Token fields it carries.
        TokenBuilder infoBuilder = (this.bitField & 0x2) == 2 ? Token.toBuilder(this.info) : Token.newBuilder();

        readMessage(input, infoBuilder, registry);
        setInfo(infoBuilder.buildPartial());
        break;
      case 24:
        this.bitField |= 4;
        this.size = input.readInt64();
      }
    }
  }

  private EventBuilder copy()
  {
    // Round-trips through buildPartial and mergeFrom, so the copy holds the present fields, and
    // the info Token is shared by reference.
    return new EventBuilder().mergeFrom(buildPartial());
  }

  public final Event buildPartial()
  {
    Event result = new Event(this);
    // Every value is copied whatever its bit; only set bits reach result.bitField, so clear fields
    // stay out of has methods and output.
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
    result.info = this.info;
    if ((fromBits & 0x4) == 4)
    {
      toBits |= 4;
    }
    result.size = this.size;
    result.bitField = toBits;
    return result;
  }

  public final Event build()
  {
    Event result = buildPartial();

    if (!result.isInitialized()) {
      throw new m();
    }
    return result;
  }

  public final EventBuilder setTimestamp(long timestamp)
  {
    this.bitField |= 1;
    this.timestamp = timestamp;

    return this;
  }

  public final EventBuilder setInfo(Token token)
  {
    if (token == null) {
      throw new NullPointerException();
    }

    this.info = token;
    this.bitField |= 2;

    return this;
  }

  public final EventBuilder mergeFrom(Event event)
  {
    if (event == Event.getDefaultInstance())
    {
      return this;
    }
    if (event.hasTimestamp()) {
      setTimestamp(event.getTimestamp());
    }
    if (event.hasInfo())
    {
      Token otherInfo = event.getInfo();

      // With no info yet, or only the default Token, the incoming Token is taken as is; otherwise
      // the two merge, and otherInfo's present fields win.
      if (((this.bitField & 0x2) != 2) || (this.info == Token.getDefaultInstance()))
        this.info = otherInfo;
      else {
        this.info = Token.toBuilder(this.info).mergeFrom(otherInfo).buildPartial();
      }
      this.bitField |= 2;
    }

    if (event.hasSize())
    {
      long sizeValue = event.getSize();
      this.bitField |= 4;
      this.size = sizeValue;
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
