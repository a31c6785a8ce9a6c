/*
 * Accumulates values for a DeviceRecord from setters, from another record through mergeFrom, or
 * from protobuf wire input through mergeFromStream, and copies them into a new record. Its
 * bitField holds presence bits for the optional fields plus bit 16, which marks tags as a private
 * mutable ArrayList rather than an empty or shared list. buildPartial renumbers the presence bits
 * to the record's layout and hands tags over, after which the builder treats its list as shared.
 * build adds the record's initialization check.
 */
package cn.jpush.message;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

import java.util.List;

public final class DeviceRecordBuilder extends com.google.protobuf.jpush.i {
  DeviceRecordBuilder() {
  }

  public final DeviceRecord build() {
    DeviceRecord result = buildPartial();
    if (!result.isInitialized()) {
      throw new com.google.protobuf.jpush.m();
    }
    return result;
  }

  /**
   * Makes an independent builder by building a partial record from the current state and merging
   * it into a fresh builder; c, clone and d all return this copy.
   */
  private DeviceRecordBuilder copy() {
    return new DeviceRecordBuilder().mergeFrom(buildPartial());
  }

  @Override
  public final com.google.protobuf.jpush.i c() {
    return copy();
  }

  @Override
  public final Object clone() {
    return copy();
  }

  @Override
  public final com.google.protobuf.jpush.b d() {
    return copy();
  }

  /**
   * Reads tags until tag 0 or a false skipField result, storing each known field and setting its
   * builder presence bit; a repeated occurrence of a single field overwrites the earlier value,
   * while tags accumulate.
   */
  private DeviceRecordBuilder mergeFromStream(
      CodedInputStream _input_,
      ExtensionRegistryLite _extensionRegistry_ /* unused */)
      throws java.io.IOException {
    while (true) {
      int tag = _input_.readTag();
      // Tags 8 to 72 are fields 1 to 9 with wire type 0, and 42 and 50 are fields 5 and 6 with
      // wire type 2. Tag 0 ends the input; other tags go to skipField, and a false result ends it
      // too.
      switch (tag) {
        case 0:
          return this;
        default: {
          if (!_input_.skipField(tag)) {
            return this;
          }
          break;
        }
        case 8: {
          bitField |= 1;
          seqNo = _input_.readInt64();
          break;
        }
        case 16: {
          bitField |= 2;
          type = _input_.readInt32();
          break;
        }
        case 24: {
          bitField |= 4;
          startTime = _input_.readInt64();
          break;
        }
        case 32: {
          bitField |= 8;
          endTime = _input_.readInt64();
          break;
        }
        case 40: {
          ensureTagsMutable();
          tags.add(_input_.readInt64());
          break;
        }
        case 42: {
          // packed encoding of the repeated tags field
          int length = _input_.pushLimit(_input_.readRawVarint32());
          // Every element read in this block is added to tags. The limit from pushLimit is handed
          // back to popLimit once the loop ends.
          while (_input_.getBytesUntilLimit() > 0) {
            ensureTagsMutable();
            tags.add(_input_.readInt64());
          }
          _input_.popLimit(length);
          break;
        }
        // Payload uses builder bit 32; from here on each builder bit sits one place above the
        // matching record bit.
        case 50: {
          bitField |= 32;
          payload = _input_.readBytes();
          break;
        }
        case 56: {
          bitField |= 64;
          priority = _input_.readUInt32();
          break;
        }
        case 64: {
          bitField |= 128;
          retryCount = _input_.readInt32();
          break;
        }
        case 72: {
          bitField |= 256;
          state = _input_.readInt32();
          break;
        }
      }
    }
  }

  @Override
  public final com.google.protobuf.jpush.b a(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return mergeFromStream(input, extensionRegistry);
  }

  @Override
  public final com.google.protobuf.jpush.l b(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return mergeFromStream(input, extensionRegistry);
  }

