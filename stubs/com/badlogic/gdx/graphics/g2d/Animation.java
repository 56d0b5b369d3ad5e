package com.badlogic.gdx.graphics.g2d;

/** Stand-in for libGDX's Animation, real name: key frames shown for frameDuration seconds each, picked by state time.
 * The implementation; a_2 (the obfuscated name) extends it. */
public class Animation<T> {
	/** Stand-in for Animation.PlayMode: the modes the game uses. */
	public enum PlayMode {
		NORMAL, LOOP
	}

	T[] frames;
	float frameDuration;
	boolean loop;

	@SafeVarargs
	public Animation (float frameDuration, T... keyFrames) {
		this.frameDuration = frameDuration;
		frames = keyFrames;
	}

	/** The frame index at stateTime: it stops at the last frame, or wraps round when looping. */
	int index (float stateTime, boolean looping) {
		int n = frames.length, i = Math.max(0, (int)(stateTime / frameDuration));
		return n <= 1 ? 0 : looping ? i % n : Math.min(n - 1, i);
	}

	public T getKeyFrame (float stateTime, boolean looping) {
		return frames[index(stateTime, looping)];
	}

	public T getKeyFrame (float stateTime) {
		return frames[index(stateTime, loop)];
	}

	public int getKeyFrameIndex (float stateTime) {
		return index(stateTime, loop);
	}

	/** True once stateTime is past the last frame (a looping animation finishes each pass). */
	public boolean isAnimationFinished (float stateTime) {
		return (int)(stateTime / frameDuration) > frames.length - 1;
	}

	public T[] getKeyFrames () {
		return frames;
	}

	public void setFrameDuration (float frameDuration) {
		this.frameDuration = frameDuration;
	}

	public void setPlayMode (PlayMode playMode) {
		loop = playMode == PlayMode.LOOP;
	}

	/** getKeyFrame */
	public T a (float stateTime, boolean looping) {
		return getKeyFrame(stateTime, looping);
	}

	/** getKeyFrame */
	public T a (float stateTime) {
		return getKeyFrame(stateTime);
	}

	/** getKeyFrameIndex */
	public int b (float stateTime) {
		return getKeyFrameIndex(stateTime);
	}

	/** isAnimationFinished */
	public boolean c (float stateTime) {
		return isAnimationFinished(stateTime);
	}

	/** getKeyFrames */
	public T[] b () {
		return frames;
	}

	/** getFrameDuration */
	public float a () {
		return frameDuration;
	}

	/** setFrameDuration */
	public void d (float frameDuration) {
		this.frameDuration = frameDuration;
	}
}
