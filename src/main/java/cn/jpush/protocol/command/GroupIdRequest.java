package cn.jpush.protocol.command;

import cn.jpush.message.TimeRange;

import com.google.gson.annotations.Expose;

public class GroupIdRequest extends Request {
    @Expose
    long groupId;
    
    @Override
    final Message2 buildMessage(long seqNo, String rawData) {
        return new Message2(32, 1, seqNo, rawData, TimeRange.newBuilder()
                        .setStartTime(this.groupId).build());
    }
}
