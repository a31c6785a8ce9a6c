/*
 * Renders byte arrays as space-separated two-digit hex text, looking each nibble up in a digit
 * table that the static initializer builds once.
 */
package cn.jpush.protocol.codec;

public final class HexCodec {
    /**
     * Each byte becomes two digits and a space, so n bytes give 3n characters with a trailing
     * space; null gives an empty string.
     */
    public static String toHex(byte[] bytes) {
        if (bytes == null)
            return "";
        StringBuffer buf = new StringBuffer(2 * bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            int x = bytes[i];
            // The shift runs on the sign-extended int, so the mask is what limits the index to
            // 0..15; byte -1 gives index 15 twice, so the table needs at least 16 characters.
            buf.append(hexDigits.charAt((x >> 4) & 0xF)).append(hexDigits.charAt(x & 0xF));
            buf.append(' ');
        }
        return buf.toString();
    }

    private static final String hexDigits;

    // XOR-decodes the digit table
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int i3 = 0;
        // The key is picked by index mod 5 and repeats every five characters; each char is XORed
        // in place.
        while (length > i3) {
            int i4;
            switch (i3 % 5) {

                case 0: i4 = 67;
                        break;

                case 1: i4 = 75;
                        break;

                case 2: i4 = 77;
                        break;

                case 3: i4 = 80;
                        break;

                default: i4 = 101;
            }
            chars[i3] = ((char) (chars[i3] ^ i4));
            i3++;
        }
        hexDigits = new String(chars).intern();
    }
}
