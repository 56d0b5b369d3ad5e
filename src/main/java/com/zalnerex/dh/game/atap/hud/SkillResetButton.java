/*
 * Shows the stored "skillReset" count next to an icon, and spends one reset when the handler
 * registered in the constructor fires. If the count is positive and the battle screen's mode is
 * 'W', the handler saves the count minus one, refreshes the main screen if there is one, shows a
 * message, plays a click sound and updates the label through refresh. A count of 0 shows an error
 * message instead. A positive count outside mode 'W' changes nothing.
 */
package com.zalnerex.dh.game.atap.hud;

import com.badlogic.gdx.graphics.g2d.o;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.SoundManager;
import com.zalnerex.dh.game.atap.screen.MainScreen;
import com.zalnerex.dh.game.atap.assets.UiHelper;

import c.a.a.z.a.b_2;
import c.a.a.z.a.k.g;
import c.a.a.z.a.k.i;
import c.a.a.z.a.l.c_2;

public class SkillResetButton extends g {
	o resetIcon = new o(UiHelper.loadAtlasByName("icon").b("skillReset"));
	i countLabel;

	public SkillResetButton(g.a_2 style) {
		super(style);
		countLabel = new i("0", UiHelper.getInfoStyle());
		countLabel.c(60, 20);
		countLabel.h(0.94f);
		countLabel.e(1);
		b(new c_2() {
			@Override
			public void a(c_2.a_2 event, c.a.a.z.a.b_2 actor) {
				// The count is read fresh from the store on each call, with "0" as the default, so
				// it does not depend on what the label last showed.
				int resetCount = Integer.parseInt(GameDataStore.getInstance().getDecryptedOr("skillReset", "0"));
				if (resetCount > 0) {
					if (GameState.getInstance().getBattleScreen().mode == 'W') {
						try {
							resetCount = resetCount - 1;
							if (resetCount < 0) {
								resetCount = 0;
							}
							GameDataStore.getInstance().saveValue("skillReset", resetCount);
							MainScreen screen = GameState.getInstance().getMainScreen();
							if (screen != null) {
								screen.refresh();
							}
							UiHelper.showMessage(SkillResetButton.this.C(), UiHelper.translate("other.skillReset"), "skillReset", "");
							SoundManager.getInstance().playSoundOnce("btnClick1");
							refresh();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					UiHelper.showMessage(SkillResetButton.this.C(), UiHelper.translate("error.no.skillReset"));
				}
			}
		});
		refresh();
	}

	@Override
	public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float alpha) {
		super.a(batch, alpha);
		batch.a(resetIcon, G() + 10, H() + 10, 40, 40);
		countLabel.b(G(), H() + 7);
		countLabel.a(batch, alpha);
	}

	public void refresh() {
		// refresh only re-reads the store. It runs at the end of the constructor and after each
		// spend, so the label shows "0" when nothing is stored.
		if (countLabel != null) {
			countLabel.a((CharSequence) GameDataStore.getInstance().getDecryptedOr("skillReset", "0"));
		}
	}
}
