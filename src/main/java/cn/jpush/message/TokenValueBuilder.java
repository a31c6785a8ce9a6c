package cn.jpush.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.jpush.b;
import com.google.protobuf.jpush.i;
import com.google.protobuf.jpush.l;
import com.google.protobuf.jpush.m;
import java.io.IOException;

/**
 * Builder for TokenValue. value starts empty, and bit 0x1 is set only by setValue or by parsing tag
 * 10.
 */
public final class TokenValueBuilder
  extends i
{
  private int bits;
  private ByteString value = ByteString.EMPTY;
  
  TokenValueBuilder() {}
  
  private TokenValueBuilder copy()
  {
    return new TokenValueBuilder().mergeToken(buildPartial());
  }
  
  public final TokenValue build()
  {
    TokenValue result = buildPartial();
    if (!result.isInitialized()) {
      throw new m();
    }
    return result;
  }
  
  /**
   * Both the default instance and an other without value leave this builder unchanged.
   */
  public final TokenValueBuilder mergeToken(TokenValue other)
  {
    if (other != TokenValue.getDefaultInstance()) {
      if (other.hasValue()) {
        setValue(other.getValue());
      }
      return this;
    }
    return this;
  }
  
  public final TokenValueBuilder setValue(ByteString value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    bits |= 0x1;
    this.value = value;
    return this;
  }
  
  private TokenValueBuilder parseFields(CodedInputStream input, ExtensionRegistryLite extensions)
    throws IOException
  {
    for (;;)
    {
      int tag = input.readTag();
      // Tag 10 is field 1, length-delimited (1*8+2). Tag 0 ends parsing, and so does a false
      // result from skipField for any other tag.
      switch (tag)
      {
      case 0: 
        return this;
      default: 
        if (!input.skipField(tag)) {
          return this;
        }
        break;
      case 10: 
        bits |= 0x1;
        value = input.readBytes();
      }
    }
  }
  
  public final TokenValue buildPartial()
  {
    TokenValue result = new TokenValue(this, (byte)0);
    int bits_to_set = 0;
    if ((bits & 0x1) == 1) {
      bits_to_set |= 0x1;
    }
    // value is copied even when unset, so an absent field reads as ByteString.EMPTY.
    result.value = value;
    result.bits = bits_to_set;
    return result;
  }
  
  @Override
public final Object clone()
  {
    return copy();
  }
  
  @Override
public final i c()
  {
    return copy();
  }
  
  @Override
public final b d()
  {
    return copy();
  }
  
  @Override
public final b a(CodedInputStream input, ExtensionRegistryLite extensions)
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
}
