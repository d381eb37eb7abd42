package app.config;

import java.util.Collections;
import java.util.List;

/** Holds the configured list of items. */
public final class ListHolder {
    public static volatile List<Object> items = Collections.emptyList();

    private ListHolder() {}
}
