package com.zalnerex.dh.game.atap.adventure;

import c.a.a.z.a.b_2;
import c.a.a.z.a.k.f;
import c.a.a.z.a.k.g;
import c.a.a.z.a.k.h;
import c.a.a.z.a.k.q;
import c.a.a.z.a.l.c_2;
import c.a.a.z.a.l.m;

import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.SoundManager;

public class BaseScreen extends q
{
	/** The bottom-menu button that opens this panel; the close button unchecks it. */
	g menuButton;
	/** The tab button style that initTitle builds. */
	h.a_2 tabButtonStyle;

	/**
	 * MainScreen calls this before adding the panel to the stage; the hooks refresh its content.
	 */
	public void open()
	{
		onShow();
		onOpen();
		onEnter();
		refresh();
	}

	/**
	 * MainScreen calls this when the menu button is unchecked while the panel is shown.
	 */
	public void close()
	{
		onClose();
		onExit();
		M();
	}

	public void onShow() { }

	public void onOpen() { }

	public void onEnter() { }

	public void refresh() { }

	public void onClose() { }

	public void onExit() { }

	/**
	 * Every close path notifies UiHelper before the base close runs.
	 */
	@Override
	public boolean M()
	{
		UiHelper.onPopupClosed();
		return super.M();
	}

	public void initBackground()
	{
		b(0, 90, GameAssets.screenWidth, 1100);

		m bg = new m(UiHelper.getAtlas("gui").b("common_bg"));
		a(bg);
	}

	public void initCloseButton()
	{
		g.a_2 ss = new g.a_2();
		ss.a = new m(UiHelper.getAtlas("gui").b("btn_close_f"));
		ss.b = new m(UiHelper.getAtlas("gui").b("btn_close_n"));

		b_2 closeButton = new g(ss);
		closeButton.b(660f, 1035f, 50f, 50f);
		b(closeButton);
		closeButton.b(new c_2()
		{
			@Override
			public void a(c_2.a_2 event, b_2 actor)
			{
				SoundManager.getInstance().playSoundNow("uiClick1");

				// With no menuButton set, the button only plays the click.
				if (menuButton != null) { menuButton.f(false); }
			}
		});
	}

	public void onBack()
	{
		UiHelper.onPopupClosed();
		// M() also calls onPopupClosed, so onBack notifies UiHelper twice.
		M();
	}

	public void playClick()
	{
		SoundManager.getInstance().playSoundNow("uiClick1");
	}

	public void initTitle()
	{
		tabButtonStyle = new h.a_2();
		tabButtonStyle.p = GameAssets.assetManager.a(GameAssets.fontName, com.badlogic.gdx.graphics.g2d.c_2.class);
		tabButtonStyle.a = new m(UiHelper.getAtlas("gui").b("tab2"));
		tabButtonStyle.b = new m(UiHelper.getAtlas("gui").b("tab1"));
		tabButtonStyle.f = tabButtonStyle.b;
		f line = new f(UiHelper.getAtlas("gui").b("line"));
		// The divider sits at y 1025, just below the close button at y 1035.
		line.b(0, 1025, 720, 4);
		b(line);
	}
}
