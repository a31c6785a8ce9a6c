/*
 * Turns a JSON command into the request subclass chosen by a numeric type, then encodes it as an
 * OutboundPacket. The create method picks the class and runs Gson, which fills only @Expose
 * fields, including the inherited sequence and timestamp. The encode method then calls the
 * subclass's buildMessage. The static initializer sets up the log prefix and the shared Gson
 * instance once, when the class loads.
 */
package cn.jpush.protocol.command;

import cn.jpush.protocol.core.packet.OutboundPacket;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

public abstract class Request {
	private static final String logPrefix;

	protected static Gson gson;

	/**
	 * Both fields stay 0 when the JSON leaves them out.
	 */
	@Expose
	protected long sequence = 0;
	@Expose
	protected long timestamp = 0;

	/**
	 * Returns null for an unmatched type after printing the log prefix followed by that type, so
	 * callers must check the result. For each subclass shown here, the case number matches the
	 * command number that its buildMessage passes. For example, type 8 gives a CredentialRequest,
	 * which builds command 8.
	 */
	public static Request create(String json, int type) {
		Class<? extends Request> cls;
		switch (type) {
		case 1:
			cls = LoginRequest.class;
			break;
		case 2:
			cls = TokenRequest.class;
			break;
		case 3:
			cls = TagCommand.class;
			break;
		case 4:
			cls = PayloadRequest.class;
			break;
		case 5:
			cls = UserInfoRequest.class;
			break;
		case 6:
			cls = IdQueryRequest.class;
			break;
		case 7:
			cls = SetTagsCommand.class;
			break;
		case 8:
			cls = CredentialRequest.class;
			break;
		case 9:
			cls = DeviceIdRequest.class;
			break;
		case 10:
			cls = IdListCountRequest.class;
			break;
		case 11:
			cls = IdListUpdateRequest.class;
			break;
		case 12:
			cls = SetAliasCommand.class;
			break;
		case 18:
			cls = ListIdsRequest.class;
			break;
		case 19:
			cls = IdsQueryRequest.class;
			break;
		case 23:
			cls = StringCommand.class;
			break;
		case 31:
			cls = ItemIdRequest.class;
			break;
		case 32:
			cls = GroupIdRequest.class;
			break;
		case 33:
			cls = SingleIdRequest.class;
			break;
		case 34:
			cls = RoomIdRequest.class;
			break;
		case 35:
			cls = PingRequest.class;
			break;
		case 36:
			cls = HeartbeatRequest.class;
			break;
		default:
			System.out.println(logPrefix + type);
			return null;
		}

		Request ret = gson.fromJson(json, cls);
		return ret;
	}

	/**
	 * The timestamp field becomes the seqNo argument of buildMessage and the text becomes its
	 * rawData, while the sequence field is passed to the packet.
	 */
	public final OutboundPacket encode(String text) {
		final CommandMessage message = buildMessage(timestamp, text);
		return new OutboundPacket(sequence, message);
	}

	abstract CommandMessage buildMessage(long seqNo, String rawData);

	static {
		// XORs every character with a repeating five-value key
		char[] chars = "".toCharArray();
		int offset = 0;
		while (offset < chars.length) {
			char mae;
			switch (offset % 5) {
			case 0:
				mae = 91;
				break;
			case 1:
				mae = 110;
				break;
			case 2:
				mae = 82;
				break;
			case 3:
				mae = 65;
				break;
			default:
				mae = 59;
				break;
			}
			chars[offset] = (char) (chars[offset] ^ mae);
			offset++;
		}
		logPrefix = new String(chars).intern();
		// Because only annotated fields are deserialized, a field without @Expose is never filled
		// from the JSON.
		gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
	}

}
