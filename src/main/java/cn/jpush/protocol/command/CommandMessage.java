/*
 * Holds one protocol command (type, version, timestamp, optional text and a typed body) and
 * converts it to and from the protobuf Envelope. The byte-array constructor parses an Envelope and
 * picks the Payload field that the header kind names. buildPacket goes the other way: it writes
 * the fields into a Header and casts body to the message class that its type selects. The text
 * constructor, used for outgoing commands, never sets header, so only parsed messages carry a
 * RecordHeader into buildPacket. toString labels its fields with entries of DECODED_STRINGS, which
 * are decoded once when the class loads.
 */
package cn.jpush.protocol.command;

import cn.jpush.protocol.codec.ConsoleLog;
import cn.jpush.message.Payload;
import cn.jpush.message.PayloadBuilder;
import cn.jpush.message.Header;
import cn.jpush.message.HeaderBuilder;
import cn.jpush.message.RecordHeader;
import cn.jpush.message.CounterRecord;
import cn.jpush.message.RangeRecord;
import cn.jpush.message.WindowRecord;
import cn.jpush.message.EventList;
import cn.jpush.message.SessionInfo;
import cn.jpush.message.TimePair;
import cn.jpush.message.TimeRange;
import cn.jpush.message.EventRecord;
import cn.jpush.message.DeviceRecord;
import cn.jpush.message.Report;
import cn.jpush.message.Event;
import cn.jpush.message.Record;
import cn.jpush.message.LoginInfo;
import cn.jpush.message.TokenValue;
import cn.jpush.message.Credential;
import cn.jpush.message.Envelope;
import cn.jpush.message.EnvelopeBuilder;
import cn.jpush.message.MessageEntry;
import cn.jpush.message.TimeStamp;
import cn.jpush.message.ProfileInfo;
import cn.jpush.message.AccountCredentials;
import cn.jpush.message.DeviceId;
import cn.jpush.message.StatsData;
import cn.jpush.message.TimingData;
import cn.jpush.message.LongBytesMessage;
import cn.jpush.message.LongList;
import cn.jpush.message.IdsQuery;

import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

public final class CommandMessage {
	/**
	 * Decoded once at class load. Each index is a fixed label used in toString and in the
	 * unknown-type log lines, so reordering the array changes those messages.
	 */
	private static final String[] DECODED_STRINGS = decodeStrings(new String[] {
			"", "", "", "", "", "", "", "", "", "" });

	int type;
	int version;
	long timestamp;
	String rawText;
	/**
	 * -1 marks that no retry count was set.
	 */
	int retryCount = -1;
	String tag;

	Object body;
	/**
	 * Set only by the byte-array constructor, so it is null for commands built with the other
	 * constructor.
	 */
	RecordHeader header;

	public CommandMessage(int type, int version, long timestamp, String text,
			Object data) {
		this.type = type;
		// the version argument is ignored, outgoing packets always use 1
		this.version = 1;
		this.timestamp = timestamp;
		this.rawText = text;
		this.body = data;
	}

	public CommandMessage(byte[] bytes) throws InvalidProtocolBufferException {
		Envelope combinedMessage = Envelope.parseFromBytes(bytes);
		Payload payload = combinedMessage.getBody();
		Header root = combinedMessage.getHeader();

		// decode header
		this.type = root.getKind();
		// Incoming packets keep the header's count as version, unlike the outgoing constructor.
		this.version = root.getCount();
		this.timestamp = root.getTimestamp();
		// rawText stays null when the header has no raw data. Otherwise it holds the UTF-8 text of
		// those bytes.
		if (null != root.getRawData()) {
			this.rawText = root.getRawData().toStringUtf8();
		}
		this.header = payload.getProcessInfo();

		// decode payload

		switch (type) {
		case 1:
			body = payload.getAppInfo();
			break;
		case 2:
			body = payload.getDeviceInfo();
			break;
		case 3:
			body = payload.getNetworkInfo();
			break;
		case 4:
			body = payload.getSessionInfo();
			break;
		case 5:
			body = payload.getGeoInfo();
			break;
		case 6:
			body = payload.getEventInfo();
			break;
		case 7:
			body = payload.getUserInfo();
			break;
		case 8:
			body = payload.getConfigInfo();
			break;
		case 9:
			body = payload.getStatusInfo();
			break;
		case 10:
			body = payload.getMetricInfo();
			break;
		case 11:
			body = payload.getTraceInfo();
			break;
		case 12:
			body = payload.getBatteryInfo();
			break;
		case 13:
			body = payload.getScreenInfo();
			break;
		case 14:
			body = payload.getLocaleInfo();
			break;
		case 15:
			body = payload.getStorageInfo();
			break;
		case 16:
			body = payload.getSensorInfo();
			break;
		case 18:
			body = payload.getBundleInfo();
			break;
		case 19:
			body = payload.getFileInfo();
			break;
		case 23:
			body = payload.getTimeInfo();
			break;
		case 31:
			body = payload.getLocationInfo();
			break;
		case 32:
			body = payload.getTelephonyInfo();
			break;
		case 33:
			body = payload.getCpuInfo();
			break;
		case 34:
			body = payload.getMemoryInfo();
			break;
		case 35:
			body = payload.getClientInfo();
			break;
		case 36:
			body = payload.getExtraInfo();
			break;
		// An unknown kind is printed to standard output and leaves body null, so buildPacket later
		// sends no body field for this message.
		default:
			String detail = DECODED_STRINGS[8] + type;
			System.out.println(DECODED_STRINGS[9] + detail);
			body = null;
			return;
		}
	}

