/*
 * Holds one optional bytes field, field number 1, whose presence is bit 0x1 of bits.
 * CredentialBuilder assigns value and bits directly after construction, and writeTo emits the
 * field only when that bit is set. The encoded size is computed once and cached, so value and bits
 * must be final before the first getSerializedSize or writeTo call.
 */
package cn.jpush.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.jpush.GeneratedMessageLite;
import java.io.IOException;

public final class Credential
  extends GeneratedMessageLite
{
  private Credential(CredentialBuilder builder)
  {
    super((byte)0);
  }
  
  Credential(CredentialBuilder builder, byte marker)
  {
    this(builder);
  }
  
  private Credential() {}
  
  /**
   * Shared empty message whose bits stay 0, so hasValue is false while getValue returns
   * ByteString.EMPTY rather than null.
   */
  private static final Credential DEFAULT_INSTANCE;
  ByteString value;
  
  static
  {
    DEFAULT_INSTANCE = new Credential();
    DEFAULT_INSTANCE.value = ByteString.EMPTY;
  }
  
  int bits;
  public static Credential getDefaultInstance()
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
   * initialized is private and only ever set to 1 here, so this returns true on every call and
   * build never throws.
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
  
  public static CredentialBuilder newBuilder()
  {
    return new CredentialBuilder();
  }
  
  public static CredentialBuilder newBuilder(Credential prototype)
  {
    return new CredentialBuilder().mergeCredential(prototype);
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
        serialized_size += CodedOutputStream.computeBytesSize(1, value);
      }
      serializedSize = serialized_size;
    }
    return serialized_size;
  }
}
