/*
 * Shows one craft entry in a popup and lets the player craft or upgrade it. The constructor builds
 * the layout once, wires a hold-to-repeat handler on the confirm button and shares one paging
 * handler between the two arrows. setCraft fills the labels for a key, and the arrows page by
 * calling setCraft again with a neighbouring key. upgradeCraft reads the key's level and count
 * from GameState, spends one count for one level, saves both through GameDataStore, refreshes the
 * labels and notifies the UpgradeScreen listener. The per-frame a(float) method calls upgradeCraft
 * repeatedly while the holding flag is set.
 */
package com.zalnerex.dh.game.atap.popup;

import com.badlogic.gdx.utils.Pools;
import com.zalnerex.dh.game.atap.adventure.UpgradeScreen;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.SoundManager;
import com.zalnerex.dh.game.atap.effect.TextPopup;
import com.zalnerex.dh.game.atap.hud.FramedImage;

public class CraftPopup extends BasePopup {
	/**
	 * Receives onCraftUpgraded after each successful upgrade; it may be null, and upgradeCraft
	 * checks for that before each call.
	 */
	UpgradeScreen listener;

	c.a.a.z.a.k.q panel;
	c.a.a.z.a.k.i titleLabel;

	c.a.a.z.a.k.f iconFrame = null;
	c.a.a.z.a.k.f artifactIcon = null;

	c.a.a.z.a.k.i levelLabel = null;
	c.a.a.z.a.k.i countLabel = null;

	c.a.a.z.a.k.i rateLabel = null;
	c.a.a.z.a.k.i currentPercentLabel = null;
	c.a.a.z.a.k.i nextPercentLabel = null;

	c.a.a.z.a.k.i option1Label = null;
	c.a.a.z.a.k.i option2Label = null;
	c.a.a.z.a.k.i option3Label = null;

	c.a.a.z.a.k.h confirmButton = null;

	/**
	 * Stays empty until the first setCraft call; the paging handler and upgradeCraft both return
	 * early while it is empty. Its fourth character must be a digit, and its last character
	 * selects the page among GameState.craftIds.
	 */
	String craftKey = "";
	String craftId = "";
	/**
	 * Digit taken from the fourth character of craftKey; it indexes percentPerLevel and
	 * optionValues.
	 */
	int levelIndex = 0;

	/**
	 * holding is set on press and cleared on release, on a page change and when the count runs
	 * out. holdTimer counts seconds toward the 0.12 s repeat step.
	 */
	boolean holding = false;
	float holdTimer = 0;

	public CraftPopup (String name, c.a.a.z.a.k.z.d skin, UpgradeScreen listener) {
		super(name, skin);
		this.listener = listener;

		// Runs before any layout so the GameState data read later by setCraft and the paging
		// handler is current.
		GameState.getInstance().refresh();

		panel = new c.a.a.z.a.k.q();
		panel.a(new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b("popupBg")));
		panel.b(50, 50, 500, 600);

		panel.b(createCloseButton(450, 550));

