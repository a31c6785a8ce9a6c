/*
 * Builds command 10 from a user id, which is stored in the timestamp field, and a list of ids.
 */
package cn.jpush.protocol.command;

import java.util.List;

import cn.jpush.message.StatsData;

import com.google.gson.annotations.Expose;

public class IdListCountRequest extends Request {

	@Expose
	long userId;
	@Expose
	List<Long> ids;

	@Override
	protected final CommandMessage buildMessage(long seqNo, String rawData) {
		// The ids list must be non-null because ids.size() reads it; for example, ids [5,7,9]
		// gives a count of 3.
		return new CommandMessage(10, 1, seqNo, rawData, StatsData.newBuilder()
				.setTimestamp(this.userId).addAllValues(this.ids).setCount(ids.size()).build());
	}

}
