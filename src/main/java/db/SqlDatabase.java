package db;

import java.io.Closeable;

/** A database the app's SQL runs on. */
public interface SqlDatabase extends Closeable {
    @Override
    void close();
}
