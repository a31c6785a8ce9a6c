package cn.jpush.protocol.core.packet;

import cn.jpush.protocol.codec.ByteCodec;
import cn.jpush.protocol.command.CommandMessage;

/**
 * A frame to send: a command (its sequence as the message id) or an ack (the id of the frame it
 * answers).
 */
public final class OutboundPacket extends Packet {
    private final CommandMessage message;

    public OutboundPacket(long messageId, CommandMessage message) {
        super(messageId);
        this.message = message;
    }

    public byte[] encode() {
        byte[] body = message.buildPacket().toByteArray();
        byte[] frame = new byte[HEADER_LENGTH + body.length];
        long messageId = getHeader().getMessageId();
        ByteCodec.writeInt(frame, frame.length - 4, 0);
        ByteCodec.writeInt(frame, (int) (messageId >>> 32), 4);
        ByteCodec.writeInt(frame, (int) messageId, 8);
        System.arraycopy(body, 0, frame, HEADER_LENGTH, body.length);
        return frame;
    }
}
