/*
 * Gathers start and end times from setStartTime, from another TimeRange through mergeFrom, or from
 * wire input through mergeFromStream. Presence is kept in bitField with the same bit numbers as
 * TimeRange. buildPartial copies both values and the bits into a new record, and build adds the
 * record's initialization check. The c, clone and d overrides each return an independent copy made
 * through buildPartial and mergeFrom.
 */
package cn.jpush.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

public final class TimeRangeBuilder extends com.google.protobuf.jpush.i {
  TimeRangeBuilder() {
  }

  public final TimeRange build() {
    TimeRange result = buildPartial();
    if (!result.isInitialized()) {
      throw new com.google.protobuf.jpush.m();
    }
    return result;
  }

  private TimeRangeBuilder copy() {
    return new TimeRangeBuilder().mergeFrom(buildPartial());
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
   * Tag 8 is field 1 and tag 16 is field 2, both varints read as int64; a later occurrence of
   * either overwrites the earlier value.
   */
  private TimeRangeBuilder mergeFromStream(
      CodedInputStream _input_,
      ExtensionRegistryLite _extensionRegistry_ /* unused */)
      throws java.io.IOException {
    while (true) {
      int tag = _input_.readTag();
      switch (tag) {
        case 0:
          return this;
        default: {
          // Any other tag goes to skipField, and a false result ends the merge just as tag 0 does.
          if (!_input_.skipField(tag)) {
            return this;
          }
          break;
        }
        case 8: {
          bitField |= 1;
          startTime = _input_.readInt64();
          break;
        }
        case 16: {
          bitField |= 2;
          endTime = _input_.readInt64();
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
   * Both values are copied even when absent; only the presence bits tell a reader which ones were
   * set.
   */
  public final TimeRange buildPartial() {
    TimeRange result = new TimeRange(this);
    int from_bitField = bitField;
    int to_bitField = 0;
    if ((from_bitField & 1) == 1) {
      to_bitField |= 1;
    }
    result.startTime = startTime;
    if ((from_bitField & 2) == 2) {
      to_bitField |= 2;
    }
    result.endTime = endTime;
    result.bitField = to_bitField;
    return result;
  }

  public final TimeRangeBuilder mergeFrom(TimeRange other) {
    // The default instance has no presence bits, so merging it is skipped by identity.
    if (other == TimeRange.getDefaultInstance()) return this;
    if (other.hasStartTime()) {
      setStartTime(other.getStartTime());
    }
    if (other.hasEndTime()) {
      long value = other.getEndTime();
      bitField |= 2;
      endTime = value;
    }
    return this;
  }

  private int bitField;
  private long startTime;
  public TimeRangeBuilder setStartTime(long value) {
    bitField |= 1;
    startTime = value;
    return this;
  }

  private long endTime;

}
