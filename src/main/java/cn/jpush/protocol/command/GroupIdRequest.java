/*
 * Sends the group id as command 32, carried in the start-time field of a TimeRange message; if the
 * JSON has no groupId, 0 is sent.
 */
package cn.jpush.protocol.command;

import cn.jpush.message.TimeRange;

import com.google.gson.annotations.Expose;

public class GroupIdRequest extends Request {
    @Expose
    long groupId;
    
    @Override
    final CommandMessage buildMessage(long seqNo, String rawData) {
        return new CommandMessage(32, 1, seqNo, rawData, TimeRange.newBuilder()
                        .setStartTime(this.groupId).build());
    }
}
