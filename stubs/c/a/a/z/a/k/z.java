package c.a.a.z.a.k;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * Stand-in for libGDX's Window (obfuscated name c.a.a.z.a.k.z; ui.Window extends it): a table with a
 * title, which when modal takes every touch that misses its children, so nothing behind it is hit.
 */
public class z extends q {
	/** Stand-in for Window.WindowStyle (obfuscated c.a.a.z.a.k.z.d): titleFont b, stageBackground d. */
	public static class d {
		public BitmapFont b;
		public c.a.a.z.a.l.g d;
	}

	/**
	 * Window.WindowStyle under its real name: the game reaches this class as ui.Window.WindowStyle and, in
	 * Dialog subclasses, by the inherited simple name WindowStyle.
	 */
	public static class WindowStyle extends d {
		public BitmapFont titleFont;
		public c.a.a.z.a.l.g stageBackground;
	}

	final String title;
	final d style;
	boolean modal;
	private boolean movable = true;

	public z(String title, d style) {
		this.title = title;
		this.style = style;
		c(150, 150);
	}

	/** setMovable (the window has no title bar to drag by: it draws no background). */
	public void f(boolean isMovable) {
		movable = isMovable;
	}

	/** setModal. */
	public void g(boolean isModal) {
		modal = isModal;
	}

	public void setModal(boolean isModal) {
		g(isModal);
	}

	public void setMovable(boolean isMovable) {
		f(isMovable);
	}

	/** setResizable: a window is never resized by dragging here, which is what the game asks for. */
	public void setResizable(boolean isResizable) {
	}

	@Override
	public Actor hit(float x, float y, boolean touchable) {
		if (!K()) return null;
		Actor hit = super.hit(x, y, touchable);
		return hit == null && modal && (!touchable || J()) ? this : hit;
	}
}
