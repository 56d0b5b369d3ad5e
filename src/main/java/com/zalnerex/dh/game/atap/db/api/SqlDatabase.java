/*
 * Database handle made by DatabaseFactory. In the SQLite version, open must come before connect,
 * and connect before execute, executeScript or query.
 */
package com.zalnerex.dh.game.atap.db.api;

public interface SqlDatabase {
    void open();

    void execute(String sql) throws DatabaseException;

    void executeScript(String script, String delimiter) throws DatabaseException;

    SqlCursor query(String sql) throws DatabaseException;

    void connect() throws DatabaseException;
}
