/*
 * Wraps one optional bytes field, field number 1, whose presence is bit 0x1 of bits.
 * TokenValueBuilder fills value and bits after construction. writeTo and getSerializedSize then
 * emit and measure the field only when the bit is set, with the size computed once and cached in
 * serializedSize.
 */
package cn.jpush.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.jpush.GeneratedMessageLite;
import java.io.IOException;

/**
 * Single-field message in which bit 0x1 marks value as present. TokenValueBuilder assigns value and
 * bits after construction.
 */
public final class TokenValue
  extends GeneratedMessageLite
{
  private TokenValue(TokenValueBuilder builder)
  {
    super((byte)0);
  }
  
  TokenValue(TokenValueBuilder builder, byte marker)
  {
    this(builder);
  }
  
  private TokenValue() {}
  
  private static final TokenValue DEFAULT_INSTANCE;
  ByteString value;
  
  static
  {
    DEFAULT_INSTANCE = new TokenValue();
    // The default instance keeps bits at 0, so hasValue is false while getValue returns
    // ByteString.EMPTY instead of null.
    DEFAULT_INSTANCE.value = ByteString.EMPTY;
  }
  
  int bits;
  public static TokenValue getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }
  
  private byte initialized = -1;
  private int serializedSize = -1;
  
  public final boolean hasValue()
  {
    return (bits & 0x1) == 1;
  }
  
  public final ByteString getValue()
  {
    return value;
  }
  
  /**
   * initialized is private and set only to 1 here, so every call returns true.
   */
  public final boolean isInitialized()
  {
    byte isInitialized = initialized;
    if (isInitialized == -1) {
      initialized = ((byte)1);
      return true;
    }
    return isInitialized == 1;
  }
  
  public static TokenValueBuilder newBuilder()
  {
    return new TokenValueBuilder();
  }
  
  public static TokenValueBuilder newBuilder(TokenValue prototype)
  {
    return new TokenValueBuilder().mergeToken(prototype);
  }
  
  @Override
public final void writeTo(CodedOutputStream output)
    throws IOException
  {
    getSerializedSize();
    if ((bits & 0x1) == 1) {
      output.writeBytes(1, value);
    }
  }
  
  @Override
public final int getSerializedSize()
  {
    int serialized_size = serializedSize;
    if (serialized_size == -1)
    {
      serialized_size = 0;
      if ((bits & 0x1) == 1) {
        // A 200-byte value adds 1 tag byte, 2 length bytes and 200 data bytes, 203 in all.
        serialized_size += CodedOutputStream.computeBytesSize(1, value);
      }
      serializedSize = serialized_size;
    }
    return serialized_size;
  }
}
