/*
 * Collects field values and presence bits for an AccountCredentials, then hands them over in
 * buildPartial. The setters, mergeFrom(AccountCredentials) and the stream parser each set a
 * field's bit together with its value, so has* on the built message reports exactly the fields
 * that were assigned. The parser reads tags until it gets 0 or skipField returns false. The
 * overridden one-letter methods delegate either to that parser or to copy, which round-trips
 * through buildPartial into a new builder.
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
 * Builds AccountCredentials. Its bits use the message's masks, and buildPartial copies them
 * one at a time.
 */
public final class AccountCredentialsBuilder
  extends i
{
  private int bits;
  private int level;
  private int index;
  private long time;
  /**
   * Starts at ByteString.EMPTY like the default instance, so key and value are never null.
   */
  private ByteString key = ByteString.EMPTY;
  private ByteString value = ByteString.EMPTY;
  
  AccountCredentialsBuilder() {}
  
  private AccountCredentialsBuilder copy()
  {
    // The new builder receives only the fields whose bit is set, and it shares their ByteString
    // references.
    return new AccountCredentialsBuilder().mergeFrom(buildPartial());
  }
  
  public final AccountCredentials build()
  {
    AccountCredentials result = buildPartial();
    if (!result.isInitialized()) {
      // Thrown when the built message reports that it is not initialized.
      throw new m();
    }
    return result;
  }
  
  public final AccountCredentials buildPartial()
  {
    AccountCredentials result = new AccountCredentials(this);
    int fromBits = this.bits;
    int toBits = 0;
    // Values are copied even when unset; builder and default instance both start at
    // ByteString.EMPTY and 0, so getters of unset fields return the same defaults.
    if ((fromBits & 0x1) == 1) {
      // toBits is still 0 here, so plain assignment gives the same result as |=.
      toBits = 1;
    }
    result.key = this.key;
    if ((fromBits & 0x2) == 2) {
      toBits |= 0x2;
    }
    result.value = this.value;
    if ((fromBits & 0x4) == 4) {
      toBits |= 0x4;
    }
    result.level = this.level;
    if ((fromBits & 0x8) == 8) {
      toBits |= 0x8;
    }
    result.index = this.index;
    if ((fromBits & 0x10) == 16) {
      toBits |= 0x10;
    }
    result.time = this.time;
    result.bits = toBits;
    return result;
  }
  
  public final AccountCredentialsBuilder setKey(ByteString key)
  {
    // Null is rejected before the bit is set, so a failed call leaves the builder unchanged.
    if (key == null) {
      throw new NullPointerException();
    }
    this.bits = (0x1 | this.bits);
    this.key = key;
    return this;
  }
  
  public final AccountCredentialsBuilder setLevel(int value)
  {
    this.bits = (0x4 | this.bits);
    this.level = value;
    return this;
  }
  
  public final AccountCredentialsBuilder mergeFrom(AccountCredentials other)
  {
    // Identity check: the default instance has no bits set, so merging it would change nothing.
    if (other == AccountCredentials.getDefaultInstance()) {
      return this;
    }
    if (other.hasKey()) {
      setKey(other.getKey());
    }
    if (other.hasValue()) {
      setValue(other.getValue());
    }
    if (other.hasLevel()) {
      setLevel(other.getLevel());
    }
    if (other.hasIndex()) {
      setIndex(other.getIndex());
    }
    // No setTime exists, so time is assigned directly with bit 0x10, as the parse case for tag 40
    // does.
    if (other.hasTime())
    {
      long otherTime = other.getTime();
      this.bits = (0x10 | this.bits);
      this.time = otherTime;
    }
    return this;
  }
  
  private AccountCredentialsBuilder mergeFrom(CodedInputStream input, ExtensionRegistryLite registry)
    throws IOException
  {
    for (;;)
    {
      int tag = input.readTag();
      // Each tag is field number << 3 | wire type. For example, 10 = 1<<3|2 is the
      // length-delimited key, 24 = 3<<3|0 is the varint level and 40 = 5<<3|0 is the varint time.
      switch (tag)
      {
      default: 
        // Unknown tags go to skipField; a false result ends the parse.
        if (!input.skipField(tag)) {
          return this;
        }
        break;
      // readTag returns 0 at the end of input, which ends the parse normally.
      case 0: 
        return this;
      case 10: 
        this.bits = (0x1 | this.bits);
        // A repeated occurrence of the same tag overwrites the earlier value.
        this.key = input.readBytes();
        break;
      case 18: 
        this.bits = (0x2 | this.bits);
        this.value = input.readBytes();
        break;
      case 24: 
        this.bits = (0x4 | this.bits);
        this.level = input.readInt32();
        break;
      case 32: 
        this.bits = (0x8 | this.bits);
        this.index = input.readInt32();
        break;
      case 40: 
        this.bits = (0x10 | this.bits);
        this.time = input.readInt64();
        break;
      }
    }
  }
  
  @Override
  public final b a(CodedInputStream input, ExtensionRegistryLite registry)
    throws IOException
  {
    return mergeFrom(input, registry);
  }
  
  public final AccountCredentialsBuilder setIndex(int value)
  {
    this.bits = (0x8 | this.bits);
    this.index = value;
    return this;
  }
  
  public final AccountCredentialsBuilder setValue(ByteString value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    this.bits = (0x2 | this.bits);
    this.value = value;
    return this;
  }
  
  @Override
  public final l b(CodedInputStream input, ExtensionRegistryLite registry)
    throws IOException
  {
    return mergeFrom(input, registry);
  }
  
  @Override
  public final i c()
  {
    // Returns an independent builder that carries the same set fields.
    return copy();
  }
  
  @Override
  public final Object clone()
  {
    return copy();
  }
  
  @Override
  public final b d()
  {
    return copy();
  }
}
