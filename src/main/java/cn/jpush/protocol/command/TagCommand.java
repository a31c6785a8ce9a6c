/*
 * Builds the wire message from a Record whose timestamp is messageId; a non-null alias is wrapped
 * as the UTF-8 access key of a Token and set as the address.
 */
package cn.jpush.protocol.command;

import cn.jpush.message.Record;
import cn.jpush.message.RecordBuilder;
import cn.jpush.message.Token;

import com.google.gson.annotations.Expose;
import com.google.protobuf.ByteString;

public class TagCommand extends Request {
    @Expose
    String alias;
    @Expose
    long messageId;

    @Override
    final CommandMessage buildMessage(long mask, String deviceId) {
        RecordBuilder builder = Record.newBuilder()
                                       .setTimestamp(messageId);
        // With a null alias, the record carries no address at all, not an empty token.
        if (alias != null) {
            Token token = Token.newBuilder()
                               .setAccessKey(ByteString.copyFromUtf8(alias))
                               .build();
            builder.setAddress(token);
        }
        return new CommandMessage(3, 1, mask, deviceId, builder.build());
    }

    /**
     * Fully qualified class name, taken by reflection, so it follows any rename or move of the
     * class.
     */
    public static final String className = TagCommand.class.getName();
}
