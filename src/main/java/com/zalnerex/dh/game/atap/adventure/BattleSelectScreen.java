/*
 * Builds and runs a menu screen with two tabs: a scrolling list of battle panels ('M' mining, 'T',
 * 'L', 'D'), and a class list of medal rows that is built the first time its tab is chosen. The
 * per-frame update a(float) runs a once-per-second refresh of three things: the mined
 * enhance-stone bar driven by enhanceStoneTime, the defence battle count that refills over time
 * from defenceBattleTime and defenceBattleCnt, and the pending skull atlas load. onShow reloads
 * that stored state and places the guide hint. Clicks open lazily created popups, collect mined
 * stones through an asynchronous timestamp request, or queue the atlas that starting a medal
 * battle waits for.
 */
package com.zalnerex.dh.game.atap.adventure;

import c.a.a.z.a.k.l;
import c.a.a.z.a.k.q;
import c.a.a.z.a.k.z;
import c.a.a.z.a.l.m;

import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.utils.s;
import com.badlogic.gdx.utils.s0;
import com.zalnerex.dh.game.atap.assets.CipherUtil;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.Logger;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.BattleScreen;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.SoundManager;
import com.zalnerex.dh.game.atap.hud.BattleBackgroundActor;
import com.zalnerex.dh.game.atap.hud.HintPopup;
import com.zalnerex.dh.game.atap.hud.MineActor;
import com.zalnerex.dh.game.atap.hud.ProgressDialog;
import com.zalnerex.dh.game.atap.hud.RewardDialog;
import com.zalnerex.dh.game.atap.popup.BattleSelectPopup;
import com.zalnerex.dh.game.atap.popup.LoadingDialog;
import com.zalnerex.dh.game.atap.popup.MinerUpgradePopup;

import java.util.concurrent.TimeUnit;

public class BattleSelectScreen extends BaseScreen {
	MineActor mineActor;
	public BattleSelectPopup popupDialog;
	public MinerUpgradePopup minerUpgradePopup;
	
	BattleScreen gameHandler;
	
	c.a.a.z.a.k.h startButton;
	c.a.a.z.a.k.h.a_2 classButtonStyle;
	c.a.a.z.a.k.h classButton;
	l medalTable;
	/**
	 * Stored medal progress, refreshed from the "medalId" value each time the class tab is built
	 * and whenever refreshMedal sees a change. Row states in createClassRow and the button lookups
	 * in refreshMedal both compare against it.
	 */
	int medalId = 1;
	
	
	c.a.a.z.a.k.g.a_2 stoneButtonStyle;
	
	public c.a.a.z.a.k.i treasureCountLabel;
	public c.a.a.z.a.k.i defenceCountLabel;
	public c.a.a.z.a.k.i lavaCountLabel;
	private c.a.a.z.a.k.i timerLabel;
	
	ProgressDialog enhanceStoneBar;
	
	c.a.a.z.a.k.g getStoneButton;
	c.a.a.z.a.k.f exclamationIcon;
	
	/**
	 * Set by a class-row button and cleared in a(float) once the skull atlas is loaded and the
	 * medal battle has started.
	 */
	private boolean skullPending = false;
	/**
	 * Start time of the current mining period. Zero disables the bar refresh in a(float).
	 */
	private long enhanceStoneTime = 0;
	
	/**
	 * Start of the current defence refill hour, copied from the data store by refreshCounts. Zero
	 * disables the countdown.
	 */
	private long defenceBattleTime = 0;
	private int defenceBattleCnt = 0;
	
	
	l mainTable;
	q rootTable;
	
	/**
	 * Time of the last once-per-second refresh in a(float). Setting it to 0 forces that refresh on
	 * the next frame.
	 */
	long lastTickTime = 0;
	public BattleSelectScreen(c.a.a.z.a.k.g menuButton, BattleScreen _gameHandler) {
		this.menuButton = menuButton;
		this.gameHandler = _gameHandler;
		
		initBackground();
		initTitle();
		initCloseButton();
		
		startButton = new c.a.a.z.a.k.h(UiHelper.translate("menu.btn4"), tabButtonStyle);
		startButton.b(20, 1029, 160, 60);
		startButton.f(true);
		b(startButton);
		
		
		// classButtonStyle is used by the row buttons in createClassRow; classButton itself takes
		// tabButtonStyle.
		classButtonStyle = new c.a.a.z.a.k.h.a_2();  
		classButtonStyle.p = GameAssets.assetManager.a(GameAssets.FONT_KO1, com.badlogic.gdx.graphics.g2d.c_2.class);
		
		classButtonStyle.a = new m(UiHelper.loadAtlasByName("gui").b("common_btn_blue"));
		classButtonStyle.b = new m(UiHelper.loadAtlasByName("gui").b(GameAssets.BTN_BROWN_SKIN));
		
		classButtonStyle.e = new m(UiHelper.loadAtlasByName("gui").b("common_btn_dark"));
		classButton = new c.a.a.z.a.k.h(UiHelper.translate("other.class"), tabButtonStyle);
		classButton.b(185, 1029, 160, 60);
		b(classButton);
		
		
		// Shared by both tab buttons. It returns early when m0() is false on the clicked button,
		// then applies each button's m0() to its own table so only the chosen tab's content
		// follows the selection.
		c.a.a.z.a.l.c_2 tabListener = new c.a.a.z.a.l.c_2() {
			
			@Override
			public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
				if(! ((c.a.a.z.a.k.h) actor).m0()) {
					return;
				}
				
				SoundManager.getInstance().playSoundOnce("uiClick1");
				
				if(mainTable != null) {
					mainTable.b(startButton.m0());
				}
				if(medalTable != null) {
					medalTable.b(classButton.m0());
				}
				
				// The class list is built only once, on the first selection of the class tab.
				// medalId is parsed before the row loop because createClassRow reads it to choose
				// each row's icon and button state.
				if(classButton.m0() && medalTable == null) {
					q table = new q();
					table.k0();
					
					medalTable = new l(table, new l.d());
					medalTable.e(false);
					medalTable.b(0, 10, GameAssets.designWidth, 1005);
					
					String _medalId =  GameDataStore.getInstance().getDecryptedOr("medalId", "1");
					//정보를 해석하여 테이블 컬럼으로 만든다
					medalId = Integer.parseInt(_medalId); 
					for(int idx = 0; idx < GameState.getInstance().medalIds.length; idx++) {
						c.a.a.z.a.k.c_2 cell = table.d(createClassRow(idx, GameState.getInstance().medalIds[idx]));
						cell.h(720f - 20f);
						cell.a(130f - 10f);
						cell.c(5f);
						cell.i();
					}
					
					BattleSelectScreen.this.b(medalTable);
					
					//현재 Medal Class로 스크롤을 이동 시킨다
					float scrollX = 0;
					// Starting offset for the stored class. For example, medalId 3 gives (15 - 3)
					// * 120 = 1440, and medalId 15 gives 0.
					float scrollY = (15 - medalId) * 120;
					medalTable.d(scrollX, scrollY, medalTable.F(), medalTable.s());
					
					
				}
				
				
				
			}
			
		};
		
