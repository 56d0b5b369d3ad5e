package com.badlogic.gdx.graphics.g2d;

/** Stand-in for libGDX's Animation under its obfuscated name com.badlogic.gdx.graphics.g2d.a_2. It extends the raw
 * Animation, so that an a_2 can be stored where the game declares an Animation of another frame type (the two names
 * meet in the game's fields); the frame getters are redeclared to return this class's frame type. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class a_2<T> extends Animation {
	/** Stand-in for Animation.PlayMode under its obfuscated name. */
	public enum b_2 {
		NORMAL, LOOP
	}

	@SafeVarargs
	public a_2 (float frameDuration, T... keyFrames) {
		super(frameDuration, keyFrames);
	}

	@Override
	public T getKeyFrame (float stateTime, boolean looping) {
		return (T)super.getKeyFrame(stateTime, looping);
	}

	@Override
	public T getKeyFrame (float stateTime) {
		return (T)super.getKeyFrame(stateTime);
	}

	@Override
	public T a (float stateTime, boolean looping) {
		return getKeyFrame(stateTime, looping);
	}

	@Override
	public T a (float stateTime) {
		return getKeyFrame(stateTime);
	}

	/** setPlayMode */
	public void a (b_2 playMode) {
		loop = playMode == b_2.LOOP;
	}
}
