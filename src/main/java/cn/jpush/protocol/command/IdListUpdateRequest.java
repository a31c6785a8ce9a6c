/*
 * Builds command 11 as a TimingData message, with the user id in the timestamp field and a list of
 * ids.
 */
package cn.jpush.protocol.command;

import java.util.List;

import cn.jpush.message.TimingData;

import com.google.gson.annotations.Expose;

public class IdListUpdateRequest extends Request {

	@Expose
	long userId;
	@Expose
	List<Long> ids;

	@Override
	final CommandMessage buildMessage(long seqNo, String rawData) {
		// The count is taken from ids.size() before any values are added, so a null list throws a
		// NullPointerException first.
		return new CommandMessage(11, 1, seqNo, rawData, TimingData.newBuilder()
				.setTimestamp(this.userId).setCount(this.ids.size()).addAllValues(this.ids).build());
	}
}
