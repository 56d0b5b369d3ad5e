/*
 * Shows eight fixed prizes in two rows of four and runs a timed spin that picks one at random,
 * steps a focus frame across the items and grants the picked prize. The start button handler calls
 * startSpin, which picks the result up front and resets the spin fields. The per-frame override
 * a(delta) then advances the steps, switches to the stopping phase and grants the prize once. The
 * stored "rouletteCnt" counts finished spins: the first is free, the second needs a rewarded ad
 * unless hasShopPack1 is true, and later ones are refused.
 */
package com.zalnerex.dh.game.atap.popup;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.math.MathUtils;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.Logger;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.SoundManager;
import com.zalnerex.dh.game.atap.hud.RewardDialog;

public class RoulettePopup extends BasePopup {
	/**
	 * Parallel to rewardAmounts: item i pays rewardAmounts[i] of rewardTypes[i], and the same
	 * index names the focus frame itemSelectBg_i.
	 */
	final String[] rewardTypes = { "gem", "keyT", "keyL", "skillReset", "shopBoxKey", "skillReset", "shopBoxKey", "gem" };
	final int[] rewardAmounts = { 100, 1, 1, 1, 5, 2, 10, 200 };

	/**
	 * spinning covers both phases; stopping marks the pause before the prize is granted.
	 */
	public boolean spinning = false;
	public boolean stopping = false;
	public float spinTimer = 0f;

	private String resultType = "";
	private int resultAmount = 0;
	private int highlightIndex = 0;
	private int spinStep = 0;
	private int spinStepLimit = 0;
	private float spinInterval = 0f;
	/**
	 * Keeps a spin from granting its prize more than once.
	 */
	public boolean rewardGranted = false;

	c.a.a.z.a.k.h startButton = null;
	c.a.a.z.a.k.f lockIcon, adIcon;


	public RoulettePopup(String title, c.a.a.z.a.k.z.d ws, c.a.a.z.a.k.f lockicon) {
		super(title, ws);
		this.lockIcon = lockicon;
		c.a.a.z.a.k.q list = new c.a.a.z.a.k.q();
		c.a.a.z.a.b_2 rouLine, rouTitle;

		list.b(10, 150, 580, 300);

		rouLine = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("lineReward"));
		rouLine.b(70, 467, 460, 14);
		m0().b(rouLine);

		rouTitle = new c.a.a.z.a.k.i("Roulette", UiHelper.getTitleStyle());
		rouTitle.b(70, rouLine.H() + 30, 460, 20);
		((c.a.a.z.a.k.i) rouTitle).e(1);
		m0().b(rouTitle);

		m0().b(createCloseButton(500, 480));

		int loop = 0;
		for(int i = 0; i < rewardTypes.length; i++) {
			String type = rewardTypes[i];

			c.a.a.z.a.k.q item = new c.a.a.z.a.k.q();

			item.a(new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b("reward_week_frame_default")));

