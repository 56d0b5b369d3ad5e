package com.zalnerex.dh.game.atap.assets;

import com.zalnerex.dh.game.atap.audio.DataStore;

/**
 * Reads the server clock: the time in ms as a decimal string, waiting for the answer.
 */
public class TimeClient {
    private static final TimeClient instance = new TimeClient();

    public static TimeClient get() {
        return instance;
    }

    /** The source's session key is the server time (see UiHelper.saveSession). */
    public String fetchTime(DataStore source) {
        return source.fetchSessionKey();
    }
}
