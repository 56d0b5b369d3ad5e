/*
 * Wraps a throwable by handing it to the constructor of its superclass l.
 */
package com.zalnerex.dh.game.atap.db.api;

import com.badlogic.gdx.utils.l;

public class DatabaseRuntimeException extends l {
    public DatabaseRuntimeException(Throwable throwable) {
        super(throwable);
    }
}
