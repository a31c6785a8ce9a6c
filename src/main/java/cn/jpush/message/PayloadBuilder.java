/*
 * Builds Payload messages in the protobuf-lite style, holding twenty-six nested message fields,
 * each with one presence bit in bitField0. Data enters three ways: the typed setters,
 * mergeFrom(Payload), and parseFields, which the a and b overrides call to read wire data; all
 * three set the matching bit. buildPartial copies every field and the presence bits into a new
 * Payload, build adds the isInitialized check, and duplicate, clone, c and d copy the builder by
 * merging its buildPartial result into a fresh builder. Each field's bit, wire tag and Payload
 * accessor pair are fixed, so changing one field means changing its setter, parseFields, mergeFrom
 * and buildPartial together.
 */
package cn.jpush.message;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

import java.io.IOException;

/**
 * Extends the protobuf runtime base class i and overrides its a, b, c and d hooks; the constructor
 * is package-private, so only code in cn.jpush.message can create a builder directly.
 */
public final class PayloadBuilder extends com.google.protobuf.jpush.i {
   /**
    * Presence bits, one per field in declaration order, from 1 for deviceInfo up to 33554432 (1 <<
    * 25) for telephonyInfo; a set bit means the field was set, merged or parsed, and it decides
    * both whether incoming data merges with the current value and which bits the built Payload
    * reports.
    */
   private int bitField0;
   /**
    * Each field below starts at its type's default instance, and every setter rejects null, so
    * buildPartial always has an object to copy for each slot.
    */
   private LoginInfo deviceInfo;
   private TokenValue appInfo;
   private Record networkInfo;
   private Event locationInfo;
   private MessageEntry eventInfo;
   private TimeStamp sessionInfo;
   private ProfileInfo userInfo;
   private AccountCredentials pushInfo;
   private DeviceId taskInfo;
   private StatsData messageInfo;
   private TimingData reportInfo;
   private LongBytesMessage statusInfo;
   private DeviceRecord configInfo;
   private EventList networkStatus;
   private Report batteryInfo;
   private EventRecord storageInfo;
   private LongList cpuInfo;
   private IdsQuery memoryInfo;
   private RecordHeader sensorInfo;
   private Credential packageInfo;
   private WindowRecord displayInfo;
   private TimeRange audioInfo;
   private RangeRecord cameraInfo;
   private TimePair bluetoothInfo;
   private CounterRecord wifiInfo;
   private SessionInfo telephonyInfo;

   /**
    * Fills every field with its type's default instance so buildPartial can copy all twenty-six
    * without null checks; bitField0 keeps Java's default of 0, so nothing counts as present yet.
    */
   PayloadBuilder() {
      super();
      this.deviceInfo = LoginInfo.getDefaultInstance();
      this.appInfo = TokenValue.getDefaultInstance();
      this.networkInfo = Record.getDefaultInstance();
      this.locationInfo = Event.getDefaultInstance();
      this.eventInfo = MessageEntry.getDefaultInstance();
      this.sessionInfo = TimeStamp.getDefaultInstance();
      this.userInfo = ProfileInfo.getDefaultInstance();
      this.pushInfo = AccountCredentials.getDefaultInstance();
      this.taskInfo = DeviceId.getDefaultInstance();
      this.messageInfo = StatsData.getDefaultInstance();
      this.reportInfo = TimingData.getDefaultInstance();
      this.statusInfo = LongBytesMessage.getDefaultInstance();
      this.configInfo = DeviceRecord.getDefaultInstance();
      this.networkStatus = EventList.getDefaultInstance();
      this.batteryInfo = Report.getDefaultInstance();
      this.storageInfo = EventRecord.getDefaultInstance();
      this.cpuInfo = LongList.getDefaultInstance();
      this.memoryInfo = IdsQuery.getDefaultInstance();
      this.sensorInfo = RecordHeader.getDefaultInstance();
      this.packageInfo = Credential.getDefaultInstance();
      this.displayInfo = WindowRecord.getDefaultInstance();
      this.audioInfo = TimeRange.getDefaultInstance();
      this.cameraInfo = RangeRecord.getDefaultInstance();
      this.bluetoothInfo = TimePair.getDefaultInstance();
      this.wifiInfo = CounterRecord.getDefaultInstance();
      this.telephonyInfo = SessionInfo.getDefaultInstance();
   }

