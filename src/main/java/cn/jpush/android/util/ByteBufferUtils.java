package cn.jpush.android.util;

import cn.jpush.protocol.core.packet.Packet;

import java.nio.ByteBuffer;

/** Reads the parts of a frame that is being decoded. */
public final class ByteBufferUtils {
    /** A 2-byte big-endian length, as ByteCodec.encodeString writes it. */
    public static int readLength(ByteBuffer in, Packet packet) {
        return in.getShort() & 0xFFFF;
    }

    public static void readBytes(ByteBuffer in, byte[] out, Packet packet) {
        in.get(out);
    }
}
