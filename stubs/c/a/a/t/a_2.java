package c.a.a.t;

/** Stand-in for libGDX's Music under its obfuscated name c.a.a.t.a_2 (the AssetManager's load key); the object is a {@link com.badlogic.gdx.audio.Music}. */
public class a_2 extends com.badlogic.gdx.audio.Music {
}
