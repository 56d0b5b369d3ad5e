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
	g dialog;
	h.a_2 tabBar;

	/**
	 * Every close path notifies UiHelper before the base close runs.
	 */
	@Override
	public boolean M()
	{
		UiHelper.onPopupClosed();
		return super.M();
	}

	public void addBackground()
	{
		b(0, 90, GameAssets.screenWidth, 1100);

		m bg = new m(UiHelper.getAtlas("gui").b("common_bg"));
		a(bg);
	}

	public void addCloseButton()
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

				// With no dialog set, the button only plays the click.
				if (dialog != null) { dialog.f(false); }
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

	public void addTabBar()
	{
		tabBar = new h.a_2();
		tabBar.p = GameAssets.assetManager.a(GameAssets.fontName, com.badlogic.gdx.graphics.g2d.c_2.class);
		tabBar.a = new m(UiHelper.getAtlas("gui").b("tab2"));
		tabBar.b = new m(UiHelper.getAtlas("gui").b("tab1"));
		tabBar.f = tabBar.b;
		f line = new f(UiHelper.getAtlas("gui").b("line"));
		// The divider sits at y 1025, just below the close button at y 1035.
		line.b(0, 1025, 720, 4);
		b(line);
	}
}
