/*
 * Builds a ranking popup that shows a stage ranking when mode is 'W' and a raid ranking for any
 * other mode, each as a scroll list of up to 100 reused rows plus a separate row for the player,
 * with a reward table behind the second button. setRankType is the entry point: it builds a list
 * the first time, then uses timestamps in GameDataStore to either reuse the stored response or
 * fetch a new one on a background thread. The text goes to updateStageRanking or
 * updateRaidRanking, which parse it, fill rows through fillRankRow and work out the player's own
 * rank. fillRankRow finds row children by the names createRankRow gives them, and caches medal ids
 * per row so icons reload only when they change.
 */
package com.zalnerex.dh.game.atap.popup;

import c.a.a.z.a.k.f;
import c.a.a.z.a.k.h;
import c.a.a.z.a.k.i;
import c.a.a.z.a.k.l;
import c.a.a.z.a.k.q;
import c.a.a.z.a.l.m;
import com.badlogic.gdx.utils.r;
import com.badlogic.gdx.utils.s;
import com.badlogic.gdx.utils.s0;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameDataStore;

import java.util.Locale;
import java.util.regex.Pattern;

public class RankPopup extends BasePopup {
	// seconds a cached ranking stays valid before it is fetched again
	int stageCooldownSec;
	/**
	 * Cooldown for the raid list in seconds, used like stageCooldownSec but much shorter (600
	 * against 3600).
	 */
	int raidCooldownSec;
	/**
	 * Accepts only digits with at most one dot; fillRankRow uses it to decide whether a medal id
	 * may be turned into an icon name.
	 */
	Pattern numberPattern;

	q contentTable;
	h stageButton;
	h raidButton;
	i helpLabel;

	l stageScroll;
	l raidScroll;
	l rewardScroll;

	q stageContent;
	q raidContent;
	q stageMyRow;
	q raidMyRow;

	/**
	 * 'W' selects the stage ranking; every other value selects the raid ranking, with 'P' and 'F'
	 * only changing the button label. Also read by createRankRow and fillRankRow, so it must be
	 * set before rows are built or filled.
	 */
	char mode;

	/**
	 * Rows are built once, when the list is first created, and reused on every refresh; index n
	 * holds the row for rank n+1.
	 */
	q[] stageRows;
	q[] raidRows;
	// medal id last drawn on each row, so unchanged icons are not reloaded
	String[] stageMedalIds;
	String[] raidMedalIds;
	/**
	 * Single medal cache shared by every row whose rank is above 100, since the per-row arrays
	 * only cover ranks 1 to 100.
	 */
	String lastMedalId;