		c.a.a.z.a.b ribbonImage = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("popup_title_ribbon_offline"));
		ribbonImage.b(panel.F() / 2 - 170, panel.s() - 80, 340, 90);
		panel.b(ribbonImage);

		titleLabel = new c.a.a.z.a.k.i(UiHelper.translate("other.jungle.boss"), UiHelper.getCheckStyle());
		titleLabel.h(1.0f);
		titleLabel.b(ribbonImage.G(), ribbonImage.H() + 45, ribbonImage.F(), 20);
		titleLabel.e(1);
		panel.b(titleLabel);

		iconFrame = new c.a.a.z.a.k.f();
		iconFrame.a("");
		iconFrame.b(190, 370, 120, 120);
		panel.b(iconFrame);

		artifactIcon = new c.a.a.z.a.k.f();
		artifactIcon.a("");
		artifactIcon.b(iconFrame.G() + 15, iconFrame.H() + 15, 90, 90);
		panel.b(artifactIcon);

		levelLabel = new c.a.a.z.a.k.i("", UiHelper.getInfoStyle());
		levelLabel.b(artifactIcon.G(), iconFrame.H() - 24, 90, 20);
		levelLabel.e(1);
		panel.b(levelLabel);

		countLabel = new c.a.a.z.a.k.i("", UiHelper.getInfoStyle());
		countLabel.b(artifactIcon.G(), iconFrame.H() + 122, 90, 20);
		countLabel.e(1);
		panel.b(countLabel);

		rateLabel = new c.a.a.z.a.k.i(UiHelper.translate("item.option.aa"), UiHelper.getCheckStyle());
		rateLabel.e(8);

		currentPercentLabel = new c.a.a.z.a.k.i("", UiHelper.getInfoStyle());
		currentPercentLabel.e(16);
		nextPercentLabel = new c.a.a.z.a.k.i("", UiHelper.getInfoStyle());
		nextPercentLabel.e(8);
		nextPercentLabel.a(c.a.a.w.b.t);

		// The percent labels, the arrow and the divider are placed from rateLabel's G() and H()
		// values, so moving rateLabel shifts everything after it.
		rateLabel.b(40, iconFrame.H() - 70, 100, 20);
		// For the "ko" language the current value sits 10 units closer to the rate label,
		// presumably because its text width differs; other languages use the wider offset.
		if (GameDataStore.getInstance().getLanguage().equals("ko")) {
			currentPercentLabel.b(rateLabel.G() + 140, rateLabel.H(), 50, 20);
		}
		else {
			currentPercentLabel.b(rateLabel.G() + 150, rateLabel.H(), 50, 20);
		}
		c.a.a.z.a.b arrowImage = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("arrowS"));
		arrowImage.b(currentPercentLabel.G() + 80, currentPercentLabel.H() + 3.5f);
		nextPercentLabel.b(arrowImage.G() + 50, rateLabel.H(), 50, 20);

		panel.b(rateLabel);
		panel.b(currentPercentLabel);
		panel.b(nextPercentLabel);
		panel.b(arrowImage);

		c.a.a.z.a.b divImage = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("line2"));
		divImage.b(panel.F() / 2 - 200, rateLabel.H() - 40, 400, 7);
		panel.b(divImage);

		c.a.a.z.a.k.i option1Label0 = new c.a.a.z.a.k.i(UiHelper.translate("other.set1"), UiHelper.getCheckStyle());
		if (GameDataStore.getInstance().getLanguage().equals("ko")) {
			option1Label0.b(40, divImage.H() - 60, 155, 20);
		}
		else {
			option1Label0.b(40, divImage.H() - 60, 155, 20);
		}
		option1Label0.a(c.a.a.w.b.z);
		option1Label0.e(8);

		c.a.a.z.a.k.i option2Label0 = new c.a.a.z.a.k.i(UiHelper.translate("other.set2"), UiHelper.getCheckStyle());
		option2Label0.b(option1Label0.G(), option1Label0.H() - 40, 150, 20);
		option2Label0.a(c.a.a.w.b.y);
		option2Label0.e(8);

		c.a.a.z.a.k.i option3Label0 = new c.a.a.z.a.k.i(UiHelper.translate("other.set3"), UiHelper.getCheckStyle());
		option3Label0.b(option1Label0.G(), option2Label0.H() - 40, 150, 20);
		option3Label0.a(c.a.a.w.b.x);
		option3Label0.e(8);

		panel.b(option1Label0);
		panel.b(option2Label0);
		panel.b(option3Label0);

		option1Label = new c.a.a.z.a.k.i("", UiHelper.getCheckStyle());
		// The value labels start 115 units right of their headings for "ko" and 135 otherwise.
		// option2Label and option3Label copy option1Label's G(), so they follow this choice.
		if (GameDataStore.getInstance().getLanguage().equals("ko")) {
			option1Label.b(option1Label0.G() + 115, option1Label0.H(), 200, 20);
		}
		else {
			option1Label.b(option1Label0.G() + 135, option1Label0.H(), 200, 20);
		}
		option1Label.e(8);

		option2Label = new c.a.a.z.a.k.i("", UiHelper.getCheckStyle());
		option2Label.b(option1Label.G(), option2Label0.H(), 200, 20);
		option2Label.e(8);

		option3Label = new c.a.a.z.a.k.i("", UiHelper.getCheckStyle());
		option3Label.b(option1Label.G(), option3Label0.H(), 200, 20);
		option3Label.e(8);

		panel.b(option1Label);
		panel.b(option2Label);
		panel.b(option3Label);

		confirmButton = new c.a.a.z.a.k.h("", UiHelper.getDefaultButtonStyle());
		confirmButton.b(panel.F() / 2 - 80, 25, 160, 65);
		panel.b(confirmButton);

		confirmButton.b(new c.a.a.z.a.g() {
			@Override
			public boolean a(c.a.a.z.a.f evt, float x, float y, int pointer, int button) {
				// Start the timer at its threshold so the first upgrade fires on the next frame.
				holding = true;
				holdTimer = 0.12f;
				return true;
			}

			@Override
			public void b(c.a.a.z.a.f evt, float x, float y, int pointer, int button) {
				// Releasing ends the repeat loop in a(float) and also calls stopSfxSuppression,
				// pairing with the playSoundSuppressed calls in upgradeCraft.
				holding = false;
				SoundManager.getInstance().stopSfxSuppression();
			}
		});

		confirmButton.b(new c.a.a.z.a.l.c() {
			@Override
			public void a(c.a.a.z.a.l.c.a evt, c.a.a.z.a.b actor) {

			}
		});

		c.a.a.z.a.b buttonLeft = new FramedImage(UiHelper.loadAtlasByName("gui").b("page_arrow_prev"), 15, 30, 28, 40, 60);
		buttonLeft.a("left");
		panel.b(buttonLeft);

		c.a.a.z.a.b buttonRight = new FramedImage(UiHelper.loadAtlasByName("gui").b("page_arrow_next"), 15, 425, 28, 40, 60);
		buttonRight.a("right");
		panel.b(buttonRight);

		c.a.a.z.a.l.d pageListener = new c.a.a.z.a.l.d() {
			@Override
			public void b(c.a.a.z.a.f event, float x, float y) {
				// Reads the u() value of the event's g() actor, which is compared against the
				// "left" and "right" strings given to the two arrows. A null value, or no craft
				// set yet, ignores the click.
				String userObject = event.g().u();
				if (userObject == null || craftKey.length() <= 0) {
					return;
				}
				// Finds the current page as the craftIds entry that matches the key's final
				// character; the loop stops at the first match.
				String last = craftKey.substring(craftKey.length() - 1, craftKey.length());
				int index = 0;
				for (index = 0; index < GameState.getInstance().craftIds.length; index++) {
					if (last.indexOf(GameState.getInstance().craftIds[index]) > -1) {
						break;
					}
				}
				// Unknown suffix falls back to the first entry.
				if (index >= GameState.getInstance().craftIds.length) {
					index = 0;
				}
				// The new key keeps the first four characters, including the level digit, and
				// swaps only the final character. Left stops at index 0 and right at index 5.
				if (userObject.equals("left")) {
					if (index <= 0) {
						return;
					}
					String newKey = craftKey.substring(0, 4) + GameState.getInstance().craftIds[index - 1];
					setCraft(newKey);
				}
				else if (userObject.equals("right")) {
					if (index >= 5) {
						return;
					}
					String newKey = craftKey.substring(0, 4) + GameState.getInstance().craftIds[index + 1];
					setCraft(newKey);
				}
			}
		};
		buttonLeft.b(pageListener);
		buttonRight.b(pageListener);

		m0().b(panel);
	}

	@Override
	public void a(float d) {
		super.a(d);

		// Repeats the upgrade while the confirm button is held down.
		if (holding) {
			holdTimer += d;
			// The remainder past 0.12 is dropped when the timer resets, so each repeat waits a
			// full step measured from the frame that fired. Example: d = 0.05 gives firing on
			// every third frame (0.05, 0.10, 0.15).
			if (holdTimer >= 0.12f) {
				holdTimer = 0;
				if (confirmButton != null && !confirmButton.n0()) {
					upgradeCraft();
				}
			}
		}
	}

	/**
	 * Can be called again for another key, so each branch below sets or resets the labels instead
	 * of relying on earlier values. Integer.parseInt throws if the fourth character is not a
	 * digit.
	 */
	public void setCraft(String key) {
		super.onShow();

		craftKey = key;
		String last = craftKey.substring(3, 4);
		levelIndex = Integer.parseInt(last);
		// Stops any hold-repeat left over from the previous page so it does not upgrade the newly
		// shown craft.
		holding = false;
		holdTimer = 0;

		String[] datas = (String[]) GameState.getInstance().getCraftData().get(craftKey);

		int level = 0;
		int count = 0;
		if (datas != null) {
			level = UiHelper.parseInt(datas[0]);
			count = UiHelper.parseInt(datas[1]);
			craftId = datas[2];
		}
		else {
			craftId = "cu0" + last;
		}

		titleLabel.a((CharSequence) UiHelper.translate("craft." + craftId));
		// A new region is loaded only when the u() value differs; the a(last) call after it
		// records the digit so repeat calls for the same digit skip the atlas lookup.
		if (!iconFrame.u().equals(last)) {
			iconFrame.a(new c.a.a.z.a.l.m(
					UiHelper.loadAtlasByName("icon").b(GameState.getInstance().craftIcons[Integer.parseInt(last)])));
		}
		iconFrame.a(last);

		// Level 0 shows the smaller help icon under the marker "0". Any higher level shows the
		// artifact region for craftKey at full size, and its marker is the key itself.
		if (level <= 0) {
			if (!artifactIcon.u().equals("0")) {
				artifactIcon.a(new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("icon").b("icon_help")));
				artifactIcon.b(iconFrame.G() + 37.5f, iconFrame.H() + 34, 45, 52);
			}
			artifactIcon.a("0");
		}
		else {
			if (!artifactIcon.u().equals(craftKey)) {
				artifactIcon.a(new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("artifact").b(craftKey)));
				artifactIcon.b(iconFrame.G() + 15, iconFrame.H() + 15, 90, 90);
			}
			artifactIcon.a(craftKey);
		}

		int holdCount = GameState.getInstance().getCraftCount(craftId);
		// Owning 2, 4 and 6 crafts unlocks the three option tiers in turn. Example: holdCount 5
		// gives colour e to the first two labels and colour g to the third.
		if (holdCount >= 2) {
			option1Label.a(c.a.a.w.b.e);
		}
		else {
			option1Label.a(c.a.a.w.b.g);
		}
		if (holdCount >= 4) {
			option2Label.a(c.a.a.w.b.e);
		}
		else {
			option2Label.a(c.a.a.w.b.g);
		}
		if (holdCount >= 6) {
			option3Label.a(c.a.a.w.b.e);
		}
		else {
			option3Label.a(c.a.a.w.b.g);
		}

		// The rate is truncated to int before multiplying. Example: a rate of 3 at level 4 shows
		// "12%" now and "15%" for the next level.
		int oneLevelRate = (int) GameState.getInstance().percentPerLevel[levelIndex];
		currentPercentLabel.a((CharSequence) (oneLevelRate * level + "%"));
		nextPercentLabel.a((CharSequence) (oneLevelRate * (level + 1) + "%"));

		double sum1 = GameState.getInstance().optionValues[levelIndex][0];
		double sum2 = GameState.getInstance().optionValues[levelIndex][1];
		double sum3 = GameState.getInstance().optionValues[levelIndex][2];

		int decimalCount = 5;

		// "cu08" values are formatted with 0 decimals; every other id uses 5.
		if (craftId.equals("cu08")) {
			decimalCount = 0;
		}

		String value1 = UiHelper.formatCompact(sum1, decimalCount);
		String value2 = UiHelper.formatCompact(sum2, decimalCount);
		String value3 = UiHelper.formatCompact(sum3, decimalCount);
		option1Label.a((CharSequence) UiHelper.translateFormat("craft." + craftId + ".option", value1));
		option2Label.a((CharSequence) UiHelper.translateFormat("craft." + craftId + ".option", value2));
		option3Label.a((CharSequence) UiHelper.translateFormat("craft." + craftId + ".option", value3));

		// Only "cu03" gets the smaller 0.8 or 0.9 factor; all other ids reset to 1.0 so a factor
		// set on an earlier page does not carry over.
		if (craftId.equals("cu03")) {
			if (!GameDataStore.getInstance().getLanguage().equals("ko")) {
				option1Label.h(0.8f);
				option2Label.h(0.8f);
				option3Label.h(0.8f);
			}
			else {
				option1Label.h(0.9f);
				option2Label.h(0.9f);
				option3Label.h(0.9f);
			}
		}
		else {
			option1Label.h(1.0f);
			option2Label.h(1.0f);
			option3Label.h(1.0f);
		}

		if (level <= 0) {
			confirmButton.a((CharSequence) UiHelper.translate("other.craft"));
		}
		else {
			confirmButton.a((CharSequence) UiHelper.translate("other.upgrade"));
		}

		levelLabel.a((CharSequence) ("Lv " + level));
		countLabel.a((CharSequence) ("X " + count));

		// The same g(...) call runs with true whenever the count is zero; upgradeCraft makes this
		// call too once the count is spent.
		if (count > 0) {
			confirmButton.g(false);
		}
		else {
			confirmButton.g(true);
		}
	}

	public void upgradeCraft() {
		// Re-reads the stored values on every call instead of caching them, so rapid hold-repeat
		// calls always start from the latest level and count.
		if (craftKey == null || craftKey.equals("")) {
			return;
		}

		try {
			String[] datas = (String[]) GameState.getInstance().getCraftData().get(craftKey);

			int level = 0;
			int count = 0;
			if (datas != null) {
				level = UiHelper.parseInt(datas[0]);
				count = UiHelper.parseInt(datas[1]);
			}

			// A zero count also covers missing data, which guarantees that datas is non-null where
			// it is written below. This branch ends the hold loop.
			if (count <= 0) {
				holding = false;
				confirmButton.g(true);
				return;
			}

			level += 1;
			count -= 1;

			// The store write happens first; the in-memory datas entries are replaced with
			// UiHelper.encodeInt values only after it returns.
			GameDataStore.getInstance().updateValues("craft", "level",
					GameDataStore.getInstance().encodeValue(Integer.valueOf(level)), "exp",
					GameDataStore.getInstance().encodeValue(Integer.valueOf(count)), UiHelper.encryptCached(craftKey));

			datas[0] = UiHelper.encodeInt(level);
			datas[1] = UiHelper.encodeInt(count);

			int oneLevelRate = (int) GameState.getInstance().percentPerLevel[levelIndex];
			currentPercentLabel.a((CharSequence) (oneLevelRate * level + "%"));
			nextPercentLabel.a((CharSequence) (oneLevelRate * (level + 1) + "%"));

			// Passes the per-level rate, not the new total, to setStat under "cua".
			GameState.getInstance().setStat("cua", (double) oneLevelRate);

			// Level 1 means this was the first craft. GameState is refreshed so getCraftCount
			// includes it, and newly reached tiers change to colour e. Tiers are not set back to g
			// because the count only grows here.
			if (level == 1) {
				GameState.getInstance().refresh();

				int holdCount = GameState.getInstance().getCraftCount(craftId);
				if (holdCount >= 2) {
					option1Label.a(c.a.a.w.b.e);
				}
				if (holdCount >= 4) {
					option2Label.a(c.a.a.w.b.e);
				}
				if (holdCount >= 6) {
					option3Label.a(c.a.a.w.b.e);
				}

				if (craftId.equals("cu04")) {
					GameState.getInstance().getCraftEffects().play();
				}
			}

			countLabel.a((CharSequence) ("X " + count));
			levelLabel.a((CharSequence) ("Lv " + level));

			if (count <= 0) {
				confirmButton.g(true);
			}

			// Replaces the help icon set by setCraft with the artifact image and switches the
			// button text. The listener's second argument is true only on this first-craft path.
			if (level == 1) {
				artifactIcon.a(new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("artifact").b(craftKey)));
				artifactIcon.b(iconFrame.G() + 15, iconFrame.H() + 15, 90, 90);

				artifactIcon.a(craftKey);
				confirmButton.a((CharSequence) UiHelper.translate("other.upgrade"));

				if (listener != null) {
					listener.onCraftUpgraded(craftKey, true);
				}

				SoundManager.getInstance().playSoundSuppressed("clash2");
			}
			else {
				if (listener != null) {
					listener.onCraftUpgraded(craftKey, false);
				}

				SoundManager.getInstance().playSoundSuppressed("clash2");
			}

			// The "+1" popup comes from the libGDX pool and is added to the panel. It is also
			// registered in UiHelper.overlayActors when that list exists.
			TextPopup popup = Pools.obtain(TextPopup.class);
			if (popup != null) {
				popup.setup(250.0f, panel.s() - 200.0f, "+1", c.a.a.w.b.y);
				panel.b(popup);

				if (UiHelper.overlayActors != null) {
					UiHelper.overlayActors.add(popup);
				}
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
