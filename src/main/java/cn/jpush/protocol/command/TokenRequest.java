/*
 * Sends command 2 with the token string, as UTF-8 bytes, in a TokenValue message.
 */
package cn.jpush.protocol.command;

import cn.jpush.message.TokenValue;
import cn.jpush.message.TokenValueBuilder;

import com.google.gson.annotations.Expose;
import com.google.protobuf.ByteString;

public class TokenRequest extends Request {

	@Expose
	String token;

	@Override
	final CommandMessage buildMessage(long seqNo, String rawData) {
		TokenValueBuilder builder = TokenValue.newBuilder();
		// When the token is null, the setter is skipped, and the message is still built and sent
		// without a value.
		if (this.token != null) {
			builder.setValue(ByteString.copyFromUtf8(this.token));
		}
		
		return new CommandMessage(2, 1, seqNo, rawData, builder.build());
	}

}
