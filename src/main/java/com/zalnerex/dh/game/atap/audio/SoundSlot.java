/*
 * Holds one pending sound request. start stores the Sound, volume and optional delay and marks the
 * slot active, isDue limits how often the slot fires by time read from s0.a(), and stop clears
 * active again.
 */
package com.zalnerex.dh.game.atap.audio;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.utils.s0;

class SoundSlot {
    Sound sound;
    long lastPlayed = 0;
    long interval = 0;
    long delay = 0;
    float volume = 1.0f;
    boolean active = false;

    SoundSlot(long interval) {
        this.interval = interval;
        active = false;
    }

    public boolean isActive() {
        return active;
    }

    // uses the per-request delay when set, otherwise the slot's interval
    public boolean isDue(){
        // The comparison is strictly greater than: with interval 550 and lastPlayed 1000, a
        // reading of 1550 gives false, while 1600 gives true and stores 1600 as lastPlayed.
        if(delay > 0) {
            if (s0.a() - lastPlayed > delay) {
                lastPlayed = s0.a();
                return true;
            }
        } else {
            if ((s0.a() - lastPlayed) > interval) {
                lastPlayed = s0.a();
                return true;
            }
        }

        return false;
    }

    // plays the pending sound and frees the slot
    public void stop(){
        Sound sound = this.sound;
        if (sound != null) {
            sound.b(this.volume);
        }
        this.active = false;
    }

    public void start(Sound sound, float volume, long delay){
        this.sound = sound;
        this.volume = volume;
        this.delay = delay;
        this.active = true;
    }
}
