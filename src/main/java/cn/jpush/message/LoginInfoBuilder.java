/*
 * Collects the four LoginInfo fields through setters, mergeLoginInfo or parseFields, then copies
 * them with their flags into a new LoginInfo in buildPartial; build only adds the isInitialized
 * check. copy, reached through clone, c and d, passes the current state through buildPartial and
 * mergeLoginInfo into a fresh builder, and a and b both delegate to parseFields. The byte setters
 * reject null with NullPointerException, while setClientType accepts any int.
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

/**
 * Builder for LoginInfo. bits uses the same flag layout as the message, and every setter raises
 * its own flag.
 */
public final class LoginInfoBuilder
  extends i
{
  private int bits;
  private ByteString username = ByteString.EMPTY;
  private ByteString password = ByteString.EMPTY;
  private int clientType;
  private ByteString token = ByteString.EMPTY;
  
  LoginInfoBuilder() {}
  
  private LoginInfoBuilder copy()
  {
    // Only flagged fields are merged into the fresh builder, whose unflagged fields already hold
    // the same empty defaults, so the copy matches this builder.
    return new LoginInfoBuilder().mergeLoginInfo(buildPartial());
  }
  
  public final LoginInfo build()
  {
    LoginInfo result = buildPartial();
    if (!result.isInitialized()) {
      throw new m();
    }
    return result;
  }
  
  public final LoginInfoBuilder setClientType(int value)
  {
    bits |= 0x4;
    clientType = value;
    return this;
  }
  
  /**
   * Fields flagged in other overwrite this builder's, even with empty bytes or 0, while fields
   * absent from other keep their current values. The default instance is skipped by identity
   * because it has no flags.
   */
  public final LoginInfoBuilder mergeLoginInfo(LoginInfo other)
  {
    if (other != LoginInfo.getDefaultInstance()) {
      if (other.hasUsername()) {
        setUsername(other.getUsername());
      }
      if (other.hasPassword()) {
        setPassword(other.getPassword());
      }
      if (other.hasClientType()) {
        setClientType(other.getClientType());
      }
      if (other.hasToken()) {
        setToken(other.getToken());
      }
      return this;
    }
    return this;
  }
  
  public final LoginInfoBuilder setUsername(ByteString value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    bits |= 0x1;
    username = value;
    return this;
  }
  
  private LoginInfoBuilder parseFields(CodedInputStream input, ExtensionRegistryLite extensions)
    throws IOException
  {
    for (;;)
    {
      int tag = input.readTag();
      // 10, 18 and 34 are fields 1, 2 and 4, length-delimited, and 24 is field 3 as a varint. Any
      // other tag goes to skipField, and a false result stops parsing, as does tag 0.
      switch (tag)
      {
      case 0: 
        return this;
      default: 
        // skipField reads past the unknown field's data, so one unknown field does not end
        // parsing. A known tag that repeats overwrites the value read earlier.
        if (!input.skipField(tag)) {
          return this;
        }
        break;
      case 10: 
        bits |= 0x1;
        username = input.readBytes();
        break;
      case 18: 
        bits |= 0x2;
        password = input.readBytes();
        break;
      case 24: 
        bits |= 0x4;
        clientType = input.readInt32();
        break;
      case 34: 
        bits |= 0x8;
        token = input.readBytes();
      }
    }
  }
  
  /**
   * All four values are copied even when unset, so absent fields read as ByteString.EMPTY or 0.
   */
  public final LoginInfo buildPartial()
  {
    // The constructor ignores the builder. Later setter calls replace this builder's references
    // and do not reach the message built here.
    LoginInfo result = new LoginInfo(this, (byte)0);
    int bits_to_set = 0;
    if ((bits & 0x1) == 1) {
      bits_to_set |= 0x1;
    }
    result.username = username;
    if ((bits & 0x2) == 2) {
      bits_to_set |= 0x2;
    }
    result.password = password;
    if ((bits & 0x4) == 4) {
      bits_to_set |= 0x4;
    }
    result.clientType = clientType;
    if ((bits & 0x8) == 8) {
      bits_to_set |= 0x8;
    }
    result.token = token;
    // Only flags 0x1 to 0x8 are carried over; for example, a builder with username and token set
    // yields bits 0x9.
    result.bits = bits_to_set;
    return result;
  }
  
  public final LoginInfoBuilder setPassword(ByteString value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    bits |= 0x2;
    password = value;
    return this;
  }
  
  public final LoginInfoBuilder setToken(ByteString value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    bits |= 0x8;
    token = value;
    return this;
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
