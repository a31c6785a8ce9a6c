/*
 * Converts between strings, big-endian integers and raw bytes in ByteBuffers and byte arrays for
 * the protocol codec. Reads and writes of length-prefixed strings use one charset name, built once
 * in the static initializer, so the two directions match. readShortString and encodeString share
 * the same two-byte length prefix. writeInt and writeString write into a caller-supplied array at
 * a given offset.
 */
package cn.jpush.protocol.codec;

import cn.jpush.android.util.ByteBufferUtils;
import cn.jpush.protocol.core.packet.Packet;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public final class ByteCodec {
    /**
     * Gets the byte count from ByteBufferUtils.readLength, fills an array of that size, then
     * decodes it with the shared charset; returns null if that charset is unsupported.
     */
    public static String readString(ByteBuffer in, Packet buffer) {
        byte[] stringBuf = new byte[ByteBufferUtils.readLength(in, buffer)];
        ByteBufferUtils.readBytes(in, stringBuf, buffer);
        String value = null;
        try {
            value = new String(stringBuf, encoding);
        } catch (UnsupportedEncodingException e) {
        }
        return value;
    }

    /**
     * Writes val big-endian into out[offset..offset+3]; for example 0x01020304 gives bytes 01 02
     * 03 04, and the caller must leave four bytes of room.
     */
    public static void writeInt(byte[] out, int val, int offset) {
        byte[] bytes = {(byte) (val >>> 24), (byte) (val >>> 16), (byte) (val >>> 8), (byte) val};
        System.arraycopy(bytes, 0, out, offset, bytes.length);
    }

    /**
     * Uses the platform default charset, not the shared one, and writes no length prefix, so the
     * caller must size out for the encoded bytes.
     */
    public static void writeString(byte[] out, String val, int offset) {
        byte[] bytes = val.getBytes();
        System.arraycopy(bytes, 0, out, offset, bytes.length);
    }

    /**
     * Output is a two-byte big-endian length followed by the encoded bytes; if the charset yields
     * 3 bytes, the result is {0, 3, b0, b1, b2}.
     */
    public static byte[] encodeString(String val) {
        // Null and empty input both give only a zero length prefix, so a reader cannot tell them
        // apart.
        if (val == null || "".equals(val))
            return new byte[]{0, 0};
        byte[] tmp = null;
        try {
            tmp = val.getBytes(encoding);
        } catch (UnsupportedEncodingException e) {
        }
        short strLen = (short) tmp.length;
        byte[] out = new byte[2 + strLen];
        byte[] buffer = {(byte) (strLen >>> 8), (byte) strLen};
        System.arraycopy(buffer, 0, out, 0, 2);
        System.arraycopy(tmp, 0, out, 2, strLen);
        return out;
    }

    /**
     * Copies everything from the current position to the limit and leaves the buffer's position at
     * its limit.
     */
    public static byte[] readRemaining(ByteBuffer in) {
        byte[] rawValue = new byte[in.remaining()];
        in.get(rawValue);
        return rawValue;
    }

    public static String readShortString(ByteBuffer in) {
        // Masking with 0xFFFF reads the prefix as unsigned, so 0xFFFF means 65535 bytes rather
        // than -1.
        int length = in.getShort() & 0xFFFF;
        byte[] stringBuf = new byte[length];
        in.get(stringBuf);
        try {
            return new String(stringBuf, encoding);
        } catch (UnsupportedEncodingException e) {
        }
        return null;
    }

    /**
     * Charset name shared by readString, encodeString and readShortString.
     */
    private static final String encoding;

    // XOR-decodes the charset name
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int i3 = 0;
        // The XOR key repeats every five characters and is picked by index mod 5; each char is
        // changed in place.
        while (length > i3) {
            int i4;
            switch (i3 % 5) {

                case 0: i4 = 27;
                        break;

                case 1: i4 = 101;
                        break;

                case 2: i4 = 83;
                        break;

                case 3: i4 = 25;
                        break;

                default: i4 = 67;
            }
            chars[i3] = ((char) (chars[i3] ^ i4));
            i3++;
        }
        encoding = new String(chars).intern();
    }
}
