package cn.jpush.protocol.command;

import cn.jpush.message.RangeRecord;

import com.google.gson.jpush.annotations.Expose;

public class SingleIdRequest extends Request {
	@Expose
	long id;

	@Override
	final Message2 buildMessage(long seqNo, String rawData) {
		return new Message2(33, 1, seqNo, rawData, RangeRecord.newBuilder()
				.setId(this.id).build());
	}

}
