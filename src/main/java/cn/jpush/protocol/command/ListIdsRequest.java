/*
 * Sends command 18 with a LongList payload that holds the ids parsed from the JSON ids array.
 */
package cn.jpush.protocol.command;

import java.util.List;

import cn.jpush.message.LongList;

import com.google.gson.annotations.Expose;

public class ListIdsRequest extends Request {

	@Expose
	List<Long> ids;

	@Override
	final CommandMessage buildMessage(long seqNo, String rawData) {
		return new CommandMessage(18, 1, seqNo, rawData,
				LongList.newBuilder().addAllIds(ids).build());
	}

}
