/*
 * Builds SQLite-backed SqlDatabase objects on Android from one stored Context. Each database is
 * set up in two steps. open only creates a SqliteHelper holding the name, version and scripts.
 * connect then asks that helper for a writable database, and this is when the helper's create or
 * upgrade step runs. execute, query and executeScript all use that database, so each needs connect
 * first, and each reports SQL errors as DatabaseException.
 */
package com.zalnerex.dh.game.atap.db.sqlite;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.zalnerex.dh.game.atap.db.api.DatabaseException;
import com.zalnerex.dh.game.atap.db.api.DatabaseFactory;
import com.zalnerex.dh.game.atap.db.api.SqlCursor;
import com.zalnerex.dh.game.atap.db.api.SqlDatabase;

public class SqliteDatabaseFactory implements DatabaseFactory {
    private Context context;

    public SqliteDatabaseFactory(Context context) {
        this.context = context;
    }

    @Override
    public SqlDatabase create(String name, int version, String createSql, String upgradeSql) {
        // Every database made here shares the factory's Context, and no database file is touched
        // until open and connect have been called.
        return new SqliteDatabase(this.context, name, version, createSql, upgradeSql);
    }

    private class SqliteDatabase implements SqlDatabase {
        private final String name;
        private final int version;
        private final String createSql;
        private final String upgradeSql;
        private Context context;
        private SqliteHelper helper;
        private SQLiteDatabase database;

        private SqliteDatabase(Context context, String name, int version, String createSql, String upgradeSql) {
            this.context = context;
            this.name = name;
            this.version = version;
            this.createSql = createSql;
            this.upgradeSql = upgradeSql;
        }

        @Override
        public void open() {
            this.helper = new SqliteHelper(this.context, this.name, null, this.version, this.createSql, this.upgradeSql);
        }

        @Override
        public void execute(String sql) throws DatabaseException {
            try {
                this.database.execSQL(sql);
            } catch (SQLException e) {
                throw new DatabaseException(e);
            }
        }

        @Override
        public SqlCursor query(String sql) throws DatabaseException {
            // rawQuery gets no selection arguments, so sql must be complete. Only SQLiteException
            // is wrapped here, while execute wraps the broader SQLException.
            SqliteCursor cursor = new SqliteCursor();

            try {
                cursor.setCursor(this.database.rawQuery(sql, null));
                return cursor;
            } catch (SQLiteException e) {
                throw new DatabaseException(e);
            }
        }

        @Override
        public void executeScript(String script, String delimiter) throws DatabaseException {
            try {
                // String.split treats delimiter as a regular expression, so a delimiter such as |
                // or . must be escaped. Pieces that are blank after trimming are skipped, so a
                // trailing delimiter does no harm.
                String[] subQueries = script.split(delimiter);
                // All pieces run in one transaction. If any piece fails, setTransactionSuccessful
                // is never reached, and endTransaction rolls every piece back.
                this.database.beginTransaction();
                for (int i = 0; i < subQueries.length; ++i) {
                    if (subQueries[i] != null && !subQueries[i].trim().equals("")) {
                        this.database.execSQL(subQueries[i]);
                    }
                }

                this.database.setTransactionSuccessful();
            } catch (SQLException e) {
                throw new DatabaseException(e);
            } finally {
                this.database.endTransaction();
            }

        }

        @Override
        public void connect() throws DatabaseException {
            try {
                // SQLiteOpenHelper calls SqliteHelper.onCreate when the database does not exist
                // yet, and onUpgrade when its stored version is lower than version.
                this.database = this.helper.getWritableDatabase();
            } catch (SQLiteException e) {
                throw new DatabaseException(e);
            }
        }
    }
}
