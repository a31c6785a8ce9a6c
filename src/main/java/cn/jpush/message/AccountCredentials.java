/*
 * Message with two byte-string fields (tags 1 and 2), two int32 fields (tags 3 and 4) and one
 * int64 field (tag 5). Instances other than the default come from
 * AccountCredentialsBuilder.buildPartial, which fills the package-private fields and the presence
 * mask. Each field has one bit in bits: key 0x1, value 0x2, level 0x4, index 0x8, time 0x10.
 * getSerializedSize and writeTo emit only fields whose bit is set, in tag order, so an unset field
 * holding zero is not written. The size is computed once and cached, and writeTo fills that cache
 * first.
 */
package cn.jpush.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.jpush.GeneratedMessageLite;
import java.io.IOException;

public final class AccountCredentials
  extends GeneratedMessageLite
{
  private static final AccountCredentials DEFAULT_INSTANCE = new AccountCredentials();
  /**
   * Set only by the builder's buildPartial; it stays zero on the default instance, so has* reports
   * every field there as absent.
   */
  int bits;
  int index;
  ByteString key;
  int level;
  /**
   * -1 means not yet checked; isInitialized stores 1 on the first call and nothing here stores
   * another value, so later calls also return true.
   */
  private byte memoizedIsInitialized = -1;
  /**
   * -1 marks the size as not yet computed; a real size is never negative, so it can't collide with
   * a cached value.
   */
  private int memoizedSerializedSize = -1;
  long time;
  ByteString value;
  
  static
  {
    // Getters of unset fields return these defaults. Use has* to tell an unset field from a stored
    // ByteString.EMPTY or zero.
    DEFAULT_INSTANCE.key = ByteString.EMPTY;
    DEFAULT_INSTANCE.value = ByteString.EMPTY;
    DEFAULT_INSTANCE.level = 0;
    DEFAULT_INSTANCE.index = 0;
    DEFAULT_INSTANCE.time = 0L;
  }
  
  /**
   * Used only for DEFAULT_INSTANCE, whose fields the static block then fills.
   */
  private AccountCredentials() {}
  
  AccountCredentials(AccountCredentialsBuilder builder)
  {
    // Leaves every field at its Java default; buildPartial assigns them right after construction.
    super((byte) 0);
  }
  
  public static AccountCredentials getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }
  
  public static AccountCredentialsBuilder newBuilder()
  {
    return new AccountCredentialsBuilder();
  }
  
  public static AccountCredentialsBuilder newBuilder(AccountCredentials other)
  {
    // Copies only the fields whose has* bit is set in other.
    return new AccountCredentialsBuilder().mergeFrom(other);
  }
  
  public final ByteString getKey()
  {
    return this.key;
  }
  
  public final int getIndex()
  {
    return this.index;
  }
  
  public final int getLevel()
  {
    return this.level;
  }
  
  // Computes the serialized size once and caches it.
  @Override
  public final int getSerializedSize()
  {
    int cached = this.memoizedSerializedSize;
    if (cached != -1) {
      return cached;
    }
    int size = 0;
    if ((0x1 & this.bits) == 1) {
      // Example: a 3-byte key costs 1 tag byte + 1 length byte + 3 data bytes = 5.
      size = 0 + CodedOutputStream.computeBytesSize(1, this.key);
    }
    if ((0x2 & this.bits) == 2) {
      size += CodedOutputStream.computeBytesSize(2, this.value);
    }
    if ((0x4 & this.bits) == 4) {
      // A negative int32 is sign-extended to a 10-byte varint, so level -1 adds 11 bytes with its
      // tag.
      size += CodedOutputStream.computeInt32Size(3, this.level);
    }
    if ((0x8 & this.bits) == 8) {
      size += CodedOutputStream.computeInt32Size(4, this.index);
    }
    if ((0x10 & this.bits) == 16) {
      size += CodedOutputStream.computeInt64Size(5, this.time);
    }
    this.memoizedSerializedSize = size;
    return size;
  }
  
  public final long getTime()
  {
    return this.time;
  }
  
  public final ByteString getValue()
  {
    return this.value;
  }
  
  public final boolean hasKey()
  {
    return (0x1 & this.bits) == 1;
  }
  
  public final boolean hasIndex()
  {
    return (0x8 & this.bits) == 8;
  }
  
  public final boolean hasLevel()
  {
    return (0x4 & this.bits) == 4;
  }
  
  public final boolean hasTime()
  {
    return (0x10 & this.bits) == 16;
  }
  
  public final boolean hasValue()
  {
    return (0x2 & this.bits) == 2;
  }
  
  public final boolean isInitialized()
  {
    byte state = this.memoizedIsInitialized;
    if (state == -1) {
      this.memoizedIsInitialized = 1;
      return true;
    }
    return state == 1;
  }
  
  // Writes the set fields to the output stream.
  @Override
  public final void writeTo(CodedOutputStream output)
    throws IOException
  {
    // Fills the size cache before writing, so a later size query returns the stored value.
    getSerializedSize();
    if ((0x1 & this.bits) == 1) {
      output.writeBytes(1, this.key);
    }
    if ((0x2 & this.bits) == 2) {
      output.writeBytes(2, this.value);
    }
    if ((0x4 & this.bits) == 4) {
      output.writeInt32(3, this.level);
    }
    if ((0x8 & this.bits) == 8) {
      output.writeInt32(4, this.index);
    }
    if ((0x10 & this.bits) == 16) {
      output.writeInt64(5, this.time);
    }
  }
}
