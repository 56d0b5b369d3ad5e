package c.a.a.z.a.k;

import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Stand-in for libGDX's Layout (never named by the game): a widget's preferred size, which a Table or
 * ScrollPane holding it lays it out by.
 */
interface Layout {
	float prefW();

	float prefH();

	/** Marks the widget for layout when it is next validated (only groups lay anything out). */
	default void invalidate() {
	}

	/** invalidateHierarchy: this widget and every layout ancestor, whose preferred sizes may change with it. */
	default void relayout() {
		invalidate();
		for (Actor p = ((Actor) this).getParent(); p instanceof Layout; p = p.getParent()) ((Layout) p).invalidate();
	}

	/** The preferred width of any actor: a widget's own, else its current width. */
	static float pw(Actor a) {
		return a instanceof Layout ? ((Layout) a).prefW() : a.getWidth();
	}

	static float ph(Actor a) {
		return a instanceof Layout ? ((Layout) a).prefH() : a.getHeight();
	}
}
