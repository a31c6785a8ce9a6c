package cn.jpush.proto.packet.request;

import cn.jpush.protocol.core.packet.OutboundPacket;

/** A request the push service sends to the server: the frame it travels in. */
public class BaseMessage {
    private final OutboundPacket packet;

    public BaseMessage(OutboundPacket packet) {
        this.packet = packet;
    }

    public OutboundPacket getPacket() {
        return packet;
    }
}
