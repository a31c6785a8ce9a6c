package cn.jpush.protocol.core.packet;

/**
 * A frame between the push client and the push server, the same both ways:
 * [4-byte big-endian length of what follows][8-byte big-endian message id][body], where the body
 * is an Envelope (Header, Payload) and the message id ties a reply or an ack to its request.
 */
public abstract class Packet {
    public static final int HEADER_LENGTH = 12;

    private final Header header;

    Packet(long messageId) {
        this.header = new Header(messageId);
    }

    public final Header getHeader() {
        return header;
    }

    public static final class Header {
        private final long messageId;

        Header(long messageId) {
            this.messageId = messageId;
        }

        public long getMessageId() {
            return messageId;
        }
    }
}
