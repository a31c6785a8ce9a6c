package cn.jpush.protocol.command;

import java.util.List;

import cn.jpush.message.LongList2;

import com.google.gson.annotations.Expose;

public class IdsQueryRequest extends Request {

	@Expose
	List<Long> ids;

	@Override
	final CommandMessage buildMessage(long seqNo, String rawData) {
		return new CommandMessage(19, 1, seqNo, rawData,
				LongList2.newBuilder().addAllValues(ids).build());
	}

}
