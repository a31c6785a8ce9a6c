/*
 * Builds the wire message for an alias-and-tags request: the sequence id goes in the long field,
 * and alias and tags go in two byte fields as UTF-8.
 */
package cn.jpush.protocol.command;

import cn.jpush.message.LongBytesMessage;
import cn.jpush.message.LongBytesMessageBuilder;

import com.google.gson.annotations.Expose;
import com.google.protobuf.ByteString;

public class SetAliasCommand extends Request {
    @Expose
    String alias;
    @Expose
    String tags;
    @Expose
    long sequenceId;

    @Override
    final CommandMessage buildMessage(long mask, String deviceId) {
        LongBytesMessageBuilder builder = LongBytesMessage.newBuilder()
                                                           .setLongValue(sequenceId);
        // A null alias or tags leaves its field unset rather than empty.
        if (alias != null)
            builder.setFirstBytes(ByteString.copyFromUtf8(alias));
        if (tags != null)
            builder.setSecondBytes(ByteString.copyFromUtf8(tags));
        return new CommandMessage(12, 1, mask, deviceId, builder.build());
    }
}
