/*
 * Sends command 4 as an Event, with the user id in its timestamp field and the payload text nested
 * inside a Token.
 */
package cn.jpush.protocol.command;

import cn.jpush.message.Event;
import cn.jpush.message.EventBuilder;
import cn.jpush.message.Token;

import com.google.gson.annotations.Expose;
import com.google.protobuf.ByteString;

public class PayloadRequest extends Request {

	@Expose
	long userId;
	@Expose
	String payload;

	@Override
	final CommandMessage buildMessage(long seqNo, String rawData) {
		EventBuilder builder = Event.newBuilder().setTimestamp(userId);
		// The Token is built only when a payload is present; without one, the Event carries just
		// the user id.
		if (this.payload != null) {
			Token info = Token.newBuilder()
					.setAccessKey(ByteString.copyFromUtf8(this.payload)).build();
			builder.setInfo(info);
		}

		return new CommandMessage(4, 1, seqNo, rawData, builder.build());
	}

}
