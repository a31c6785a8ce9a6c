/*
 * Packs the login JSON into a LoginInfo message sent as command 1. The clientType value is always
 * set, while each of the three strings is optional.
 */
package cn.jpush.protocol.command;

import cn.jpush.message.LoginInfo;
import cn.jpush.message.LoginInfoBuilder;

import com.google.gson.annotations.Expose;
import com.google.protobuf.ByteString;

public class LoginRequest extends Request {
	@Expose
	String username;
	@Expose
	String password;
	@Expose
	int clientType;
	@Expose
	String deviceToken;

	@Override
	final CommandMessage buildMessage(long seqNo, String rawData) {
		LoginInfoBuilder builder = LoginInfo.newBuilder()
				.setClientType(clientType);
		// Each null check lets the JSON leave that key out. A string that is present is encoded as
		// UTF-8, so "é" becomes two bytes.
		if (this.username != null) {
			builder.setUsername(ByteString.copyFromUtf8(this.username));
		}
		if (this.password != null) {
			builder.setPassword(ByteString.copyFromUtf8(this.password));
		}
		if (this.deviceToken != null) {
			builder.setToken(ByteString.copyFromUtf8(this.deviceToken));
		}
		return new CommandMessage(1, 1, seqNo, rawData,
				builder.build());
	}
}
