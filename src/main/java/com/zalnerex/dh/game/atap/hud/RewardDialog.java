/*
 * A single reusable pop-up. Each show call restarts the timer and sets the has* flags that decide
 * what is drawn. It also lays out the title, message, item icon and up to three reward slots. The
 * draw override draws only the flagged parts and calls M() once elapsedTime reaches
 * displayDuration. The many message and reward methods are aliases that funnel into showMessage or
 * setContent. Multi-reward calls are layered: showFourRewards calls showThreeRewards, which calls
 * showRewards1, which calls showItem and so setContent; each layer adds one slot and re-spaces all
 * the groups.
 */
package com.zalnerex.dh.game.atap.hud;

import c.a.a.z.a.k.f;
import c.a.a.z.a.k.i;
import c.a.a.z.a.k.q;
import c.a.a.z.a.l.m;
import com.badlogic.gdx.graphics.g2d.b_2;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;

/**
 * Dialog that shows a message with optional item and reward icons and removes itself after a set duration.
 */
public class RewardDialog extends c.a.a.z.a.b_2 {

	/**
	 * Background behind the title; show calls resize it to 120 tall for plain messages and 185
	 * tall when an item is shown.
	 */
	private f titleImage = new f(UiHelper.loadAtlasByName("gui").b("title_btn_start"));

	private i messageLabel;

	// weapon icon group
	private q iconGroup;
	private f weaponImage;
	private i nameLabel;
	private f dividerImage;

	// up to 3 reward slots
	private q rewardGroup1, rewardGroup2, rewardGroup3;
	private f rewardImage1, rewardImage2, rewardImage3;
	private i rewardLabel1, rewardLabel2, rewardLabel3;

	private boolean hasMessageText = false;
	private boolean hasReward1 = false, hasReward2 = false, hasReward3 = false;
	/**
	 * elapsedTime counts up in the draw override and is reset by each show call.
	 */
	private float elapsedTime = 0, displayDuration = 0;

	/**
	 * Name whose frame and image are currently loaded into iconGroup and weaponImage. It is shared
	 * by showWeaponInfo and setContent, so showing the same name again in either one skips the
	 * reload.
	 */
	private String currentIconName = "";

	public RewardDialog() {
		// This is the plain-message layout; item and reward layouts move these actors, and
		// showMessage puts the title and message back.
		titleImage.b(0, GameAssets.designHeight / 2 - 60, GameAssets.designWidth, 120);

		messageLabel = new i("", UiHelper.getCheckStyle());
		messageLabel.h(1.12f);
		messageLabel.b(0, GameAssets.designHeight / 2 - 60, GameAssets.designWidth, 120);
		messageLabel.e(1); // center

		iconGroup = new q();
		// A 100 by 100 box centered by subtracting half its width; nameLabel sits 10 up inside it
		// and spans its full width.
		iconGroup.b(GameAssets.designWidth / 2 - 50, GameAssets.designHeight / 2 - 51, 100, 100);

		weaponImage = new f();
		iconGroup.b(weaponImage);

		nameLabel = new i("", UiHelper.getInfoStyle());
		nameLabel.b(0, 10, iconGroup.F(), 20);
		nameLabel.e(1);
		iconGroup.b(nameLabel);

		dividerImage = new f(UiHelper.loadAtlasByName("gui").b("line4"));
		dividerImage.b(GameAssets.designWidth / 2 - 170, GameAssets.designHeight / 2 + 53, 340, 12);
	}

	/**
	 * Clears each has* flag before M(), so any later show call must set the flags again for its
	 * parts to be drawn.
	 */
	public void dismiss() {
		hasMessageText = false;
		hasReward1 = false;
		hasReward2 = false;
		hasReward3 = false;
		M();
	}

