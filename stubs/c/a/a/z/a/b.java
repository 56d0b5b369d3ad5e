package c.a.a.z.a;

/** Stand-in for libGDX's Actor under its second obfuscated name c.a.a.z.a.b; the members are on Actor. */
public class b extends com.badlogic.gdx.scenes.scene2d.Actor {
}
