/*
 * Carries SQL and its positional arguments; when a cursor is built, bindTo walks the arguments and
 * binds each through the wrapper's typed bind call.
 */
package db;

import sqlite.SqliteProgramWrapper;

/** A query whose arguments (an Object[] or null) bind by type to placeholders 1, 2, ... */
public final class SqlQueryWithArgs implements SqlQuery {
    private final String sql;
    private final Object[] args;

    /**
     * Both parameters are cast, so a non-String sql or a non-array args throws ClassCastException
     * here.
     */
    public SqlQueryWithArgs(Object sql, Object args) {
        this.sql = (String) sql;
        this.args = (Object[]) args;
    }

    @Override
    public String getSql() {
        return sql;
    }

    @Override
    public void bindTo(SqliteProgramWrapper program) {
        // A null array binds nothing.
        if (args == null) return;
        for (int i = 0; i < args.length; i++) {
            // Placeholders count from 1, so the argument at index 0 goes to placeholder 1.
            bind(program, i + 1, args[i]);
        }
    }

    private static void bind(SqliteProgramWrapper program, int index, Object arg) {
        if (arg == null) {
            program.bindNull(index);
        } else if (arg instanceof byte[]) {
            program.bindBlob(index, (byte[]) arg);
        } else if (arg instanceof Float || arg instanceof Double) {
            program.bindDouble(((Number) arg).doubleValue(), index);
        } else if (arg instanceof Long || arg instanceof Integer || arg instanceof Short || arg instanceof Byte) {
            program.bindLong(index, ((Number) arg).longValue());
        } else if (arg instanceof Boolean) {
            // Booleans become integers: true binds 1, false 0.
            program.bindLong(index, (Boolean) arg ? 1 : 0);
        } else if (arg instanceof String) {
            program.bindString((String) arg, index);
        } else {
            // Any other type, such as a Character or a Date, stops the binding with an exception.
            throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index
                    + ". Supported types: null, byte[], float, double, long, int, short, byte, boolean, string");
        }
    }
}
