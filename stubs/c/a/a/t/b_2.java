package c.a.a.t;

/** Stand-in for libGDX's Sound under its obfuscated name c.a.a.t.b_2 (the AssetManager's load key); the object is a {@link com.badlogic.gdx.audio.Sound}. */
public class b_2 extends com.badlogic.gdx.audio.Sound {
}
