package com.badlogic.gdx.audio;

/** Stand-in for libGDX's Sound: keeps its state (playing, last volume, play count) and plays nothing. */
public class Sound {
	private boolean playing;
	private float volume;
	private long plays;

	/** play at a volume: returns the new play's id */
	public long b(float volume) {
		this.volume = volume;
		playing = true;
		return ++plays;
	}

	/** play at full volume */
	public long play() {
		return b(1f);
	}

	public void stop() {
		playing = false;
	}
}
