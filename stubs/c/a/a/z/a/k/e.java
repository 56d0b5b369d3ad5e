package c.a.a.z.a.k;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

/**
 * Stand-in for libGDX's Dialog (obfuscated name c.a.a.z.a.k.e): a modal window whose content table fills
 * it. show packs it to its preferred size and adds it to the stage (the game places it afterwards); hide
 * removes it.
 */
public class e extends z {
	private final Table content = new Table();

	public e(String title, d style) {
		super(title, style);
		modal = true;
		d(content).fill = true;
	}

	/** show(stage, action): the action, if any, is run on the dialog. */
	public e a(c.a.a.z.a.h stage, c.a.a.z.a.a_2 action) {
		c(prefW(), prefH());
		stage.a(this);
		if (action != null) a(action);
		return this;
	}

	public e show(c.a.a.z.a.h stage, c.a.a.z.a.a_2 action) {
		return a(stage, action);
	}

	/** hide: removes the dialog at once (the game never passes an action). */
	public void b(c.a.a.z.a.a_2 action) {
		M();
	}

	public void hide(Action action) {
		b(action);
	}

	/** getContentTable. */
	public q m0() {
		return content;
	}

	public Table getContentTable() {
		return content;
	}
}
