/*
 * Adapts an Android SQLiteDatabase to the SqlDatabase interface. Transaction, exec and close calls
 * pass straight through. Queries go through rawQueryWithFactory with a CursorFactory built from
 * the query object.
 */
package sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import db.SqlDatabase;
import db.SqlQuery;
import db.SqlQueryWithArgs;

public final class SqliteDatabaseWrapper implements SqlDatabase {
   public static final String[] NO_ARGS = new String[0];
   public final SQLiteDatabase database;

   public SqliteDatabaseWrapper(SQLiteDatabase database) {
      this.database = database;
   }

   /**
    * Android commits only if setTransactionSuccessful is called between this and endTransaction;
    * otherwise endTransaction rolls the work back.
    */
   public final void beginTransaction() {
      this.database.beginTransaction();
   }

   public final void endTransaction() {
      this.database.endTransaction();
   }

   public final void execSql(String sql) {
      this.database.execSQL(sql);
   }

   @Override
   public final void close() {
      this.database.close();
   }

   public final Cursor rawQuery(SqlQuery sqlQuery) {
      // NO_ARGS leaves SQLite no positional arguments of its own. The query object goes to the
      // CursorFactory instead, and the null edit table selects the default.
      return this.database.rawQueryWithFactory(new CursorFactory(sqlQuery), sqlQuery.getSql(), NO_ARGS, null);
   }

   public final Cursor query(String sql) {
      // A plain SQL string is wrapped with null arguments so it takes the same factory path.
      return rawQuery(new SqlQueryWithArgs(sql, null));
   }

   public final void setTransactionSuccessful() {
      this.database.setTransactionSuccessful();
   }
}
