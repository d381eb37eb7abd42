// Stand-in for Tink's byte-array helper (Bytes.equal): constant-time comparison.
package app.ads;

public final class ArrayUtils {
    private ArrayUtils() {}

    /** True when a and b hold the same bytes; the time taken does not depend on where they differ. */
    public static boolean constantTimeEquals(byte[] a, byte[] b) {
        if (a == null || b == null || a.length != b.length) return false;
        int diff = 0;
        for (int i = 0; i < a.length; i++) diff |= a[i] ^ b[i];
        return diff == 0;
    }
}
