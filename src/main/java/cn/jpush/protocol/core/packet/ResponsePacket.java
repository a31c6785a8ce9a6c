/*
 * Parses a received frame: the message id from the frame header goes to Packet, and the bytes
 * after it become a CommandMessage.
 */
package cn.jpush.protocol.core.packet;

import cn.jpush.protocol.codec.ByteCodec;
import cn.jpush.protocol.command.CommandMessage;

import com.google.protobuf.InvalidProtocolBufferException;

import java.nio.ByteBuffer;

/** A received frame, length first, as OutboundPacket.encode writes it. */
public final class ResponsePacket extends Packet {
    private final CommandMessage message;

    public ResponsePacket(byte[] frame) throws InvalidProtocolBufferException {
        // Bytes 4 to 11, read big-endian, form the id. The leading length is not read here.
        super(ByteBuffer.wrap(frame).getLong(4));
        ByteBuffer in = ByteBuffer.wrap(frame);
        in.position(HEADER_LENGTH);
        this.message = new CommandMessage(ByteCodec.readRemaining(in));
    }

    public CommandMessage getMessage() {
        return message;
    }
}
