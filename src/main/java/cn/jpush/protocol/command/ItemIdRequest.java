/*
 * Sends command 31 with the item id in the start field of a WindowRecord, which is built through
 * buildChecked.
 */
package cn.jpush.protocol.command;

import cn.jpush.message.WindowRecord;

import com.google.gson.annotations.Expose;

public class ItemIdRequest extends Request {

	@Expose
	long itemId;

	@Override
	final CommandMessage buildMessage(long seqNo, String rawData) {
		return new CommandMessage(31, 1, seqNo, rawData, WindowRecord.newBuilder()
				.setStart(itemId).buildChecked());
	}

}
