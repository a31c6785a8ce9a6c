package cn.jpush.protocol.command;

import cn.jpush.message.SessionInfo;

public class HeartbeatRequest extends Request {
    @Override
    final Message2 buildMessage(long seqNo, String rawData) {
        return new Message2(36, 1, seqNo, rawData,
                        SessionInfo.newBuilder().build());
    }
}
