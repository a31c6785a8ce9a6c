/*
 * Wraps the device id from the JSON in a DeviceId message sent as command 9; if the key is
 * missing, the id is 0.
 */
package cn.jpush.protocol.command;

import cn.jpush.message.DeviceId;

import com.google.gson.annotations.Expose;

public class DeviceIdRequest extends Request {

	@Expose
	long deviceId;

	@Override
	final CommandMessage buildMessage(long seqNo, String rawData) {
		return new CommandMessage(9, 1, seqNo, rawData, DeviceId.newBuilder()
				.setValue(deviceId).build());
	}

}
