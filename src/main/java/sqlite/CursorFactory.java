/*
 * Lets a SQLiteDatabase query bind arguments through SqlQuery: the database calls newCursor with
 * the compiled query, and the factory binds before the cursor exists.
 */
package sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import db.SqlQuery;

/** Builds cursors for a query after binding the query's arguments to the compiled SQLiteQuery. */
public final class CursorFactory implements SQLiteDatabase.CursorFactory {
    private final SqlQuery sqlQuery;

    public CursorFactory(SqlQuery sqlQuery) {
        this.sqlQuery = sqlQuery;
    }

    @Override
    public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        // Binding must come before the cursor is made, since the cursor runs the query with the
        // bound values.
        sqlQuery.bindTo(new SqliteProgramWrapper(query));
        return new SQLiteCursor(driver, editTable, query);
    }
}
