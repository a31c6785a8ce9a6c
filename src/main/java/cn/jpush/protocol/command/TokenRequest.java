package cn.jpush.protocol.command;

import cn.jpush.message.Token2;
import cn.jpush.message.TokenBuilder2;

import com.google.gson.annotations.Expose;
import com.google.protobuf.ByteString;

public class TokenRequest extends Request {

	@Expose
	String token;

	@Override
	final CommandMessage buildMessage(long seqNo, String rawData) {
		TokenBuilder2 builder = Token2.newBuilder();
		if (this.token != null) {
			builder.setValue(ByteString.copyFromUtf8(this.token));
		}
		
		return new CommandMessage(2, 1, seqNo, rawData, builder.build());
	}

}
