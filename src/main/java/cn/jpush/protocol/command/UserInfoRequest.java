/*
 * Maps the profile JSON onto a MessageEntry sent as command 5. The user id becomes the timestamp,
 * the gender becomes the code, the nickname becomes the payload, the avatar URL becomes the extra,
 * and the signature fills the signature field.
 */
package cn.jpush.protocol.command;

import cn.jpush.message.MessageEntry;
import cn.jpush.message.MessageEntryBuilder;

import com.google.gson.annotations.Expose;
import com.google.protobuf.ByteString;

public class UserInfoRequest extends Request {

	@Expose
	long userId;
	@Expose
	String nickname;
	@Expose
	String avatarUrl;
	@Expose
	int gender;
	@Expose
	String signature;

	@Override
	final CommandMessage buildMessage(long seqNo, String rawData) {
		MessageEntryBuilder builder = MessageEntry.newBuilder()
				.setTimestamp(userId).setCode(gender);
		// Each string is optional and is skipped when null; any string that is present goes in as
		// UTF-8 bytes.
		if (this.nickname != null) {
			builder.setPayload(ByteString.copyFromUtf8(this.nickname));
		}
		if (this.avatarUrl != null) {
			builder.setExtra(ByteString.copyFromUtf8(this.avatarUrl));
		}
		if (this.signature != null) {
			builder.setSignature(ByteString.copyFromUtf8(this.signature));
		}
		
		return new CommandMessage(5, 1, seqNo, rawData, builder.build());
	}

}