   // Reads tagged fields until end of input or an unknown field that cannot be skipped
   private PayloadBuilder parseFields(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      // Loops until one of the returns; each pass handles one tag, and break only leaves the
      // switch, so the next tag is read straight after the previous field is stored.
      while(true) {
         // A tag packs the field number and wire type as (number << 3) | type; every case below
         // has wire type 2, length-delimited, e.g. 10 = (1 << 3) | 2 for field 1.
         int tag = input.readTag();
         switch(tag) {
         // readTag returns 0 at end of input, which ends a normal parse with everything read so
         // far kept in this builder.
         case 0:
            return this;
         // Field 1 goes to deviceInfo under bit 1; the same pattern repeats in each later case, in
         // field-number order, up to field 36.
         case 10:
            LoginInfoBuilder deviceInfoBuilder = LoginInfo.newBuilder();
            // If field 1 is already present, from a setter, a merge or an earlier tag 10 in the
            // same stream, the old value is loaded first so the new bytes merge into it instead of
            // replacing it; two tag-10 entries in one stream therefore end as one merged
            // LoginInfo.
            if((this.bitField0 & 1) == 1) {
               deviceInfoBuilder.mergeLoginInfo(this.deviceInfo);
            }

            // readMessage fills the nested builder from the stream with the same extension
            // registry; if it throws IOException the setter below is never reached, so deviceInfo
            // and bit 1 stay as they were.
            readMessage(input, deviceInfoBuilder, extensionRegistry);
            // buildPartial keeps the nested value even when it is not fully initialized; the
            // setter stores it and sets bit 1.
            this.setDeviceInfo(deviceInfoBuilder.buildPartial());
            break;
         case 18:
            TokenValueBuilder appInfoBuilder = TokenValue.newBuilder();
            if((this.bitField0 & 2) == 2) {
               appInfoBuilder.mergeToken(this.appInfo);
            }

            readMessage(input, appInfoBuilder, extensionRegistry);
            this.setAppInfo(appInfoBuilder.buildPartial());
            break;
         case 26:
            RecordBuilder networkInfoBuilder = Record.newBuilder();
            if((this.bitField0 & 4) == 4) {
               networkInfoBuilder.mergeRecord(this.networkInfo);
            }

            readMessage(input, networkInfoBuilder, extensionRegistry);
            this.setNetworkInfo(networkInfoBuilder.buildPartial());
            break;
         case 34:
            EventBuilder locationInfoBuilder = Event.newBuilder();
            if((this.bitField0 & 8) == 8) {
               locationInfoBuilder.mergeFrom(this.locationInfo);
            }

            readMessage(input, locationInfoBuilder, extensionRegistry);
            this.setLocationInfo(locationInfoBuilder.buildPartial());
            break;
         case 42:
            MessageEntryBuilder eventInfoBuilder = MessageEntry.newBuilder();
            if((this.bitField0 & 16) == 16) {
               eventInfoBuilder.mergeFrom(this.eventInfo);
            }

            readMessage(input, eventInfoBuilder, extensionRegistry);
            this.setEventInfo(eventInfoBuilder.buildPartial());
            break;
         case 50:
            TimeStampBuilder sessionInfoBuilder = TimeStamp.newBuilder();
            if((this.bitField0 & 32) == 32) {
               sessionInfoBuilder.mergeFrom(this.sessionInfo);
            }

            readMessage(input, sessionInfoBuilder, extensionRegistry);
            this.setSessionInfo(sessionInfoBuilder.buildPartial());
            break;
         case 58:
            ProfileInfoBuilder userInfoBuilder = ProfileInfo.newBuilder();
            if((this.bitField0 & 64) == 64) {
               userInfoBuilder.mergeFrom(this.userInfo);
            }

            readMessage(input, userInfoBuilder, extensionRegistry);
            this.setUserInfo(userInfoBuilder.buildPartial());
            break;
         case 66:
            AccountCredentialsBuilder pushInfoBuilder = AccountCredentials.newBuilder();
            if((this.bitField0 & 128) == 128) {
               pushInfoBuilder.mergeFrom(this.pushInfo);
            }

            readMessage(input, pushInfoBuilder, extensionRegistry);
            this.setPushInfo(pushInfoBuilder.buildPartial());
            break;
         case 74:
            DeviceIdBuilder taskInfoBuilder = DeviceId.newBuilder();
            if((this.bitField0 & 256) == 256) {
               taskInfoBuilder.mergeMessage(this.taskInfo);
            }

            readMessage(input, taskInfoBuilder, extensionRegistry);
            this.setTaskInfo(taskInfoBuilder.buildPartial());
            break;
         case 82:
            StatsDataBuilder messageInfoBuilder = StatsData.newBuilder();
            if((this.bitField0 & 512) == 512) {
               messageInfoBuilder.mergeFrom(this.messageInfo);
            }

            readMessage(input, messageInfoBuilder, extensionRegistry);
            this.setMessageInfo(messageInfoBuilder.buildPartial());
            break;
         case 90:
            TimingDataBuilder reportInfoBuilder = TimingData.newBuilder();
            if((this.bitField0 & 1024) == 1024) {
               reportInfoBuilder.mergeFrom(this.reportInfo);
            }

            readMessage(input, reportInfoBuilder, extensionRegistry);
            this.setReportInfo(reportInfoBuilder.buildPartial());
            break;
         case 98:
            LongBytesMessageBuilder statusInfoBuilder = LongBytesMessage.newBuilder();
            if((this.bitField0 & 2048) == 2048) {
               statusInfoBuilder.mergeMessage(this.statusInfo);
            }

            readMessage(input, statusInfoBuilder, extensionRegistry);
            this.setStatusInfo(statusInfoBuilder.buildPartial());
            break;
         case 106:
            DeviceRecordBuilder configInfoBuilder = DeviceRecord.newBuilder();
            if((this.bitField0 & 4096) == 4096) {
               configInfoBuilder.mergeFrom(this.configInfo);
            }

            readMessage(input, configInfoBuilder, extensionRegistry);
            this.setConfigInfo(configInfoBuilder.buildPartial());
            break;
         case 114:
            EventListBuilder networkStatusBuilder = EventList.newBuilder();
            if((this.bitField0 & 8192) == 8192) {
               networkStatusBuilder.mergeFrom(this.networkStatus);
            }

            readMessage(input, networkStatusBuilder, extensionRegistry);
            this.setNetworkStatus(networkStatusBuilder.buildPartial());
            break;
         case 122:
            ReportBuilder batteryInfoBuilder = Report.newBuilder();
            if((this.bitField0 & 16384) == 16384) {
               batteryInfoBuilder.mergeFrom(this.batteryInfo);
            }

            readMessage(input, batteryInfoBuilder, extensionRegistry);
            this.setBatteryInfo(batteryInfoBuilder.buildPartial());
            break;
         // Tag 130 is field 16 (16 << 3 | 2); from here on the tag no longer fits in one varint
         // byte, which readTag decodes before the switch sees it.
         case 130:
            EventRecordBuilder storageInfoBuilder = EventRecord.newBuilder();
            if((this.bitField0 & 32768) == 32768) {
               storageInfoBuilder.mergeFrom(this.storageInfo);
            }

            readMessage(input, storageInfoBuilder, extensionRegistry);
            this.setStorageInfo(storageInfoBuilder.build());
            break;
         // Tag 146 is field 18; field 17 has no case, so its tag 138 falls to the default branch
         // and is skipped.
         case 146:
            LongListBuilder cpuInfoBuilder = LongList.newBuilder();
            if((this.bitField0 & 65536) == 65536) {
               cpuInfoBuilder.mergeLongList(this.cpuInfo);
            }

            readMessage(input, cpuInfoBuilder, extensionRegistry);
            this.setCpuInfo(cpuInfoBuilder.buildPartial());
            break;
         case 154:
            IdsQueryBuilder memoryInfoBuilder = IdsQuery.newBuilder();
            if((this.bitField0 & 131072) == 131072) {
               memoryInfoBuilder.mergeFrom(this.memoryInfo);
            }

            readMessage(input, memoryInfoBuilder, extensionRegistry);
            this.setMemoryInfo(memoryInfoBuilder.buildPartial());
            break;
         case 162:
            RecordHeaderBuilder sensorInfoBuilder = RecordHeader.newBuilder();
            if((this.bitField0 & 262144) == 262144) {
               sensorInfoBuilder.mergeHeader(this.sensorInfo);
            }

            readMessage(input, sensorInfoBuilder, extensionRegistry);
            this.setSensorInfo(sensorInfoBuilder.buildPartial());
            break;
         // Tag 186 is field 23 (23 * 8 + 2); fields 21 and 22 have no case and are skipped the
         // same way.
         case 186:
            CredentialBuilder packageInfoBuilder = Credential.newBuilder();
            if((this.bitField0 & 524288) == 524288) {
               packageInfoBuilder.mergeCredential(this.packageInfo);
            }

            readMessage(input, packageInfoBuilder, extensionRegistry);
            this.setPackageInfo(packageInfoBuilder.buildPartial());
            break;
         // Tag 250 is field 31, so fields 24 to 30 are also skipped; the remaining cases cover
         // fields 32 to 36, tags 258 to 290 in steps of 8.
         case 250:
            WindowRecordBuilder displayInfoBuilder = WindowRecord.newBuilder();
            if((this.bitField0 & 1048576) == 1048576) {
               displayInfoBuilder.mergeWindow(this.displayInfo);
            }

            readMessage(input, displayInfoBuilder, extensionRegistry);
            this.setDisplayInfo(displayInfoBuilder.buildPartial());
            break;
         case 258:
            TimeRangeBuilder audioInfoBuilder = TimeRange.newBuilder();
            if((this.bitField0 & 2097152) == 2097152) {
               audioInfoBuilder.mergeFrom(this.audioInfo);
            }

            readMessage(input, audioInfoBuilder, extensionRegistry);
            this.setAudioInfo(audioInfoBuilder.buildPartial());
            break;
         case 266:
            RangeRecordBuilder cameraInfoBuilder = RangeRecord.newBuilder();
            if((this.bitField0 & 4194304) == 4194304) {
               cameraInfoBuilder.mergeRange(this.cameraInfo);
            }

            readMessage(input, cameraInfoBuilder, extensionRegistry);
            this.setCameraInfo(cameraInfoBuilder.buildPartial());
            break;
         case 274:
            TimePairBuilder bluetoothInfoBuilder = TimePair.newBuilder();
            if((this.bitField0 & 8388608) == 8388608) {
               bluetoothInfoBuilder.mergeFrom(this.bluetoothInfo);
            }

            readMessage(input, bluetoothInfoBuilder, extensionRegistry);
            this.setBluetoothInfo(bluetoothInfoBuilder.buildPartial());
            break;
         case 282:
            CounterRecordBuilder wifiInfoBuilder = CounterRecord.newBuilder();
            if((this.bitField0 & 16777216) == 16777216) {
               wifiInfoBuilder.mergeCounter(this.wifiInfo);
            }

            readMessage(input, wifiInfoBuilder, extensionRegistry);
            this.setWifiInfo(wifiInfoBuilder.buildPartial());
            break;
         // Tag 290 = 36 * 8 + 2, the highest field handled, stored in telephonyInfo under bit
         // 33554432 (1 << 25).
         case 290:
            SessionInfoBuilder telephonyInfoBuilder = SessionInfo.newBuilder();
            if((this.bitField0 & 33554432) == 33554432) {
               telephonyInfoBuilder.mergeFrom(this.telephonyInfo);
            }

            readMessage(input, telephonyInfoBuilder, extensionRegistry);
            this.setTelephonyInfo(telephonyInfoBuilder.buildPartial());
            break;
         // Unknown field numbers, and known numbers sent with another wire type (e.g. tag 8, field
         // 1 as a varint), land here and are skipped, so their data is dropped, not kept in the
         // builder.
         default:
            // skipField returns false for an end-group tag, which ends this message's parse the
            // same way as end of input, keeping what was read.
            if(!input.skipField(tag)) {
               return this;
            }
         }
      }
   }

