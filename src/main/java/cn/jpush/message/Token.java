/*
 * Holds three optional byte-string fields, accessKey (1), secretKey (2) and sessionToken (3), each
 * guarded by a bit in bitField. TokenBuilder assigns the package-private fields after
 * construction. writeTo emits the present fields as length-delimited fields once getSerializedSize
 * has cached the total. Event and Record embed this message as their field 2.
 */
package cn.jpush.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.jpush.GeneratedMessageLite;
import java.io.IOException;

public final class Token extends GeneratedMessageLite
{
  /**
   * All three fields are ByteString.EMPTY and bitField is 0.
   */
  private static final Token defaultInstance = new Token();
  private byte memoizedIsInitialized = -1;
  private int memoizedSerializedSize = -1;
  /**
   * 0x1 accessKey, 0x2 secretKey, 0x4 sessionToken.
   */
  int bitField;
  ByteString accessKey;
  ByteString secretKey;
  ByteString sessionToken;

  static
  {
    defaultInstance.accessKey = ByteString.EMPTY;
    defaultInstance.secretKey = ByteString.EMPTY;
    defaultInstance.sessionToken = ByteString.EMPTY;
  }

  private Token()
  {
  }

  /**
   * builder is not read; TokenBuilder.buildPartial writes every field and the bits afterwards.
   */
  Token(TokenBuilder builder)
  {
    super((byte)0);
  }

  public static Token getDefaultInstance()
  {
    return defaultInstance;
  }

  public static TokenBuilder newBuilder()
  {
    return 
      new TokenBuilder();
  }

  public static TokenBuilder toBuilder(Token token)
  {
    return 
      newBuilder().mergeFrom(token);
  }

  @Override
  public final void writeTo(CodedOutputStream output)
    throws IOException
  {
    // getSerializedSize() runs first so the size is cached before any field is written.
    getSerializedSize();
    if ((this.bitField & 0x1) == 1)
      output.writeBytes(1, this.accessKey);
    if ((this.bitField & 0x2) == 2)
      output.writeBytes(2, this.secretKey);
    if ((this.bitField & 0x4) == 4)
      output.writeBytes(3, this.sessionToken);
  }

  public final boolean hasAccessKey() {
    return (this.bitField & 0x1) == 1;
  }
  public final ByteString getAccessKey() {
    return this.accessKey;
  }

  public final boolean hasSecretKey() {
    return (this.bitField & 0x2) == 2;
  }
  public final ByteString getSecretKey() {
    return this.secretKey;
  }

  public final boolean hasSessionToken() {
    return (this.bitField & 0x4) == 4;
  }
  public final ByteString getSessionToken() {
    return this.sessionToken;
  }

  /**
   * With no field checked, this returns true on every call and stores 1 the first time.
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
    // Cached after the first computation; -1 marks it unset.
    int i = this.memoizedSerializedSize;
    if (i != -1)
      return i;

    i = 0;
    if ((this.bitField & 0x1) == 1)
    {
      // A 4-byte accessKey adds 6: one tag byte, one length byte and the 4 bytes; an empty but
      // present value still adds 2.
      i += CodedOutputStream.computeBytesSize(1, this.accessKey);
    }
    if ((this.bitField & 0x2) == 2)
    {
      i += CodedOutputStream.computeBytesSize(2, this.secretKey);
    }
    if ((this.bitField & 0x4) == 4)
    {
      i += CodedOutputStream.computeBytesSize(3, this.sessionToken);
    }
    this.memoizedSerializedSize = i;
    return i;
  }
}
