/*
 * Emits command 36 with an empty SessionInfo payload and has no JSON-bound fields of its own.
 */
package cn.jpush.protocol.command;

import cn.jpush.message.SessionInfo;

public class HeartbeatRequest extends Request {
    @Override
    final CommandMessage buildMessage(long seqNo, String rawData) {
        return new CommandMessage(36, 1, seqNo, rawData,
                        SessionInfo.newBuilder().build());
    }
}
