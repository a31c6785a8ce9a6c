/*
 * Sends command 19 with the id list from the JSON added to an IdsQuery message; the list must be
 * present in the JSON.
 */
package cn.jpush.protocol.command;

import java.util.List;

import cn.jpush.message.IdsQuery;

import com.google.gson.annotations.Expose;

public class IdsQueryRequest extends Request {

	@Expose
	List<Long> ids;

	@Override
	final CommandMessage buildMessage(long seqNo, String rawData) {
		return new CommandMessage(19, 1, seqNo, rawData,
				IdsQuery.newBuilder().addAllValues(ids).build());
	}

}
