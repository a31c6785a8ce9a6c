/*
 * Sends command 34 with the room id in the sent-time field of a TimePair message; if the key is
 * missing, 0 is sent.
 */
package cn.jpush.protocol.command;

import cn.jpush.message.TimePair;

import com.google.gson.annotations.Expose;

public class RoomIdRequest extends Request {
    @Expose
    long roomId;
    
    @Override
    final CommandMessage buildMessage(long seqNo, String rawData) {
        return new CommandMessage(34, 1, seqNo, rawData, TimePair.newBuilder()
                        .setSentTime(this.roomId).build());
    }
}
