/*
 * Turns the credential fields parsed from JSON into an AccountCredentials message, sent as command
 * 8. The platform value goes into the index field and the version value goes into the level field.
 */
package cn.jpush.protocol.command;

import cn.jpush.message.AccountCredentials;
import cn.jpush.message.AccountCredentialsBuilder;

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
	protected final CommandMessage buildMessage(long seqNo, String rawData) {
		AccountCredentialsBuilder builder = AccountCredentials
				.newBuilder().setIndex(this.platform)
				.setLevel(this.version);
		// A key missing from the JSON leaves its string null, and then the setter is skipped; any
		// string that is present goes in as UTF-8 bytes.
		if (this.username != null) {
			builder.setKey(ByteString.copyFromUtf8(this.username));
		}
		if (this.password != null) {
			builder.setValue(ByteString.copyFromUtf8(this.password));
		}
		return new CommandMessage(8, 1, seqNo, rawData,
				builder.build());
	}

}
