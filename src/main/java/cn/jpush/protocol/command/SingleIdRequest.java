package cn.jpush.protocol.command;

import cn.jpush.message.RangeRecord;

import com.google.gson.annotations.Expose;

public class SingleIdRequest extends Request {
	@Expose
	long id;

	@Override
	final Message2 buildMessage(long seqNo, String rawData) {
		return new Message2(33, 1, seqNo, rawData, RangeRecord.newBuilder()
				.setStart(this.id).buildChecked());
	}

}