	/**
	 * With every has* flag cleared, only the title and message are drawn; icons and reward slots
	 * keep their content but stay hidden.
	 */
	public void showMessage(String message, float duration) {
		hasMessageText = false;
		hasReward1 = false;
		hasReward2 = false;
		hasReward3 = false;
		elapsedTime = 0;
		displayDuration = duration;
		titleImage.b(0, GameAssets.designHeight / 2 - 60, GameAssets.designWidth, 120); // reset in case a previous dialog resized it
		messageLabel.a((CharSequence) message);
		messageLabel.g(GameAssets.designHeight / 2 - 60); // reset in case a previous dialog moved it
	}

	public void showShortMessage(String message) {
		showMessage(message, 2);
	}

	// Other names of the plain message: a short one (2 s) and one with its own duration.
	public void setMessage(String message) {
		showShortMessage(message);
	}

	public void showText(String message) {
		showShortMessage(message);
	}

	public void showAlert(String message) {
		showShortMessage(message);
	}

	public void showError(String message) {
		showShortMessage(message);
	}

	public void showText(String message, float duration) {
		showMessage(message, duration);
	}

	public void showNotice(String message, float duration) {
		showMessage(message, duration);
	}

	public void show(String message, float duration) {
		showMessage(message, duration);
	}

	/**
	 * The frame key is "weapon" plus the integer after the first character of weaponName: "w12"
	 * gives "weapon12" and "w05" gives "weapon5". If anything but an integer follows the first
	 * character, parseInt throws.
	 */
	public void showWeaponInfo(String titleText, String weaponName, String weaponInfo, float duration) {
		elapsedTime = 0;
		displayDuration = duration;

		hasMessageText = true;
		hasReward1 = false;
		hasReward2 = false;
		hasReward3 = false;

		titleImage.b(0, GameAssets.designHeight / 2 - 70, GameAssets.designWidth, 185);
		messageLabel.a((CharSequence) titleText);
		// The message sits 89 above the bottom of the 185-high title.
		messageLabel.g(titleImage.H() + 89);

		nameLabel.a((CharSequence) weaponInfo);
		// Only x is reset here, so the icon keeps the y set by the constructor or by the last
		// setContent.
		iconGroup.f(GameAssets.designWidth / 2 - 50);

		if (!currentIconName.equals(weaponName)) {
			String fxKey = "weapon" + Integer.parseInt(weaponName.substring(1, weaponName.length()));
			iconGroup.a(new m(UiHelper.loadAtlasByName("icon").b(fxKey)));

			weaponImage.a(new m(UiHelper.loadAtlasByName("weapon").b(weaponName)));
			// Weapon pictures get fixed bounds inside the group instead of going through
			// layoutItemIcon.
			weaponImage.b(65, 4, 80, 58);
			weaponImage.c(70f);

			currentIconName = weaponName;
		}
	}

	public void showItem(String itemTitle, String itemName, String itemInfo) {
		showItem(itemTitle, itemName, itemInfo, 1.5f);
	}

	// A reward of one item: its title, the item's icon name and the amount shown under it.
	public void showReward(String rewardTitle, String itemName, String amount) {
		showItem(rewardTitle, itemName, amount);
	}

	public void showReward(String rewardTitle, String itemName, String amount, float duration) {
		showItem(rewardTitle, itemName, amount, duration);
	}

	public void setReward(String rewardTitle, String itemName, String amount) {
		showItem(rewardTitle, itemName, amount);
	}

	public void showItem(String itemTitle, String itemName, String itemInfo, float duration) {
		// Places the title at designHeight / 2 - 70, the same spot showWeaponInfo uses.
		setContent(itemTitle, itemName, itemInfo, duration, GameAssets.designHeight / 2 - 70);
	}

