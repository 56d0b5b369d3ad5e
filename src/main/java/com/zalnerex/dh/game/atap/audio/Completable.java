/*
 * Poolable type that also reports through isFinished whether its work is done.
 */
package com.zalnerex.dh.game.atap.audio;

import com.badlogic.gdx.utils.Pool;

public interface Completable extends Pool.Poolable {
    boolean isFinished();
}