			c.a.a.z.a.k.f icon = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b(type));

			UiHelper.layoutItemIcon(120, type, icon);
			item.b(icon);

			float v = icon.H();
			icon.g(v + 10);

			c.a.a.z.a.k.i name = new c.a.a.z.a.k.i(Integer.toString(rewardAmounts[i]), UiHelper.getInfoStyle());
			name.b(0, 15, 120, 20);
			name.e(1);

			item.b(name);

			c.a.a.z.a.b_2 focusFrame = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("reward_daily_frame_focus"));
			// Tag that a(delta), startSpin and updateStartButton use to find this item's frame by
			// name.
			focusFrame.a("itemSelectBg_" + i);
			focusFrame.b(-2.5f, -2.5f, 125, 140);
			focusFrame.b(false);

			item.b(focusFrame);

			// Every fourth item ends its row, which gives two rows of four for the eight prizes.
			if (++loop < 4) {
				  c.a.a.z.a.k.c_2 rc;

				  rc = list.d(item);
				  rc.h(120);
				  rc.a(135f);
				  rc.e(10f);
				  rc.c(10f);
			}
			else {
				c.a.a.z.a.k.c_2 rc;

				rc = list.d(item);
				rc.h(120);
				rc.a(135f);
				rc.e(10f);
				rc.c(10f);
				rc.i();  // 다음 행으로 이동
				loop = 0;
			}
		  }

		m0().b(list);

		c.a.a.z.a.k.h.a_2 roulettePane = new c.a.a.z.a.k.h.a_2();
		roulettePane.p = GameAssets.Loader.a(GameAssets.FONT_KO1, BitmapFont.class);
		roulettePane.a = new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b("common_btn_yellow"));
		roulettePane.b = new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b("common_btn_dark"));
		roulettePane.e = new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b(GameAssets.BTN_DISABLE_SKIN));

		startButton = new c.a.a.z.a.k.h("START", roulettePane);
		startButton.b(220, 55, 160, 80);

		{
			adIcon = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("common_ads"));
			adIcon.b(0,50,50,50);
			adIcon.b(false);
			startButton.b(adIcon);
		}
		m0().b(startButton);
		startButton.b(new c.a.a.z.a.l.c_2() {
			@Override
			public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
				// Clicks during a spin are ignored. A count of 0 spins at once. A count of 1 spins
				// after the ad reports through the listener's info callback, or at once with shop
				// pack 1. From 2 on, the button only gets g(true).
				if (!spinning && !stopping) {
					int str = Integer.parseInt(GameDataStore.getInstance().getDecryptedOr("rouletteCnt", "0"));
					if (str <= 1) {
						if(str == 1 && !GameDataStore.getInstance().hasShopPack1()){
							// Without both ad objects the click does nothing.
							if (UiHelper.gameCamera == null || UiHelper.gameView == null) return;
							UiHelper.gameView.listener = new Logger() {
								@Override
								public void info(String msg) {
									startSpin();
								}

								@Override
								public void error(String msg) {
								}
							};
							UiHelper.gameCamera.showRewardAd();
							return;
						}
						startSpin();
					} else {
						startButton.g(true);
					}
				}
			}
		});

		c.a.a.z.a.k.i desc = new c.a.a.z.a.k.i(UiHelper.translate("other.attendance.init"), UiHelper.getCheckStyle());
		desc.b(200, 5, 200, 20);
		desc.e(1);
		desc.a(c.a.a.w.b_2.C);
		m0().b(desc);
	}


	@Override
	public void a(float delta) {
		super.a(delta);
		if (spinning) {
			// Each call adds c.a.a.i.b.a() to spinTimer, and all spin waits below compare against
			// that running sum.
			this.spinTimer += c.a.a.i.b.a();
			if (stopping) {
				// After the 0.35 stopping pause, the last frame marked is at highlightIndex - 1
				// (wrapping 0 to 7). This equals the picked index, because step k marks frame k
				// mod 8 and the last step is spinStepLimit = 8 + idx.
				if (spinning && stopping && spinTimer >= 0.35f) {
					this.spinning = false;
					stopping = false;
					this.highlightIndex = highlightIndex > 0 ? highlightIndex - 1 : 7;
					try {
						if (!rewardGranted) {
							rewardGranted = true;
							// Any non-gem result that is a key or skillReset with an amount of 5
							// or more is paid as 1.
							if (resultType.equals("gem") == false && (resultType.startsWith("key") == true || resultType.equals("skillReset") == true) && resultAmount >= 5) {
								resultAmount = 1;
							}

							// The spin is counted before the reward is given, so the button state
							// set just after uses the new count.
							int str = Integer.parseInt(GameDataStore.getInstance().getDecryptedOr("rouletteCnt", "0"));
							++str;
							GameDataStore.getInstance().setIntValue("rouletteCnt", str);

							UiHelper.giveReward(this.resultType, this.resultAmount);
							RewardDialog dialog = UiHelper.getMessagePanel();
							dialog.showItem(UiHelper.translate("other." + this.resultType), this.resultType, Integer.toString(this.resultAmount));
							C().a(dialog);
							SoundManager.getInstance().playSoundOnce("btnClick1");
							// Passing true leaves the winning frame as it is.
							updateStartButton(true); // 바로 깜빡임 제거
							if (lockIcon != null) lockIcon.b(false);
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}
			else {

				// Each step marks the current frame with b(true), clears the previous one and
				// advances, wrapping at 8. From spinStep >= spinStepLimit - 3, each step adds 0.04
				// to the wait, which slows the last steps. For example, idx 2 gives a limit of 10,
				// and the steps land on items 0 through 7, then 0, 1, 2.
				if (spinStep <= spinStepLimit) {
					if (spinTimer >= spinInterval) {
						spinTimer = 0f;
						SoundManager.getInstance().setSoundVolume("boxCall", 0.2f);
						c.a.a.z.a.b_2 frame = b("itemSelectBg_" + highlightIndex);
						if (frame != null) {
							frame.b(true);
							c.a.a.z.a.b_2 prevFrame = b("itemSelectBg_" + (highlightIndex != 0 ? highlightIndex-1 : 7));
							if (prevFrame != null) {
								prevFrame.b(false);
							}
						}
						++highlightIndex; ++spinStep;
						if (highlightIndex >= 8) highlightIndex = 0;
						if (spinStep >= (spinStepLimit - 3)) {
							spinInterval += 0.04f;
						}
					}
				}
				else {
					// Once spinStep passes the limit, the timer restarts for the stopping pause.
					stopping = true;
					spinTimer = 0f;
				}
			}
		}
	}


	/**
	 * Sets the button text and state from the stored count: 0 gives START, 1 gives ADS with the ad
	 * icon shown, and 2 or more gives START with g(true).
	 */
	public void updateStartButton(boolean isAfterReward) {
		int str = Integer.parseInt(GameDataStore.getInstance().getDecryptedOr("rouletteCnt", "0"));
		if (str <= 0) {
			startButton.a((CharSequence) "START");
			startButton.g(false);
			if (adIcon != null) adIcon.b(false);
		} else if (str <= 1) {
			startButton.a((CharSequence) "ADS"); // 2번째는 광고보고 시작
			startButton.g(false);
			if (adIcon != null) adIcon.b(true);
		} else {
			startButton.a((CharSequence) "START");
			startButton.g(true);
			if (adIcon != null) adIcon.b(false);
		}
		// The last marked frame is cleared only when reopening; after a reward it stays to show
		// the result.
		if (isAfterReward == false) {
			c.a.a.z.a.b_2 frame = b("itemSelectBg_" + this.highlightIndex);
			// 선택된 프레임 비활성화 처리
			if (frame != null) {
				frame.b(false);
			}
		}
	}
	@Override
	public void onShow() {
		super.onShow();
		updateStartButton(false);
	}

	/**
	 * Picks the result before any animation. idx is drawn from 0 to 7 inclusive, and the spin runs
	 * 8 + idx steps starting from item 0, so it makes one full lap and then stops on idx.
	 */
	public void startSpin() {
		try {
			startButton.g(true); // 버튼 잠금

			// 현재 활성 프레임 비활성화
			c.a.a.z.a.b_2 frame = b("itemSelectBg_" + highlightIndex);
			if (frame != null) {
				frame.b(false);
			}

			// 초기화
			spinStep = 0;
			highlightIndex = 0;
			spinTimer = 0f;
			spinInterval = 0.10f;
			int idx = MathUtils.random(0, 7);
			spinStepLimit = 8 + idx;
			resultType = rewardTypes[idx];
			resultAmount = rewardAmounts[idx];
			spinning = true;
			stopping = false;
			rewardGranted = false;
		}
		catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
