/*
 * Returned by SqlDatabase.query; gives column values by index or name, the column names, and a
 * boolean next.
 */
package com.zalnerex.dh.game.atap.db.api;

public interface SqlCursor {
    String getString(int columnIndex);

    String getStringByColumn(String columnName);

    String[] getColumnNames();

    boolean next();
}
