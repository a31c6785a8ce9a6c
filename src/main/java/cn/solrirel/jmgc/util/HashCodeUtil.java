package cn.solrirel.jmgc.util;

/**
 * Combines a hash seed with a field value, for hashCode implementations.
 */
public class HashCodeUtil {

    private static final int ODD_PRIME_NUMBER = 37;

    public static int hash(int seed, long value) {
        return ODD_PRIME_NUMBER * seed + (int) (value ^ (value >>> 32));
    }
}
