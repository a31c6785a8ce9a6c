package cn.jpush.protocol.command;

import cn.jpush.message.CounterRecord;

public class PingRequest extends Request {
    @Override
    final Message2 buildMessage(long seqNo, String rawData) {
        return new Message2(35, 1, seqNo, rawData, CounterRecord.newBuilder()
                        .buildChecked());
    }
}
