package com.zalnerex.dh.game.atap.db.api;

import com.zalnerex.dh.game.atap.GameMain;

/**
 * Opens the game's database through the factory that the launcher hands over with setFactory.
 */
public class SqlDatabaseOpener {
    private static DatabaseFactory factory;

    public static void setFactory(DatabaseFactory databaseFactory) {
        factory = databaseFactory;
    }

    /**
     * The game is passed along by its caller but not needed: the factory already holds the
     * platform context. Without a factory there is no database, which throws here.
     */
    public static SqlDatabase openDatabase(GameMain game, String name, int version, String createSql, String upgradeSql) {
        if (factory == null) {
            throw new IllegalStateException("No database factory");
        }
        return factory.create(name, version, createSql, upgradeSql);
    }
}
