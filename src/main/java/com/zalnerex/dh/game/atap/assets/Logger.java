/*
 * Receives informational and error messages as plain strings.
 */
package com.zalnerex.dh.game.atap.assets;

public interface Logger {
    void info(String message);

    void error(String message);
}
