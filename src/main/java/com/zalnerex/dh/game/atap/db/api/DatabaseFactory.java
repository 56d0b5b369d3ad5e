/*
 * Builds a SqlDatabase from a name, a version, and the create and upgrade SQL.
 */
package com.zalnerex.dh.game.atap.db.api;

public interface DatabaseFactory {
    SqlDatabase create(String name, int version, String createSql, String upgradeSql);
}
