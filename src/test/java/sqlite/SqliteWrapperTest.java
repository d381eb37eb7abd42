/*
 * Tests SqliteDatabaseWrapper and SqliteStatementWrapper over an in-memory database. run compiles
 * a statement through the wrapper, binds arguments with SqlQueryWithArgs.bindTo and returns the
 * number of changed rows. count reads a row count through the wrapper's query method. Both tests
 * close the database as their last step.
 */
package sqlite;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import db.SqlQueryWithArgs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SqliteWrapperTest {
    /**
     * JUnit makes a new instance for each test, so each test gets its own empty in-memory
     * database.
     */
    private final SqliteDatabaseWrapper db = new SqliteDatabaseWrapper(SQLiteDatabase.create(null));

    private int run(String sql, Object... args) {
        // try-with-resources closes the statement even when binding or execution throws.
        try (SqliteStatementWrapper statement = new SqliteStatementWrapper(db.database.compileStatement(sql))) {
            new SqlQueryWithArgs(sql, args).bindTo(statement);
            return statement.executeUpdateDelete();
        }
    }

    private long count() {
        try (Cursor c = db.query("SELECT count(*) FROM t")) {
            c.moveToFirst();
            return c.getLong(0);
        }
    }

    @Test
    public void bindsArgumentsByTypeInWritesAndQueries() {
        db.execSql("CREATE TABLE t (k TEXT, a, b, c, d, e, f, g, h, i)");
        // Ten arguments fill ten columns with one value of each bound type. The integer kinds and
        // the boolean become INTEGER, the float and double become FLOAT, the byte array a BLOB,
        // and null stays NULL.
        assertEquals(1, run("INSERT INTO t VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                "x", 7, 8L, (short) 9, (byte) 10, true, 1.5f, 2.5d, new byte[] {1, 2}, null));
        try (Cursor c = db.rawQuery(new SqlQueryWithArgs("SELECT * FROM t WHERE k = ? AND a = ?", new Object[] {"x", 7}))) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            for (int col = 1; col <= 5; col++) assertEquals(Cursor.FIELD_TYPE_INTEGER, c.getType(col));
            // The boolean true is stored as 1, so the integer columns add up to 7 + 8 + 9 + 10 + 1
            // = 35.
            assertEquals(7 + 8 + 9 + 10 + 1, c.getLong(1) + c.getLong(2) + c.getLong(3) + c.getLong(4) + c.getLong(5));
            assertEquals(Cursor.FIELD_TYPE_FLOAT, c.getType(6));
            // 1.5 and 2.5 are exact in binary, so their sum is checked against 4.0 with no
            // tolerance.
            assertEquals(4.0, c.getDouble(6) + c.getDouble(7), 0);
            assertArrayEquals(new byte[] {1, 2}, c.getBlob(8));
            assertEquals(Cursor.FIELD_TYPE_NULL, c.getType(9));
        }
        // A plain Object has no type to bind as, so building the query must throw
        // IllegalArgumentException.
        assertThrows(IllegalArgumentException.class,
                () -> db.rawQuery(new SqlQueryWithArgs("SELECT ?", new Object[] {new Object()})));
        db.close();
    }

    @Test
    public void commitsRollsBackAndCountsChanges() {
        db.execSql("CREATE TABLE t (k TEXT, v INTEGER)");
        // The first transaction is marked successful and commits its two rows.
        db.beginTransaction();
        run("INSERT INTO t VALUES (?, ?)", "a", 1);
        run("INSERT INTO t VALUES (?, ?)", "b", 1);
        db.setTransactionSuccessful();
        db.endTransaction();
        db.beginTransaction();
        run("INSERT INTO t VALUES (?, ?)", "c", 1);
        // Ending without setTransactionSuccessful rolls back row c, so the count stays 2.
        db.endTransaction();
        assertEquals(2, count());
        // Both remaining rows have v = 1, so two rows change; deleting k = a then leaves one.
        assertEquals(2, run("UPDATE t SET v = ? WHERE v = ?", 5, 1));
        assertEquals(1, run("DELETE FROM t WHERE k = ?", "a"));
        assertEquals(1, count());
        db.close();
    }
}
