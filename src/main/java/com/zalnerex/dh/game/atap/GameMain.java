package com.zalnerex.dh.game.atap;

import c.a.a.h;

import com.badlogic.gdx.graphics.g2d.m;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.DataStore;
import com.zalnerex.dh.game.atap.screen.TitleScreen;

public class GameMain extends h {
	public boolean initialized = false;
	public String startScreenName;
	/** Shown on the title screen as "Version " + version. */
	public String version;
	/** Handed by the launcher to the battle field (MainScreen.initScreen). */
	public Object worldData;
	/** Offline play: no server account, so no nickname prompt and no tamper lock. */
	public boolean localMode;
	public m batch;
	public GameMain(DataStore dataStore){
		super();
		// Stored in a static field before any screen is built, so screens can read it.
		UiHelper.gameCamera=dataStore;
	}

	@Override
	public void b(){
		super.b();
	}


	@Override
	public void c () {
	}

	@Override
	public void d () {
		// batch is null until d() runs.
		batch = new m();

		// The title screen is set only when startScreenName is non-empty; otherwise no screen is
		// set.
		if (startScreenName != null && startScreenName.length() > 0) {
			TitleScreen titlescreen = new TitleScreen(this);
			this.a(titlescreen);
		}

	}

	@Override
	public void pause () {
		super.pause();
	}

}
