/*
 * Builds the wire message for this request from a ProfileInfo: the sequence id is the timestamp,
 * the alias is the payload and the tags are the extra field, each as UTF-8.
 */
package cn.jpush.protocol.command;

import cn.jpush.message.ProfileInfo;
import cn.jpush.message.ProfileInfoBuilder;

import com.google.gson.annotations.Expose;
import com.google.protobuf.ByteString;

public class SetTagsCommand extends Request {
    @Expose
    String alias;
    @Expose
    String tags;
    @Expose
    long sequenceId;

    @Override
    final CommandMessage buildMessage(long mask, String deviceId) {
        ProfileInfoBuilder builder = ProfileInfo.newBuilder()
                                                  .setTimestamp(sequenceId);
        // A null alias or tags leaves that field unset.
        if (alias != null)
            builder.setPayload(ByteString.copyFromUtf8(alias));
        if (tags != null)
            builder.setExtra(ByteString.copyFromUtf8(tags));
        return new CommandMessage(7, 1, mask, deviceId, builder.build());
    }
}
