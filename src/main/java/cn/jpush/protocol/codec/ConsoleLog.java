/*
 * Writes debug and verbose messages to standard output behind one shared prefix that the static
 * initializer builds once; both methods produce identical output and differ only in name.
 */
package cn.jpush.protocol.codec;

public final class ConsoleLog {
    public static void logDebug(String message) {
        // Goes to System.out, not the Android log.
        System.out.println(logPrefix + message);
    }

    public static void logVerbose(String message) {
        System.out.println(logPrefix + message);
    }

    private static final String logPrefix;

    // XOR-decodes the log prefix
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

                case 1: i4 = 125;
                        break;

                case 2: i4 = 67;
                        break;

                case 3: i4 = 66;
                        break;

                default: i4 = 21;
            }
            chars[i3] = ((char) (chars[i3] ^ i4));
            i3++;
        }
        logPrefix = new String(chars).intern();
    }
}