	public final Envelope buildPacket() {
		HeaderBuilder headerBuilder = Header.newBuilder().setSeqNo(type)
				.setLevel(this.version).setTimestamp(this.timestamp);
		// The raw bytes are attached only when the text has non-whitespace content, so a null or
		// blank text sends none.
		if (rawText != null && !"".equalsIgnoreCase(rawText.trim())) {
			headerBuilder.setPayload(ByteString.copyFromUtf8(rawText));
		}
		Header root = headerBuilder.buildChecked();

		EnvelopeBuilder init = Envelope.newBuilder().setHeader(root);

		int type = this.type;
		Object body = this.body;
		RecordHeader header = this.header;
		Payload payload;

		PayloadBuilder builder = Payload.newBuilder();
		if (header != null) {
			builder.setSensorInfo(header);
		}
		// A null body skips the switch and yields a payload with no body field. Otherwise body
		// must be the class its type casts to, for example a LoginInfo for type 1, or the cast
		// throws ClassCastException.
		if (body != null) {
			switch (type) {
			case 1:
				builder.setDeviceInfo((LoginInfo) body);
				break;
			case 2:
				builder.setAppInfo((TokenValue) body);
				break;
			case 3:
				builder.setNetworkInfo((Record) body);
				break;
			case 4:
				builder.setLocationInfo((Event) body);
				break;
			case 5:
				builder.setEventInfo((MessageEntry) body);
				break;
			case 6:
				builder.setSessionInfo((TimeStamp) body);
				break;
			case 7:
				builder.setUserInfo((ProfileInfo) body);
				break;
			case 8:
				builder.setPushInfo((AccountCredentials) body);
				break;
			case 9:
				builder.setTaskInfo((DeviceId) body);
				break;
			case 10:
				builder.setMessageInfo((StatsData) body);
				break;
			case 11:
				builder.setReportInfo((TimingData) body);
				break;
			case 12:
				builder.setStatusInfo((LongBytesMessage) body);
				break;
			case 13:
				builder.setConfigInfo((DeviceRecord) body);
				break;
			case 14:
				builder.setNetworkStatus((EventList) body);
				break;
			case 15:
				builder.setBatteryInfo((Report) body);
				break;
			case 16:
				builder.setStorageInfo((EventRecord) body);
				break;
			case 18:
				builder.setCpuInfo((LongList) body);
				break;
			case 19:
				builder.setMemoryInfo((IdsQuery) body);
				break;
			case 23:
				builder.setPackageInfo((Credential) body);
				break;
			case 31:
				builder.setDisplayInfo((WindowRecord) body);
				break;
			case 32:
				builder.setAudioInfo((TimeRange) body);
				break;
			case 33:
				builder.setCameraInfo((RangeRecord) body);
				break;
			case 34:
				builder.setBluetoothInfo((TimePair) body);
				break;
			case 35:
				builder.setWifiInfo((CounterRecord) body);
				break;
			case 36:
				builder.setTelephonyInfo((SessionInfo) body);
				break;
			// An unknown type is only logged at debug level. The envelope still goes out with the
			// header and any record header.
			default:
				ConsoleLog.logDebug(DECODED_STRINGS[7] + type);
				break;
			}
		}

		payload = builder.build();

		Envelope combined = init.setPayload(payload).build();
		return combined;
	}

	public final int getType() {
		return this.type;
	}

	@Override
	public final String toString() {
		// The retry count appears only when retryCount is 0 or more. The tag appears only then and
		// when it is non-null. The body appears only when present.
		String ret = DECODED_STRINGS[5] + this.type + DECODED_STRINGS[2]
				+ this.version + DECODED_STRINGS[0] + this.timestamp
				+ DECODED_STRINGS[6] + this.rawText
				+ (retryCount < 0 ? "" : DECODED_STRINGS[1] + retryCount)
				+ (retryCount < 0 || tag == null ? "" : DECODED_STRINGS[3] + tag)
				+ (body != null ? DECODED_STRINGS[4] + body.toString() : "");
		return ret;
	}

	// XORs every character with a repeating five-value key
	private static String[] decodeStrings(String[] encoded) {
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			char[] cipher = encoded[index].toCharArray();
			// The key position restarts at 0 for every string and cycles with the character index,
			// so index 7 uses 7 % 5 = 2, the third key value.
			int base = 0;
			while (base < cipher.length) {
				char mor;
				switch (base % 5) {
				case 0:
					mor = 6;
					break;
				case 1:
					mor = 71;
					break;
				case 2:
					mor = 23;
					break;
				case 3:
					mor = 7;
					break;
				default:
					mor = 8;
					break;
				}
				cipher[base] = (char) (cipher[base] ^ mor);
				base++;
			}
			// Interning makes equal decoded labels share one String instance.
			decoded[index] = new String(cipher).intern();
		}
		return decoded;
	}

}
