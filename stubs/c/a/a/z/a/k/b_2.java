package c.a.a.z.a.k;

import java.util.ArrayList;

/**
 * Stand-in for libGDX's ButtonGroup (obfuscated name c.a.a.z.a.k.b_2): keeps between min and max of its
 * buttons checked (both 1 unless set); checking one more than max unchecks the last checked.
 */
public class b_2<T extends a_2> {
	private final ArrayList<T> buttons = new ArrayList<>(), on = new ArrayList<>();
	private int min = 1, max = 1;
	private T last;

	/** add: the button stays checked if it was, or if the group has fewer than min checked. */
	public void a(T button) {
		button.group = null;
		boolean check = button.checked || buttons.size() < min;
		button.set(false);
		button.group = this;
		buttons.add(button);
		button.set(check);
	}

	@SuppressWarnings("unchecked")
	boolean canCheck(a_2 button, boolean check) {
		if (button.checked == check) return false;
		if (!check) {
			if (on.size() <= min) return false;
			on.remove(button);
		} else {
			if (max != -1 && on.size() >= max) {
				int old = min;
				min = 0;
				last.set(false);
				min = old;
			}
			on.add((T) button);
			last = (T) button;
		}
		return true;
	}

	/** getChecked. */
	public T a() {
		return on.isEmpty() ? null : on.get(0);
	}

	/** getCheckedIndex, or -1. */
	public int b() {
		return buttons.indexOf(a());
	}

	/** setMaxCheckCount (-1: no limit). */
	public void a(int maxCheckCount) {
		max = maxCheckCount;
	}

	/** setMinCheckCount. */
	public void b(int minCheckCount) {
		min = minCheckCount;
	}

	/** uncheckAll. */
	public void c() {
		int old = min;
		min = 0;
		for (T button : buttons) button.set(false);
		min = old;
	}
}
