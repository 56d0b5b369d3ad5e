/*
 * Checked wrapper around another throwable; the SQLite database wraps its SQL errors in it.
 */
package com.zalnerex.dh.game.atap.db.api;

public class DatabaseException extends Exception {
    public DatabaseException(Throwable throwable) {
        super(throwable);
    }
}
