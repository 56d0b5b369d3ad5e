package com.zalnerex.dh.game.atap.assets;

/**
 * A server answer under the names its callers override: onSuccess with the result (Logger.info),
 * onFailure with the error message (Logger.error).
 */
public abstract class ResultCallback implements Logger {
    public abstract void onSuccess(String result);

    public abstract void onFailure(String message);

    @Override
    public void info(String message) {
        onSuccess(message);
    }

    @Override
    public void error(String message) {
        onFailure(message);
    }
}
