// Stand-in for Tink's Random.randBytes: bytes from a secure random source.
package app.ads;

import java.security.SecureRandom;

public final class RandomBytes {
    private static final SecureRandom RANDOM = new SecureRandom();

    private RandomBytes() {}

    public static byte[] generate(int size) {
        byte[] bytes = new byte[size];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
