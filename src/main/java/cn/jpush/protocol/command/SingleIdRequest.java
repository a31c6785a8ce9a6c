/*
 * Sends command 33 with the id in the start field of a RangeRecord, which is built through
 * buildChecked.
 */
package cn.jpush.protocol.command;

import cn.jpush.message.RangeRecord;

import com.google.gson.annotations.Expose;

public class SingleIdRequest extends Request {
	@Expose
	long id;

	@Override
	final CommandMessage buildMessage(long seqNo, String rawData) {
		return new CommandMessage(33, 1, seqNo, rawData, RangeRecord.newBuilder()
				.setStart(this.id).buildChecked());
	}

}
