/*
 * Emits command 35 with an empty CounterRecord built through buildChecked; it adds no JSON fields
 * beyond the inherited ones.
 */
package cn.jpush.protocol.command;

import cn.jpush.message.CounterRecord;

public class PingRequest extends Request {
    @Override
    final CommandMessage buildMessage(long seqNo, String rawData) {
        return new CommandMessage(35, 1, seqNo, rawData, CounterRecord.newBuilder()
                        .buildChecked());
    }
}