	/**
	 * Lays out the fixed frame: background, title, divider, the two tab buttons, close button and
	 * help label. The ranking lists themselves are not built here but later by setRankType, and
	 * the reward list by the button listener.
	 */
	public RankPopup(String name, c.a.a.z.a.k.z.d style) {
		super(name, style);
		this.stageCooldownSec = 3600;
		this.raidCooldownSec = 600;
		this.numberPattern = Pattern.compile("^[0-9]*\\.?[0-9]*$");
		this.mode = 'W';
		this.stageRows = new q[100];
		this.raidRows = new q[100];
		this.stageMedalIds = new String[100];
		this.raidMedalIds = new String[100];
		this.lastMedalId = "";
		this.contentTable = new q();
		this.contentTable.a(new m(UiHelper.loadAtlasByName("gui").b("popupBg")));
		this.contentTable.b(25.0f, 50.0f, 550.0f, 800.0f);
		// Starting every cached medal id as "" means the first fillRankRow call for a row always
		// loads an icon, because a real id never equals the empty string.
		for (int a = 0; a < this.stageMedalIds.length; a++) {
			this.stageMedalIds[a] = "";
			this.raidMedalIds[a] = "";
		}
		f titleBg = new f(UiHelper.loadAtlasByName("gui").b("titleBg3"));
		titleBg.b((this.contentTable.F() / 2.0f) - 170.0f, 765.0f, 340.0f, 70.0f);
		this.contentTable.b(titleBg);
		i titleLabel = new i(UiHelper.translate("other.rank"), UiHelper.getCheckStyle());
		titleLabel.h(1.0f);
		titleLabel.b(titleBg.G(), titleBg.H() + 30.0f, titleBg.F(), 20.0f);
		titleLabel.e(1);
		this.contentTable.b(titleLabel);
		f line = new f(UiHelper.loadAtlasByName("gui").b("line"));
		line.b(30.0f, 712.0f, 490.0f, 4.0f);
		this.contentTable.b(line);
		h.a_2 btnStyle1 = new h.a_2();
		btnStyle1.p = GameAssets.assetManager.a(GameAssets.FONT_KO1, com.badlogic.gdx.graphics.g2d.c_2.class);
		btnStyle1.b = new m(UiHelper.loadAtlasByName("gui").b("line5"));
		btnStyle1.f = btnStyle1.b;
		// Built with empty text; setRankType sets the label from the mode each time the popup is
		// shown.
		this.stageButton = new h("", btnStyle1);
		this.stageButton.b(25.0f, line.H() - 16.0f, 165.0f, 32.0f);
		this.stageButton.t0().c(55.0f);
		this.raidButton = new h(UiHelper.translate("other.rank.rewardInfo"), btnStyle1);
		this.raidButton.b(185.0f, this.stageButton.H(), this.stageButton.F(),
				this.stageButton.s());
		this.raidButton.t0().c(55.0f);
		this.contentTable.b(this.stageButton);
		this.contentTable.b(this.raidButton);
		// Both buttons join the same group, so the listener reads their m0() state rather than
		// tracking which one was pressed.
		c.a.a.z.a.k.b_2<h> g = new c.a.a.z.a.k.b_2<h>();
		g.b(1);
		g.a(1);
		g.a(this.stageButton);
		g.a(this.raidButton);
		c.a.a.z.a.l.c_2 listener = new c.a.a.z.a.l.c_2() {
			@Override
			public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
				// Acts only when the button that fired reports m0() true, so the event from the
				// button being turned off does nothing.
				if (((h) actor).m0()) {
					// With stageButton active, only the list matching the current mode is shown
					// and the other list is hidden. With raidButton active, both lists and both
					// player rows get stageButton.m0(), which is false here, so all of them are
					// hidden.
					if (RankPopup.this.stageButton.m0()) {
						if (RankPopup.this.mode == 'W') {
							if (RankPopup.this.stageScroll != null) {
								RankPopup.this.stageScroll.b(RankPopup.this.stageButton.m0());
							}
							if (RankPopup.this.stageMyRow != null) {
								RankPopup.this.stageMyRow.b(RankPopup.this.stageButton.m0());
							}
							if (RankPopup.this.raidScroll != null) {
								RankPopup.this.raidScroll.b(false);
							}
							if (RankPopup.this.raidMyRow != null) {
								RankPopup.this.raidMyRow.b(false);
							}
						} else {
							if (RankPopup.this.raidScroll != null) {
								RankPopup.this.raidScroll.b(RankPopup.this.stageButton.m0());
							}
							if (RankPopup.this.raidMyRow != null) {
								RankPopup.this.raidMyRow.b(RankPopup.this.stageButton.m0());
							}
							if (RankPopup.this.stageScroll != null) {
								RankPopup.this.stageScroll.b(false);
							}
							if (RankPopup.this.stageMyRow != null) {
								RankPopup.this.stageMyRow.b(false);
							}
						}
					} else {
						if (RankPopup.this.stageScroll != null) {
							RankPopup.this.stageScroll.b(RankPopup.this.stageButton.m0());
						}
						if (RankPopup.this.stageMyRow != null) {
							RankPopup.this.stageMyRow.b(RankPopup.this.stageButton.m0());
						}
						if (RankPopup.this.raidScroll != null) {
							RankPopup.this.raidScroll.b(RankPopup.this.stageButton.m0());
						}
						if (RankPopup.this.raidMyRow != null) {
							RankPopup.this.raidMyRow.b(RankPopup.this.stageButton.m0());
						}
					}
					if (RankPopup.this.rewardScroll != null) {
						RankPopup.this.rewardScroll.b(RankPopup.this.raidButton.m0());
					}
					// The reward list is built lazily, only the first time raidButton is active,
					// and then only shown or hidden on later clicks.
					if (RankPopup.this.raidButton.m0() && RankPopup.this.rewardScroll == null) {
						q t = new q();
						t.k0();
						RankPopup.this.rewardScroll = new l(t, new l.d());
						RankPopup.this.rewardScroll.e(false);
						RankPopup.this.rewardScroll.b(25.0f, 30.0f, 500.0f, 662.0f);
						String[] rank = UiHelper.getRankRanges();
						String[] reward = UiHelper.getRankMilestones();
						// Ranges and milestones are paired by index, so getRankMilestones must
						// return at least as many entries as getRankRanges.
						for (int a = 0; a < rank.length; a++) {
							q content = RankPopup.this.createEntryRow(rank[a], reward[a], a + 1);
							c.a.a.z.a.k.c_2 cell = t.d(content);
							cell.h(500.0f);
							cell.a(80.0f);
							cell.c(2.5f);
							cell.i();
						}
						RankPopup.this.contentTable.b(RankPopup.this.rewardScroll);
					}
				}
			}
		};
		this.stageButton.b(listener);
		this.raidButton.b(listener);
		this.contentTable.b(this.createCloseButton(500.0f, 750.0f));
		this.m0().b(this.contentTable);
		this.helpLabel = new i("", UiHelper.getCheckStyle());
		this.helpLabel.b(100.0f, 15.0f, 400.0f, 20.0f);
		this.helpLabel.a(c.a.a.w.b_2.f);
		this.helpLabel.e(1);
		this.m0().b(this.helpLabel);
	}

	/**
	 * Builds one reward row: the rank range as text, a gem icon and the reward count. The reward
	 * must parse as an int, or parseInt throws; for example "15000" is shown as "X 15,000" because
	 * of the Korean locale's comma grouping.
	 */
	public q createEntryRow(String rank, String reward, int i) {
		final q row = new q();
		row.a(new m(UiHelper.loadAtlasByName("gui").b("detailBg")));
		final i label = new i(rank, UiHelper.getInfoStyle());
		label.b(55.0f, 30.0f, 60.0f, 20.0f);
		label.e(1);
		row.b(label);
		final f icon = new f(UiHelper.loadAtlasByName("icon").b("gem"));
		icon.b(340.0f, 20.0f, 40.0f, 40.0f);
		row.b(icon);
		final i label2 = new i("X " + String.format(Locale.KOREA, "%,d", Integer.parseInt(reward)),
				UiHelper.getInfoStyle());
		label2.b(icon.G() + 50.0f, 30.0f, 200.0f, 20.0f);
		label2.e(8);
		row.b(label2);
		return row;
	}

	/**
	 * Builds one ranking row. The player's row (my true) gets hidden rank icon and label
	 * placeholders named "rankIcon" and "rankLb" that fillRankRow later shows one of. Other rows
	 * get a fixed rank display: a medal icon for ranks 1 to 3, plain number text otherwise. Every
	 * row gets "medalIcon", "userNmLb" and "rankDataLb", which fillRankRow finds by name.
	 */
	public q createRankRow(int rank, boolean my) {
		final q row = new q();
		row.a(new m(UiHelper.loadAtlasByName("gui").b("detailBg")));
		if (my) {
			final f icon = new f();
			icon.a("rankIcon");
			icon.b(20.0f, 13.0f, 60.0f, 64.0f);
			icon.b(false);
			row.b(icon);
			final i label = new i("", UiHelper.getTitleStyle());
			label.a("rankLb");
			label.b(20.0f, 30.0f, 60.0f, 20.0f);
			label.e(1);
			label.b(false);
			label.a(c.a.a.w.b_2.e);
			row.b(label);
		} else if (rank > 0 && rank <= 3) {
			final f icon = new f(UiHelper.loadAtlasByName("icon").b(this.getRankIconName(rank)));
			icon.b(20.0f, 8.0f, 60.0f, 64.0f);
			row.b(icon);
		} else {
			final i label = new i(Integer.toString(rank), UiHelper.getTitleStyle());
			label.b(20.0f, 30.0f, 60.0f, 20.0f);
			label.e(1);
			row.b(label);
		}
		final f mIcon = new f();
		mIcon.a("medalIcon");
		mIcon.b(85.0f, 17.0f, 46.0f, 46.0f);
		row.b(mIcon);
		final i nLab = new i("", UiHelper.getCheckStyle());
		nLab.a("userNmLb");
		nLab.b(137.0f, 30.0f, 100.0f, 20.0f);
		nLab.e(8);
		row.b(nLab);
		final i rLab = new i("", UiHelper.getInfoStyle());
		rLab.a("rankDataLb");
		rLab.b(240.0f, 30.0f, 180.0f, 20.0f);
		rLab.e(16);
		rLab.a(c.a.a.w.b_2.C);
		rLab.h(1.05f);
		row.b(rLab);
		// The right-hand icon depends on mode at build time; rows are not rebuilt when the mode
		// changes, so a list keeps the icon it was built with.
		if (this.mode == 'W') {
			final f icon2 = new f(UiHelper.loadAtlasByName("icon").b("home_menu_guild"));
			icon2.b(440.0f, 18.5f, 50.0f, 43.0f);
			row.b(icon2);
		} else {
			final f icon2 = new f(UiHelper.loadAtlasByName("icon").b("ranking_list_icon"));
			icon2.b(440.0f, 22.5f, 40.0f, 35.0f);
			row.b(icon2);
		}
		return row;
	}

	/**
	 * Shows the popup for the given mode. super.onShow() runs first on every call, so this method
	 * also serves as the show call. It then switches which list and player row are visible, builds
	 * the list on first use and decides whether to load ranking data.
	 */
	public void setRankType(char mode) {
		super.onShow();
		this.mode = mode;
		if (this.mode == 'W') {
			// In stage mode raidButton gets b(false) and stageButton is set active, while the raid
			// branch below passes b(true) to raidButton.
			this.stageButton.a((CharSequence) UiHelper.translate("other.stage"));
			if (!this.stageButton.m0()) {
				this.stageButton.f(true);
			}
			this.raidButton.b(false);
			if (this.stageScroll != null) {
				this.stageScroll.b(true);
			}
			if (this.raidScroll != null) {
				this.raidScroll.b(false);
			}
			if (this.stageMyRow != null) {
				this.stageMyRow.b(true);
			}
			if (this.raidMyRow != null) {
				this.raidMyRow.b(false);
			}
			// The "60" is a literal, separate from stageCooldownSec, so changing one does not
			// change the other.
			this.helpLabel.a((CharSequence) UiHelper.translateFormat("other.rank.help", "60"));
			boolean newList = false;
			// newList is true only when the list is built here. All 100 rows and the player row
			// are created before any update method runs, because those methods index stageRows
			// directly.
			if (this.stageContent == null) {
				newList = true;
				this.stageContent = new q();
				this.stageContent.k0();
				(this.stageScroll = new l(this.stageContent, new l.d())).e(false);
				this.stageScroll.h(false);
				this.stageScroll.b(20.0f, 112.0f, 510.0f, 580.0f);
				this.contentTable.b(this.stageScroll);
				for (int a = 0; a < 100; ++a) {
					this.stageRows[a] = this.createRankRow(a + 1, false);
				}
				this.stageMyRow = this.createRankRow(0, true);
				this.stageMyRow.b(25.0f, 30.0f, 500.0f, 80.0f);
				this.contentTable.b(this.stageMyRow);
			}
			String rankData = "";
			boolean loadRank = false;
			try {
				// The stored time and s0.a() are subtracted and divided by 1000, then compared
				// with the cooldown in seconds. For example, a stored 1000000 against 4700000
				// gives 3700, which is above 3600, so the list is fetched again.
				final String rankTime = GameDataStore.getInstance().getStringOrDefault("rankStageTime", "0");
				final long prevTime = Long.parseLong(rankTime.equals("") ? "0" : rankTime);
				final long diff = (s0.a() - prevTime) / 1000L;
				// When the list already exists and the cooldown has not passed, nothing is loaded
				// and the rows keep what they last showed.
				if (!newList) {
					// an existing list is only refreshed once the cooldown has passed
					if (diff > this.stageCooldownSec) {
						newList = true;
						loadRank = true;
					}
				} else if (prevTime <= 0L) {
					rankData = GameDataStore.getInstance().getStringOrDefault("rankStageData", "");
					if (rankData.length() <= 0) {
						loadRank = true;
					}
				} else if (diff > this.stageCooldownSec) {
					loadRank = true;
				} else {
					rankData = GameDataStore.getInstance().getStringOrDefault("rankStageData", "");
					if (rankData.length() <= 0) {
						loadRank = true;
					}
				}
				if (newList) {
					if (loadRank) {
						final LoadingDialog d = UiHelper.getLoadingDialog();
						d.showMessage(UiHelper.translate("other.wait"), true);
						this.C().a(d);
						// The fetch runs on a new thread. The result is passed to c.a.a.i.a.a as a
						// Runnable, and the rows are updated inside it.
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									final String search = UiHelper.gameCamera.fetchStageRanking();
									c.a.a.i.a.a(new Runnable() {
										@Override
										public void run() {
											try {
												// "check", "version" and "false" are sentinel
												// replies mapped to error messages. Only real data
												// is stored, so a failed reply never overwrites the
												// cached time or data.
												if (search.equals("check")) {
													UiHelper.getLoadingDialog().stop();
													UiHelper.showMessage(RankPopup.this.C(),
															UiHelper.translate("error.serverCheck"));
												} else if (search.equals("version")) {
													UiHelper.getLoadingDialog().stop();
													UiHelper.showMessage(RankPopup.this.C(),
															UiHelper.translate("error.version"));
												} else if (search.equals("false")) {
													UiHelper.getLoadingDialog().stop();
													UiHelper.showMessage(RankPopup.this.C(),
															UiHelper.translate("error.again"));
												} else {
													RankPopup.this.updateStageRanking(search, true);
													GameDataStore.getInstance().putString("rankStageTime",
															Long.toString(s0.a()));
													GameDataStore.getInstance().putString("rankStageData", search);
												}
											} catch (Exception e) {
												e.printStackTrace();
												UiHelper.getLoadingDialog().showError(UiHelper.translate("error.again"));
											}
										}
									});
								} catch (Exception e2) {
									c.a.a.i.a.a(new Runnable() {
										@Override
										public void run() {
											UiHelper.getLoadingDialog().showError(UiHelper.translate("error.again"));
										}
									});
								}
							}
						}).start();
					} else {
						this.updateStageRanking(rankData, false);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure, including a stored time that is not a number, resets the stored
				// time to "0" and the data to "", so the next call starts from a clean cache.
				GameDataStore.getInstance().putString("rankStageTime", "0");
				GameDataStore.getInstance().putString("rankStageData", "");
			}
		} else {
			// Only the label differs between raid modes; every non-'W' mode shares raidScroll,
			// raidRows and the same cache keys.
			if (this.mode == 'P') {
				this.stageButton.a((CharSequence) UiHelper.translate("label.bossPhoenix"));
			} else if (this.mode == 'F') {
				this.stageButton.a((CharSequence) UiHelper.translate("label.bossForest"));
			} else {
				this.stageButton.a((CharSequence) UiHelper.translate("label.bossInfinite"));
			}
			this.raidButton.b(true);
			if (this.stageScroll != null) {
				this.stageScroll.b(false);
			}
			if (this.stageMyRow != null) {
				this.stageMyRow.b(false);
			}
			// The raid list is shown only while stageButton is active, so reopening on the reward
			// tab keeps the reward list in front.
			if (this.stageButton.m0()) {
				if (this.raidScroll != null) {
					this.raidScroll.b(true);
				}
				if (this.raidMyRow != null) {
					this.raidMyRow.b(true);
				}
			}
			this.helpLabel.a((CharSequence) UiHelper.translateFormat("other.rank.help", "10"));
			boolean newList = false;
			if (this.raidContent == null) {
				newList = true;
				this.raidContent = new q();
				this.raidContent.k0();
				(this.raidScroll = new l(this.raidContent, new l.d())).e(false);
				this.raidScroll.h(false);
				this.raidScroll.b(20.0f, 112.0f, 510.0f, 580.0f);
				this.contentTable.b(this.raidScroll);
				for (int a = 0; a < 100; ++a) {
					this.raidRows[a] = this.createRankRow(a + 1, false);
				}
				this.raidMyRow = this.createRankRow(0, true);
				this.raidMyRow.b(25.0f, 30.0f, 500.0f, 80.0f);
				this.contentTable.b(this.raidMyRow);
			}
			// Same caching decision as the stage branch, but with raidCooldownSec and the
			// "rankRaid" keys.
			try {
				final String rankTime = GameDataStore.getInstance().getStringOrDefault("rankRaidTime", "0");
				final long prevTime = Long.parseLong(rankTime.equals("") ? "0" : rankTime);
				final long diff = (s0.a() - prevTime) / 1000L;
				String rankData2 = "";
				boolean loadRank2 = false;
				if (!newList) {
					// an existing list is only refreshed once the cooldown has passed
					if (diff > this.raidCooldownSec) {
						newList = true;
						loadRank2 = true;
					}
				} else if (prevTime <= 0L) {
					rankData2 = GameDataStore.getInstance().getStringOrDefault("rankRaidData", "");
					if (rankData2.length() <= 0) {
						loadRank2 = true;
					}
				} else if (diff > this.raidCooldownSec) {
					loadRank2 = true;
				} else {
					rankData2 = GameDataStore.getInstance().getStringOrDefault("rankRaidData", "");
					if (rankData2.length() <= 0) {
						loadRank2 = true;
					}
				}
				if (newList) {
					if (loadRank2) {
						final LoadingDialog d = UiHelper.getLoadingDialog();
						d.showMessage(UiHelper.translate("other.wait"), true);
						this.C().a(d);
						new Thread(new Runnable() {
							@Override
							public void run() {
								try {
									final String search = UiHelper.gameCamera.fetchRaidRanking();
									c.a.a.i.a.a(new Runnable() {
										@Override
										public void run() {
											try {
												// Unlike the stage path, sentinel replies go
												// straight to updateRaidRanking, which shows the
												// error. The check below keeps them out of storage.
												RankPopup.this.updateRaidRanking(search, true);
												if (!search.equals("check") && !search.equals("version")
														&& !search.equals("false")) {
													GameDataStore.getInstance().putString("rankRaidTime",
															Long.toString(s0.a()));
													GameDataStore.getInstance().putString("rankRaidData", search);
												}
											} catch (Exception e) {
												UiHelper.getLoadingDialog().showError(UiHelper.translate("error.again"));
												e.printStackTrace();
											}
										}
									});
								} catch (Exception e2) {
									c.a.a.i.a.a(new Runnable() {
										@Override
										public void run() {
											UiHelper.getLoadingDialog().showError(UiHelper.translate("error.again"));
										}
									});
								}
							}
						}).start();
					} else {
						this.updateRaidRanking(rankData2, false);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				GameDataStore.getInstance().putString("rankRaidTime", "0");
				GameDataStore.getInstance().putString("rankRaidData", "");
			}
		}
	}

	/**
	 * Fills the stage list from a response. An empty string does nothing, and sentinel replies
	 * show an error. Otherwise each entry fills the next reused row, and the player's row is
	 * resolved from the list, from a stored rank, or from a second fetch. firstBinding true forces
	 * that fetch.
	 */
	public void updateStageRanking(String content, boolean firstBinding) {
		if (content.length() <= 0) {
			return;
		}
		if (content.equals("check")) {
			UiHelper.getLoadingDialog().stop();
			UiHelper.showMessage(this.C(), UiHelper.translate("error.serverCheck"));
		} else if (content.equals("version")) {
			UiHelper.getLoadingDialog().stop();
			UiHelper.showMessage(this.C(), UiHelper.translate("error.version"));
		} else if (content.equals("false")) {
			UiHelper.getLoadingDialog().stop();
			UiHelper.showMessage(this.C(), UiHelper.translate("error.again"));
		} else {
			// myIndex and rowIndex are 1-based ranks; myIndex stays 0 if the player is not in the
			// list.
			int myIndex = 0;
			int rowIndex = 0;
			String myStageText = "";
			String myMedalId = "1";
			final r jsonReader = new r();
			final s root = jsonReader.a(content);
			final String userId = GameDataStore.getInstance().getString("userId");
			String myName = GameDataStore.getInstance().getString("userNm");
			// The reset call k() and the rebuild run only when root.l is positive, so a response
			// with no entries leaves the previous rows in place.
			if (root.l > 0) {
				this.stageContent.k();
				for (final s data : root) {
					final String a_userId = data.f("userId");
					final String a_userName = data.f("userNm");
					final String a_baseStats = data.f("stage");
					String a_usedMedal = data.a("medalId", "1");
					// An empty medal id becomes "1", the same default used throughout this class.
					if (a_usedMedal != null && a_usedMedal.length() == 0) {
						a_usedMedal = "1";
					}
					++rowIndex;
					// An empty stored userId never matches, so a player with no id is never picked
					// out of the list.
					if (userId.length() > 0 && a_userId.equals(userId)) {
						myStageText = a_baseStats;
						myMedalId = a_usedMedal;
						myName = a_userName;
						myIndex = rowIndex;
					}
					// Row reuse requires at most 100 entries in the response, the size of
					// stageRows.
					final q rowObj = this.stageRows[rowIndex - 1];
					this.fillRankRow(rowObj, false, rowIndex, a_userName, a_usedMedal, a_baseStats);
					final c.a.a.z.a.k.c_2 cell = this.stageContent.d(rowObj);
					cell.h(500.0f);
					cell.a(80.0f);
					cell.c(2.5f);
					cell.i();
				}
			}
			// The player was found in the list: their rank, name, medal and stage come straight
			// from the response.
			if (myStageText.length() > 0) {
				UiHelper.getLoadingDialog().stop();
				if (myMedalId != null && myMedalId.length() == 0) {
					myMedalId = "1";
				}
				this.fillRankRow(this.stageMyRow, true, myIndex, myName, myMedalId, myStageText);
			} else if (myName.length() <= 0) {
				UiHelper.getLoadingDialog().stop();
				this.fillRankRow(this.stageMyRow, true, 0, "-", "1", "-");
			} else {
				String myRawRank = GameDataStore.getInstance().getStringOrDefault("rankMyStageData", "");
				// A missing stored rank forces a fetch even when the caller passed firstBinding
				// false. For example, with firstBinding false and a stored "57", the row shows
				// rank 57 with no network call.
				if (firstBinding || myRawRank.length() <= 0) {
					firstBinding = true;
				}
				if (firstBinding) {
					// The loading dialog is added only when its C() is null, so it is not added
					// twice if the list fetch already showed it.
					if (UiHelper.getLoadingDialog() != null && UiHelper.getLoadingDialog().C() == null) {
						final LoadingDialog d = UiHelper.getLoadingDialog();
						d.showMessage(UiHelper.translate("other.wait"), true);
						this.C().a(d);
					}
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								final String search = UiHelper.gameCamera.fetchMyStageRank();
								c.a.a.i.a.a(new Runnable() {
									@Override
									public void run() {
										UiHelper.getLoadingDialog().stop();
										try {
											// An empty reply leaves the row unchanged but is still
											// stored. Since an empty stored rank forces a fetch,
											// the next call asks the server again.
											if (search.length() > 0) {
												final String userName = GameDataStore.getInstance().getString("userNm");
												final String gameScore = GameDataStore.getInstance()
														.getString("bestWave");
												String usedMedal = GameDataStore.getInstance().getString("medalId");
												if (usedMedal != null && usedMedal.length() == 0) {
													usedMedal = "1";
												}
												RankPopup.this.fillRankRow(RankPopup.this.stageMyRow, true,
														Integer.parseInt(search), userName, usedMedal, gameScore);
											}
											GameDataStore.getInstance().putString("rankMyStageData", search);
										} catch (Exception e2) {
											GameDataStore.getInstance().putString("rankMyStageData", "");
											e2.printStackTrace();
										}
									}
								});
							} catch (Exception e) {
								c.a.a.i.a.a(new Runnable() {
									@Override
									public void run() {
										if (UiHelper.getLoadingDialog() != null && UiHelper.getLoadingDialog().C() != null) {
											UiHelper.getLoadingDialog().stop();
										}
									}
								});
								e.printStackTrace();
							}
						}
					}).start();
				} else {
					// The stored rank must parse as an int; if it does not, the cache is cleared
					// so the next call fetches it.
					try {
						UiHelper.getLoadingDialog().stop();
						final String gameScore2 = GameDataStore.getInstance().getString("bestWave");
						String usedMedal2 = GameDataStore.getInstance().readString("medalId", "1");
						if (usedMedal2.length() == 0) {
							usedMedal2 = "1";
						}
						this.fillRankRow(this.stageMyRow, true, Integer.parseInt(myRawRank), myName, usedMedal2,
								gameScore2);
					} catch (Exception e2) {
						GameDataStore.getInstance().putString("rankMyStageData", "");
						e2.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Raid version of updateStageRanking. It reads "scoreSymbol" instead of "stage", uses raidRows
	 * and the "rankMyRaid" key, and passes mode to the fetch.
	 */
	public void updateRaidRanking(String content, boolean firstBinding) {
		if (content.length() <= 0) {
			return;
		}
		if (content.equals("check")) {
			UiHelper.getLoadingDialog().stop();
			UiHelper.showMessage(this.C(), UiHelper.translate("error.serverCheck"));
		} else if (content.equals("version")) {
			UiHelper.getLoadingDialog().stop();
			UiHelper.showMessage(this.C(), UiHelper.translate("error.version"));
		} else if (content.equals("false")) {
			UiHelper.getLoadingDialog().stop();
			UiHelper.showMessage(this.C(), UiHelper.translate("error.again"));
		} else {
			int myIndex = 0;
			int rowIndex = 0;
			String myStageText = "";
			// Starts empty rather than "1", but the check before the player row is filled replaces
			// an empty value with "1".
			String myMedalId = "";
			final r jsonReader = new r();
			final s root = jsonReader.a(content);
			final String userId = GameDataStore.getInstance().getString("userId");
			String myName = GameDataStore.getInstance().getString("userNm");
			// As in the stage version, at most 100 entries fit raidRows, and an empty response
			// keeps the old rows.
			if (root.l > 0) {
				this.raidContent.k();
				for (final s data : root) {
					final String a_userId = data.f("userId");
					final String a_userName = data.f("userNm");
					final String a_baseStats = data.f("scoreSymbol");
					String a_usedMedal = data.a("medalId", "1");
					if (a_usedMedal != null && a_usedMedal.length() == 0) {
						a_usedMedal = "1";
					}
					++rowIndex;
					if (userId.length() > 0 && a_userId.equals(userId)) {
						myStageText = a_baseStats;
						myMedalId = a_usedMedal;
						myName = a_userName;
						myIndex = rowIndex;
					}
					final q rowObj = this.raidRows[rowIndex - 1];
					this.fillRankRow(rowObj, false, rowIndex, a_userName, a_usedMedal, a_baseStats);
					final c.a.a.z.a.k.c_2 cell = this.raidContent.d(rowObj);
					cell.h(500.0f);
					cell.a(80.0f);
					cell.c(2.5f);
					cell.i();
				}
			}
			if (myStageText.length() > 0) {
				UiHelper.getLoadingDialog().stop();
				if (myMedalId != null && myMedalId.length() == 0) {
					myMedalId = "1";
				}
				this.fillRankRow(this.raidMyRow, true, myIndex, myName, myMedalId, myStageText);
			} else if (myName.length() <= 0) {
				UiHelper.getLoadingDialog().stop();
				this.fillRankRow(this.raidMyRow, true, 0, "-", "1", "-");
			} else {
				// A player with no positive boss score is shown as unranked without any fetch. The
				// stored value must parse as a double, since nothing here catches that failure.
				final double bossScore = Double.parseDouble(GameDataStore.getInstance().getString("bossScore"));
				if (bossScore <= 0.0) {
					UiHelper.getLoadingDialog().stop();
					this.fillRankRow(this.raidMyRow, true, 0, "-", "1", "-");
					return;
				}
				String myRawRank = GameDataStore.getInstance().getStringOrDefault("rankMyRaidData", "");
				if (firstBinding || myRawRank.length() <= 0) {
					firstBinding = true;
				}
				if (firstBinding) {
					if (UiHelper.getLoadingDialog() != null && UiHelper.getLoadingDialog().C() == null) {
						final LoadingDialog d = UiHelper.getLoadingDialog();
						d.showMessage(UiHelper.translate("other.wait"), true);
						this.C().a(d);
					}
					// The rank comes from the server, but the score shown next to it is the local
					// bossScore passed through UiHelper.formatShort.
					new Thread(new Runnable() {
						@Override
						public void run() {
							try {
								final String search = UiHelper.gameCamera.fetchMyRaidRank(RankPopup.this.mode);
								c.a.a.i.a.a(new Runnable() {
									@Override
									public void run() {
										UiHelper.getLoadingDialog().stop();
										try {
											if (search.length() > 0) {
												final String userName = GameDataStore.getInstance().getString("userNm");
												final double baseStats = Double.parseDouble(
														GameDataStore.getInstance().getString("bossScore"));
												String usedMedal = GameDataStore.getInstance()
														.readString("medalId", "1");
												if (usedMedal != null && usedMedal.length() == 0) {
													usedMedal = "1";
												}
												RankPopup.this.fillRankRow(RankPopup.this.raidMyRow, true,
														Integer.parseInt(search), userName, usedMedal,
														UiHelper.formatShort(baseStats));
											}
											GameDataStore.getInstance().putString("rankMyRaidData", search);
										} catch (Exception e2) {
											GameDataStore.getInstance().putString("rankMyRaidData", "");
											e2.printStackTrace();
										}
									}
								});
							} catch (Exception e) {
								c.a.a.i.a.a(new Runnable() {
									@Override
									public void run() {
										if (UiHelper.getLoadingDialog() != null && UiHelper.getLoadingDialog().C() != null) {
											UiHelper.getLoadingDialog().stop();
										}
									}
								});
								e.printStackTrace();
							}
						}
					}).start();
				} else {
					// Reuses the stored rank with the local boss score; a stored rank that is not
					// a number clears the cache.
					try {
						UiHelper.getLoadingDialog().stop();
						String usedMedal2 = GameDataStore.getInstance().readString("medalId", "1");
						if (usedMedal2 != null && usedMedal2.length() == 0) {
							usedMedal2 = "1";
						}
						this.fillRankRow(this.raidMyRow, true, Integer.parseInt(myRawRank), myName, usedMedal2,
								UiHelper.formatShort(bossScore));
					} catch (Exception e2) {
						GameDataStore.getInstance().putString("rankMyRaidData", "");
						e2.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Writes one row's data into the children createRankRow named. A null row does nothing. For
	 * the player row it also switches between the rank icon and the rank label. The medal icon is
	 * reloaded only when the cached id for that rank differs.
	 */
	public void fillRankRow(q rowObj, boolean isMine, int rank, String userName, String usedMedal, String baseStats) {
		if (rowObj == null) {
			return;
		}
		if (isMine) {
			final f rankObj = rowObj.b("rankIcon");
			final i rankLab = rowObj.b("rankLb");
			// Rank 0 or below shows "-" in the label. Ranks 1 to 3 show the medal icon and hide
			// the label. Higher ranks show the number. Each switch needs both children present
			// before it hides the other one.
			if (rank <= 0) {
				if (rankLab != null) {
					rankLab.a((CharSequence) "-");
					rankLab.b(true);
					if (rankObj != null) {
						rankObj.b(false);
					}
				}
			} else if (rank > 0 && rank <= 3) {
				if (rankObj != null) {
					rankObj.a(new m(UiHelper.loadAtlasByName("icon").b(this.getRankIconName(rank))));
					rankObj.b(true);
					if (rankLab != null) {
						rankLab.b(false);
					}
				}
			} else if (rankLab != null) {
				rankLab.a((CharSequence) Integer.toString(rank));
				rankLab.b(true);
				if (rankObj != null) {
					rankObj.b(false);
				}
			}
		}
		final f mIcon = rowObj.b("medalIcon");
		if (mIcon != null) {
			// Rank 0 or below uses cache slot 0, as rank 1 does. For example, rank 5 uses slot 4.
			int checkIndex = 1;
			if (rank > 0) {
				checkIndex = rank;
			}
			--checkIndex;
			// Ranks 1 to 100 use the per-row array for the current mode; higher ranks fall back to
			// the single lastMedalId.
			if (checkIndex < 100) {
				String compareTxt;
				if (this.mode == 'W') {
					compareTxt = this.stageMedalIds[checkIndex];
				} else {
					compareTxt = this.raidMedalIds[checkIndex];
				}
				// The player row always reloads its icon even when the cached id matches, because
				// it is refilled with different ranks.
				if (!compareTxt.equals(usedMedal) || isMine) {
					String medalId = "1";
					try {
						// An id is used only when it is shorter than 3 characters and matches
						// numberPattern; "12" becomes "medal12", while "123" or "a" falls back to
						// "medal1". The cache stores the id actually drawn.
						if (usedMedal.length() >= 3 || !this.numberPattern.matcher(usedMedal).matches()) {
							final String medalId2 = "1";
							mIcon.a(new m(UiHelper.loadAtlasByName("icon").b("medal" + medalId2)));
						} else {
							mIcon.a(new m(UiHelper.loadAtlasByName("icon").b("medal" + usedMedal)));
							medalId = usedMedal;
						}
					} catch (Exception e) {
						mIcon.a(new m(UiHelper.loadAtlasByName("icon").b("medal" + "1")));
						e.printStackTrace();
					}
					if (this.mode == 'W') {
						this.stageMedalIds[checkIndex] = medalId;
					} else {
						this.raidMedalIds[checkIndex] = medalId;
					}
				}
			} else {
				try {
					// The single shared cache only skips a reload when two rows above 100 in a row
					// use the same medal. An invalid id is stored as "1", matching what was drawn.
					if (!usedMedal.equals(this.lastMedalId)) {
						if (usedMedal.length() >= 3 || !this.numberPattern.matcher(usedMedal).matches()) {
							mIcon.a(new m(UiHelper.loadAtlasByName("icon").b("medal" + "1")));
							usedMedal = "1";
						} else {
							mIcon.a(new m(UiHelper.loadAtlasByName("icon").b("medal" + usedMedal)));
						}
					}
					this.lastMedalId = usedMedal;
				} catch (Exception e2) {
					mIcon.a(new m(UiHelper.loadAtlasByName("icon").b("medal" + "1")));
					e2.printStackTrace();
				}
			}
		}
		final i userLabel = rowObj.b("userNmLb");
		// The name is written only for positive ranks, so the player row filled with rank 0 keeps
		// its previous name text.
		if (userLabel != null && rank > 0) {
			userLabel.a((CharSequence) userName);
		}
		final i scoreLabel = rowObj.b("rankDataLb");
		if (scoreLabel != null) {
			scoreLabel.a((CharSequence) baseStats);
		}
	}

	/**
	 * Maps ranks 1 to 3 to gold, silver and bronze icon names; any other rank gives "", so callers
	 * only use it for ranks 1 to 3.
	 */
	public String getRankIconName(int rank) {
		if (rank <= 3) {
			if (rank == 1) {
				return "icon_rank_gold";
			}
			if (rank == 2) {
				return "icon_rank_silver";
			}
			if (rank == 3) {
				return "icon_rank_bronze";
			}
		}
		return "";
	}
}