   /**
    * Copies the builder by taking a buildPartial snapshot and merging it into a fresh builder;
    * since the fresh builder has no bits set, mergeFrom takes each present field's value directly
    * instead of merging, and absent fields keep their defaults.
    */
   private PayloadBuilder duplicate() {
      return (new PayloadBuilder()).mergeFrom(this.buildPartial());
   }

   /**
    * Returns the buildPartial result but throws com.google.protobuf.jpush.m when that Payload's
    * isInitialized returns false; buildPartial does not change the builder, so after a throw it
    * can be completed and built again.
    */
   public final Payload build() {
      Payload payload = this.buildPartial();
      if(!payload.isInitialized()) {
         throw new com.google.protobuf.jpush.m();
      } else {
         return payload;
      }
   }

   /**
    * Merges another Payload into this builder field by field, leaving fields that other lacks
    * untouched, and returns this for chaining.
    */
   public final PayloadBuilder mergeFrom(Payload other) {
      // Identity check against the shared default instance: merging the empty message returns at
      // once and skips all twenty-six presence checks.
      if(other == Payload.getDefaultInstance()) {
         return this;
      } else {
         // Payload's AppInfo slot feeds this builder's deviceInfo and bit 1, the same pairing
         // buildPartial uses when it writes deviceInfo through Payload.setAppInfo; most later
         // blocks pair differently named accessors in the same way, so both methods must be kept
         // in step.
         if(other.hasAppInfo()) {
            LoginInfo builder;
            // Merges only when this field is present and not the default instance; e.g. with bit 1
            // set and a non-default LoginInfo held, other's values are merged over it through a
            // new LoginInfo builder and the result replaces deviceInfo.
            if((this.bitField0 & 1) == 1 && this.deviceInfo != LoginInfo.getDefaultInstance()) {
               builder = LoginInfo.newBuilder(this.deviceInfo).mergeLoginInfo(other.getAppInfo()).buildPartial();
            } else {
               // When the field is absent or still the default instance, other's value is taken as
               // it is, with no intermediate builder.
               builder = other.getAppInfo();
            }

            this.deviceInfo = builder;
            // The bit is set in both branches, so the field counts as present afterwards even if
            // other's value carries no data.
            this.bitField0 |= 1;
         }

         // Same rule for appInfo under bit 2, fed from Payload's DeviceInfo slot, matching
         // buildPartial's call to Payload.setDeviceInfo.
         if(other.hasDeviceInfo()) {
            TokenValue builder;
            if((this.bitField0 & 2) == 2 && this.appInfo != TokenValue.getDefaultInstance()) {
               builder = TokenValue.newBuilder(this.appInfo).mergeToken(other.getDeviceInfo()).buildPartial();
            } else {
               builder = other.getDeviceInfo();
            }

            this.appInfo = builder;
            this.bitField0 |= 2;
         }

         if(other.hasNetworkInfo()) {
            Record builder;
            if((this.bitField0 & 4) == 4 && this.networkInfo != Record.getDefaultInstance()) {
               builder = Record.toBuilder(this.networkInfo).mergeRecord(other.getNetworkInfo()).buildPartial();
            } else {
               builder = other.getNetworkInfo();
            }

            this.networkInfo = builder;
            this.bitField0 |= 4;
         }

         if(other.hasSessionInfo()) {
            Event builder;
            if((this.bitField0 & 8) == 8 && this.locationInfo != Event.getDefaultInstance()) {
               builder = Event.toBuilder(this.locationInfo).mergeFrom(other.getSessionInfo()).buildPartial();
            } else {
               builder = other.getSessionInfo();
            }

            this.locationInfo = builder;
            this.bitField0 |= 8;
         }

         // Payload's GeoInfo slot maps to eventInfo under bit 16, which buildPartial writes back
         // with Payload.setGeoInfo.
         if(other.hasGeoInfo()) {
            MessageEntry builder;
            if((this.bitField0 & 16) == 16 && this.eventInfo != MessageEntry.getDefaultInstance()) {
               builder = MessageEntry.toBuilder(this.eventInfo).mergeFrom(other.getGeoInfo()).buildPartial();
            } else {
               builder = other.getGeoInfo();
            }

            this.eventInfo = builder;
            this.bitField0 |= 16;
         }

         if(other.hasEventInfo()) {
            TimeStamp builder;
            if((this.bitField0 & 32) == 32 && this.sessionInfo != TimeStamp.getDefaultInstance()) {
               builder = TimeStamp.toBuilder(this.sessionInfo).mergeFrom(other.getEventInfo()).buildPartial();
            } else {
               builder = other.getEventInfo();
            }

            this.sessionInfo = builder;
            this.bitField0 |= 32;
         }

         if(other.hasUserInfo()) {
            ProfileInfo builder;
            if((this.bitField0 & 64) == 64 && this.userInfo != ProfileInfo.getDefaultInstance()) {
               builder = ProfileInfo.toBuilder(this.userInfo).mergeFrom(other.getUserInfo()).buildPartial();
            } else {
               builder = other.getUserInfo();
            }

            this.userInfo = builder;
            this.bitField0 |= 64;
         }

         if(other.hasConfigInfo()) {
            AccountCredentials builder;
            if((this.bitField0 & 128) == 128 && this.pushInfo != AccountCredentials.getDefaultInstance()) {
               builder = AccountCredentials.newBuilder(this.pushInfo).mergeFrom(other.getConfigInfo()).buildPartial();
            } else {
               builder = other.getConfigInfo();
            }

            this.pushInfo = builder;
            this.bitField0 |= 128;
         }

         if(other.hasStatusInfo()) {
            DeviceId builder;
            if((this.bitField0 & 256) == 256 && this.taskInfo != DeviceId.getDefaultInstance()) {
               builder = DeviceId.newBuilder(this.taskInfo).mergeMessage(other.getStatusInfo()).buildPartial();
            } else {
               builder = other.getStatusInfo();
            }

            this.taskInfo = builder;
            this.bitField0 |= 256;
         }

         if(other.hasMetricInfo()) {
            StatsData builder;
            if((this.bitField0 & 512) == 512 && this.messageInfo != StatsData.getDefaultInstance()) {
               builder = StatsData.newBuilder(this.messageInfo).mergeFrom(other.getMetricInfo()).buildPartial();
            } else {
               builder = other.getMetricInfo();
            }

            this.messageInfo = builder;
            this.bitField0 |= 512;
         }

         if(other.hasTraceInfo()) {
            TimingData builder;
            if((this.bitField0 & 1024) == 1024 && this.reportInfo != TimingData.getDefaultInstance()) {
               builder = TimingData.newBuilder(this.reportInfo).mergeFrom(other.getTraceInfo()).buildPartial();
            } else {
               builder = other.getTraceInfo();
            }

            this.reportInfo = builder;
            this.bitField0 |= 1024;
         }

         if(other.hasBatteryInfo()) {
            LongBytesMessage builder;
            if((this.bitField0 & 2048) == 2048 && this.statusInfo != LongBytesMessage.getDefaultInstance()) {
               builder = LongBytesMessage.toBuilder(this.statusInfo).mergeMessage(other.getBatteryInfo()).buildPartial();
            } else {
               builder = other.getBatteryInfo();
            }

            this.statusInfo = builder;
            this.bitField0 |= 2048;
         }

         if(other.hasScreenInfo()) {
            DeviceRecord builder;
            if((this.bitField0 & 4096) == 4096 && this.configInfo != DeviceRecord.getDefaultInstance()) {
               builder = DeviceRecord.toBuilder(this.configInfo).mergeFrom(other.getScreenInfo()).buildPartial();
            } else {
               builder = other.getScreenInfo();
            }

            this.configInfo = builder;
            this.bitField0 |= 4096;
         }

         if(other.hasLocaleInfo()) {
            EventList builder;
            if((this.bitField0 & 8192) == 8192 && this.networkStatus != EventList.getDefaultInstance()) {
               builder = EventList.toBuilder(this.networkStatus).mergeFrom(other.getLocaleInfo()).buildPartial();
            } else {
               builder = other.getLocaleInfo();
            }

            this.networkStatus = builder;
            this.bitField0 |= 8192;
         }

         if(other.hasStorageInfo()) {
            Report builder;
            if((this.bitField0 & 16384) == 16384 && this.batteryInfo != Report.getDefaultInstance()) {
               builder = Report.toBuilder(this.batteryInfo).mergeFrom(other.getStorageInfo()).buildPartial();
            } else {
               builder = other.getStorageInfo();
            }

            this.batteryInfo = builder;
            this.bitField0 |= 16384;
         }

         if(other.hasSensorInfo()) {
            EventRecord builder;
            if((this.bitField0 & 32768) == 32768 && this.storageInfo != EventRecord.getDefaultInstance()) {
               builder = EventRecord.toBuilder(this.storageInfo).mergeFrom(other.getSensorInfo()).build();
            } else {
               builder = other.getSensorInfo();
            }

            this.storageInfo = builder;
            this.bitField0 |= 32768;
         }

         // Payload's BundleInfo slot maps to cpuInfo under bit 65536 (1 << 16), merged through
         // LongList's mergeLongList.
         if(other.hasBundleInfo()) {
            LongList builder;
            if((this.bitField0 & 65536) == 65536 && this.cpuInfo != LongList.getDefaultInstance()) {
               builder = LongList.toBuilder(this.cpuInfo).mergeLongList(other.getBundleInfo()).buildPartial();
            } else {
               builder = other.getBundleInfo();
            }

            this.cpuInfo = builder;
            this.bitField0 |= 65536;
         }

         if(other.hasFileInfo()) {
            IdsQuery builder;
            if((this.bitField0 & 131072) == 131072 && this.memoryInfo != IdsQuery.getDefaultInstance()) {
               builder = IdsQuery.toBuilder(this.memoryInfo).mergeFrom(other.getFileInfo()).buildPartial();
            } else {
               builder = other.getFileInfo();
            }

            this.memoryInfo = builder;
            this.bitField0 |= 131072;
         }

         if(other.hasProcessInfo()) {
            RecordHeader builder;
            if((this.bitField0 & 262144) == 262144 && this.sensorInfo != RecordHeader.getDefaultInstance()) {
               builder = RecordHeader.toBuilder(this.sensorInfo).mergeHeader(other.getProcessInfo()).buildPartial();
            } else {
               builder = other.getProcessInfo();
            }

            this.sensorInfo = builder;
            this.bitField0 |= 262144;
         }

         // Payload's TimeInfo slot holds a Credential and maps to packageInfo under bit 524288 (1
         // << 19).
         if(other.hasTimeInfo()) {
            Credential builder;
            if((this.bitField0 & 524288) == 524288 && this.packageInfo != Credential.getDefaultInstance()) {
               builder = Credential.newBuilder(this.packageInfo).mergeCredential(other.getTimeInfo()).buildPartial();
            } else {
               builder = other.getTimeInfo();
            }

            this.packageInfo = builder;
            this.bitField0 |= 524288;
         }

         if(other.hasLocationInfo()) {
            WindowRecord builder;
            if((this.bitField0 & 1048576) == 1048576 && this.displayInfo != WindowRecord.getDefaultInstance()) {
               builder = WindowRecord.toBuilder(this.displayInfo).mergeWindow(other.getLocationInfo()).buildPartial();
            } else {
               builder = other.getLocationInfo();
            }

            this.displayInfo = builder;
            this.bitField0 |= 1048576;
         }

         if(other.hasTelephonyInfo()) {
            TimeRange builder;
            if((this.bitField0 & 2097152) == 2097152 && this.audioInfo != TimeRange.getDefaultInstance()) {
               builder = TimeRange.toBuilder(this.audioInfo).mergeFrom(other.getTelephonyInfo()).buildPartial();
            } else {
               builder = other.getTelephonyInfo();
            }

            this.audioInfo = builder;
            this.bitField0 |= 2097152;
         }

         if(other.hasCpuInfo()) {
            RangeRecord builder;
            if((this.bitField0 & 4194304) == 4194304 && this.cameraInfo != RangeRecord.getDefaultInstance()) {
               builder = RangeRecord.toBuilder(this.cameraInfo).mergeRange(other.getCpuInfo()).buildPartial();
            } else {
               builder = other.getCpuInfo();
            }

            this.cameraInfo = builder;
            this.bitField0 |= 4194304;
         }

         if(other.hasMemoryInfo()) {
            TimePair builder;
            if((this.bitField0 & 8388608) == 8388608 && this.bluetoothInfo != TimePair.getDefaultInstance()) {
               builder = TimePair.toBuilder(this.bluetoothInfo).mergeFrom(other.getMemoryInfo()).buildPartial();
            } else {
               builder = other.getMemoryInfo();
            }

            this.bluetoothInfo = builder;
            this.bitField0 |= 8388608;
         }

         if(other.hasClientInfo()) {
            CounterRecord builder;
            if((this.bitField0 & 16777216) == 16777216 && this.wifiInfo != CounterRecord.getDefaultInstance()) {
               builder = CounterRecord.toBuilder(this.wifiInfo).mergeCounter(other.getClientInfo()).buildPartial();
            } else {
               builder = other.getClientInfo();
            }

            this.wifiInfo = builder;
            this.bitField0 |= 16777216;
         }

         if(other.hasExtraInfo()) {
            SessionInfo builder;
            if((this.bitField0 & 33554432) == 33554432 && this.telephonyInfo != SessionInfo.getDefaultInstance()) {
               builder = SessionInfo.toBuilder(this.telephonyInfo).mergeFrom(other.getExtraInfo()).buildPartial();
            } else {
               builder = other.getExtraInfo();
            }

            this.telephonyInfo = builder;
            this.bitField0 |= 33554432;
         }

         // Each block reads and writes only its own field and bit, so the order of the blocks does
         // not change the result.
         return this;
      }
   }

