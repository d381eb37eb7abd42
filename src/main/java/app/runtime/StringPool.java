package app.runtime;

/**
 * The code's hidden string table. Its data is not part of these sources, so every lookup misses
 * and gives a key that names no entry (callers then fall back as they do for an absent value).
 */
public final class StringPool {
    private StringPool() {}

    public static String get(int index) {
        return StringPool.class.getName() + "#" + index;
    }
}
