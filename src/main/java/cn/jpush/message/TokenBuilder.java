/*
 * Gathers Token fields and their presence bits from setters, from mergeFrom on another Token, or
 * from wire data in readFrom. It then produces a Token with buildPartial or build. EventBuilder
 * uses toBuilder, mergeFrom and buildPartial here to merge nested info. Each present field
 * overwrites the builder's value, and byte strings are never concatenated.
 */
package cn.jpush.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.jpush.b;
import com.google.protobuf.jpush.i;
import com.google.protobuf.jpush.l;
import com.google.protobuf.jpush.m;
import java.io.IOException;

public final class TokenBuilder extends i
{
  private int bitField;
  /**
   * Each field starts as ByteString.EMPTY, so a partial build never stores null.
   */
  private ByteString accessKey = ByteString.EMPTY;
  private ByteString secretKey = ByteString.EMPTY;
  private ByteString sessionToken = ByteString.EMPTY;

  TokenBuilder()
  {
  }

  // Reads fields by tag until end of input or an unskippable field
  private TokenBuilder readFrom(CodedInputStream input, ExtensionRegistryLite registry)
    throws IOException {
    while (true) {
      int tag = input.readTag();
      switch (tag)
      {
      default:
        // When skipField returns false, control falls through to case 0, which returns the builder
        // as filled so far.
        if (input.skipField(tag))
            break;
      case 0:
        return this;
      // Tags 10, 18 and 26 are fields 1, 2 and 3 with wire type 2; for example 2 << 3 | 2 = 18.
      case 10:
        this.bitField |= 1;
        this.accessKey = input.readBytes();
        break;
      case 18:
        this.bitField |= 2;
        this.secretKey = input.readBytes();
        break;
      case 26:
        this.bitField |= 4;
        this.sessionToken = input.readBytes();
      }
    }
  }

  private TokenBuilder copy()
  {
    // The copy carries only fields whose bits are set and shares their ByteString values by
    // reference.
    return new TokenBuilder().mergeFrom(buildPartial());
  }

  public final Token buildPartial()
  {
    Token result = new Token(this);
    int fromBits = this.bitField;
    // Every value is copied, but only bits set here reach the Token, so a clear field is left out
    // of its size and output.
    int toBits = 0;
    if ((fromBits & 0x1) == 1)
    {
      toBits |= 1;
    }
    result.accessKey = this.accessKey;
    if ((fromBits & 0x2) == 2)
    {
      toBits |= 2;
    }
    result.secretKey = this.secretKey;
    if ((fromBits & 0x4) == 4)
    {
      toBits |= 4;
    }
    result.sessionToken = this.sessionToken;
    result.bitField = toBits;
    return result;
  }

  public final Token build()
  {
    Token result = buildPartial();

    // Token.isInitialized checks no field, so any partial build passes.
    if (!result.isInitialized()) {
      throw new m();
    }
    return result;
  }

  public final TokenBuilder setAccessKey(ByteString value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    this.bitField |= 1;
    this.accessKey = value;

    return this;
  }

  public final TokenBuilder mergeFrom(Token token)
  {
    if (token == Token.getDefaultInstance())
    {
      return this;
    }
    // accessKey goes through setAccessKey, which null-checks and sets bit 0x1; the other two
    // fields repeat those steps inline.
    if (token.hasAccessKey()) {
      setAccessKey(token.getAccessKey());
    }
    if (token.hasSecretKey())
    {
      ByteString secretKeyValue = token.getSecretKey();
      if (secretKeyValue == null)
      {
        throw new NullPointerException();
      }
      this.bitField |= 2;
      this.secretKey = secretKeyValue;
    }
    if (token.hasSessionToken())
    {
      ByteString sessionTokenValue = token.getSessionToken();
      if (sessionTokenValue == null)
      {
        throw new NullPointerException();
      }
      this.bitField |= 4;
      this.sessionToken = sessionTokenValue;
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
