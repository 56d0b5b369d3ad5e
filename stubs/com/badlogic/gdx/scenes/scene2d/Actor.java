package com.badlogic.gdx.scenes.scene2d;

import c.a.a.z.a.a_2;
import c.a.a.z.a.d;
import c.a.a.z.a.e;
import c.a.a.z.a.h;
import c.a.a.z.a.i;

import com.badlogic.gdx.graphics.g2d.Batch;

/**
 * Stand-in for libGDX's Actor (also obfuscated c.a.a.z.a.b and c.a.a.z.a.b_2, which extend it): the node
 * of the actor tree, with both member spellings the game calls. Geometry, colour, visibility, touchability,
 * name, actions and listeners are kept here; hit testing and coordinate conversion honour position,
 * origin, scale and rotation.
 * <p>
 * Where the game overrides one spelling of a member, the other spelling hands on to it, so the override
 * always runs: act(float) calls a(float); remove() calls M(); every size change goes through
 * c(float, float). Drawing runs down one chain, each default passing on to the next, so an override of any
 * of the five draw signatures the game uses is reached and super calls continue down the chain:
 * draw(Batch, float), act(Batch, float), a(Batch, float), draw(g2d.b_2, float), a(g2d.b_2, float).
 */
public class Actor {
	private e parent;
	private h stage;
	private String name;
	private float x, y, width, height, originX, originY, scaleX = 1, scaleY = 1, rotation;
	private final c.a.a.w.b_2 color = new c.a.a.w.b_2(1, 1, 1, 1);
	private boolean visible = true;
	private i touchable = i.enabled;
	private final com.badlogic.gdx.utils.a_2<a_2> actions = new com.badlogic.gdx.utils.a_2<>();
	private final com.badlogic.gdx.utils.h<d> listeners = new com.badlogic.gdx.utils.h<>();

	// ---- act ----

	/** act: hands on to a(float), which the game overrides. */
	public void act(float delta) {
		a(delta);
	}

	/** act: runs the actions; a finished action is removed (and given back to its pool). */
	public void a(float delta) {
		for (int n = 0; n < actions.size; n++) {
			a_2 action = actions.get(n);
			if (action.act(delta)) {
				int index = actions.indexOf(action, true);
				if (index != -1) {
					actions.removeIndex(index);
					action.setActor(null);
					if (index <= n) n--;
				}
			}
		}
	}

	/** addAction. */
	public void a(a_2 action) {
		action.setActor(this);
		actions.add(action);
	}

	/** clearActions. */
	public void l() {
		for (int n = actions.size - 1; n >= 0; n--) actions.get(n).setActor(null);
		actions.clear();
	}

	/** getActions. */
	public com.badlogic.gdx.utils.a_2<a_2> p() {
		return actions;
	}

	/** clear: drops actions and listeners. */
	public void clear() {
		l();
		listeners.clear();
	}

	// ---- draw chain ----

	public void draw(Batch batch, float parentAlpha) {
		act(batch, parentAlpha);
	}

	/** Not a libGDX member: the game's actors override it as a draw step (super.act(batch, a) continues). */
	public void act(Batch batch, float parentAlpha) {
		a(batch, parentAlpha);
	}

	public void a(Batch batch, float parentAlpha) {
		draw((com.badlogic.gdx.graphics.g2d.b_2) batch, parentAlpha);
	}

	public void draw(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
		a(batch, parentAlpha);
	}