  /**
   * Copies every value into the record whether present or not, and maps builder bits to record
   * bits: 1, 2, 4 and 8 stay, 32 becomes 16, 64 becomes 32, 128 becomes 64, 256 becomes 128.
   * Example: seqNo and state set (bitField 257) yield a record bitField of 129.
   */
  public final DeviceRecord buildPartial() {
    DeviceRecord result = new DeviceRecord(this);
    int from_bitField = bitField;
    int to_bitField = 0;
    if ((from_bitField & 1) == 1) {
      to_bitField |= 1;
    }
    result.seqNo = seqNo;
    if ((from_bitField & 2) == 2) {
      to_bitField |= 2;
    }
    result.type = type;
    if ((from_bitField & 4) == 4) {
      to_bitField |= 4;
    }
    result.startTime = startTime;
    if ((from_bitField & 8) == 8) {
      to_bitField |= 8;
    }
    result.endTime = endTime;
    // The record shares this list, so a private list is wrapped as unmodifiable and bit 16 is
    // cleared; the next append copies it first and leaves the built record unchanged.
    if ((this.bitField & 16) == 16) {
      tags = java.util.Collections.unmodifiableList(tags);
      this.bitField &= ~16;
    }
    result.tags = tags;
    if ((from_bitField & 32) == 32) {
      to_bitField |= 16;
    }
    result.payload = payload;
    if ((from_bitField & 64) == 64) {
      to_bitField |= 32;
    }
    result.priority = priority;
    if ((from_bitField & 128) == 128) {
      to_bitField |= 64;
    }
    result.retryCount = retryCount;
    if ((from_bitField & 256) == 256) {
      to_bitField |= 128;
    }
    result.state = state;
    result.bitField = to_bitField;
    return result;
  }

  public final DeviceRecordBuilder mergeFrom(DeviceRecord other) {
    // The default instance has no presence bits and no tags, so the identity check skips a merge
    // that would change nothing.
    if (other == DeviceRecord.getDefaultInstance()) return this;
    if (other.hasSeqNo()) {
      setSeqNo(other.getSeqNo());
    }
    if (other.hasType()) {
      setType(other.getType());
    }
    if (other.hasStartTime()) {
      setStartTime(other.getStartTime());
    }
    if (other.hasEndTime()) {
      setEndTime(other.getEndTime());
    }
    // With no tags of its own, the builder borrows the other record's list and clears bit 16 so a
    // later append copies it; otherwise the other tags go after the current ones.
    if (!other.tags.isEmpty()) {
      if (tags.isEmpty()) {
        tags = other.tags;
        bitField &= ~16;
      } else {
        ensureTagsMutable();
        tags.addAll(other.tags);
      }
    }
    if (other.hasPayload()) {
      ByteString value = other.getPayload();
      if (value == null) { throw new NullPointerException(); }
      bitField |= 32;
      payload = value;
    }
    if (other.hasPriority()) {
      int value = other.getPriority();
      bitField |= 64;
      priority = value;
    }
    if (other.hasRetryCount()) {
      int value = other.getRetryCount();
      bitField |= 128;
      retryCount = value;
    }
    if (other.hasState()) {
      int value = other.getState();
      bitField |= 256;
      state = value;
    }
    return this;
  }

  private int bitField;
  private long seqNo;
  public DeviceRecordBuilder setSeqNo(long value) {
    bitField |= 1;
    seqNo = value;
    return this;
  }

  private int type;
  public DeviceRecordBuilder setType(int value) {
    bitField |= 2;
    type = value;
    return this;
  }

  private long startTime;
  public DeviceRecordBuilder setStartTime(long value) {
    bitField |= 4;
    startTime = value;
    return this;
  }

  private long endTime;
  public DeviceRecordBuilder setEndTime(long value) {
    bitField |= 8;
    endTime = value;
    return this;
  }

  private List<Long> tags = java.util.Collections.emptyList();
  /**
   * Swaps tags for a private ArrayList copy the first time it is modified while empty, borrowed or
   * handed to a record, and marks that with bit 16.
   */
  private void ensureTagsMutable() {
    if ((bitField & 16) != 16) {
      tags = new java.util.ArrayList<Long>(tags);
      bitField |= 16;
    }
  }

  private ByteString payload = ByteString.EMPTY;

  private int priority;

  private int retryCount;

  private int state;

}
