/*
 * Sends command 6 carrying only the user id, placed in the timestamp field of a TimeStamp message;
 * if the JSON has no userId, 0 is sent.
 */
package cn.jpush.protocol.command;

import cn.jpush.message.TimeStamp;
import cn.jpush.message.TimeStampBuilder;

import com.google.gson.annotations.Expose;

public class IdQueryRequest extends Request {

	@Expose
	long userId;

	@Override
	final CommandMessage buildMessage(long seqNo, String rawData) {
		TimeStampBuilder builder = TimeStamp.newBuilder().setTimestamp(
				userId);
		return new CommandMessage(6, 1, seqNo, rawData, builder.build());
	}

}
