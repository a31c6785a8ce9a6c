/*
 * Checks the byte codec: an int written at an offset goes in big-endian, a string is written as
 * its bare bytes, null and empty strings encode alike as two zero bytes, and reading drains a
 * buffer from its position.
 */
package cn.jpush.protocol.codec;

import org.junit.Test;

import java.nio.ByteBuffer;

import static org.junit.Assert.*;

public class ByteCodecTest {
    @Test
    public void intsAndStringsGoInAtTheirOffsetAndTheRestIsReadOut() {
        byte[] out = new byte[8];
        ByteCodec.writeInt(out, 0x01020384, 1);
        ByteCodec.writeString(out, "ab", 6);
        // Byte 0 and byte 5 are never written and stay zero; 0x84 is above 127, so it needs a cast
        // to fit in a Java byte.
        assertArrayEquals(new byte[]{0, 1, 2, 3, (byte) 0x84, 0, 'a', 'b'}, out);
        assertArrayEquals(new byte[]{0, 0}, ByteCodec.encodeString(null));
        assertArrayEquals(new byte[]{0, 0}, ByteCodec.encodeString(""));

        ByteBuffer in = ByteBuffer.wrap(out);
        in.position(5);
        assertArrayEquals(new byte[]{0, 'a', 'b'}, ByteCodec.readRemaining(in));
        assertFalse(in.hasRemaining());
        assertEquals("", HexCodec.toHex(new byte[0]));
    }
}
