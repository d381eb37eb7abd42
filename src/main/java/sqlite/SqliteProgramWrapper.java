/*
 * Wraps an SQLiteProgram so values can be bound to its parameters and it can be closed in
 * try-with-resources. bindDouble and bindString take the value before the index, the reverse of
 * the other bind methods and of SQLiteProgram itself.
 */
package sqlite;

import android.database.sqlite.SQLiteProgram;

import java.io.Closeable;

public class SqliteProgramWrapper implements Closeable {
   public final SQLiteProgram program;

   public SqliteProgramWrapper(SQLiteProgram program) {
      this.program = program;
   }

   public final void bindBlob(int index, byte[] value) {
      this.program.bindBlob(index, value);
   }

   public final void bindDouble(double value, int index) {
      this.program.bindDouble(index, value);
   }

   public final void bindLong(int index, long value) {
      this.program.bindLong(index, value);
   }

   @Override
   public final void close() {
      this.program.close();
   }

   public final void bindNull(int index) {
      this.program.bindNull(index);
   }

   public final void bindString(String string, int index) {
      this.program.bindString(index, string);
   }
}