	/** draw: an actor draws nothing itself; groups draw their children. */
	public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
	}

	// ---- tree ----

	/** remove: hands on to M(), which the game overrides. */
	public boolean remove() {
		return M();
	}

	/** remove: takes the actor out of its parent. */
	public boolean M() {
		return parent != null && parent.c(this);
	}

	public e getParent() {
		return parent;
	}

	/** Set by the group that adds or removes this actor. */
	public void setParent(e parent) {
		this.parent = parent;
	}

	/** getStage. */
	public h C() {
		return stage;
	}

	public h getStage() {
		return stage;
	}

	/** Set by the group (or stage) this actor joins; groups pass it on to their children. */
	public void setStage(h stage) {
		this.stage = stage;
	}

	/** toFront: last among its siblings, so drawn last and hit first. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	public void R() {
		if (parent == null) return;
		com.badlogic.gdx.utils.m0 children = parent.V();
		if (children.removeValue(this, true)) children.add(this);
	}

	/** True if this actor is the given actor or lies below it. */
	public boolean isDescendantOf(Actor actor) {
		for (Actor a = this; a != null; a = a.parent)
			if (a == actor) return true;
		return false;
	}

	// ---- events ----

	/** addListener; false if it was already added. */
	public boolean b(d listener) {
		if (listeners.contains(listener, true)) return false;
		listeners.add(listener);
		return true;
	}

	public boolean addListener(d listener) {
		return b(listener);
	}

	/** getListeners. */
	public com.badlogic.gdx.utils.h<d> t() {
		return listeners;
	}

	/**
	 * fire: the target's listeners get the event first, then (unless it was stopped) those of
	 * each ancestor, nearest first. Returns whether the event was cancelled.
	 */
	public boolean a(Event event) {
		if (event.stage == null) event.stage = stage;
		event.target = this;
		java.util.ArrayList<Actor> ascendants = new java.util.ArrayList<>();
		for (Actor a = parent; a != null; a = a.parent) ascendants.add(a);
		deliver(event);
		if (event.stopped) return event.cancelled;
		for (Actor a : ascendants) {
			a.deliver(event);
			if (event.stopped) break;
		}
		return event.cancelled;
	}

	/** Hands the event to this actor's listeners; returns whether it was cancelled. */
	boolean deliver(Event event) {
		if (listeners.size == 0) return event.cancelled;
		event.listenerActor = this;
		if (event.stage == null) event.stage = stage;
		Object[] snapshot = new Object[listeners.size];
		for (int n = 0; n < snapshot.length; n++) snapshot[n] = listeners.get(n);
		for (Object o : snapshot) {
			d listener = (d) o;
			if (listener.handle(event)) {
				event.handled = true;
				event.touchFocus(listener, this);
			}
		}
		return event.cancelled;
	}

	// ---- hit testing and coordinates ----

	/** The deepest touchable, visible actor at the point (in this actor's coordinates), or null. */
	public Actor hit(float x, float y, boolean touchable) {
		if (touchable && this.touchable != i.enabled) return null;
		if (!visible) return null;
		return x >= 0 && x < width && y >= 0 && y < height ? this : null;
	}

	/** Converts a point {x, y} from the parent's coordinates to this actor's, in place. */
	public float[] parentToLocal(float[] p) {
		float tx = p[0] - x - originX, ty = p[1] - y - originY;
		if (rotation != 0) {
			double rad = Math.toRadians(rotation);
			float cos = (float) Math.cos(rad), sin = (float) Math.sin(rad);
			float rx = tx * cos + ty * sin;
			ty = -tx * sin + ty * cos;
			tx = rx;
		}
		p[0] = tx / scaleX + originX;
		p[1] = ty / scaleY + originY;
		return p;
	}

	/** Converts a point from stage (root) coordinates to this actor's, in place. */
	public float[] stageToLocal(float[] p) {
		if (parent != null) parent.stageToLocal(p);
		return parentToLocal(p);
	}

	// ---- position and size ----

	/** getX. */
	public float G() {
		return x;
	}

	public float getX() {
		return x;
	}

	/** getY. */
	public float H() {
		return y;
	}

	public float getY() {
		return y;
	}

	/** getWidth. */
	public float F() {
		return width;
	}

	public float getWidth() {
		return width;
	}

	/** getHeight. */
	public float s() {
		return height;
	}

	public float getHeight() {
		return height;
	}

	/** setX. */
	public void f(float x) {
		this.x = x;
	}

	public void setX(float x) {
		f(x);
	}

	/** setY. */
	public void g(float y) {
		this.y = y;
	}

	public void setY(float y) {
		g(y);
	}

	/** setPosition. */
	public void b(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setPosition(float x, float y) {
		b(x, y);
	}

	/** setSize: every size change of an actor comes through here (ExpBar and the widgets override it). */
	public void c(float width, float height) {
		this.width = width;
		this.height = height;
	}

	public void setSize(float width, float height) {
		c(width, height);
	}

	/** setWidth. */
	public void e(float width) {
		c(width, height);
	}

	/** setHeight. */
	public void b(float height) {
		c(width, height);
	}

	/** setBounds. */
	public void b(float x, float y, float width, float height) {
		b(x, y);
		c(width, height);
	}

	public void setBounds(float x, float y, float width, float height) {
		b(x, y, width, height);
	}

	// ---- origin, scale, rotation ----

	/** getOriginX. */
	public float v() {
		return originX;
	}

	public float getOriginX() {
		return originX;
	}

	/** getOriginY. */
	public float w() {
		return originY;
	}

	public float getOriginY() {
		return originY;
	}

	/** setOrigin(alignment): Align bits center 1, top 2, bottom 4, left 8, right 16. */
	public void c(int alignment) {
		originX = (alignment & 8) != 0 ? 0 : (alignment & 16) != 0 ? width : width / 2;
		originY = (alignment & 4) != 0 ? 0 : (alignment & 2) != 0 ? height : height / 2;
	}

	public void setOrigin(int alignment) {
		c(alignment);
	}

	/** getScaleX. */
	public float A() {
		return scaleX;
	}

	public float getScaleX() {
		return scaleX;
	}

	/** getScaleY. */
	public float B() {
		return scaleY;
	}

	public float getScaleY() {
		return scaleY;
	}

	/** setScale(both). */
	public void d(float scale) {
		scaleX = scaleY = scale;
	}

	/** getRotation (degrees). */
	public float z() {
		return rotation;
	}

	public float getRotation() {
		return rotation;
	}

	/** setRotation (degrees, counter-clockwise). */
	public void c(float degrees) {
		rotation = degrees;
	}

	public void setRotation(float degrees) {
		c(degrees);
	}

	// ---- name, colour, visibility, touchability ----

	/** getName. */
	public String u() {
		return name;
	}

	public String getName() {
		return name;
	}

	/** setName. */
	public void a(String name) {
		this.name = name;
	}

	public void setName(String name) {
		a(name);
	}

	/** getColor: the actor's own colour object (its fields may be written). */
	public c.a.a.w.b_2 q() {
		return color;
	}

	/** setColor: copies the colour. */
	public void a(c.a.a.w.b_2 col) {
		c(col.a, col.b, col.c, col.d);
	}

	public void setColor(c.a.a.w.b_2 col) {
		a(col);
	}

	/** setColor(r, g, b, a). */
	public void c(float r, float g, float b, float a) {
		color.a = r;
		color.b = g;
		color.c = b;
		color.d = a;
	}

	/** isVisible. */
	public boolean K() {
		return visible;
	}

	public boolean isVisible() {
		return visible;
	}

	/** setVisible. */
	public void b(boolean visible) {
		this.visible = visible;
	}

	public void setVisible(boolean visible) {
		b(visible);
	}

	/** isTouchable. */
	public boolean J() {
		return touchable == i.enabled;
	}

	public i getTouchable() {
		return touchable;
	}

	/** setTouchable. */
	public void a(i touchable) {
		this.touchable = touchable;
	}

	public void setTouchable(Touchable touchable) {
		a(i.values()[touchable.ordinal()]);
	}
}