	public void setContent(String itemTitle, String itemName, String itemInfo, float duration, float yPosition) {
		elapsedTime = 0;
		displayDuration = duration;

		hasMessageText = true;
		hasReward1 = false;
		hasReward2 = false;
		hasReward3 = false;

		titleImage.b(0, yPosition, GameAssets.designWidth, 185);
		messageLabel.a((CharSequence) itemTitle);
		messageLabel.g(titleImage.H() + 89);

		nameLabel.a((CharSequence) itemInfo);
		// The icon group follows the title: 19 above its bottom and centered across the width.
		iconGroup.b(GameAssets.designWidth / 2 - 50, titleImage.H() + 19);

		// The frame comes from getRewardFrameName and the picture is sized by layoutItemIcon at
		// 100; both steps are skipped when itemName equals currentIconName.
		if (!currentIconName.equals(itemName)) {
			iconGroup.a(new m(UiHelper.loadAtlasByName("icon").b(UiHelper.getRewardFrameName(itemName))));

			weaponImage.c(0f);
			weaponImage.a(new m(UiHelper.loadAtlasByName("icon").b(itemName)));
			UiHelper.layoutItemIcon(100, itemName, weaponImage);

			currentIconName = itemName;
		}
	}

	public void showTwoRewards(String rewardTitle, String frameIcon, String itemName, String reward1Icon, String reward1Text, float duration) {
		showRewards1(rewardTitle, frameIcon, itemName, reward1Icon, reward1Text, duration);
	}

	/**
	 * Shows the item through showItem, then adds reward slot 1 beside it. With the main icon at
	 * center - 105 and slot 1 at center + 5, the two 100-wide boxes span -105 to -5 and 5 to 105,
	 * leaving a 10-pixel gap.
	 */
	public void showRewards1(String rewardTitle, String frameIcon, String itemName, String reward1Icon, String reward1Text, float duration) {
		this.showItem(rewardTitle, frameIcon, itemName, duration);
		hasReward1 = true;

		// Slots are built on first use and kept; later calls only change their text, frame and
		// picture.
		if (rewardGroup1 == null) {
			rewardGroup1 = new q();
			rewardGroup1.b(GameAssets.designWidth / 2 + 5, GameAssets.designHeight / 2 - 51, 100, 100);

			rewardImage1 = new f();
			rewardGroup1.b(rewardImage1);

			rewardLabel1 = new i("", UiHelper.getInfoStyle());
			rewardLabel1.b(0, 10, rewardGroup1.F(), 20);
			rewardLabel1.e(1);
			rewardGroup1.b(rewardLabel1);
		}

		rewardLabel1.a((CharSequence) reward1Text);
		// x is reset every time because the three- and four-reward layouts move this slot.
		rewardGroup1.f(GameAssets.designWidth / 2 + 5);
		rewardGroup1.a(new m(UiHelper.loadAtlasByName("icon").b(UiHelper.getRewardFrameName(reward1Icon))));

		rewardImage1.a(new m(UiHelper.loadAtlasByName("icon").b(reward1Icon)));
		UiHelper.layoutItemIcon(100, reward1Icon, rewardImage1);

		iconGroup.f(GameAssets.designWidth / 2 - 105);
	}

	public void showThreeRewards(String rewardTitle, String frameIcon, String itemName,
			String reward1Icon, String reward1Text, String reward2Icon, String reward2Text, float duration) {

		this.showRewards1(rewardTitle, frameIcon, itemName, reward1Icon, reward1Text, duration);
		hasReward2 = true;

		if (rewardGroup2 == null) {
			rewardGroup2 = new q();
			// The creation x is provisional; the positions set at the end of this method decide
			// the layout.
			rewardGroup2.b(GameAssets.designWidth / 2 + 55, GameAssets.designHeight / 2 - 51, 100, 100);

			rewardImage2 = new f();
			rewardGroup2.b(rewardImage2);

			rewardLabel2 = new i("", UiHelper.getInfoStyle());
			rewardLabel2.b(0, 10, rewardGroup2.F(), 20);
			rewardLabel2.e(1);
			rewardGroup2.b(rewardLabel2);
		}

		rewardLabel2.a((CharSequence) reward2Text);
		rewardGroup2.a(new m(UiHelper.loadAtlasByName("icon").b(UiHelper.getRewardFrameName(reward2Icon))));

		rewardImage2.a(new m(UiHelper.loadAtlasByName("icon").b(reward2Icon)));
		UiHelper.layoutItemIcon(100, reward2Icon, rewardImage2);

		// Three 100-wide boxes span -155 to -55, -50 to 50 and 55 to 155 from center, with 5
		// between each.
		iconGroup.f(GameAssets.designWidth / 2 - 155);
		rewardGroup1.f(GameAssets.designWidth / 2 - 50);
		rewardGroup2.f(GameAssets.designWidth / 2 + 55);
	}

