/*
 * Android SQLiteOpenHelper that builds the schema from a semicolon-separated create script. When
 * the version goes up, it runs one upgrade statement and then the whole create script again.
 */
package com.zalnerex.dh.game.atap.db.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalnerex.dh.game.atap.assets.UiHelper;

public class SqliteHelper extends SQLiteOpenHelper {

    private final String createSql;
    private final String upgradeSql;

    public SqliteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, String createSql, String upgradeSql) {
        super(context, name, factory, version);
        this.createSql = createSql;
        this.upgradeSql = upgradeSql;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String script = this.createSql;
        if (script != null) {
            // The first piece always runs, with its semicolon restored, while later pieces skip
            // blanks. A failing statement propagates after endTransaction rolls back the whole
            // script.
            String[] subQueries = script.split(";");
            try {
                db.beginTransaction();
                db.execSQL(subQueries[0] + ";");
                for (int i = 1; i < subQueries.length; ++i) {
                    if (subQueries[i] != null && !subQueries[i].trim().equals("")) {
                        UiHelper.ignore((Object) (subQueries[i] + ";"));
                        db.execSQL(subQueries[i]);
                        UiHelper.ignore((Object) "---------------");
                    }
                }

                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }

        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String script = this.upgradeSql;
        if (script != null) {
            // execSQL runs a single statement, so upgradeSql must hold just one. The same steps
            // run for every version jump, and a null upgradeSql leaves the database unchanged.
            db.execSQL(script);
            onCreate(db);
        }
    }
}
