// Stand-in for Tink's Curve25519 helpers: the banned X25519 public keys and the constant-time swap.
package app.ads;

import kotlin.text.HexExtensionsKt;
import kotlin.text.HexFormat;

public final class CurveTables {
    /** Public keys (little-endian u-coordinates) of small order or not reduced mod p. */
    public static final byte[][] BANNED_KEYS = {
            hex("0000000000000000000000000000000000000000000000000000000000000000"),
            hex("0100000000000000000000000000000000000000000000000000000000000000"),
            hex("e0eb7a7c3b41b8ae1656e3faf19fc46ada098deb9c32b1fd866205165f49b800"),
            hex("5f9c95bca3508c24b1d0b1559c83ef5b04445cc4581c8e86d8224eddd09f1157"),
            hex("ecffffffffffffffffffffffffffffffffffffffffffffffffffffffffffff7f"),
            hex("edffffffffffffffffffffffffffffffffffffffffffffffffffffffffffff7f"),
            hex("eeffffffffffffffffffffffffffffffffffffffffffffffffffffffffffff7f"),
    };

    private CurveTables() {}

    /** Swaps limbs 0..9 of a and b when select is 1, leaves them when it is 0, in constant time. */
    public static void conditionalSwap(long[] a, long[] b, int select) {
        long mask = -select;
        for (int i = 0; i < 10; i++) {
            long diff = mask & (a[i] ^ b[i]);
            a[i] ^= diff;
            b[i] ^= diff;
        }
    }

    private static byte[] hex(String s) {
        return HexExtensionsKt.hexToByteArray(s, HexFormat.Companion.getDefault());
    }
}
