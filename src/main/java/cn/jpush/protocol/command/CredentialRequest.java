package cn.jpush.protocol.command;

import cn.jpush.message.Record2;
import cn.jpush.message.RecordBuilder2;

import com.google.gson.annotations.Expose;
import com.google.protobuf.ByteString;

public class CredentialRequest extends Request {

	@Expose
	String username;
	@Expose
	String password;
	@Expose
	int platform;
	@Expose
	int version;

	@Override
	protected final Message2 buildMessage(long seqNo, String rawData) {
		RecordBuilder2 builder = Record2
				.newBuilder().setIndex(this.platform)
				.setLevel(this.version);
		if (this.username != null) {
			builder.setKey(ByteString.copyFromUtf8(this.username));
		}
		if (this.password != null) {
			builder.setValue(ByteString.copyFromUtf8(this.password));
		}
		return new Message2(8, 1, seqNo, rawData,
				builder.build());
	}

}