	public void showFourRewards(String rewardTitle, String frameIcon, String itemName,
			String reward1Icon, String reward1Text, String reward2Icon, String reward2Text,
			String reward3Icon, String reward3Text, float duration) {

		this.showThreeRewards(rewardTitle, frameIcon, itemName, reward1Icon, reward1Text, reward2Icon, reward2Text, duration);
		hasReward3 = true;

		if (rewardGroup3 == null) {
			rewardGroup3 = new q();
			rewardGroup3.b(GameAssets.designWidth / 2 + 105, GameAssets.designHeight / 2 - 51, 100, 100);

			rewardImage3 = new f();
			rewardGroup3.b(rewardImage3);

			rewardLabel3 = new i("", UiHelper.getInfoStyle());
			rewardLabel3.b(0, 10, rewardGroup3.F(), 20);
			rewardLabel3.e(1);
			rewardGroup3.b(rewardLabel3);
		}

		rewardLabel3.a((CharSequence) reward3Text);
		rewardGroup3.a(new m(UiHelper.loadAtlasByName("icon").b(UiHelper.getRewardFrameName(reward3Icon))));

		rewardImage3.a(new m(UiHelper.loadAtlasByName("icon").b(reward3Icon)));
		UiHelper.layoutItemIcon(100, reward3Icon, rewardImage3);

		// Four boxes span -210 to -110, -105 to -5, 5 to 105 and 110 to 210 from center.
		iconGroup.f(GameAssets.designWidth / 2 - 210);
		rewardGroup1.f(GameAssets.designWidth / 2 - 105);
		rewardGroup2.f(GameAssets.designWidth / 2 + 5);
		rewardGroup3.f(GameAssets.designWidth / 2 + 110);
	}

	public void showRewards(String rewardTitle, String frameIcon, String itemName,
			String reward1Icon, String reward1Text, String reward2Icon, String reward2Text,
			String reward3Icon, String reward3Text, float duration) {
		showFourRewards(rewardTitle, frameIcon, itemName, reward1Icon, reward1Text, reward2Icon, reward2Text, reward3Icon, reward3Text, duration);
	}

	/**
	 * Draws the title and message each frame and the other parts only when flagged; the timer does
	 * not advance while UiHelper.isLoading is set.
	 */
	@Override
	public void a(b_2 batch, float parentAlpha) {
		super.a(batch, parentAlpha);

		if (!UiHelper.isLoading) {
			elapsedTime += c.a.a.i.b.a();
		}

		titleImage.a(batch, parentAlpha);
		messageLabel.a(batch, parentAlpha);

		if (hasMessageText) {
			dividerImage.a(batch, parentAlpha);
			iconGroup.a(batch, parentAlpha);
		}

		if (hasReward1 && rewardGroup1 != null) {
			rewardGroup1.a(batch, parentAlpha);
		}
		if (hasReward2 && rewardGroup2 != null) {
			rewardGroup2.a(batch, parentAlpha);
		}
		if (hasReward3 && rewardGroup3 != null) {
			rewardGroup3.a(batch, parentAlpha);
		}

		// Checked after drawing, so even a duration of 0 shows the dialog for one frame before M()
		// is called.
		if (elapsedTime >= displayDuration) {
			M();
		}
	}
}
