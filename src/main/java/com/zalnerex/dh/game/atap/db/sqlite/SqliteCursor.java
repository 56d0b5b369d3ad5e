package com.zalnerex.dh.game.atap.db.sqlite;

import android.database.Cursor;

import com.zalnerex.dh.game.atap.db.api.SqlCursor;

/**
 * SqlCursor over an Android Cursor. next() moves to the following row and closes the cursor
 * once the rows are used up.
 */
public class SqliteCursor implements SqlCursor {
    private Cursor cursor;

    public void setCursor(Cursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public String getString(int columnIndex) {
        return this.cursor.getString(columnIndex);
    }

    @Override
    public String getStringByColumn(String columnName) {
        return this.cursor.getString(this.cursor.getColumnIndexOrThrow(columnName));
    }

    @Override
    public String[] getColumnNames() {
        return this.cursor.getColumnNames();
    }

    @Override
    public boolean next() {
        if (this.cursor.moveToNext()) {
            return true;
        }
        this.cursor.close();
        return false;
    }
}
