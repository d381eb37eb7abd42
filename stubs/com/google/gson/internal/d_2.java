// Stand-in for Tink's non-public Field25519: arithmetic modulo p = 2^255 - 19 in 10 signed limbs.
package com.google.gson.internal;

import java.util.Arrays;

public final class d_2 {
    /** Byte offset where limb i starts in a 32-byte little-endian value. */
    public static final int[] x = {0, 3, 6, 9, 12, 16, 19, 22, 25, 28};
    /** Right shift that aligns limb i after reading 4 bytes from x[i]. */
    public static final int[] y = {0, 2, 3, 5, 6, 0, 1, 3, 4, 6};
    /** Limb masks: 26 bits for even limbs, 25 bits for odd limbs. */
    public static final int[] z = {0x3ffffff, 0x1ffffff};
    /** Bit weight of limb i. */
    private static final int[] BIT = {0, 26, 51, 77, 102, 128, 153, 179, 204, 230};

    private d_2() {}

    /** out = a + b, limb by limb. */
    public static void m(long[] out, long[] a, long[] b) {
        for (int i = 0; i < 10; i++) out[i] = a[i] + b[i];
    }

    /** out = a - b, limb by limb. */
    public static void l(long[] out, long[] a, long[] b) {
        for (int i = 0; i < 10; i++) out[i] = a[i] - b[i];
    }

    /** out[0..18] = a * b without reduction; a pair of odd limbs carries an extra factor 2. */
    public static void h(long[] out, long[] a, long[] b) {
        Arrays.fill(out, 0, 19, 0L);
        for (int i = 0; i < 10; i++) {
            for (int k = 0; k < 10; k++) {
                long term = a[i] * b[k];
                out[i + k] += (i & k & 1) == 1 ? 2 * term : term;
            }
        }
    }

    /** Folds limbs 18..10 into 8..0: limb k + 10 weighs 2^255 times limb k, and 2^255 = 19 mod p. */
    public static void j(long[] a) {
        for (int k = 18; k >= 10; k--) a[k - 10] += 19 * a[k];
    }

    /** Carries every limb into 26/25 bits; the carry out of limb 9 returns to limb 0 times 19. */
    public static void i(long[] a) {
        a[10] = 0;
        for (int k = 0; k < 10; k++) {
            int bits = 26 - (k & 1);
            long carry = a[k] / (1L << bits);
            a[k] -= carry << bits;
            a[k + 1] += carry;
        }
        a[0] += 19 * a[10];
        a[10] = 0;
        long carry = a[0] / (1L << 26);
        a[0] -= carry << 26;
        a[1] += carry;
    }

    /** out = in^2, reduced; out may be in. */
    public static void k(long[] out, long[] in) {
        g(out, in, in);
    }

    /** out = a * b, reduced; out may be a or b. */
    public static void g(long[] out, long[] a, long[] b) {
        long[] t = new long[19];
        h(t, a, b);
        j(t);
        i(t);
        System.arraycopy(t, 0, out, 0, 10);
    }

    /** The canonical 32-byte little-endian value of a; a is not changed. */
    public static byte[] n(long[] a) {
        long[] t = Arrays.copyOf(a, 10);
        // Floor carries leave every limb in range; three passes absorb the carries folded back.
        for (int pass = 0; pass < 3; pass++) carryFloor(t);
        // t is now in [0, 2^255); t + 19 overflows 2^255 exactly when t >= p, and then gives t - p.
        long[] u = Arrays.copyOf(t, 10);
        u[0] += 19;
        long top = 0;
        for (int k = 0; k < 10; k++) {
            int bits = 26 - (k & 1);
            long carry = u[k] >> bits;
            u[k] -= carry << bits;
            if (k < 9) u[k + 1] += carry; else top = carry;
        }
        long mask = -top;
        byte[] out = new byte[32];
        for (int k = 0; k < 10; k++) {
            long v = ((u[k] & mask) | (t[k] & ~mask)) << (BIT[k] & 7);
            for (int s = 0; s < 5 && (BIT[k] >> 3) + s < 32; s++) {
                out[(BIT[k] >> 3) + s] |= (byte) (v >>> (8 * s));
            }
        }
        return out;
    }

    private static void carryFloor(long[] t) {
        for (int k = 0; k < 10; k++) {
            int bits = 26 - (k & 1);
            long carry = t[k] >> bits;
            t[k] -= carry << bits;
            if (k < 9) t[k + 1] += carry; else t[0] += 19 * carry;
        }
    }
}
