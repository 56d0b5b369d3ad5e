/*
 * Shows a 15-day attendance reward grid and lets the player claim one reward per day after the
 * server confirms the time. The constructor parses the stored "day:timestamp" attendance string,
 * builds the grid, and wires the purchase row, close button and claim button. A claim goes from
 * the claim button to claimAttendance(), then to requestServerTime, and the callback runs the
 * daily reward and reset work on the render thread. nextResetTime is shared by setAutoShow,
 * claimAttendance and the per-frame countdown in a(float). showClaimResult links a finished claim
 * to the next call of b(action).
 */
package com.zalnerex.dh.game.atap.popup;

import com.badlogic.gdx.utils.s0;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.SoundManager;
import com.zalnerex.dh.game.atap.hud.RewardDialog;
import com.zalnerex.dh.game.atap.assets.CipherUtil;
import com.zalnerex.dh.game.atap.assets.Logger;
import com.zalnerex.dh.game.atap.assets.UiHelper;

import java.util.Calendar;

/**
 * Reward tables are indexed by day minus one: index 0 is day 1 and index 14 is day 15.
 */
public class AttendanceDialog extends BasePopup {
	/**
	 * Holds the split attendance string: element 0 is the count of days claimed and element 1 is
	 * the last claim timestamp in milliseconds.
	 */
	private String[] attendanceState;
	/**
	 * Each entry is the atlas icon name for a day and must line up by index with rewardAmounts.
	 */
	private final String[] rewardKeys = new String[] { "gem", "gem", "gem", "gem", "shopBoxKey", 
			"gem", "gem", "gem", "gem", "shopBoxKey",
			"gem", "gem", "gem", "gem", "itemBox4" };
	/**
	 * Base amounts for each day, doubled when shop value "shoppack0" is "Y". For example, day 5
	 * gives shopBoxKey 20, or 40 after the purchase.
	 */
	private final int[] rewardAmounts = new int[] { 200, 200, 200, 200, 20, 
			250, 250, 250, 250, 25,
			300, 300 ,300 ,300 , 2 };

	/**
	 * Created in the constructor, so setAutoShow and a(float) must not run before construction
	 * finishes.
	 */
	private c.a.a.z.a.k.h claimButton = null;

	/**
	 * Set after a rewarded claim so that the next call to b(action) checks how long ago the last
	 * save was.
	 */
	private boolean showClaimResult = false;
	/**
	 * Created on first need in setAutoShow, and only while "shoppack7" has days left.
	 */
	c.a.a.z.a.k.i shopPackLabel;

	/**
	 * Normalized date of the last claim or server time, used as the base for the 24-hour
	 * countdown. A value of zero or less stops the countdown in a(float).
	 */
	private long nextResetTime = 0;
	/**
	 * Seconds gathered toward the next countdown refresh, which happens once a full second has
	 * built up.
	 */
	private float refreshElapsed = 0;

