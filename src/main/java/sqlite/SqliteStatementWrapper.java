/*
 * Extends the program wrapper with SQLiteStatement's update/delete execution, which returns the
 * number of affected rows.
 */
package sqlite;

import android.database.sqlite.SQLiteStatement;

public final class SqliteStatementWrapper extends SqliteProgramWrapper {
   public final SQLiteStatement statement;

   public SqliteStatementWrapper(SQLiteStatement statement) {
      super(statement);
      this.statement = statement;
   }

   public final int executeUpdateDelete() {
      return this.statement.executeUpdateDelete();
   }
}
