/*
 * Builds a scrolling list of 20 adventure reward rows and lets the player claim them one at a
 * time, in order. The stored counter "adventureTypeReward" is the number of rows already claimed,
 * and "adventureType" is the number of stages reached. A claim is allowed only while the first is
 * below the second. Rows are built once in the constructor with string tags (tblInfo_, titleLb_,
 * dataLb_, rewardTbl1_ and rewardTbl2_, each followed by the row index). The click handler and
 * onShow later look rows up by those tags and patch them in place instead of rebuilding the list.
 */
package com.zalnerex.dh.game.atap.popup;

import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.SoundManager;
import com.zalnerex.dh.game.atap.hud.RewardDialog;

public class AdventureRewardPopup extends BasePopup {

	c.a.a.z.a.k.q rewardList;
	c.a.a.z.a.k.h rewardButton;
	/**
	 * Box key count for each row, indexed by row number. Only the first 20 entries are reachable
	 * because the row loop and the claim limit both stop at 20.
	 */
	String[] rewardRequirements = {"20", "25","30","35","40","45","50","55","60","65","70","75","80","85","90","95","100","100", "100", "100", "100","100"};
	/**
	 * Second reward item for each row, always granted as 200 units and read at the same index as
	 * rewardRequirements.
	 */
	String[] rewardIconNames = {"crystal4", "crystal4","crystal4","crystal4","crystal5","crystal5", "crystal5", "crystal5", "crystal5","crystal5","crystal5","crystal5","crystal5","crystal5","crystal5","crystal5","crystal5","crystal5","crystal5","crystal5","crystal5"};

	/**
	 * Claimed-row count as read by onShow; it drives the scroll offset and the button state at 20.
	 */
	int rewardClaimCount=0;
	/**
	 * adventureType seen at the previous onShow, so label colors are rewritten only when it
	 * changes; starting at 0 also skips that pass while no stage is reached.
	 */
	int lastAdventureType=0;
	c.a.a.z.a.k.l rewardScroll;


	public AdventureRewardPopup(String title, c.a.a.z.a.k.z.d ws) {
		super(title, ws);
		c.a.a.z.a.k.q rewardLayout = new c.a.a.z.a.k.q();
		int i;

		c.a.a.z.a.b_2 ribbon;
		c.a.a.z.a.k.i rewardLabel;

		rewardLayout.a(new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b("popupBg")));
		rewardLayout.b(0, 100,600, 700);

