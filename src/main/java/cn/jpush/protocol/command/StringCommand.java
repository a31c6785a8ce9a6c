/*
 * Wraps the content string as the UTF-8 value of a Credential and returns it in a CommandMessage.
 */
package cn.jpush.protocol.command;

import cn.jpush.message.Credential;
import cn.jpush.message.CredentialBuilder;

import com.google.gson.annotations.Expose;
import com.google.protobuf.ByteString;

public class StringCommand extends Request {
    @Expose
    String content;

    @Override
    final CommandMessage buildMessage(long mask, String deviceId) {
        CredentialBuilder builder = Credential.newBuilder();
        // With null content, the Credential is built with no value set.
        if (content != null)
            builder.setValue(ByteString.copyFromUtf8(content));
        return new CommandMessage(23, 1, mask, deviceId, builder.build());
    }
}
