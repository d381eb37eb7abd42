package app.flags;

import java.util.concurrent.atomic.AtomicReference;

/** A set of flag values; {@link #current} holds the set in force. */
public final class FlagValues {
    public static final AtomicReference<FlagValues> current = new AtomicReference<>(new FlagValues(null));

    private final Object value;

    public FlagValues(Object value) {
        this.value = value;
    }

    public Object value() {
        return value;
    }
}