		// Both tab buttons go into one group so that selecting one affects the other, and the
		// shared listener then sees the new m0() values.
		c.a.a.z.a.k.b_2 group = new c.a.a.z.a.k.b_2<>();
		group.b(1);
		group.a(1);
		
		group.a(startButton);
		group.a(classButton);
		
		startButton.b(tabListener);
		classButton.b(tabListener);
		
		
		stoneButtonStyle = new c.a.a.z.a.k.g.a_2();
		stoneButtonStyle.a = new m(UiHelper.loadAtlasByName("gui").b("common_btn_brown"));
		stoneButtonStyle.b = new m(UiHelper.loadAtlasByName("gui").b("common_btn_disable"));
		stoneButtonStyle.e = stoneButtonStyle.b; 
		
		// rootTable holds the four battle panels. createBattleTab looks up rows in it by name
		// later, so it must be assigned before those panels are added.
		q table = new q();
		table.k0();
		rootTable = table;
		
		mainTable = new l(rootTable, new l.d());
		mainTable.e(false);
		mainTable.b(0, 10, GameAssets.designWidth, 1005);
				
		
		
		// Panel order follows this array. The mining panel gets a 390-high cell and the other
		// panels get 310, matching the heights createBattleTab uses for their contents.
		char[] tabMenus = new char[] { 'M', 'T', 'L', 'D'};
		for(int idx = 0; idx < tabMenus.length; idx++) {
			if(tabMenus[idx] == 'M') {
				//광산 채굴 영역의 테이블을 만든다...
				c.a.a.z.a.k.c_2 cell = rootTable.d(createBattleTab(tabMenus[idx]));
				cell.h(720f);
				cell.a(390f);
				cell.c(0f);
				cell.i();
			}
			else {
				c.a.a.z.a.k.c_2 cell = rootTable.d(createBattleTab(tabMenus[idx]));
				cell.h(720f);
				cell.a(310f);
				cell.c(0f);
				cell.i();
			}
		}
		
