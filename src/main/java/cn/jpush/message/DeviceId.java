package cn.jpush.message;

import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.jpush.GeneratedMessageLite;
import java.io.IOException;

/**
 * Message with one optional device id (field 1); bit 0x1 marks it as set.
 */
public final class DeviceId
  extends GeneratedMessageLite
{
  private static final DeviceId DEFAULT_INSTANCE = new DeviceId();
  int bits;
  private byte memoizedIsInitialized = -1;
  private int memoizedSerializedSize = -1;
  long deviceId;
  
  static
  {
    DEFAULT_INSTANCE.deviceId = 0L;
  }
  
  private DeviceId() {}
  
  DeviceId(DeviceIdBuilder builder)
  {
    super((byte) 0);
  }
  
  public static DeviceId getDefaultInstance()
  {
    return DEFAULT_INSTANCE;
  }
  
  public static DeviceIdBuilder newBuilder()
  {
    return new DeviceIdBuilder();
  }
  
  public static DeviceIdBuilder newBuilder(DeviceId other)
  {
    return new DeviceIdBuilder().mergeMessage(other);
  }
  
  // Computes the serialized size once and caches it.
  @Override
  public final int getSerializedSize()
  {
    // -1 means not yet computed. After the first call the cached size is returned even if the
    // field changes later.
    int cached = this.memoizedSerializedSize;
    if (cached != -1) {
      return cached;
    }
    // An unset device id gives size 0, and writeTo then writes no bytes.
    int size = 0;
    if ((0x1 & this.bits) == 1) {
      size = 0 + CodedOutputStream.computeInt64Size(1, this.deviceId);
    }
    this.memoizedSerializedSize = size;
    return size;
  }
  
  public final long getDeviceId()
  {
    return this.deviceId;
  }
  
  public final boolean hasDeviceId()
  {
    return (0x1 & this.bits) == 1;
  }
  
  public final boolean isInitialized()
  {
    // Always true: the state only ever holds -1 or 1 because no field is required.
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
    // Fills the size cache before writing; the returned size is not used here.
    getSerializedSize();
    if ((0x1 & this.bits) == 1) {
      output.writeInt64(1, this.deviceId);
    }
  }
}