	/**
	 * Builds the whole layout once. Later changes find actors by the names "dayTbl_N",
	 * "rewardLb_N" and "checkImg_N".
	 */
	public AttendanceDialog(String name, c.a.a.z.a.k.z.d stage) {
		super(name, stage);

		// Stays 0 if the stored attendance string cannot be parsed, so no day is drawn with a
		// check mark.
		int currentDay = 0;
		try {
			String sData = GameDataStore.getInstance().getAttendance();
			attendanceState = sData.split(":");
			currentDay = Integer.parseInt(attendanceState[0]);

			long lastUpdateTime = Long.parseLong(attendanceState[1]);
			// Starts the countdown from the normalized date of the last claim, not from the raw
			// timestamp.
			nextResetTime = UiHelper.normalizeDate(lastUpdateTime, null);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The main panel that holds the optional purchase row and the three rows of five day
		// cells.
		c.a.a.z.a.k.q m = new c.a.a.z.a.k.q();
		m.a(new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b("Menu_Middle")));

		// read buy data
		String buy0 = GameDataStore.getInstance().getShopValue("shoppack0");
		// If "shoppack0" is not yet "Y", the panel is made taller and a purchase row is added
		// above the grid. The claim button is then placed lower, at y 30 instead of 115.
		if (buy0.equals("Y") == false) {
			m.b(30f, 100f, 640f, 580f);

			c.a.a.z.a.k.q tbl = new c.a.a.z.a.k.q();
			tbl.a(new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b("message_list_d")));
			c.a.a.z.a.k.i gLabel = new c.a.a.z.a.k.i(
					UiHelper.translate("shop.shoppack0.des"),
					UiHelper.getCheckStyle());
			gLabel.h(0.95f);
			gLabel.e(1);
			gLabel.b(120f, 0f, 300f, 80f);
			tbl.b(gLabel);
			// Non-Korean text gets a narrower wrap width and a smaller scale so the description
			// fits the row.
			if(GameDataStore.getInstance().getLanguage().equals("ko") == false) {
				gLabel.f(100f);
				gLabel.h(0.9f);
			}
			c.a.a.z.a.k.h ok = new c.a.a.z.a.k.h(UiHelper.translate("other.shop.buy3"), UiHelper.getDefaultButtonStyle());
			ok.b(435f, 15f, 115f, 50f);
			tbl.b(ok);
			// The purchase listener does nothing unless "shoppack0" is still the empty string. Any
			// other value, including "Y", ignores the tap.
			ok.b(new c.a.a.z.a.l.c_2() {
				@Override
				public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
					final c.a.a.z.a.k.h action = (c.a.a.z.a.k.h)actor;

					String buy0 = GameDataStore.getInstance().getShopValue("shoppack0");
					if (buy0.equals("") == true) {
						if (UiHelper.gameCamera.isConnected() == true) {
							try {
								// When not signed in, it only starts sign-in and returns, so the
								// player must tap again to buy.
								if (UiHelper.gameCamera.isSignedIn() == false) {
									UiHelper.gameCamera.signIn();
									return;
								}
								
								if(UiHelper.gameState != null) {
									// The callback is set before purchase() so the purchase result
									// goes to this dialog's handlers.
									UiHelper.gameState.callback = new Logger() {
										@Override
										public void info(String result) {
											RewardDialog dialogMessage = UiHelper.getMessagePanel();
											dialogMessage.showText(UiHelper.translateFormat("other.buy.shop",
													UiHelper.translate("shop.shoppack0")), 2.0f);
											AttendanceDialog.this.C().a(dialogMessage);
						
											SoundManager.getInstance().playSoundOnce("btnClick1");
											
											// lock button
											action.g(true);
											
											// After a successful purchase, every day label is
											// rewritten in place with the doubled amount and
											// recolored to match the bought state. For example,
											// day 11 changes from "X 300" to "X 600".
											for(int i = 0; i < rewardKeys.length; i++) {
												String num = Integer.toString(i + 1);
												c.a.a.z.a.k.i lbl = (c.a.a.z.a.k.i) AttendanceDialog.this.m0().b("rewardLb_" + num);
												if(lbl != null) {
													lbl.a((CharSequence) ("X " + (rewardAmounts[i] * 2)));
													lbl.a(c.a.a.w.b_2.y);
												}
											}
										}

										@Override
										public void error(String error) {
											RewardDialog dialogMessage = UiHelper.getMessagePanel();
											dialogMessage.showText(UiHelper.translate("error.fail"), 2.0f);
											AttendanceDialog.this.C().a(dialogMessage);
										}
										
									};
									
									// Runs only when gameState is not null. Otherwise the tap
									// starts no purchase.
									UiHelper.gameCamera.purchase("shoppack0");
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {
							// When not connected, shows an error message instead of starting
							// sign-in or a purchase.
							UiHelper.showMessage(AttendanceDialog.this.C(), UiHelper.translate("error.connection"));
						}
					}
				}
			});

			// The purchase row spans the grid width, and the call that follows moves later cells
			// to a new row.
			c.a.a.z.a.k.c_2 cell = m.d(tbl);
			cell.h(560f).a(80f).a(5).c(5f);
			cell.i();
		} else {
			m.b(30f, 190f, 640f, 485f);
		}

		// Builds 15 cells. Each one is named after its day so later steps can find it by name.
		for (int i = 0; i < rewardKeys.length; i++) {
			int dayDelta = i + 1;
			String rewardName = rewardKeys[i];
			int rewardValue = rewardAmounts[i];
			// Uses the same doubling rule as the claim, so the shown amount matches what is
			// granted.
			if(buy0.equals("Y") == true) {
				rewardValue *= 2;
			}

			// build day icon
			c.a.a.z.a.k.q tblRew = new c.a.a.z.a.k.q();
			tblRew.a("dayTbl_" + dayDelta);
			tblRew.a(new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b("itemshop_frame_n")));
			c.a.a.z.a.b_2 rewardIcon = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b(rewardName));
			// Position depends on the icon type: gem and key icons keep their own size, and
			// itemBox icons are set to 70x70.
			if (rewardName.equals("gem")) {
				rewardIcon.b(36f, 51f);
			} else if (rewardName.startsWith("itemBox")) {
				rewardIcon.b(20f, 35f, 70f, 70f);
			} else if (rewardName.equals("shopBoxKey")) {
				rewardIcon.b(32f, 47f, 46f, 46f);
			}
			tblRew.b(rewardIcon);

			c.a.a.z.a.k.i dayLabel = new c.a.a.z.a.k.i(dayDelta + UiHelper.translate("other.day"), UiHelper.getCheckStyle());
			dayLabel.b(0f, 105f, 110f, 20f);
			dayLabel.e(1);
			tblRew.b(dayLabel);

			// Only itemBox rewards get a tier letter, colored by the tier-4 color.
			if (rewardName.equals("itemBox4") == true) {
				c.a.a.z.a.k.i tier = new c.a.a.z.a.k.i("A", UiHelper.getTextStyle());
				tier.e(1);
				tier.b(0f, 77f, 105f, 20f);
				tier.e(1);
				tier.a(UiHelper.getColorByTier(4));
				tblRew.b(tier);
			}
			c.a.a.z.a.k.i rewardLabel = new c.a.a.z.a.k.i("X " + rewardValue, UiHelper.getInfoStyle());
			// Named so the purchase callback can rewrite this label later.
			rewardLabel.a("rewardLb_" + dayDelta);
			rewardLabel.b(0f, 15f, 110f, 20f);
			rewardLabel.e(1);
			if(buy0.equals("Y") == true) {
				rewardLabel.a(c.a.a.w.b_2.y);
			}
			tblRew.b(rewardLabel);
			
			// check
			if (dayDelta <= currentDay) {
				// Every day up to the stored count gets a named check mark, so a claim after day
				// 15 can remove them all.
				c.a.a.z.a.b_2 check = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("Check_icon_mint"));
				check.a("checkImg_" + dayDelta);
				check.b(30f, 45f);
				tblRew.b(check);
			}
			// Day 5 has no bottom padding, while all other cells keep 5.
			float padBottom = 5;
			if (dayDelta == 5) {
				padBottom = 0;
			}
			c.a.a.z.a.k.c_2 cell = m.d(tblRew);
			cell.h(110f).a(140f).e(padBottom);
			// Starts a new row after days 5, 10 and 15, which gives three rows of five.
			if (dayDelta % 5 == 0) {
				m.j0();
			}
		}
		m0().b(m);

		c.a.a.z.a.b_2 decorTop = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("Menu_Border"));
		decorTop.b(0f, 645f, 700f, 100f);
		m0().b(decorTop);

		c.a.a.z.a.b_2 bgTop = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("Inset_Grey"));
		bgTop.b(110f, 665f, 480f, 60f);
		m0().b(bgTop);

		c.a.a.z.a.k.i titleLabel = new c.a.a.z.a.k.i(UiHelper.translate("other.attendance.reward"),
				UiHelper.getCheckStyle());
		titleLabel.h(1.1f);
		titleLabel.a(c.a.a.w.b_2.e);
		// The title takes the same bounds as the grey inset so it is centered in it.
		titleLabel.b(bgTop.G(), bgTop.H(), bgTop.F(), bgTop.s());
		titleLabel.e(1);
		m0().b(titleLabel);

		// close button
		c.a.a.z.a.b_2 close = new c.a.a.z.a.k.g(new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b("btn_close_f")));
		close.b(595f, bgTop.H(), 60f, 60f);
		b(close);
		close.b(new c.a.a.z.a.l.c_2() {
			@Override
			public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
				// Closing goes through this class's own b(action), so a claim that just finished
				// can show a save notice first.
				AttendanceDialog.this.b((c.a.a.z.a.a_2) null);
			}
		});
		m0().b(close);

		// attendance button
		claimButton = new c.a.a.z.a.k.h("", UiHelper.getSecondaryButtonStyle());
		// The button starts with an empty label and in the same n0()-true state that makes its
		// listener return early. setAutoShow or the countdown must change that before a claim can
		// start.
		claimButton.g(true);
		if (buy0.equals("Y") == false) {
			claimButton.b(260f, 30f, 180f, 75f);
		} else {
			claimButton.b(260f, 115f, 180f, 75f);
		}
		m0().b(claimButton);
		claimButton.b(new c.a.a.z.a.l.c_2() {
			@Override
			public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
				// Ignores taps while n0() is true, which is the state set during cooldown and
				// during a pending request.
				if (claimButton.n0() == true){
					return;
				}

				// A claim needs a connection, because the reward depends on server time.
				if (UiHelper.gameCamera.isConnected() == true) {
					claimAttendance();
				} else {
					RewardDialog dialogMessage = UiHelper.getMessagePanel();
					dialogMessage.showText(UiHelper.translate("error.connection"), 2.0f);
					AttendanceDialog.this.C().a(dialogMessage);
				}
			}
		});
	}

	/**
	 * When lock is true, the claim button is made usable at once. Otherwise refreshElapsed is set
	 * to 1, so the next frame redraws the countdown without waiting.
	 */
	public void setAutoShow(boolean lock) {
		if (lock == true) {
			claimButton.g(false);
			claimButton.a((CharSequence) UiHelper.getBundle().a("other.attendance"));
		} else {
			refreshElapsed = 1.0f;
		}

		try {
			// If no claim time is stored, the decrypted session time becomes the countdown base
			// and the button is reset to its claim label.
			if (UiHelper.sessionToken != null) {
				String session = CipherUtil.getInstance().decrypt(UiHelper.sessionToken);
				long currentDate = Long.parseLong(session);
				if (nextResetTime <= 0) {
					nextResetTime = UiHelper.normalizeDate(currentDate, null);

					claimButton.g(false);
					claimButton.a((CharSequence) UiHelper.getBundle().a("other.attendance"));// reset
				}
			}

			// read buy data
			String days = GameDataStore.getInstance().getShopValue("shoppack7");
			// An empty "shoppack7" value counts as 0 days left.
			int d7 = days.length() == 0 ? 0 : Integer.parseInt(days);
			if (d7 > 0) {
				if (shopPackLabel == null) {
					shopPackLabel = new c.a.a.z.a.k.i("", UiHelper.getCheckStyle());
					shopPackLabel.e(1);
					shopPackLabel.c(200f, 20f);
					shopPackLabel.h(0.95f);
					shopPackLabel.a(c.a.a.w.b_2.C);
					m0().b(shopPackLabel);
				}
				shopPackLabel.a((CharSequence) UiHelper.translateFormat("shop.shoppack7.des5", Integer.toString(d7)));
				// Puts the remaining-days label 25 units below the claim button, so it follows
				// whichever height the constructor chose.
				shopPackLabel.b(250f, claimButton.H() - 25);
				shopPackLabel.b(true);
			} else {
				if (shopPackLabel != null) {
					shopPackLabel.b(false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Needs a signed-in account and a connection, which the caller checks. The reward is granted
	 * only in the server-time callback.
	 */
	public void claimAttendance() {
		if (GameState.getInstance().getAccount() == null) {
			return;
		}
		
		// Sets the button to the early-return state before the request, so repeated taps cannot
		// send a second claim.
		claimButton.g(true);
		// Stops the countdown while waiting. The response sets a new base.
		nextResetTime = 0;

		// send info
		final LoadingDialog load = UiHelper.getLoadingDialog();
		load.setMessage(UiHelper.translate("other.wait"));
		C().a(load);
		
		// info() gets the server time as a decimal string. Each branch of the callback sets the
		// button state again, except the path that grants a reward.
		Logger callback = new Logger() {
			@Override
			public void info(final String response) {
				// handle the response on the render thread
				c.a.a.i.a.a(new Runnable() {
					@Override
					public void run() {
						// Posted to the render thread before any UI change, because the callback
						// may arrive on another thread.
						UiHelper.getLoadingDialog().dismiss();
						
						// A null response means the server time is unknown, so the button is reset
						// and a retry alert is shown.
						if (response != null) {
							try {
								UiHelper.saveSession(response);
								long serverTimestamp = Long.parseLong(response);
								nextResetTime = UiHelper.normalizeDate(serverTimestamp, null);
								// calc next time
								
								long lastAttendanceTime = Long.parseLong(attendanceState[1]);
								long lastAttendanceDate = UiHelper.normalizeDate(lastAttendanceTime, null);
								// Compares the server time with the normalized date of the last
								// claim. For example, a gap of 90,000 seconds is more than 86,400,
								// so a reward is granted. A stored timestamp of 0 always allows a
								// claim.
								long timeDelta = (serverTimestamp - lastAttendanceDate) / 1000;
								if (timeDelta <= 60 * 60 * 24/* 24h */ && lastAttendanceDate > 0) {
									// next cooldown
									claimButton.g(true);
								} else {
									// build reward
									String currentDay = attendanceState[0];
									// The old count is read before addAttendance, then the string
									// is read again to get the new count.
									GameDataStore.getInstance().addAttendance(serverTimestamp);
									attendanceState = GameDataStore.getInstance().getAttendance().split(":");
									String nextDay = attendanceState[0];
									// The reward uses the count before this claim, so a count of
									// "3" gives index 3, which is day 4.
									int rewardDay = Integer.parseInt(currentDay);
									// A count of 15 or more wraps to index 0. For example, after
									// day 15 the next claim gives day 1's 200 gems.
									if (rewardDay >= rewardKeys.length) {
										rewardDay = 0;
									}

									String rewardName = rewardKeys[rewardDay];
									int rewardValue = rewardAmounts[rewardDay];
									// The stored shop value is read again, so a purchase made
									// while the dialog is open still doubles the reward.
									String buy0 = GameDataStore.getInstance().getShopValue("shoppack0");
									if(buy0.equals("Y") == true) {
										rewardValue *= 2;
									}

									if (rewardName.equals("gem") ) {
										GameDataStore.getInstance().addGem(true, rewardValue);
										GameState.getInstance().refreshHud();
									} else if (rewardName.equals("shopBoxKey")) {
										GameDataStore.getInstance().addShopBoxKey(true, rewardValue);
										GameState.getInstance().refreshHud();
									} else if (rewardName.startsWith("itemBox")) {
										GameState.getInstance().addItemBox(rewardName, rewardValue);

										// unsync itemDialog
										if(UiHelper.dialogCache != null && UiHelper.dialogCache.b("itemDialog") != null) {
											final BasePopup itemDialog = (BasePopup) UiHelper.dialogCache.b("itemDialog");
											itemDialog.refresh();
										}
									}
									// add 3 battle (treasure,lava)
									int treasureBattleCnt = Integer.parseInt( GameDataStore.getInstance().getValue("treasureBattleCnt") );
									treasureBattleCnt += 3;
									if(treasureBattleCnt <= 0) {
										treasureBattleCnt = 0;
									}
									int lavaBattleCnt = Integer.parseInt( GameDataStore.getInstance().getValue("lavaBattleCnt") );
									lavaBattleCnt += 3;
									if(lavaBattleCnt <= 0) {
										lavaBattleCnt = 0;
									}
									GameDataStore.getInstance().saveThreeValues("treasureBattleCnt", Integer.toString(treasureBattleCnt),
											"lavaBattleCnt", Integer.toString(lavaBattleCnt),
											"rouletteCnt", "0");
									
									// 격퇴 퀘스트 보상지급 여부
									StringBuilder questMonsterReward = new StringBuilder();
									// Writes one "N" for each kill step except the last. For
									// example, 4 steps give "N,N,N".
									for(int i = 0; i < (GameState.getInstance().killSteps.length - 1); i++) {
										if(i == 0) {
											questMonsterReward.append("N");
										} else {
											questMonsterReward.append(",N");
										}
									}
									GameDataStore.getInstance().saveValue("questMonsterReward", questMonsterReward.toString());

									// Moves the calendar to Monday of the server week and
									// normalizes that date as the start of the week.
									Calendar cal = UiHelper.toCalendar(serverTimestamp);
									int ret = cal.get(Calendar.DAY_OF_WEEK);// weekly
									cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);// monday of this week
									long beginWeekly = UiHelper.normalizeDate(cal.getTimeInMillis(), null);
									
									// Throws if "weekMonDate" is not a number, which sends control
									// to the catch block that resets the button.
									long lastWeeklyResetDate = Long.parseLong(GameDataStore.getInstance().getValue("weekMonDate"));
									boolean resetWeekly = false;// reset weekly
									// The weekly reset happens on a Monday, or when at least
									// 604,800 seconds have passed since the stored Monday. The
									// first run only records the start of the week.
									if (lastWeeklyResetDate > 0) {
										timeDelta = (nextResetTime - lastWeeklyResetDate) / 1000;
										if (timeDelta >= 60 * 60 * 24 * 7) {// 7day
											resetWeekly = true;
										}
									} else {
										GameDataStore.getInstance().saveValue("weekMonDate", Long.toString(beginWeekly));
									}

									if (ret == Calendar.MONDAY || resetWeekly == true) {
										// reset defence battle
										GameDataStore.getInstance().saveThreeValues(
												"defenceBattleRound", "1",
												"defenceBattleRoundMonsterCnt", "0",
												"defenceBattleBossMonsterDie", "0:0");
										// The defence battle count is set back to 8 and its timer
										// to "0".
										GameDataStore.getInstance().saveTwoValues("defenceBattleCnt", Integer.toString(4*2),
												"defenceBattleTime", "0");
										//update
										GameDataStore.getInstance().saveValue("weekMonDate", Long.toString(beginWeekly));
									}
									
									GameState.getInstance().resetDailyState();
									
									// unsync questDialog
									if(UiHelper.dialogCache != null && UiHelper.dialogCache.b("questDialog") != null) {
										// Rebuilds the cached quest dialog so it shows the reset
										// daily state.
										final QuestRewardPopup itemDialog = (QuestRewardPopup)UiHelper.dialogCache.b("questDialog");
										itemDialog.buildLayout();
									}
									// Stores the shared encoded zero as the level of record
									// "shopDay1".
									GameDataStore.getInstance().saveRecord("dataInfos",
											"level", GameDataStore.getInstance().encodedZero,
											"type", "shopDay1");
									
									// update shop buy count (1,2,3,4,7)
									String[] shopItemKeys = new String[]{ "shopItem1", "shopItem2", "shopItem3", "shopItem4", "shopItem7" };
									// Field 1 of each row is reset to an encoded 0. This changes
									// the arrays that getRow returns.
									for(int i = 0; i < shopItemKeys.length; i++) {
										String[] shopItemRow = GameState.getInstance().getRow(shopItemKeys[i]);
										shopItemRow[1] = UiHelper.encodeInt(0);
									}
									
									// special 9
									String days = GameDataStore.getInstance().getShopValue("shoppack9");
									// Any remaining "shoppack9" days are cleared to "0" in both
									// the stored column and the shop value.
									int d9 = days.length() == 0 ? 0 : Integer.parseInt(days);
									if(d9 > 0) {
										// save data
										GameDataStore.getInstance().saveColumn("shop", "buyData",
												"0", 
												GameDataStore.getInstance().getRecordKey("shoppack9"));
										GameDataStore.getInstance().setShopValue("shoppack9", "0");
									}
									GameState.getInstance().refreshShop();

									// 7 shoppack
									String days7 = GameDataStore.getInstance().getShopValue("shoppack7");
									// Each claim uses up one "shoppack7" day and gives 500 gems, 3
									// keyL and 3 keyT. For example, 1 day left becomes 0 and the
									// label is hidden.
									int d7 = days7.length() == 0 ? 0 : Integer.parseInt(days7);
									if (d7 > 0) {
										d7--;
										if (d7 <= 0) {
											if (shopPackLabel != null) {
												shopPackLabel.b(false);
											}
											d7 = 0;
										} else if (shopPackLabel != null) {
											shopPackLabel.a((CharSequence) UiHelper.translateFormat("shop.shoppack7.des5", Integer.toString(d7)));
										}

										// save data
										GameDataStore.getInstance().saveColumn("shop", "buyData",
												Integer.toString(d7), 
												GameDataStore.getInstance().getRecordKey("shoppack7"));
										GameDataStore.getInstance().setShopValue("shoppack7", Integer.toString(d7));
										// givebox
										UiHelper.giveReward("gem", 500.0);
										// These rewards go through giveReward, while the daily
										// reward itself was added earlier through the data store.
										UiHelper.giveReward("keyL", 3.0);
										UiHelper.giveReward("keyT", 3.0);

										// The combined popup lists the daily reward together with
										// the pack rewards.
										RewardDialog dialogMessage = UiHelper.getMessagePanel();
										dialogMessage.showRewards(
												UiHelper.translate("other.attendance.reward") + " + "
														+ UiHelper.translate("shop.shoppack7"),
												rewardName, Integer.toString(rewardValue), "gem", "500", "keyT", "3", "keyL", "3", 3.0f);
										if (dialogMessage.C() != null) {
											dialogMessage.M();
										}
										C().a(dialogMessage);
									} else {
										RewardDialog dialogMessage = UiHelper.getMessagePanel();
										dialogMessage.showReward(UiHelper.translate("other.attendance.reward"), rewardName,
												Integer.toString(rewardValue), 3.0f);
										if (dialogMessage.C() != null) {
											dialogMessage.M();
										}
										C().a(dialogMessage);
									}
									// Resets the timed reward timer and count along with the other
									// daily counters.
									GameDataStore.getInstance().saveTwoValues("timeRewardTime", "0",
											"timeRewardCnt", "0");

									// reset day
									if (currentDay.equals("15")) {
										// The old count "15" means the grid starts again, so every
										// check mark is removed before a new one is added.
										for (int i = 0; i < rewardKeys.length; i++) {
											String num = Integer.toString(i + 1);
											c.a.a.z.a.b_2 check = m0().b("checkImg_" + num);
											if (check != null) {
												check.M();
											}
										}
									}

									// check
									c.a.a.z.a.b_2 check = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("Check_icon_mint"));
									check.b(30f, 45f);

									// The new check goes on the cell of the count after this
									// claim, looked up by its "dayTbl_" name.
									c.a.a.z.a.k.q tbl = (c.a.a.z.a.k.q)m0().b("dayTbl_" + nextDay);
									if (tbl != null) {
										tbl.b(check);
										c.a.a.z.a.j.b_2 seq = c.a.a.z.a.j.a_2.a(0.6f);
										if (seq != null) {
											check.q().d = 0.2f;
											check.a(seq);
										}
									}

									if (GameState.getInstance().getMainScreen() != null && GameState.getInstance().getMainScreen().saveIndicator != null) {
										GameState.getInstance().getMainScreen().saveIndicator.b(true);
									}
									SoundManager.getInstance().playSoundOnce("btnClick1");
									// Resets the timer, but the button stays in the state set
									// before the request until setAutoShow or the countdown
									// changes it.
									refreshElapsed = 0;
									// The next close or action call checks the save age once
									// before it is allowed through.
									showClaimResult = true;
								}
							} catch (Exception e) {
								// Any parse or data error resets the button so the player can try
								// again.
								claimButton.g(false);
								e.printStackTrace();
							}
						} else {
							claimButton.g(false);
							RewardDialog dialogMessage = UiHelper.getMessagePanel();
							dialogMessage.showAlert(UiHelper.translate("error.again"));
							if (dialogMessage.C() != null) {
								dialogMessage.M();
							}
							C().a(dialogMessage);
						}
					}
				});
			}

			@Override
			public void error(String error) {
				// On a request error, the shared loading dialog shows the retry message.
				claimButton.g(false);
				LoadingDialog loadingDialog = UiHelper.getLoadingDialog();
				loadingDialog.showError(UiHelper.translate("error.again"));
			}
		};
		// The reward work starts only when the server time arrives in the callback.
		UiHelper.gameCamera.requestServerTime(callback);
	}

	/**
	 * After a rewarded claim, the first call may show a notice about how old the last save is and
	 * return without calling super.b. The flag is cleared first, so the next call goes through.
	 */
	@Override
	public void b(c.a.a.z.a.a_2 action) {
		if (showClaimResult == true) {
			showClaimResult = false;
			int ret = 0;
			long id = 0;
			try {
				// Prefers the server config "saveTime". If there is no server config, it falls
				// back to the local "beginDate" when signed in, and the notice suffix shows which
				// case applied (1 or 2).
				if (UiHelper.serverConfig != null && UiHelper.serverConfig.size() > 0) {
					String date = UiHelper.serverConfig.get("saveTime");
					if (date != null) {
						long changedTime = Long.parseLong(date);

						long currentTime = s0.a();
						long deltaSecond = (currentTime - changedTime)/1000;
						// The save must be at least 172,800 seconds (48 hours) old. The days value
						// is whole days, so 200,000 seconds gives 2.
						if (deltaSecond >= 60 * 60 * 48/* 48h */) {
							ret = 1;
							id = deltaSecond / (3600 * 24);
						}
					}
				} else if (UiHelper.gameCamera.isSignedIn() == true) {
					long beginDate = Long.parseLong(GameDataStore.getInstance().getValue("beginDate"));
					long currentTime = s0.a();
					long deltaSecond = (currentTime - beginDate) / 1000;
					if (deltaSecond >= 60 * 60 * 48/* 48h */) {
						ret = 2;
						id = deltaSecond / (3600 * 24);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The message key is "error.save.help" with ret added, and it is filled in with the
			// number of days.
			if (ret > 0) {
				// showMessage
				GameState.getInstance().showNotice(UiHelper.translateFormat("error.save.help" + ret, Long.toString(id)), 3.0f, this);
				return;
			}
		}
		super.b(action);
	}

	@Override
	public void a(float delta) {
		super.a(delta);
		
		// The countdown runs only while the button is in the n0()-true state and a base time is
		// set.
		if (claimButton.n0() == true) {
			if (nextResetTime > 0) {
				refreshElapsed += delta;
				// Redraws at most once a second. For example, at 60 frames per second about 60
				// deltas add up to reach 1.0.
				if (refreshElapsed >= 1.0f) {
					refreshElapsed = 0;

					String text = "00:00:00";
					// The number of seconds since the normalized base date, read from the game
					// clock.
					long delta2 = (GameState.getInstance().getCurrentTime() - nextResetTime) / 1000;
					if (delta2 > 0 && nextResetTime > 0) {
						// Counts down the rest of a 24-hour window. For example, 3,600 seconds
						// since the base leaves 82,800, which shows as "23:00:00".
						long second = (60 * 60 * 24) - delta2;
						// When the window has run out, the button goes back to its claim label and
						// the countdown stops until the next claim.
						if(second <= 0) {
							claimButton.g(false);
							claimButton.a((CharSequence) UiHelper.getBundle().a("other.attendance"));// reset
							return;
						}
						
						long hour = second / (60 * 60);
						long min = (second % (60 * 60)) / 60;
						long sec = second % 60;
						
						String subHour = Long.toString(hour);
						String subMin = Long.toString(min);
						String subSec = Long.toString(sec);
						
						if (hour < 10) {
							subHour = "0" + hour;
						} else if (hour > 24) {
							subHour = "24";
						}
						// Adds a leading zero to any single-digit part so the label always reads
						// as hh:mm:ss.
						text = subHour + ":" + (min < 10 ? "0" + min : subMin) + ":" + (sec < 10 ? "0" + sec : subSec);
					}
					
					// Any text containing a minus sign is not shown, so the button keeps its
					// previous label.
					if (text.indexOf("-") >= 0) {
						// error sync
					} else {
						claimButton.a((CharSequence) text);
					}
				}
			}
		}
	}
}