		ribbon = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("popup_title_ribbon_offline"));
		ribbon.b(rewardLayout.F()/ 2 - 170, rewardLayout.s() - 80, 340, 90);
		rewardLayout.b(ribbon);

		rewardLabel = new c.a.a.z.a.k.i(UiHelper.translate("other.adventure.clear"), UiHelper.getCheckStyle());
		rewardLabel.h(1);
		rewardLabel.b(ribbon.G(), ribbon.H()+45, ribbon.F(), 20);
		rewardLabel.e(1);
		rewardLayout.b(rewardLabel);

		rewardList = new c.a.a.z.a.k.q();
		rewardList.k0();

		rewardScroll = new c.a.a.z.a.k.l(rewardList, new c.a.a.z.a.k.l.d());
		rewardScroll.e(false);
		rewardScroll.b(20, 40, 560, 570);
		rewardLayout.b(rewardScroll);

		// Read once here, so rows at or after this index get reward icons and earlier rows get the
		// clear image; later claims patch rows in place.
		int adventureTypeReward = Integer.parseInt(GameDataStore.getInstance().getCachedValue("adventureTypeReward"));
		for (i = 0; i < 20; ++i) {
			c.a.a.z.a.k.c_2 rc;

			rc = rewardList.d(createRewardRow(i,adventureTypeReward));
			rc.h(550);
			rc.a(120f);
			rc.c(5);
			rc.i();
		}

		rewardButton = new c.a.a.z.a.k.h(UiHelper.translate("other.reward"), UiHelper.getDefaultButtonStyle());
		rewardButton.b(rewardLayout.F() / 2 - 80, 12, 160f, 75f);
		m0().b(rewardButton);

		rewardButton.b(new c.a.a.z.a.l.c_2() {
			@Override
			public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
				final int adventureType = Integer.parseInt(GameDataStore.getInstance().getCachedValue("adventureType"));
				final int adventureTypeReward = Integer.parseInt(GameDataStore.getInstance().getCachedValue("adventureTypeReward"));

				// Example: with 3 claimed and 5 reached, row 3 is claimed for
				// rewardRequirements[3] = 35 box keys plus 200 of crystal4. With 5 claimed and 5
				// reached, the error message names stage 6.
				if (adventureTypeReward < adventureType) {
					String number = rewardRequirements[adventureTypeReward];
					String type = rewardIconNames[adventureTypeReward];

					try {
						// The counter is stored before the rewards are given, so the next click
						// moves on to the next row.
						GameDataStore.getInstance().setIntValue("adventureTypeReward", adventureTypeReward + 1);
						UiHelper.giveReward("shopBoxKey", Integer.parseInt(number));
						UiHelper.giveReward(type, 200.0);

						RewardDialog dialog = UiHelper.getMessagePanel();
						dialog.showRewards1(UiHelper.translate("other.reward"), "shopBoxKey", number, type, "200", 1.5f);
						AdventureRewardPopup.this.C().a(dialog);
						SoundManager.getInstance().playSoundOnce("btnClick1");

						{
							String tblTag;
							c.a.a.z.a.b_2 tblReward;

							// Patches the claimed row to match what createRewardRow would now
							// build: M() is called on both reward tables, and the clear image is
							// added at the same spot (385, 38) used for rows that were already
							// claimed.
							tblTag = "rewardTbl1_" + adventureTypeReward;
							tblReward = (c.a.a.z.a.k.q) rewardList.b(tblTag);
							if(tblReward != null) tblReward.M();    //보상표

							tblTag = "rewardTbl2_" + adventureTypeReward;
							tblReward = (c.a.a.z.a.k.q) rewardList.b(tblTag);
							if(tblReward != null) tblReward.M();

							tblTag = "tblInfo_" + adventureTypeReward;
							tblReward = (c.a.a.z.a.k.q) rewardList.b(tblTag);
							if (tblReward != null) {
								c.a.a.z.a.b_2 child = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("txt_mission_clear"));
								child.b(385, 38, 140, 42);
								((c.a.a.z.a.k.q) tblReward).b(child);
							}
							if (rewardScroll != null) {
								// Same scroll formula as onShow but with the new claimed count.
								// For example, after the first claim y = (14 - 1) * 125 = 1625,
								// and from 14 claims on it clamps to 0.
								int y = ((14-(adventureTypeReward + 1)) * 125);
								if (y < 0) y = 0;
								rewardScroll.d(0, y, rewardScroll.F(), rewardScroll.s());
							}
						}

						GameState.getInstance().updateState();
						// After the 20th claim no row is left, so the button gets g(true), as
						// onShow also does.
						if((adventureTypeReward+1) >= 20){
							rewardButton.g(true);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				else {
					UiHelper.showMessage(AdventureRewardPopup.this.C(), UiHelper.translateFormat("error.adventure.reward", Integer.toString(adventureType+1)));
				}
			}
		});

		m0().b(rewardLayout);
		m0().b(createCloseButton(548, 738));
	}


	/**
	 * Builds one row for the given index. index + 1 is both the displayed stage number and the
	 * index into GameState.adventureBonus, so that array needs at least 21 entries.
	 */
	public c.a.a.z.a.k.q createRewardRow(int index, int adventureTypeReward) {
		c.a.a.z.a.k.q rowTbl;
		String cMsg;
		int activeIndex = (index + 1);
		int criPower = GameState.getInstance().adventureBonus[activeIndex];
		int y;
		c.a.a.z.a.k.i label1;

		rowTbl = new c.a.a.z.a.k.q();

		String tag = "tblInfo_" + index;
		rowTbl.a(tag);

		rowTbl.a(new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b("message_list_n")));
		y = 65;
		cMsg = (UiHelper.translate("menu.btn5") + "-" + activeIndex + " " + UiHelper.translate("other.conquer.help"));
		label1 = new c.a.a.z.a.k.i(cMsg, UiHelper.getCheckStyle());
		tag = "titleLb_" + index;
		label1.a(tag);
		label1.b(30, y, 200f, 20f);
		label1.a(c.a.a.w.b_2.g);
		label1.e(8);
		rowTbl.b(label1);

		y = 25;
		cMsg = Integer.toString(criPower);
		label1 = new c.a.a.z.a.k.i("", UiHelper.getCheckStyle());
		tag = "dataLb_" + index;
		label1.a(tag);
		label1.b(30, y, 200f, 20f);
		label1.e(8);
		label1.h(0.9f);
		label1.a(c.a.a.w.b_2.g);
		rowTbl.b(label1);

		// Rows 0 to 14 show the bonus with the criAtk text; rows 15 to 19 use the class.atk text.
		if (index <= 14) {
			label1.a((CharSequence) UiHelper.translateFormat("other.adventure.criAtk", cMsg));
		} else {
			label1.a((CharSequence) UiHelper.translateFormat("other.class.atk", cMsg));
		}

		// Unclaimed rows show the two reward icons; claimed rows show only the clear image.
		if ( index >= adventureTypeReward) {
			int childX = 325;
			int childY = 10;
			int sizeOfImg = 100;

			c.a.a.z.a.k.q rewardResult = new c.a.a.z.a.k.q();

			tag = "rewardTbl1_" + index;
			rewardResult.a(tag);

			rewardResult.b(childX, childY, sizeOfImg, sizeOfImg);
			rewardResult.a(new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("icon").b(UiHelper.getRewardFrameName("shopBoxKey"))));

			cMsg = "shopBoxKey";
			c.a.a.z.a.k.f resultCard = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b(cMsg));
			rewardResult.b(resultCard);

			cMsg = rewardRequirements[index];
			label1 = new c.a.a.z.a.k.i(cMsg, UiHelper.getInfoStyle());
			label1.b(0, 10, rewardResult.F(), 20);
			label1.e(1);
			rewardResult.b(label1);

			UiHelper.layoutItemIcon(sizeOfImg, "shopBoxKey", resultCard);
			rowTbl.b(rewardResult);


			cMsg = rewardIconNames[index];

			c.a.a.z.a.k.q rewardResult2 = new c.a.a.z.a.k.q();

			tag = "rewardTbl2_" + index;
			rewardResult2.a(tag);
			// Places the second icon 10 units inside a width of 540: 540 - 100 - 10 = 430.
			childX = 540-sizeOfImg-10;
			rewardResult2.b(childX, childY, sizeOfImg, sizeOfImg);
			rewardResult2.a(new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("icon").b(UiHelper.getRewardFrameName(cMsg))));
			resultCard = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b(cMsg));
			rewardResult2.b(resultCard);

			cMsg = "200";
			label1 = new c.a.a.z.a.k.i(cMsg, UiHelper.getInfoStyle());
			label1.b(0, 10, rewardResult.F(), 20);
			label1.e(1);
			rewardResult2.b(label1);

			UiHelper.layoutItemIcon(sizeOfImg, rewardIconNames[index], resultCard);
			rowTbl.b(rewardResult2);
		}
		else {
			c.a.a.z.a.b_2 clearMark = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("txt_mission_clear"));
			clearMark.b(385, 38, 140, 42);
			rowTbl.b(clearMark);
		}
		return rowTbl;
	}


	/**
	 * Refreshes from the data store each time the popup is shown: it recolors reached rows, sets
	 * the button state and scrolls toward the next claimable row.
	 */
	@Override
	public void onShow() {
		super.onShow();
		{
			try {
				int adventureType = Integer.parseInt(GameDataStore.getInstance().getCachedValue("adventureType"));
				rewardClaimCount = Integer.parseInt(GameDataStore.getInstance().getCachedValue("adventureTypeReward"));

				// Rows below adventureType switch their title and data labels from color g, set at
				// creation, to color f. Rows from 20 on are never touched.
				if (rewardList != null && lastAdventureType != adventureType) {
					for (int i = 0; i < 20; i++) {
						if (i < adventureType) {
							c.a.a.z.a.b_2 check = (c.a.a.z.a.k.i) rewardList.b("titleLb_" + i);
							if (check != null) ((c.a.a.z.a.k.i) check).a(c.a.a.w.b_2.f);
							check = (c.a.a.z.a.k.i) rewardList.b("dataLb_" + i);
							if (check != null) ((c.a.a.z.a.k.i) check).a(c.a.a.w.b_2.f);
						}
					}
				}
				if(rewardClaimCount >= 20){
					rewardButton.g(true);
				}

				lastAdventureType = Integer.parseInt(GameDataStore.getInstance().getCachedValue("adventureType"));
				if (rewardScroll != null) {
					// y = (14 - claimed) * 125, clamped at 0, so 3 claimed gives 1375. The count
					// here already includes earlier claims, so no + 1 is added as in the click
					// handler.
					int y = ((14-rewardClaimCount) * 125);
					if (y < 0) y = 0;
					rewardScroll.d(0, y, rewardScroll.F(), rewardScroll.s());
				}
			}
			catch(Exception ex) {
				ex.printStackTrace();
			}
		}

	}

}
