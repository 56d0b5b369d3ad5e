package c.a.a.z.a;

/** Stand-in for libGDX's Actor (obfuscated name c.a.a.z.a.b_2), the class the game's actors extend; the members are on Actor. */
public class b_2 extends b {
}
