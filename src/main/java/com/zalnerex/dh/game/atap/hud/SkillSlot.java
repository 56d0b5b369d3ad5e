/*
 * Announces a skill by drawing the "progressBar4" background, the skill's icon and its translated
 * name. showSkill takes a 0-based index, loads the icon "skill" + (index + 1), and queues the
 * moveIn, pause and moveOut actions in sequence. The a(batch, alpha) override calls M() once G()
 * reaches -300, which is the x that moveOut heads for.
 */
package com.zalnerex.dh.game.atap.hud;

import com.badlogic.gdx.graphics.g2d.o;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;

import c.a.a.z.a.b_2;
import c.a.a.z.a.j.a_2;
import c.a.a.z.a.j.c_2;
import c.a.a.z.a.j.f;
import c.a.a.z.a.k.i;

public class SkillSlot extends b_2 {
	o progressBackground = null;
	o skillIcon = null;
	int currentSkill = 0;
	i titleLabel = null;
	f moveIn;
	f moveOut;
	c_2 pause;

	public SkillSlot() {
		progressBackground = new o(UiHelper.loadAtlasByName("gui").b("progressBar4"));
		titleLabel = new i("", UiHelper.getCheckStyle());
		titleLabel.e(1);
		titleLabel.c(300, 80);
		moveIn = new f();
		moveOut = new f();
		pause = new c_2();
	}

	@Override
	public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float alpha) {
		super.a(batch, alpha);
		batch.a(progressBackground, G(), H() + 10f, F(), 60);
		// This draw needs showSkill to have run at least once, because skillIcon stays null until
		// then.
		batch.a(skillIcon, G() - 35, H() + 5, 70, 70);
		titleLabel.b(G(), H());
		titleLabel.a(batch, alpha);
		if (G() <= -300) {
			M();
		}
	}

	public void showSkill(int index) {
		// currentSkill holds this 1-based number, so the icon region is swapped only when a
		// different skill is shown.
		index += 1;
		if (skillIcon == null) {
			skillIcon = new o(UiHelper.loadAtlasByName("icon").b("skill" + index));
		} else {
			if (currentSkill != index) {
				skillIcon.a(UiHelper.loadAtlasByName("icon").b("skill" + index));
			}
		}
		currentSkill = index;
		if (p().d > 0)
			l();
		// The title key uses the same 1-based number, so index 0 reads "menu.play.skill1".
		titleLabel.a((CharSequence) UiHelper.translate("menu.play.skill" + index));
		// slide in from the right, hold briefly, then slide out to the left
		f(GameAssets.designWidth);
		moveIn.a(GameAssets.designWidth / 2 - 150, GameAssets.designHeight / 2 + 370);
		moveIn.b(0.8f);
		moveIn.a(com.badlogic.gdx.math.f.h_3);
		pause.c(0.3f);
		moveOut.a(-300f, GameAssets.designHeight / 2 + 370);
		moveOut.b(0.5f);
		moveOut.a(com.badlogic.gdx.math.f.f);
		a(a_2.a(moveIn, pause, moveOut));
	}
}
