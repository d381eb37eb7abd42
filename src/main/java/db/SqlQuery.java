package db;

import sqlite.SqliteProgramWrapper;

/** SQL text with the arguments that bind to its placeholders. */
public interface SqlQuery {
    String getSql();

    void bindTo(SqliteProgramWrapper program);
}