   /**
    * Replaces sensorInfo outright, with no merge against an earlier value, and marks it present
    * with bit 262144 (1 << 18); like every setter here it throws NullPointerException on null
    * before changing anything.
    */
   public final PayloadBuilder setSensorInfo(RecordHeader value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.sensorInfo = value;
         this.bitField0 |= 262144;
         return this;
      }
   }

   /**
    * Bit 16777216 is 1 << 24, the wifiInfo slot; parseFields calls this for tag 282.
    */
   public final PayloadBuilder setWifiInfo(CounterRecord value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.wifiInfo = value;
         this.bitField0 |= 16777216;
         return this;
      }
   }

   public final PayloadBuilder setCameraInfo(RangeRecord value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.cameraInfo = value;
         this.bitField0 |= 4194304;
         return this;
      }
   }

   public final PayloadBuilder setDisplayInfo(WindowRecord value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.displayInfo = value;
         this.bitField0 |= 1048576;
         return this;
      }
   }

   public final PayloadBuilder setNetworkStatus(EventList value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.networkStatus = value;
         this.bitField0 |= 8192;
         return this;
      }
   }

   /**
    * Bit 33554432 (1 << 25) is the highest presence bit in use; telephonyInfo is field 36 on the
    * wire.
    */
   public final PayloadBuilder setTelephonyInfo(SessionInfo value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.telephonyInfo = value;
         this.bitField0 |= 33554432;
         return this;
      }
   }

   public final PayloadBuilder setBluetoothInfo(TimePair value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.bluetoothInfo = value;
         this.bitField0 |= 8388608;
         return this;
      }
   }

   public final PayloadBuilder setAudioInfo(TimeRange value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.audioInfo = value;
         this.bitField0 |= 2097152;
         return this;
      }
   }

   public final PayloadBuilder setStorageInfo(EventRecord value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.storageInfo = value;
         this.bitField0 |= 32768;
         return this;
      }
   }

   public final PayloadBuilder setCpuInfo(LongList value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.cpuInfo = value;
         this.bitField0 |= 65536;
         return this;
      }
   }

   public final PayloadBuilder setConfigInfo(DeviceRecord value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.configInfo = value;
         this.bitField0 |= 4096;
         return this;
      }
   }

   public final PayloadBuilder setBatteryInfo(Report value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.batteryInfo = value;
         this.bitField0 |= 16384;
         return this;
      }
   }

   public final PayloadBuilder setLocationInfo(Event value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.locationInfo = value;
         this.bitField0 |= 8;
         return this;
      }
   }

   public final PayloadBuilder setNetworkInfo(Record value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.networkInfo = value;
         this.bitField0 |= 4;
         return this;
      }
   }

   /**
    * Bit 1 belongs to deviceInfo, which buildPartial writes into Payload through
    * Payload.setAppInfo.
    */
   public final PayloadBuilder setDeviceInfo(LoginInfo value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.deviceInfo = value;
         this.bitField0 |= 1;
         return this;
      }
   }

   /**
    * Bit 2 belongs to appInfo, which buildPartial writes into Payload through
    * Payload.setDeviceInfo.
    */
   public final PayloadBuilder setAppInfo(TokenValue value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.appInfo = value;
         this.bitField0 |= 2;
         return this;
      }
   }

   public final PayloadBuilder setPackageInfo(Credential value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.packageInfo = value;
         this.bitField0 |= 524288;
         return this;
      }
   }

   public final PayloadBuilder setEventInfo(MessageEntry value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.eventInfo = value;
         this.bitField0 |= 16;
         return this;
      }
   }

   public final PayloadBuilder setMemoryInfo(IdsQuery value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.memoryInfo = value;
         this.bitField0 |= 131072;
         return this;
      }
   }

   public final PayloadBuilder setSessionInfo(TimeStamp value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.sessionInfo = value;
         this.bitField0 |= 32;
         return this;
      }
   }

   public final PayloadBuilder setUserInfo(ProfileInfo value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.userInfo = value;
         this.bitField0 |= 64;
         return this;
      }
   }

   public final PayloadBuilder setMessageInfo(StatsData value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.messageInfo = value;
         this.bitField0 |= 512;
         return this;
      }
   }

   public final PayloadBuilder setPushInfo(AccountCredentials value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.pushInfo = value;
         this.bitField0 |= 128;
         return this;
      }
   }

   public final PayloadBuilder setReportInfo(TimingData value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.reportInfo = value;
         this.bitField0 |= 1024;
         return this;
      }
   }

   public final PayloadBuilder setTaskInfo(DeviceId value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.taskInfo = value;
         this.bitField0 |= 256;
         return this;
      }
   }

   public final PayloadBuilder setStatusInfo(LongBytesMessage value) {
      if(value == null) {
         throw new NullPointerException();
      } else {
         this.statusInfo = value;
         this.bitField0 |= 2048;
         return this;
      }
   }

   /**
    * Override of the base class hook a; delegates to parseFields, so reading wire data merges into
    * the current state instead of clearing it first.
    */
   @Override
   public final com.google.protobuf.jpush.b a(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return this.parseFields(input, extensionRegistry);
   }

   /**
    * Assembles a Payload from the current fields without any initialization check; the builder is
    * left unchanged, so it can keep being edited or built again.
    */
   public final Payload buildPartial() {
      // The Payload is created through its package-level constructor with this builder and a byte
      // argument, then filled through Payload's static setters.
      Payload result = new Payload(this, (byte)0);
      // Each presence bit is copied to the same position in to_bitField0_, so the Payload reports
      // exactly the bits set here; e.g. a bitField0 of 5 (deviceInfo and networkInfo present)
      // gives the Payload bits of 5.
      int from_bitField0_ = this.bitField0;
      int to_bitField0_ = 0;
      if((from_bitField0_ & 1) == 1) {
         to_bitField0_ |= 1;
      }

      // Every field is copied whether its bit is set or not, so an absent field reaches the
      // Payload as its default instance and only the bits record that it is absent.
      Payload.setAppInfo(result, this.deviceInfo);
      if((from_bitField0_ & 2) == 2) {
         to_bitField0_ |= 2;
      }

      Payload.setDeviceInfo(result, this.appInfo);
      if((from_bitField0_ & 4) == 4) {
         to_bitField0_ |= 4;
      }

      Payload.setNetworkInfo(result, this.networkInfo);
      if((from_bitField0_ & 8) == 8) {
         to_bitField0_ |= 8;
      }

      Payload.setSessionInfo(result, this.locationInfo);
      if((from_bitField0_ & 16) == 16) {
         to_bitField0_ |= 16;
      }

      Payload.setGeoInfo(result, this.eventInfo);
      if((from_bitField0_ & 32) == 32) {
         to_bitField0_ |= 32;
      }

      Payload.setEventInfo(result, this.sessionInfo);
      if((from_bitField0_ & 64) == 64) {
         to_bitField0_ |= 64;
      }

      Payload.setUserInfo(result, this.userInfo);
      if((from_bitField0_ & 128) == 128) {
         to_bitField0_ |= 128;
      }

      Payload.setConfigInfo(result, this.pushInfo);
      if((from_bitField0_ & 256) == 256) {
         to_bitField0_ |= 256;
      }

      Payload.setStatusInfo(result, this.taskInfo);
      if((from_bitField0_ & 512) == 512) {
         to_bitField0_ |= 512;
      }

      Payload.setMetricInfo(result, this.messageInfo);
      if((from_bitField0_ & 1024) == 1024) {
         to_bitField0_ |= 1024;
      }

      Payload.setTraceInfo(result, this.reportInfo);
      if((from_bitField0_ & 2048) == 2048) {
         to_bitField0_ |= 2048;
      }

      Payload.setBatteryInfo(result, this.statusInfo);
      if((from_bitField0_ & 4096) == 4096) {
         to_bitField0_ |= 4096;
      }

      Payload.setScreenInfo(result, this.configInfo);
      if((from_bitField0_ & 8192) == 8192) {
         to_bitField0_ |= 8192;
      }

      Payload.setLocaleInfo(result, this.networkStatus);
      if((from_bitField0_ & 16384) == 16384) {
         to_bitField0_ |= 16384;
      }

      Payload.setStorageInfo(result, this.batteryInfo);
      if((from_bitField0_ & 32768) == 32768) {
         to_bitField0_ |= 32768;
      }

      Payload.setSensorInfo(result, this.storageInfo);
      if((from_bitField0_ & 65536) == 65536) {
         to_bitField0_ |= 65536;
      }

      Payload.setBundleInfo(result, this.cpuInfo);
      if((from_bitField0_ & 131072) == 131072) {
         to_bitField0_ |= 131072;
      }

      Payload.setFileInfo(result, this.memoryInfo);
      if((from_bitField0_ & 262144) == 262144) {
         to_bitField0_ |= 262144;
      }

      Payload.setProcessInfo(result, this.sensorInfo);
      if((from_bitField0_ & 524288) == 524288) {
         to_bitField0_ |= 524288;
      }

      Payload.setTimeInfo(result, this.packageInfo);
      if((from_bitField0_ & 1048576) == 1048576) {
         to_bitField0_ |= 1048576;
      }

      Payload.setLocationInfo(result, this.displayInfo);
      if((from_bitField0_ & 2097152) == 2097152) {
         to_bitField0_ |= 2097152;
      }

      Payload.setTelephonyInfo(result, this.audioInfo);
      if((from_bitField0_ & 4194304) == 4194304) {
         to_bitField0_ |= 4194304;
      }

      Payload.setCpuInfo(result, this.cameraInfo);
      if((from_bitField0_ & 8388608) == 8388608) {
         to_bitField0_ |= 8388608;
      }

      Payload.setMemoryInfo(result, this.bluetoothInfo);
      if((from_bitField0_ & 16777216) == 16777216) {
         to_bitField0_ |= 16777216;
      }

      Payload.setClientInfo(result, this.wifiInfo);
      if((from_bitField0_ & 33554432) == 33554432) {
         to_bitField0_ |= 33554432;
      }

      Payload.setExtraInfo(result, this.telephonyInfo);
      // The presence bits are stored last, after all twenty-six field values are in place.
      Payload.setBitFields(result, to_bitField0_);
      return result;
   }

   /**
    * Override of the base class hook b; same delegation to parseFields as a, returning this
    * builder.
    */
   @Override
   public final com.google.protobuf.jpush.l b(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return this.parseFields(input, extensionRegistry);
   }

   /**
    * Override of c; returns a separate builder via duplicate, so later setter or merge calls on
    * either builder do not change the other's fields.
    */
   @Override
   public final com.google.protobuf.jpush.i c() {
      return this.duplicate();
   }

   /**
    * Object.clone is overridden to use duplicate instead of a field-by-field copy, so the clone is
    * a fresh builder rebuilt from a buildPartial snapshot.
    */
   @Override
   public final Object clone() {
      return this.duplicate();
   }

   /**
    * Override of d; the same copy through duplicate as c and clone.
    */
   @Override
   public final com.google.protobuf.jpush.b d() {
      return this.duplicate();
   }
}
