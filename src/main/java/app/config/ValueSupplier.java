package app.config;

/** Supplies a configuration value on demand. */
public interface ValueSupplier {
    Object get();
}
