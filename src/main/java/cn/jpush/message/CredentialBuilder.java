/*
 * Accumulates a Credential's bytes value and its presence bit from setValue, from another
 * Credential through mergeCredential, or from the wire format in parseFields, then copies both
 * into a new Credential in buildPartial. build adds only the isInitialized check. clone, c and d
 * each return a separate builder made by building and merging back, while a and b both route
 * stream input to parseFields.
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

public final class CredentialBuilder
  extends i
{
  private int bits;
  private ByteString value = ByteString.EMPTY;
  
  CredentialBuilder() {}
  
  private CredentialBuilder copy()
  {
    // Merging the snapshot copies value only when its bit is set; an unset value is
    // ByteString.EMPTY in both builders, so the copy still matches this one.
    return new CredentialBuilder().mergeCredential(buildPartial());
  }
  
  public final Credential build()
  {
    Credential result = buildPartial();
    if (!result.isInitialized()) {
      throw new m();
    }
    return result;
  }
  
  public final CredentialBuilder mergeCredential(Credential other)
  {
    // The default instance has no bit set, so skipping it by identity changes nothing. A value set
    // in other overwrites this builder's value, and an unset one leaves it as is.
    if (other != Credential.getDefaultInstance()) {
      if (other.hasValue()) {
        setValue(other.getValue());
      }
      return this;
    }
    return this;
  }
  
  public final CredentialBuilder setValue(ByteString value)
  {
    if (value == null) {
      throw new NullPointerException();
    }
    bits |= 0x1;
    this.value = value;
    return this;
  }
  
  private CredentialBuilder parseFields(CodedInputStream input, ExtensionRegistryLite extensions)
    throws IOException
  {
    for (;;)
    {
      int tag = input.readTag();
      // Tag 10 is field 1, length-delimited. Tag 0 stops the loop, and any other tag stops it when
      // skipField returns false.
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
        // When field 1 appears more than once, the last value read is kept.
        value = input.readBytes();
      }
    }
  }
  
  public final Credential buildPartial()
  {
    Credential result = new Credential(this, (byte)0);
    int bits_to_set = 0;
    if ((bits & 0x1) == 1) {
      bits_to_set |= 0x1;
    }
    // Copied even when unset, so an absent value reads as ByteString.EMPTY; bit 0x1 stays clear.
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
