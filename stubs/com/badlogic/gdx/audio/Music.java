package com.badlogic.gdx.audio;

/** Stand-in for libGDX's Music: keeps its state (playing, volume, looping) and plays nothing. */
public class Music {
	private boolean playing, looping;
	private float volume = 1;

	/** play */
	public void d() {
		playing = true;
	}

	public void pause() {
		playing = false;
	}

	public void stop() {
		playing = false;
	}

	public boolean isPlaying() {
		return playing;
	}

	/** isPlaying */
	public boolean p() {
		return playing;
	}

	public void setLooping(boolean looping) {
		this.looping = looping;
	}

	/** setVolume */
	public void c(float volume) {
		this.volume = volume;
	}
}
