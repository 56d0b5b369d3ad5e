package com.zalnerex.dh.game.atap.util;

import com.zalnerex.dh.game.atap.assets.Logger;

/**
 * A rewarded-ad callback under the names its callers override: onComplete when the ad has paid
 * out (Logger.info), onFailure when it has not (Logger.error).
 */
public abstract class AdCallback implements Logger {
    public abstract void onComplete(String message);

    public abstract void onFailure(String message);

    @Override
    public void info(String message) {
        onComplete(message);
    }

    @Override
    public void error(String message) {
        onFailure(message);
    }
}
