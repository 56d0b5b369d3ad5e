package com.badlogic.gdx.scenes.scene2d.ui;

import com.badlogic.gdx.graphics.g2d.BitmapFont;

/**
 * Stand-in for libGDX's TextButton: a button with a centred label in the style's font (font, or the
 * obfuscated ImageTextButtonStyle's p), in a cell of its own.
 */
public class TextButton extends Button {
	/** TextButton.TextButtonStyle: an ImageTextButtonStyle with the font also under its real name. */
	public static class TextButtonStyle extends c.a.a.z.a.k.h.a_2 {
		public BitmapFont font;
	}

	private final Label label;
	private final Cell<Label> cell;

	@SuppressWarnings("unchecked")
	public TextButton(String text, c.a.a.z.a.k.h.a_2 style) {
		super(style);
		c.a.a.z.a.k.i.a_2 labelStyle = new c.a.a.z.a.k.i.a_2();
		labelStyle.a = style instanceof TextButtonStyle && ((TextButtonStyle) style).font != null ? ((TextButtonStyle) style).font : style.p;
		label = new Label(text, labelStyle);
		label.e(1);
		cell = (Cell<Label>) d(label);
		c(prefW(), prefH());
	}

	public void setText(String text) {
		label.setText(text);
	}

	public Cell<Label> getLabelCell() {
		return cell;
	}

	/** getLabelCell. */
	public Cell<Label> t0() {
		return cell;
	}
}