		b(mainTable);
	}
	
	/**
	 * The popup is created on the first call and reused after that. Each call passes tabId through
	 * onKeyChar before showing it, so one dialog serves the 'T', 'L' and 'D' panels.
	 */
	public void showBattleDialog(char tabId) {
		if(popupDialog == null) {
			z.d style = new z.d();
			style.b = GameAssets.assetManager.a(GameAssets.FONT_KO1, com.badlogic.gdx.graphics.g2d.c_2.class);
			style.d = UiHelper.getDimBackground();
			
			popupDialog = new BattleSelectPopup("", style, gameHandler, this);
		}
		if(popupDialog != null) {
			popupDialog.onKeyChar(tabId);
			popupDialog.a(C(), null);
			// Centres a 560 by 780 popup. For example, with a designWidth of 720 the left edge is
			// 720 / 2 - 280 = 80.
			popupDialog.b(GameAssets.designWidth / 2 - 560 / 2, GameAssets.designHeight / 2 - 780 / 2, 560, 780);	
		}
	}
	
	@Override
	public void onShow() {
		super.onShow();
		
		
		// A skull load left over from an earlier visit is dropped, so the medal battle does not
		// start on its own.
		skullPending = false;
		
		try {
			enhanceStoneTime = GameDataStore.getInstance().getLongValue("enhanceStoneTime");
			
			//DB에서 정보를 가져오지 못할 경우에는 지우고 복구할 수 있도록 서버시간으로 저장한다
			if(enhanceStoneTime == 0 && UiHelper.sessionToken != null) {
				// When no stored time exists, the session token is decrypted and parsed as a long,
				// and the result is saved as the mining start time.
				String plainData = CipherUtil.getInstance().decrypt(UiHelper.sessionToken);
				
				enhanceStoneTime = Long.parseLong(plainData);
				
				GameDataStore.getInstance().setActiveTime("enhanceStoneTime", enhanceStoneTime);
		 	}
		}
		catch(Exception e) {
			// A failure while reading or parsing stores 0. Until a later collect writes a real
			// time, a(float) then skips the bar refresh.
			try {
				GameDataStore.getInstance().setActiveTime("enhanceStoneTime", 0);
			}
			catch(Exception ex) {}
			
			e.printStackTrace();
		}
		
		//업데이트가 가능하도록 하기 위해서...
		lastTickTime = 0;
		
		//treasureCountLabel, lavaCountLabel
		refreshCounts();

		//Class 영역의 메달 상태를 갱신 한다...
		refreshMedal();
		
		//HintPopup를 보여주도록 한다
		if(GameState.getInstance().getGuideKey().equals("minerGet")) {
			// In each guide case the list is scrolled with d(). The offset is 1000 for the mining,
			// treasure and lava guides and 0 for the defence guide.
			if(mainTable != null) {
				mainTable.d(0, 1000f, mainTable.F(), mainTable.s());
			}
			if(startButton != null) {
				startButton.f(true);
			}
			
			HintPopup hintPopup =GameState.getInstance().getHintPopup();
			hintPopup.show(15, -30, false);
			
			// For the mining guide the hint is attached to the collect button. That button exists
			// only after createBattleTab('M') has run.
			if(getStoneButton != null) {
				getStoneButton.b(hintPopup);
			}				
		}
		else if(GameState.getInstance().getGuideKey().equals("treasure")) {
			if(mainTable != null) {
				mainTable.d(0, 1000f, mainTable.F(), mainTable.s());
			}
			if(startButton != null) {
				startButton.f(true);
			}
			
			// Panels are found by the "tblInfo_" + tabId name that createBattleTab gives them, and
			// the hint is centred on the found panel. If no panel is found, no hint is attached.
			q table = (q)rootTable.b("tblInfo_T");
			if(table != null) {
				HintPopup hintPopup = GameState.getInstance().getHintPopup();
				hintPopup.show(table.F() / 2 - 30, table.s() / 2 - 30, false);
				
				table.b(hintPopup);
			}
		}
		else if(GameState.getInstance().getGuideKey().equals("lava")) {
			if(mainTable != null) {
				mainTable.d(0, 1000f, mainTable.F(), mainTable.s());
			}
			if(startButton != null) {
				startButton.f(true);
			}
			
			q table = (q)rootTable.b("tblInfo_L");
			if(table != null) {
				HintPopup hintPopup =GameState.getInstance().getHintPopup();
				hintPopup.show(table.F() / 2 - 30, table.s() / 2 - 30, false);
				
				table.b(hintPopup);
			}
		}
		else if(GameState.getInstance().getGuideKey().equals("defence")) {
			if(mainTable != null) {
				mainTable.d(0, 0, mainTable.F(), mainTable.s());
			}
			if(startButton != null) {
				startButton.f(true);
			}
			
			q table = (q)rootTable.b("tblInfo_D");
			if(table != null) {
				HintPopup hintPopup =GameState.getInstance().getHintPopup();
				hintPopup.show(table.F() / 2 - 30, table.s() / 2 - 30, false);
				
				table.b(hintPopup);
			}
		}
	}
	
	/**
	 * Both defence values are parsed before any label is touched. If either parse throws, the
	 * catch skips every label update and the fields keep their old values.
	 */
	public void refreshCounts() {
		try {
			int defenceBattleRound = Integer.parseInt(GameDataStore.getInstance().getCachedValue("defenceBattleCnt"));
			defenceBattleCnt = defenceBattleRound;
			defenceBattleTime = Long.parseLong(GameDataStore.getInstance().getCachedValue("defenceBattleTime"));
			
			if(treasureCountLabel != null) {
				treasureCountLabel.a((CharSequence) ("X " + GameDataStore.getInstance().getCachedValue("treasureBattleCnt")));
			}
			if(lavaCountLabel != null) {
				lavaCountLabel.a((CharSequence) ("X " + GameDataStore.getInstance().getCachedValue("lavaBattleCnt")));
			}
			if(defenceCountLabel != null) {
				// Shows the stored defence count out of a fixed limit of 8, the same cap that
				// a(float) applies when refilling.
				defenceCountLabel.a((CharSequence) (" " + defenceBattleRound + " / 8 "));
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	//아틀라스를 사용 함에 따라, medal 아이콘의 이름을 바꾸어 준다
	public void refreshMedal() {
		// Does nothing until the class tab has been opened once and medalTable exists. After that
		// it acts only when the stored medal id differs from the field.
		if(medalTable != null) {
			String _medalId = GameDataStore.getInstance().getDecryptedOr("medalId", "1");
			int medalIdValue = Integer.parseInt(_medalId);
			if(medalId != medalIdValue) {
				medalId = medalIdValue;
				String medalName = "medal" + medalId;
				// Rows are found by the name "tblInfo_" + classId. This lookup therefore finds a
				// row only if its classId is exactly "medal" + the new id.
				q table = (q)medalTable.b("tblInfo_" + medalName);
				if(table != null) {
					c.a.a.z.a.k.f iconImage = (c.a.a.z.a.k.f)table.b("iconImg_" + medalName);
					if(iconImage != null) {
						iconImage.a(new m(UiHelper.loadAtlasByName("icon").b(medalName)));
					}
					c.a.a.z.a.k.i helpLabel = (c.a.a.z.a.k.i)table.b("hasHelpLb_" + medalName);
					if(helpLabel != null) {
						helpLabel.a(c.a.a.w.b_2.C);
					}
					
					c.a.a.z.a.k.i dataLabel = (c.a.a.z.a.k.i)table.b("dataLb_" + medalName);
					if(dataLabel != null) {
						dataLabel.a(c.a.a.w.b_2.e);
					}
					
					c.a.a.z.a.k.h btn = (c.a.a.z.a.k.h)table.b("btn_" + medalName);
					if(btn != null) {
						btn.g(true);
						btn.a((CharSequence) UiHelper.translate("other.class.finish"));
					}
				}
				
				// Calls g(false) on the following row's button, the same call createClassRow makes
				// for the row at idx == medalId. The lookup finds nothing when no row has that
				// name.
				int nextMedalId = medalId + 1;
				//다음 버튼을 활성화 시킨다
				c.a.a.z.a.k.h nextBtn = (c.a.a.z.a.k.h)medalTable.b("btn_medal" + nextMedalId); 
				if(nextBtn != null) {
					nextBtn.g(false);
				}	
			}
		}
	}
	
	
	/**
	 * Does nothing unless getStoneButton already exists. createBattleTab calls it right after
	 * building the mining panel's button.
	 */
	public void setupStoneButton() {
		if(getStoneButton != null) {
			getStoneButton.b(new c.a.a.z.a.l.c_2() {
				
				@Override
				public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
					try {
						//DB의 값은 비동기 방식으로 가져와야 한다
						//동시에 현재시간을 가져와야 한다
						
						LoadingDialog dialog = UiHelper.getLoadingDialog();
				        dialog.showStatic(UiHelper.translate("other.wait"));
						BattleSelectScreen.this.C().a(dialog);
						
						// Fetches the current time asynchronously. The loading dialog shown above
						// stays up until the callback stops it, and a failure only shows a retry
						// message.
						UiHelper.gameCamera.a(new Logger() {
							@Override
							public void info(String timestamp) {
								// The result is handled inside a Runnable passed to c.a.a.i.a.a,
								// not directly in the callback. A null timestamp only stops the
								// loading dialog.
								c.a.a.i.a.a(new Runnable() {
									@Override
									public void run() {
										UiHelper.getLoadingDialog().stop();

										
										
										if(timestamp != null) {
											try {
												UiHelper.saveSession(timestamp);
												
												long currentTime = Long.parseLong(timestamp);
												
												// The amount mined up to the fetched time, computed
												// by GameState from its own record of the mining
												// start.
												int enhanceStoneAmount = GameState.getInstance().calcEnhanceStone(currentTime);
												
												boolean setDouble = false;
												{
													String[] values = GameState.getInstance().getRow("miner2");
													if(values != null) {
														// Uses columns 1 and 4 of the "miner2" row. A count
														// above 0 makes a doubling roll possible, and column
														// 4 is divided by 10 to get the chance, so "50"
														// passes 5 to rollChance.
														int itemCount = UiHelper.parseInt(values[1]);
														
														float dropChance = UiHelper.parseFloat(values[4]) / 10;
															
														if(itemCount > 0 && UiHelper.rollChance(dropChance)) {
															enhanceStoneAmount = enhanceStoneAmount * 2;
															
															// A doubled amount is capped only here, at 40000.
															// For example, 25000 becomes 50000 and is then cut
															// to 40000.
															if(enhanceStoneAmount >= 40000) {
																enhanceStoneAmount = 40000;
															}
															setDouble = true;			
														}
													}
												}
												
												// Amounts that were not doubled are cut to the bar's
												// X() value, so only a doubled amount can go above
												// it.
												if(! setDouble && enhanceStoneBar != null && enhanceStoneAmount > enhanceStoneBar.X()) {
													enhanceStoneAmount = (int)enhanceStoneBar.X();
												}
												
												// When nothing was mined, the stored start time is
												// left as it is and no stones, sound or quest
												// progress are given.
												if(enhanceStoneAmount > 0) {
													//타이머 초기화 관련내용은 업데이트 함수에서 처리한다
													GameDataStore.getInstance().setActiveTime("enhanceStoneTime", currentTime);
													enhanceStoneTime = currentTime;
													
													GameDataStore.getInstance().adjustEnhanceStone(true, enhanceStoneAmount);
													GameState.getInstance().refreshHud();
													if(setDouble) {
														UiHelper.showMessage(BattleSelectScreen.this.C(), UiHelper.translate("label.des.miner2.showMsg"), "enhanceStone"
																, UiHelper.formatShort(enhanceStoneAmount), 1.5f, GameAssets.designHeight / 2 + 160);
														SoundManager.getInstance().playSoundNow("success2");
													}
													else {
														SoundManager.getInstance().playSoundNow("btnClick1");
													}
													
													//QM17, 연성석 획득량에 따른 증가
													GameState.getInstance().addQuestProgress("QM17", enhanceStoneAmount); 
													if(GameState.getInstance().getMainScreen() != null) {
														GameState.getInstance().getMainScreen().alertBadge.b(false);
													}
													
													if(exclamationIcon != null && exclamationIcon.K()) {
														exclamationIcon.b(false);
													}
													
													
													if(GameState.getInstance().getGuideKey().equals("minerGet")) {
														GameState.getInstance().setGuideKey("");
														GameState.getInstance().getHintPopup().M();
													}
												}
                                                
												// Forces the next a(float) call to redraw the bar
												// right away from the new start time.
												lastTickTime = 0;
											}
											catch(Exception e) {
												e.printStackTrace();
											}
										}
									}
								});
							}

							@Override
							public void error(String message) {
							    UiHelper.getLoadingDialog().showLong(UiHelper.translate("error.again"));
							}
						});
					}
					catch(Exception e) {
						e.printStackTrace();
					}
				}
				
			});
		}
	}
	
	/**
	 * Each panel is named "tblInfo_" + tabId, the name onShow uses to find it. The 'M' panel also
	 * creates the stone bar, the collect button and its icon, and it wires the collect listener.
	 * 'T', 'L' and 'D' create the count labels that refreshCounts fills, and only 'D' creates
	 * timerLabel.
	 */
	public q createBattleTab(final char tabId) {
		q table = new q();
		
		table.a("tblInfo_" + tabId);
		
		if(tabId == 'M') {
			mineActor = new MineActor();
			mineActor.b(5, 15, 720 - 10, 390 - 30);
			mineActor.setMiners(GameState.getInstance().getMiners());
			
			table.b(mineActor);
		}
		else {
			BattleBackgroundActor backActor = new BattleBackgroundActor(tabId); 
			backActor.b(5, 15, 720 - 10, 310 - 30);
			table.b(backActor);
		}
		
		c.a.a.z.a.b_2 barImage = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("play_user_lv_prg_bar_blue"));
		table.b(barImage);
		
		c.a.a.z.a.k.i battleLabel = new c.a.a.z.a.k.i(UiHelper.translate("menu.battle." + tabId), UiHelper.getCheckStyle());
		battleLabel.e(1);
		if(tabId == 'M') {
			barImage.b(5, 390 - 55, 220, 40);
			battleLabel.b(5, 390 - 55, barImage.F(), barImage.s());
		}
		else {
			barImage.b(5, 310 - 55, 220, 40);
			battleLabel.b(5, 310 - 55, barImage.F(), barImage.s());
		}
		
		//한국어가 아닌 경우에는 글자 크기를 줄인다
		String language = GameDataStore.getInstance().getLanguage();
		// Every language except "ko" gets a slightly smaller title.
		if(! language.equals("ko")) {
			battleLabel.h(0.95f);
		}
		
		table.b(battleLabel);
		
		c.a.a.z.a.b_2 lineImage = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("popupBg2Line"));
		
		if(tabId == 'M') {
			lineImage.b(0, 0, 720, 390);
			table.b(lineImage);
			
			c.a.a.z.a.b_2 stoneIcon = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("enhanceStone"));
			stoneIcon.b(720 - 480, 390 - 64, 38, 38);
			table.b(stoneIcon);
	
			c.a.a.z.a.k.k.a_2 sliderStyle = new c.a.a.z.a.k.k.a_2();
			
			sliderStyle.e = UiHelper.createBackgroundImage(106, 26, c.a.a.w.b_2.n);
			
			sliderStyle.c = UiHelper.createBackgroundImage(0, 26, c.a.a.w.b_2.n);
			// The bar's upper bound is read from GameState once, when the panel is built.
			enhanceStoneBar = new ProgressDialog(0, GameState.getInstance().getMaxEnhanceStone(), 1f, false, 160, 36, sliderStyle);
			enhanceStoneBar.b(285, 327, 160, 36);
			table.b(enhanceStoneBar);
			
			getStoneButton = new c.a.a.z.a.k.g(stoneButtonStyle);
			getStoneButton.b(455, 325, 100, 40);
			
			// Starts hidden. a(float) shows it when the mined amount reaches the bar's X(), and a
			// successful collect hides it again.
			exclamationIcon = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("Exclamation_mark"));
			exclamationIcon.b(false);
			exclamationIcon.b(82, 20, 13, 24);
			getStoneButton.b(exclamationIcon);
			
			table.b(getStoneButton);
			
			c.a.a.z.a.k.i getLabel = new c.a.a.z.a.k.i(UiHelper.translate("label.miner.get"), UiHelper.getCheckStyle());
			getLabel.b(0, 0, getStoneButton.F(), getStoneButton.s());
			getLabel.e(1);
			getStoneButton.b(getLabel);
			//Stone 얻는 버튼의 클릭 이벤트를 설정 한다
			setupStoneButton();
		}
		else {
			lineImage.b(0, 0, 720, 310);
			table.b(lineImage);
		}
		
		if(tabId == 'T') {
			c.a.a.z.a.b_2 menuIcon = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("keyT"));
			menuIcon.b(598, 250);
			table.b(menuIcon);
			
			treasureCountLabel = new c.a.a.z.a.k.i("", UiHelper.getInfoStyle());
			treasureCountLabel.b(menuIcon.G() + 45, menuIcon.H(), 30, 38);
			treasureCountLabel.e(8); 
			table.b(treasureCountLabel);
		}
		else if(tabId == 'L') {
			c.a.a.z.a.b_2 menuIcon = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("keyL"));
			menuIcon.b(598, 250);
			table.b(menuIcon);
			
			lavaCountLabel = new c.a.a.z.a.k.i("", UiHelper.getInfoStyle());
			lavaCountLabel.b(menuIcon.G() + 45, menuIcon.H(), 30, 38);
			lavaCountLabel.e(8); 
			table.b(lavaCountLabel);
		}
		else if(tabId == 'D') {
			c.a.a.z.a.b_2 menuIcon = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("keyD"));
			menuIcon.b(585, 250);
			table.b(menuIcon);
			
			defenceCountLabel = new c.a.a.z.a.k.i("", UiHelper.getInfoStyle());
			defenceCountLabel.b(menuIcon.G() + 45, menuIcon.H(), 30, 38);
			defenceCountLabel.e(8); 
			table.b(defenceCountLabel);
			
			//시계 이미지를 넣어 준다
			c.a.a.z.a.b_2 stoneIcon = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("common_item_stopwatch"));
			stoneIcon.b(580, 215, 38, 38);
			table.b(stoneIcon);
			
			
			timerLabel = new c.a.a.z.a.k.i("", UiHelper.getInfoStyle());
			timerLabel.b(stoneIcon.G() + 40, stoneIcon.H(), 80, 38);
			timerLabel.h(0.9f); 
			timerLabel.e(1); 
			table.b(timerLabel);
		}
		
		
		// A single listener per panel branches on the captured tabId. Any exception is caught and
		// printed, and the click then has no further effect.
		table.b(new c.a.a.z.a.l.d() { 
			@Override
			public void b(c.a.a.z.a.f event, float x, float y) {
				try {
					if(tabId == 'D') {
						// Defence entry is refused once the stored round reaches 90. That check
						// comes before the wave requirement.
						int defenceBattleLevel = Integer.parseInt(GameDataStore.getInstance().getCachedValue("defenceBattleRound"));
						if(defenceBattleLevel >= 90) {
							RewardDialog messagePanel = UiHelper.getMessagePanel();
							
							messagePanel.showShortMessage(UiHelper.translate("error.finish.dungeon"));
							
							BattleSelectScreen.this.C().a(messagePanel);
							
							return;
						}
						
						
						// Entry thresholds on the best wave are 105 for 'D', 65 for 'T' and 85 for
						// 'L'. Each threshold is passed as the text argument of the lock message.
						int bestWave = GameDataStore.getInstance().getBestWave();
						if(bestWave < 105) {
							UiHelper.showMessage(BattleSelectScreen.this.C(), UiHelper.translate("label.stage.lock", "105"), 1);
							return;
						}
						
						showBattleDialog(tabId);
						
						// Unlike the treasure and lava cases, the defence case leaves the guide
						// key set and only calls M() on the hint.
						if(GameState.getInstance().getGuideKey().equals("defence")) {
							GameState.getInstance().getHintPopup().M();

						}
					}
					else if(tabId == 'T') {        
						int bestWave = GameDataStore.getInstance().getBestWave();
						if(bestWave < 65) {
							UiHelper.showMessage(BattleSelectScreen.this.C(), UiHelper.translate("label.stage.lock", "65"), 1);
							return;
						}
						
						showBattleDialog(tabId);
						if(GameState.getInstance().getGuideKey().equals("treasure")) {
							GameState.getInstance().setGuideKey("");
							GameState.getInstance().getHintPopup().M();
						}
					}
					else if(tabId == 'L') {
						int bestWave = GameDataStore.getInstance().getBestWave();
						if(bestWave < 85) {
							UiHelper.showMessage(BattleSelectScreen.this.C(), UiHelper.translate("label.stage.lock", "85"), 1);
							return;
						}
						
						showBattleDialog(tabId);
						if(GameState.getInstance().getGuideKey().equals("lava")) {
							GameState.getInstance().setGuideKey("");
							GameState.getInstance().getHintPopup().M();
						}
					}
					else if(tabId == 'M') {
						// checkLoc is true only when the click lies outside the rectangle built
						// from the button's G(), F(), H() and s(), widened by 60 on every side.
						// Taps on or near the collect button therefore do not open the upgrade
						// popup. When the button is null, checkLoc is false and the click is
						// ignored.
						boolean checkLoc = getStoneButton != null && 
								(x + 60 < getStoneButton.G() || 
								x - 60 >= (getStoneButton.G() + getStoneButton.F()) ||
								y + 60 < getStoneButton.H() || 
								y - 60 >= (getStoneButton.H() + getStoneButton.s()));
						//클릭한 위치가 획득 버튼 주변인 경우에는 처리 하지 않는다
						if(! checkLoc) {
							return;
						}
						
						
						// Created once and bound to the current mine actor and stone bar. onShow
						// is called on it every time before it is shown again.
						if(minerUpgradePopup == null) {
							z.d style = new z.d();
							style.b = GameAssets.assetManager.a(GameAssets.FONT_KO1, com.badlogic.gdx.graphics.g2d.c_2.class);
							style.d = UiHelper.getDimBackground();
							
							minerUpgradePopup = new MinerUpgradePopup("", style, mineActor, enhanceStoneBar);
						}
						minerUpgradePopup.onShow();
						minerUpgradePopup.a(BattleSelectScreen.this.C(), null);
						minerUpgradePopup.b(GameAssets.designWidth / 2 - 350, GameAssets.designHeight / 2 - 400, 700, 800);	
					}
				}
				catch(Exception ex) {
					ex.printStackTrace();
				}
			}
		});
		
		return table;
	}
	
	/**
	 * Rows are named by classId with the prefixes "tblInfo_", "iconImg_", "hasHelpLb_", "dataLb_"
	 * and "btn_", which refreshMedal relies on. State depends on idx compared with medalId: 0 is
	 * the base row, below medalId is finished, equal is the next battle, and above is locked.
	 */
	public q createClassRow(final int idx, final String classId) {
		
		q table2 = new q();
		
		table2.a("tblInfo_" + classId);
		
		m drawable = new m(UiHelper.loadAtlasByName("gui").b("message_list_n"));
		table2.a(drawable);
		
		// Rows from index medalId upward, except row 0, use the icon name with an "s" suffix. For
		// example, with medalId 3, rows 3 and later use it.
		String realClassId = classId;
		//아직 획득하지 않은 Class는 's' 이미지를 사용한다
		if(idx > 0) {
			if(idx >= medalId) {
				realClassId += "s";
			}
		}
		c.a.a.z.a.k.f backNeeded = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b(realClassId));
		backNeeded.a("iconImg_" + classId);
		backNeeded.b(20, 25, 80, 80);
		table2.b(backNeeded);
		
		c.a.a.z.a.k.i tableLabel = new c.a.a.z.a.k.i("Class " + (idx + 1), UiHelper.getInfoStyle());
		tableLabel.b(20, 10, 80, 20);
		tableLabel.a(c.a.a.w.b_2.f);
		tableLabel.e(1);
		tableLabel.h(0.98f);
		
		table2.b(tableLabel);
		
		c.a.a.z.a.k.i helpNeeded = new c.a.a.z.a.k.i("", UiHelper.getCheckStyle());
		helpNeeded.a("hasHelpLb_" + classId);
		helpNeeded.a(c.a.a.w.b_2.C);
		helpNeeded.e(1);
		table2.b(helpNeeded);
		
		c.a.a.z.a.k.i dataLabelNeeded = null;
		if(idx == 0) {
			helpNeeded.a((CharSequence) UiHelper.translate("other.class.help"));
			helpNeeded.b(125, 40, 340, 40);
		}
		else {
			helpNeeded.a((CharSequence) UiHelper.translate("other.hasInfo"));
			helpNeeded.b(125, 70, 340, 20);
			
			// Row 0 has no value in medalAtkValues that is used and no data label, so
			// refreshMedal's null check covers that row.
			int neededGold =  (int)(GameState.getInstance().medalAtkValues[idx]);
			dataLabelNeeded = new c.a.a.z.a.k.i(UiHelper.translate("other.class.atk",
					UiHelper.formatCompact(neededGold, 6)), UiHelper.getCheckStyle());
			dataLabelNeeded.a("dataLb_" + classId);
			dataLabelNeeded.b(125, 30, 340, 20);
			dataLabelNeeded.e(1);
			table2.b(dataLabelNeeded);
			
			
			// If the class has no entry in the medal info, the help text gets an empty wave
			// string.
			s classData = GameState.getInstance().getMedalInfo().a(classId);
			String showWave = "";
			if(classData != null) {
				showWave = classData.f("showWave");
			}
			
			c.a.a.z.a.k.i battleNeededResource = new c.a.a.z.a.k.i(UiHelper.translate("other.class.battle.help", 
					showWave), UiHelper.getCheckStyle());
			
			battleNeededResource.e(1); 
			battleNeededResource.b(510, 92.5f, 180, 15);
			battleNeededResource.h(0.84f);
			
			battleNeededResource.a(c.a.a.w.b_2.f);

			
			table2.b(battleNeededResource);
		}
		
		
		c.a.a.z.a.k.h hasDragonButton = new c.a.a.z.a.k.h("", classButtonStyle);
		hasDragonButton.a("btn_" + classId);
		hasDragonButton.b(510, 4, 180, 85);
		
		if(GameDataStore.getInstance().getLanguage().equals("ko")) {
			hasDragonButton.s0().h(1.01f);
		}
		else {
			hasDragonButton.s0().h(0.95f);
		}
		
		// Every row starts with g(true). The branches below then set each row's final state.
		hasDragonButton.g(true);
		
		table2.b(hasDragonButton);
	
		if(idx == 0) {
			hasDragonButton.g(true);
			hasDragonButton.a((CharSequence) UiHelper.translate("other.base"));
			hasDragonButton.g(17.5f);
		}
		else {
			hasDragonButton.g(false);

			
			// For example, with medalId 3: rows 1 and 2 read finished with g(true), row 3 reads
			// battle with g(false), and rows 4 and later read battle with g(true). Rows 3 and
			// later also get the b_2.g colour.
			if(idx < medalId) {
				hasDragonButton.g(true);
				hasDragonButton.a((CharSequence) UiHelper.translate("other.class.finish"));
			}
			else {
				if(idx == medalId) {
					hasDragonButton.g(false);
					hasDragonButton.a((CharSequence) UiHelper.translate("other.class.battle"));
				}
				else {
					hasDragonButton.g(true);
					hasDragonButton.a((CharSequence) UiHelper.translate("other.class.battle"));
				}
				
				
				helpNeeded.a(c.a.a.w.b_2.g);
				if(dataLabelNeeded != null) {
					dataLabelNeeded.a(c.a.a.w.b_2.g);
				}
			}
			
			
		}
		
		
		// All row buttons share the same behaviour. Which medal starts is decided later in
		// a(float) from the stored id, not from this row's idx.
		hasDragonButton.b(new c.a.a.z.a.l.c_2() {
			@Override
			public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
				// Any class battle is refused until the best wave reaches 300.
				if(GameDataStore.getInstance().getBestWave() < 300) {
					RewardDialog messagePanel = UiHelper.getMessagePanel();
					
					messagePanel.showShortMessage(UiHelper.translate("label.stage.lock", "300"));
					
					BattleSelectScreen.this.C().a(messagePanel);
					
					return;
				}
				
				// Set even when the atlas is already loaded. In that case the next a(float) call
				// starts the battle without showing a loading dialog.
				skullPending = true;
				
				//Skull NPC를 만들기 위해서는 필요한 아틀라스를 읽어야 한다...
				if(! GameAssets.assetManager.d("image/monster/skull/skull.atlas")) {
					LoadingDialog dialog = UiHelper.getLoadingDialog();
					dialog.showStatic(UiHelper.translate("other.wait"));
					BattleSelectScreen.this.C().a(dialog);
					
					// Queues the skull atlas. a(float) calls w() on the asset manager each frame
					// while skullPending is set, until d() reports the atlas.
					GameAssets.assetManager.c("image/monster/skull/skull.atlas", n.class);
				}
			}
		});
		
		return table2;
	}
	
	@Override
	public void a(float delta) {
		// The parent update runs first on every call. Everything up to the skull check runs at
		// most about once per second.
		super.a(delta);
		
		// Runs only when s0.a() has moved more than 1000 past lastTickTime, so a lastTickTime of 0
		// triggers it immediately.
		if((s0.a() - lastTickTime) > TimeUnit.SECONDS.toMillis(1)) {
			lastTickTime = s0.a();
			
			if(enhanceStoneTime > 0) {
				//현재 Mining으로 생성된 량...
				long currentTime = GameState.getInstance().getCurrentTime();
				//현재 수정되어야 하는 값을 가져온다...
				int enhanceStoneAmount = GameState.getInstance().calcEnhanceStone(currentTime);
				
				if(enhanceStoneBar != null) {
					// When the amount reaches the bar's X(), it is cut to that value and the
					// exclamation icon is shown. The icon stays until a collect hides it.
					if(enhanceStoneAmount >= enhanceStoneBar.X()) {
						enhanceStoneAmount = (int)enhanceStoneBar.X();
						//느낌표 표시를 해 준다
						
						if(exclamationIcon != null && ! exclamationIcon.K()) {
							exclamationIcon.b(true);
						}
					}

					enhanceStoneBar.l(enhanceStoneAmount);
					
					//획득할 Stone이 없으면 버튼을 사용할 수 없도록 한다
					if(enhanceStoneAmount == 0) {
						// With nothing mined, the collect button gets g(true). Any later nonzero
						// amount calls g(false), but only while n0() is true.
						if(getStoneButton != null) {
							getStoneButton.g(true);
						}
					}
					else if(getStoneButton != null && getStoneButton.n0()) {
						getStoneButton.g(false);
					}
				}
			}
			
			String remainedStr = "00:00:00";
			// Refilling runs only while a start time exists and fewer than 8 battles are stored.
			// Otherwise the timer shows "00:00:00".
			if(defenceBattleTime > 0 && defenceBattleCnt < 8) {
				//Defence Battle 횟수가 8보다 낮으면 경과 시간으로 충전 횟수를 계산한다
				long duration = (GameState.getInstance().getCurrentTime() - defenceBattleTime) / 1000; 
				// duration is in whole seconds and remained is what is left of one hour. For
				// example, 1200 s elapsed leaves 2400 s.
				long remained = 60 * 60 - duration;
				if(duration > 60 * 60) {
					// For every full hour elapsed, one battle is added. For example, 7500 s gives
					// addCnt 2 with 300 s left over, so the new start time is set 300000 ms before
					// now and the partial hour carries forward.
					int addCnt = (int)(duration / (60 * 60));
					
					long remainedSecond = duration - (addCnt * 60 * 60);
					
					long addedTime = GameState.getInstance().getCurrentTime() - remainedSecond * 1000;
					if(addedTime <= 0) {
						addedTime = 0; 
					}

					
					try {
						int _defenceBattleCnt = Integer.parseInt(GameDataStore.getInstance().getCachedValue("defenceBattleCnt"));
						_defenceBattleCnt = _defenceBattleCnt + addCnt;
						// The refilled count is capped at 8, and the count and the new start time
						// are saved together.
						if(_defenceBattleCnt >= 8) {
							_defenceBattleCnt = 8;
						}
						//새로 시작한 시간을 저장한다
						GameDataStore.getInstance().setTwoMasterValues("defenceBattleCnt", Integer.toString(_defenceBattleCnt), "defenceBattleTime", Long.toString(addedTime));

						// Reloads defenceBattleCnt and defenceBattleTime, so later ticks count
						// from the new start.
						refreshCounts();
					}
					catch(Exception e) {
						e.printStackTrace();
					}
				}
				else {
					// remained is above an hour only when the stored start is later than the
					// current time, which makes duration negative. The start is then reset to the
					// server time, and the rest of this call is skipped, including the skull
					// check.
					if(remained > 60*60) {//충전을 하면 안됨
						try {
							defenceBattleTime = UiHelper.getServerTime();
							GameDataStore.getInstance().updateMaster("defenceBattleTime", Long.toString(defenceBattleTime));
						}
						catch(Exception ex) {
							ex.printStackTrace();
						}
						return;
					}
					else {
						
						// Splits the remaining seconds into hours, minutes and seconds, padding
						// each to two digits. For example, 2725 s becomes "00:45:25".
						long lRemained = remained / 3600;
				        long remain = remained % 3600;
	
				        long minute = remain / 60;
				        long second = remain % 60;
				        
				        String hour = Long.toString(lRemained);
				        String minute2 = Long.toString(minute);
				        String second2 = Long.toString(second);
				        
				        if(lRemained < 10) {
				        	hour = "0" + lRemained;
				        }
				        
				        if(minute < 10) {
				        	minute2 = "0" + minute;
				        }
				        if(second < 10) {
				        	second2 = "0" + second;
				        }
				            
				        remainedStr = hour + ":" + minute2 + ":" + second2;
					}
				}
				
				if(timerLabel != null && popupDialog != null && popupDialog.C() != null || !c.a.a.i.d.b())
				  {
				   timerLabel.a((CharSequence) remainedStr);
				  }
			}
			else {
				if(timerLabel != null) {
					timerLabel.a((CharSequence) "00:00:00");
				}
			}
		}
		
		
		// Runs every frame, outside the one-second throttle.
		if(skullPending) {
    		if(GameAssets.assetManager.d("image/monster/skull/skull.atlas")) {
    			skullPending = false;
    			
    			// The loading dialog is stopped only if C() shows it is currently attached. When
    			// the atlas was already loaded at click time, no dialog was shown.
    			if(UiHelper.getLoadingDialog().C() != null) {
					UiHelper.getLoadingDialog().stop();
				}
    			
    			SoundManager.getInstance().playSoundOnce("uiClick2");
    			
				String _medalId = GameDataStore.getInstance().getDecryptedOr("medalId", "1");
				
				// The battle always starts for the stored medal id plus one. For example, a stored
				// "3" starts medal "4", after which the menu is closed.
				int _medalId2 = Integer.parseInt(_medalId) + 1;
				gameHandler.startMedal(Integer.toString(_medalId2));
				
				GameState.getInstance().closeMenu();
    		}
    		else {
    			GameAssets.assetManager.w();
    		}
		}
	}
	
}
