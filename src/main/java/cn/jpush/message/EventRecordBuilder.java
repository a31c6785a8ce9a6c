/*
 * Collects event fields from another EventRecord through mergeFrom or from protobuf wire input
 * through mergeFromStream, tracking each field's presence in bitField. build copies them into a
 * new EventRecord. Presence bits are numbered the same here as in the record, so build passes them
 * through unchanged. The class has no public setters, so values enter only through these two merge
 * paths.
 */
package cn.jpush.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

public final class EventRecordBuilder extends com.google.protobuf.jpush.i {
  EventRecordBuilder() {
  }

  /**
   * Performs no initialization check and copies all three values whether present or not; an absent
   * one carries zero or its last merged value.
   */
  public final EventRecord build() {
    EventRecord result = new EventRecord(this);
    int from_bitField = bitField;
    int to_bitField = 0;
    if ((from_bitField & 1) == 1) {
      to_bitField |= 1;
    }
    result.timestamp = timestamp;
    if ((from_bitField & 2) == 2) {
      to_bitField |= 2;
    }
    result.level = level;
    if ((from_bitField & 4) == 4) {
      to_bitField |= 4;
    }
    result.code = code;
    result.bitField = to_bitField;
    return result;
  }

  /**
   * Returns a copy of this builder, not a record, made by building a record and merging it into a
   * fresh builder; c, clone and d all return it.
   */
  private EventRecordBuilder newBuilder() {
    return new EventRecordBuilder().mergeFrom(build());
  }

  @Override
  public final com.google.protobuf.jpush.i c() {
    return newBuilder();
  }

  @Override
  public final Object clone() {
    return newBuilder();
  }

  @Override
  public final com.google.protobuf.jpush.b d() {
    return newBuilder();
  }

  private EventRecordBuilder mergeFromStream(
      CodedInputStream _input_,
      ExtensionRegistryLite _extensionRegistry_ /* unused */)
      throws java.io.IOException {
    while (true) {
      int tag = _input_.readTag();
      // Tags 8, 16 and 24 are fields 1, 2 and 3 with wire type 0. Tag 0 ends the input; an
      // unlisted tag goes to skipField, and a false result also ends it.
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
          timestamp = _input_.readInt64();
          break;
        }
        case 16: {
          bitField |= 2;
          level = _input_.readInt32();
          break;
        }
        case 24: {
          bitField |= 4;
          code = _input_.readInt32();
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

  public final EventRecordBuilder mergeFrom(EventRecord other) {
    // The default instance has no presence bits, so the identity check skips a merge that would
    // change nothing.
    if (other == EventRecord.getDefaultInstance()) return this;
    if (other.hasTimestamp()) {
      long value = other.getTimestamp();
      bitField |= 1;
      timestamp = value;
    }
    if (other.hasLevel()) {
      int value = other.getLevel();
      bitField |= 2;
      level = value;
    }
    if (other.hasCode()) {
      int value = other.getCode();
      bitField |= 4;
      code = value;
    }
    return this;
  }

  private int bitField;
  private long timestamp;

  private int level;

  private int code;

}
