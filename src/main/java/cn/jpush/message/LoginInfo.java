/*
 * Carries four optional login fields as protocol buffer fields 1 to 4: username, password and
 * token as bytes and clientType as an int32. LoginInfoBuilder sets the fields and their presence
 * flags directly. writeTo then emits only the flagged fields in field-number order, and
 * getSerializedSize sums their encoded sizes once and caches the total.
 */
package cn.jpush.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.jpush.GeneratedMessageLite;
import java.io.IOException;

/**
 * Message with flags 0x1 username, 0x2 password, 0x4 clientType and 0x8 token.
 * LoginInfoBuilder.buildPartial assigns the fields after construction, so the constructors
 * ignore the builder.
 */
public final class LoginInfo
  extends GeneratedMessageLite
{
  private LoginInfo(LoginInfoBuilder builder)
  {
    super((byte)0);
  }
  
  LoginInfo(LoginInfoBuilder builder, byte marker)
  {
    this(builder);
  }
  
  private LoginInfo() {}
  
  private static final LoginInfo DEFAULT_INSTANCE;
  int bits;
  ByteString username;
  
  /**
   * The default instance leaves bits at 0, so every has method is false while the getters still
   * return empty bytes or 0 rather than null.
   */
  static
  {
    DEFAULT_INSTANCE = new LoginInfo();
    DEFAULT_INSTANCE.username = ByteString.EMPTY;
    DEFAULT_INSTANCE.password = ByteString.EMPTY;
    DEFAULT_INSTANCE.clientType = 0;
    DEFAULT_INSTANCE.token = ByteString.EMPTY;
  }
  
  public static LoginInfo getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }
  
  ByteString password;
  int clientType;
  ByteString token;
  private byte initialized = -1;
  private int serializedSize = -1;
  
  public final boolean hasUsername()
  {
    return (bits & 0x1) == 1;
  }
  
  public final ByteString getUsername()
  {
    return username;
  }
  
  public final boolean hasPassword()
  {
    return (bits & 0x2) == 2;
  }
  
  public final ByteString getPassword()
  {
    return password;
  }
  
  public final boolean hasClientType()
  {
    return (bits & 0x4) == 4;
  }
  
  public final int getClientType()
  {
    return clientType;
  }
  
  public final boolean hasToken()
  {
    return (bits & 0x8) == 8;
  }
  
  public final ByteString getToken()
  {
    return token;
  }
  
  /**
   * initialized is private and only ever set to 1, so this returns true on every call and the
   * builder's build check never fails.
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
  
  public static LoginInfoBuilder newBuilder()
  {
    return new LoginInfoBuilder();
  }
  
  public static LoginInfoBuilder newBuilder(LoginInfo prototype)
  {
    return new LoginInfoBuilder().mergeLoginInfo(prototype);
  }
  
  @Override
public final void writeTo(CodedOutputStream output)
    throws IOException
  {
    // The returned size is discarded; this call only fills the cache before writing.
    getSerializedSize();
    if ((bits & 0x1) == 1) {
      output.writeBytes(1, username);
    }
    if ((bits & 0x2) == 2) {
      output.writeBytes(2, password);
    }
    if ((bits & 0x4) == 4) {
      output.writeInt32(3, clientType);
    }
    if ((bits & 0x8) == 8) {
      output.writeBytes(4, token);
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
        // For a 5-byte username this adds 1 tag byte, 1 length byte and 5 data bytes, 7 in all.
        serialized_size += CodedOutputStream.computeBytesSize(1, username);
      }
      if ((bits & 0x2) == 2) {
        serialized_size += CodedOutputStream.computeBytesSize(2, password);
      }
      if ((bits & 0x4) == 4) {
        // int32 values are encoded as varints, and a negative value takes ten bytes. So clientType
        // -1 costs 11 bytes with its tag, while clientType 5 costs 2.
        serialized_size += CodedOutputStream.computeInt32Size(3, clientType);
      }
      if ((bits & 0x8) == 8) {
        serialized_size += CodedOutputStream.computeBytesSize(4, token);
      }
      serializedSize = serialized_size;
    }
    return serialized_size;
  }
}
