package cn.jpush.protocol.command;

import cn.jpush.message.Record;
import cn.jpush.proto.message.RecordBuilder;
import cn.jpush.message.Token;

import com.google.gson.jpush.annotations.Expose;
import com.google.protobuf.jpush.ByteString;

public class TagCommand extends Request {
    @Expose
    String alias;
    @Expose
    long messageId;

    @Override
    final Message buildMessage(long mask, String deviceId) {
        RecordBuilder builder = Record.newBuilder()
                                       .setTimestamp(messageId);
        if (alias != null) {
            Token token = Token.newBuilder()
                               .setData(ByteString.copyFromUtf8(alias))
                               .build();
            builder.setAddress(token);
        }
        return new Message(3, 1, mask, deviceId, builder.build());
    }

    public static final String className = TagCommand.class.getName();
}
