/*
 * Draws a tutorial hint made of a bobbing finger icon with a short effect sprite, and optionally a
 * message panel that holds a notice icon, an undo icon and a label. show places the hint and turns
 * the finger on, and it calls reset first so the bob restarts. showMessage fills the label and
 * turns the panel on separately. Each frame, the a(batch, parentAlpha) override moves the finger
 * up or down around baseY, which tracks H(), with rising choosing the direction, then draws the
 * panel when messageShown is set.
 */
package com.zalnerex.dh.game.atap.hud;

import com.badlogic.gdx.graphics.g2d.a_2;
import com.badlogic.gdx.graphics.g2d.o;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.assets.UiHelper;

import c.a.a.z.a.b_2;
import c.a.a.z.a.k.f;
import c.a.a.z.a.k.i;
import c.a.a.z.a.k.q;
import c.a.a.z.a.l.m;

public class HintPopup extends b_2 {
	float stateTime = 0f;
	/** Whether the finger is drawn; the message panel is drawn without it when false. */
	public boolean showArrow = false;
	boolean rising = false;
	float baseY = 0;
	public boolean messageShown = false;
	/** The tutorial step the hint is at; showMessage stores its last argument here. */
	public int messageStyle = 0;
	f fingerIcon = new f(UiHelper.loadAtlasByName("icon").b("finger2"));
	a_2<o> animation;
	q panel;
	i messageLabel;

	public HintPopup() {
		fingerIcon.c(1);
		fingerIcon.a(c.a.a.z.a.i.disabled);
		c(80, 70);
		o effectImg = UiHelper.loadAtlasByName("effect").b("aeffect1");
		// img2D is read as 2 rows of 4 entries. The loop copies them row by row and breaks after
		// the seventh, so row 1, column 3 is never used.
		o[][] img2D = effectImg.a(effectImg.b() / 4, effectImg.a() / 2);
		o[] walkFrames = new o[7];
		int index = 0;
		for (int i = 0; i < 2; i++)
			for (int j = 0; j < 4; j++) {
				walkFrames[index++] = img2D[i][j];
				if (index >= walkFrames.length)
					break;
			}
		// At 0.065 per frame, the 7 frames span 0.455 of stateTime.
		animation = new a_2<>(0.065f, walkFrames);
		if (panel == null) {
			panel = new q();
			panel.a(c.a.a.z.a.i.disabled);
			panel.a(new m(UiHelper.loadAtlasByName("gui").b("detailBg")));
			// For the "ko" language, panel.c gets 450 instead of 540 as its first argument, and
			// the notice and undo icons are placed from that size.
			if (GameDataStore.getInstance().getLanguage().equals("ko"))
				panel.c(450, 150);
			else
				panel.c(540, 150);
			f noticeIcon = new f(UiHelper.loadAtlasByName("icon").b("notice_icon"));
			noticeIcon.b(5, 110, 30, 30);
			panel.b(noticeIcon);
			f closeIcon = new f(UiHelper.loadAtlasByName("icon").b("btn_icon_undo"));
			closeIcon.b(panel.F() - 40, 5, 35, 35);
			panel.b(closeIcon);
			messageLabel = new i("", UiHelper.getCheckStyle());
			messageLabel.b(0, 0, panel.F(), panel.s());
			messageLabel.e(1);
			messageLabel.a(c.a.a.z.a.i.disabled);
			panel.b(messageLabel);
		}
	}

	public void reset() {
		// Setting baseY to 0 and rising to true makes the next draw re-read H() into baseY, and
		// the finger then climbs to baseY + 3 first.
		baseY = 0;
		showArrow = false;
		rising = true;
		messageShown = false;
		b(-100, 0);
	}

	/**
	 * Takes the hint off the screen once the step it guided is over.
	 */
	public void dismiss() {
		M();
	}

	public void showMessage(float posX, float posY, String text, int msgStyle) {
		panel.b(posX, posY);
		messageLabel.a((CharSequence) text);
		messageShown = true;
		messageStyle = msgStyle;
	}

	public void show(float posX, float posY, boolean isEnable) {
		// reset runs first so that bob state left over from an earlier hint does not carry over.
		reset();
		b(posX, posY);
		fingerIcon.b(G(), H());
		showArrow = true;
		if (isEnable)
			a(c.a.a.z.a.i.enabled);
		else
			a(c.a.a.z.a.i.disabled);
	}

	public void showAt(float posX, float posY) {
		show(posX, posY, true);
	}

	@Override
	public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
		super.a(batch, parentAlpha);
		if (showArrow) {
			// Whenever H() changes, the finger is moved back onto the new base before bobbing
			// resumes.
			if (baseY != H()) {
				baseY = H();
				fingerIcon.g(baseY);
			}
			// bob the finger icon up and down by 3 pixels around baseY
			if (!rising) {
				// Each draw call moves the finger 0.3. Starting from baseY, it takes 10 calls to
				// reach +3, then 20 calls down to -3 and 20 calls back up.
				fingerIcon.g(fingerIcon.H() - 0.3f);
				if (fingerIcon.H() <= baseY - 3f)
					rising = true;
			} else {
				fingerIcon.g(fingerIcon.H() + 0.3f);
				if (fingerIcon.H() >= baseY + 3f)
					rising = false;
			}
			// While UiHelper.isLoading is set, stateTime stays frozen.
			if (!UiHelper.isLoading)
				stateTime += c.a.a.i.b.a();
			// Once animation.c turns true, nothing from the animation is drawn until stateTime
			// reaches 0.8 and is reset to 0.
			if (!animation.c(stateTime))
				batch.a(animation.a(stateTime, true), G() + 4f, H() + 17f, 60, 60);
			else if (stateTime >= 0.8f)
				stateTime = 0;
			fingerIcon.b(G() + 25f, fingerIcon.H());
			fingerIcon.a(batch, parentAlpha);
		}
		// The panel draws on its own flag, so a message can show while showArrow is false.
		if (messageShown)
			panel.a(batch, parentAlpha);
	}
}
