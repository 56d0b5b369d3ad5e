package c.a.a.z.a;

/** Stand-in for libGDX's Touchable (obfuscated name c.a.a.z.a.i): whether hit testing may return an actor. */
public enum i {
	enabled, disabled
}
