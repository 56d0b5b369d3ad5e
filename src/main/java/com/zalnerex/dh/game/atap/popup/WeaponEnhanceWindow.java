/*
 * Shows one weapon's stats and runs its upgrade actions. Enhancing raises the level and spends
 * enhance stones. Transcending raises the level cap and spends crystals and currency. Merging
 * moves surplus exp into the next-numbered weapon, and dismantling lowers exp. setWeapon must run
 * first: it loads a weapon id (a one-letter type plus a tier number) and its encoded info array
 * from GameState, then sets every label, star and button. enhance, mergeWeapon,
 * onTranscendEffectFinished and dismantleWeapon each write to GameDataStore first, then mirror the
 * change into GameState and report it to the WeaponMenuDialog listener. A held upgrade or merge
 * button sets a flag, and the frame update a(float) turns that flag into a repeated call.
 */
package com.zalnerex.dh.game.atap.popup;

import com.zalnerex.dh.game.atap.adventure.WeaponSelectPanel;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.SoundManager;
import com.zalnerex.dh.game.atap.db.api.DatabaseException;
import com.zalnerex.dh.game.atap.effect.TextPopup;
import com.zalnerex.dh.game.atap.hud.FramedImage;
import com.zalnerex.dh.game.atap.hud.ProgressDialog;
import com.zalnerex.dh.game.atap.hud.RewardDialog;
import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;

/** 무기 정보 및 강화 윈도우 */
public class WeaponEnhanceWindow extends BasePopup {
	/** 리스너 */
	WeaponMenuDialog listener;
	/** 소유자 */
	WeaponSelectPanel owner;
	/** 확인창 */
	public WeaponResultPopup resultPopup;
	/** 무기 데이터 */
	com.badlogic.gdx.utils.JsonValue weaponData;
	/** 이펙트 */
	com.badlogic.gdx.graphics.g2d.Animation<com.badlogic.gdx.graphics.g2d.TextureRegion> enhanceEffect;
	/** 이펙트 */
	com.badlogic.gdx.graphics.g2d.Animation<com.badlogic.gdx.graphics.g2d.TextureRegion> transcendEffect;
	/** 강화 연타 */
	boolean enhancing = false;
	/** 합성 연타 */
	boolean merging = false;
	/** 버튼 홀드 타이머 */
	float holdTimer = 0.0f;
	/** 이펙트 시간 */
	float enhanceEffectTime = 0.0f;
	/** 이펙트 시간 */
	float mergeEffectTime = 0.0f;
	/** 이펙트 타입 */
	int effectPhase = 0;
	/** 이펙트 재생 여부 */
	boolean playingEnhanceEffect = false;
	/** 이펙트 재생 여부 */
	boolean playingMergeEffect = false;
	/** 쿼리 버퍼 */
	StringBuffer sqlBuilder = new StringBuffer();

	/** 무기 이름 */
	private String weaponId = "";
	/** 정화석 이름 */
	private String crystalId = "";
	/** 무기 타입 */
	private String weaponType = "";
	/** 착용 여부 */
	private boolean owned = false;
	/** 최대 무기 번호 */
	private int maxLevel = 15;
	/** 무기 번호 */
	private int weaponTier = 1;
	/** 강화 필요 정화석 */
	private int stoneLimit = 100;

	/** 무기 이름 */
	c.a.a.z.a.k.i weaponNameLabel = null;
	/** 레벨 */
	c.a.a.z.a.k.i levelLabel = null;
	/** 무기 이미지 */
	c.a.a.z.a.k.f weaponImage = null;
	/** 도움말 */
	c.a.a.z.a.k.f helpImage = null;
	/** 상태 */
	c.a.a.z.a.k.i statusLabel = null;
	/** MP */
	c.a.a.z.a.k.i mpLabel = null;

	/** 속성 */
	c.a.a.z.a.k.i equipOptionLabels[] = new c.a.a.z.a.k.i[4];
	/** 수치 */
	c.a.a.z.a.k.i equipValueLabels[] = new c.a.a.z.a.k.i[4];
	/** 상승치 */
	c.a.a.z.a.k.i equipNextLabels[] = new c.a.a.z.a.k.i[4];
	/** 보유 속성 */
	c.a.a.z.a.k.i ownOptionLabels[] = new c.a.a.z.a.k.i[2];
	/** 보유 수치 */
	c.a.a.z.a.k.i ownValueLabels[] = new c.a.a.z.a.k.i[2];
	/** 보유 상승치 */
	c.a.a.z.a.k.i ownNextLabels[] = new c.a.a.z.a.k.i[2];
	/** 별 */
	c.a.a.z.a.k.f[] stars = new c.a.a.z.a.k.f[3];

	/** 패널 */
	c.a.a.z.a.k.q panelTable;
	/** 진행바 */
	private ProgressDialog progressBar;
	/** 추가 속성 */
	c.a.a.z.a.k.i haOptionLabel;
	/** 등급 */
	c.a.a.z.a.k.i gradeLabel;
	/** 강화 버튼 */
	c.a.a.z.a.k.h enhanceButton;
	/** 정화석 아이콘 */
	c.a.a.z.a.k.f enhanceIcon;
	/** 자물쇠 */
	c.a.a.z.a.k.f lockIcon;
	/** 단일 강화 버튼 */
	c.a.a.z.a.k.g upgradeButton;
	/** 강화석 아이콘 */
	c.a.a.z.a.k.f stoneIcon;
	/** 비용 레이블 */
	c.a.a.z.a.k.i costLabel;
	/** 동작 레이블 */
	c.a.a.z.a.k.i actionLabel;
	/** 합성 버튼 */
	c.a.a.z.a.k.g mergeButton;
	/** 분해 버튼 */
	c.a.a.z.a.k.g dismantleButton;
	/** 장착 버튼 */
	c.a.a.z.a.k.g equipButton;
	/** 등급 */
	c.a.a.z.a.k.i elementIcon;

	/**
	 * Builds the whole widget tree once, and setWeapon later fills it in. The label arrays built
	 * here fix the row counts: four equip rows and two holding rows. A weapon's "opE" list may
	 * hold at most four entries and its "opH" list at most two, or the loops in enhance and
	 * setWeapon index past the arrays.
	 */
	public WeaponEnhanceWindow(String id, c.a.a.z.a.k.z.d popupStyle, WeaponSelectPanel owner, WeaponMenuDialog listener) {
		super(id, popupStyle);

		this.owner = owner;
		this.listener = listener;

		// 패널 배경
		panelTable = new c.a.a.z.a.k.q();
		panelTable.a(new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b("73")));
		panelTable.b(30, 90, 660, 780);

		m0().b(panelTable);

		// 무기 이미지
		weaponImage = new c.a.a.z.a.k.f();
		// The empty name is a "nothing loaded" marker. setWeapon compares this name with
		// "weaponImg_" + id and reloads the drawable only when they differ.
		weaponImage.a("");
		weaponImage.b(355, 600, 110, 80);
		weaponImage.c(70f);
		// 위아래 반복 이동
		weaponImage.a(c.a.a.z.a.j.a_2.a(new c.a.a.z.a.j.l(
				c.a.a.z.a.j.a_2.a(0, 3, 0.5f), c.a.a.z.a.j.a_2.a(0, -3, 0.5f))));
		panelTable.b(weaponImage);

		// 게이지
		c.a.a.z.a.k.k.a_2 pStyle = new c.a.a.z.a.k.k.a_2();
		pStyle.e = UiHelper.createBackgroundImage(106, 16, c.a.a.w.b_2.A);
		pStyle.c = UiHelper.createBackgroundImage(0, 16, c.a.a.w.b_2.A);
		// The range starts as 0 to 5. setWeapon re-ranges it to expLimits[weaponTier] whenever X()
		// differs from that limit, so this starting range only holds until the first weapon is
		// shown.
		progressBar = new ProgressDialog(0, 5, 1, false, 110, 22, pStyle);
		progressBar.b(275, 580, 110, 22);
		panelTable.b(progressBar);

		// 정보 배경
		c.a.a.z.a.k.q imagePanel = new c.a.a.z.a.k.q();
		imagePanel.a(new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b("64")));
		imagePanel.b(60, 165, 540, 410);

		panelTable.b(imagePanel);

		// 스탯 패널
		c.a.a.z.a.k.q statPanel = new c.a.a.z.a.k.q();
		statPanel.b(0, 220, 540, 190);

		imagePanel.b(statPanel);

		// Each row is a triple of name, current value and next value at x 10, 275 and 390. enhance
		// and setWeapon fill the triples by the position of each option in the weapon's JSON list.
		for (int loop = 0; loop < equipOptionLabels.length; loop++) {
			equipOptionLabels[loop] = new c.a.a.z.a.k.i("", UiHelper.getCancelStyle());
			equipOptionLabels[loop].e(8);
			equipOptionLabels[loop].b(10, 0, 260, 30);

			equipValueLabels[loop] = new c.a.a.z.a.k.i("", UiHelper.getInfoStyle());
			equipValueLabels[loop].e(16);
			equipValueLabels[loop].b(275, 0, 100, 30);

			equipNextLabels[loop] = new c.a.a.z.a.k.i("", UiHelper.getInfoStyle());
			equipNextLabels[loop].e(16);
			equipNextLabels[loop].a(c.a.a.w.b_2.t);
			equipNextLabels[loop].b(390, 0, 100, 30);
		}

		// Same three-column layout as the equip rows, but only two rows for the holding effects in
		// the "opH" list.
		for (int loop = 0; loop < ownOptionLabels.length; loop++) {
			ownOptionLabels[loop] = new c.a.a.z.a.k.i("", UiHelper.getCancelStyle());
			ownOptionLabels[loop].e(8);
			ownOptionLabels[loop].b(10, 0, 260, 30);

			ownValueLabels[loop] = new c.a.a.z.a.k.i("", UiHelper.getInfoStyle());
			ownValueLabels[loop].e(16);
			ownValueLabels[loop].b(275, 0, 100, 30);

			ownNextLabels[loop] = new c.a.a.z.a.k.i("", UiHelper.getInfoStyle());
			ownNextLabels[loop].e(16);
			ownNextLabels[loop].a(c.a.a.w.b_2.t);
			ownNextLabels[loop].b(390, 0, 100, 30);
		}

		// 레이블
		c.a.a.z.a.k.i nLabel = new c.a.a.z.a.k.i(UiHelper.translate("other.equipInfo"), UiHelper.getCheckStyle());
		nLabel.a(c.a.a.w.b_2.z);
		nLabel.e(8);
		c.a.a.z.a.k.c_2 cell1 = statPanel.d(nLabel);
		cell1.h(480);
		cell1.f(20);
		cell1.c(4);
		cell1.i();

		// 스탯
		c.a.a.z.a.k.q statLine = new c.a.a.z.a.k.q();
		statLine.b(20, 20, 500, 30);
		statLine.b(equipOptionLabels[0]);
		statLine.b(equipValueLabels[0]);
		statLine.b(equipNextLabels[0]);
		// 스탯
		c.a.a.z.a.k.c_2 statCell1 = statPanel.d(statLine);
		statCell1.h(500);
		statCell1.a(30f);
		statCell1.i();
		// 스탯
		c.a.a.z.a.k.q statLine2 = new c.a.a.z.a.k.q();
		statLine2.b(20, 20, 500, 30);
		statLine2.b(equipOptionLabels[1]);
		statLine2.b(equipValueLabels[1]);
		statLine2.b(equipNextLabels[1]);
		// 스탯
		c.a.a.z.a.k.c_2 statCell2 = statPanel.d(statLine2);
		statCell2.h(500);
		statCell2.a(30f);
		statCell2.i();
		// 스탯
		c.a.a.z.a.k.q statLine3 = new c.a.a.z.a.k.q();
		// This row is added to the panel before its labels are attached, unlike the other rows.
		// The result is the same, because the labels are attached right after.
		statLine3.b(20, 20, 500, 30);
		// 스탯
		c.a.a.z.a.k.c_2 statCell3 = statPanel.d(statLine3);
		statCell3.h(500);
		statCell3.a(30f);
		statCell3.i();
		statLine3.b(equipOptionLabels[2]);
		statLine3.b(equipValueLabels[2]);
		statLine3.b(equipNextLabels[2]);
		// 스탯
		c.a.a.z.a.k.q statLine4 = new c.a.a.z.a.k.q();
		statLine4.b(20, 20, 500, 30);
		statLine4.b(equipOptionLabels[3]);
		statLine4.b(equipValueLabels[3]);
		statLine4.b(equipNextLabels[3]);
		// 스탯
		c.a.a.z.a.k.c_2 statCell4 = statPanel.d(statLine4);
		statCell4.h(500);
		statCell4.a(30f);

		// 보유 효과 패널
		c.a.a.z.a.k.q hintPanel = new c.a.a.z.a.k.q();
		hintPanel.b(0, 95, 540, 130);

		imagePanel.b(hintPanel);

		// 레이블
		c.a.a.z.a.k.i nLabel2 = new c.a.a.z.a.k.i(UiHelper.translate("other.hasInfo"), UiHelper.getCheckStyle());
		nLabel2.a(c.a.a.w.b_2.z);
		nLabel2.e(8);
		c.a.a.z.a.k.c_2 cell3 = hintPanel.d(nLabel2);
		cell3.h(480);
		cell3.c(4);
		cell3.i();

		// 보유 효과
		c.a.a.z.a.k.q hpLine = new c.a.a.z.a.k.q();
		hpLine.b(20, 20, 500, 30);
		hpLine.b(ownOptionLabels[0]);
		hpLine.b(ownValueLabels[0]);
		hpLine.b(ownNextLabels[0]);
		// 보유 효과
		c.a.a.z.a.k.c_2 hpCell1 = hintPanel.d(hpLine);
		hpCell1.h(500);
		hpCell1.a(30f);
		hpCell1.i();
		// 보유 효과
		c.a.a.z.a.k.q hpLine2 = new c.a.a.z.a.k.q();
		hpLine2.b(20, 20, 500, 30);
		hpLine2.b(ownOptionLabels[1]);
		hpLine2.b(ownValueLabels[1]);
		hpLine2.b(ownNextLabels[1]);
		// 보유 효과
		c.a.a.z.a.k.c_2 hpCell2 = hintPanel.d(hpLine2);
		hpCell2.h(500);
		hpCell2.a(30f);
		hpCell2.i();

		// 레이블
		c.a.a.z.a.k.i nLabel3 = new c.a.a.z.a.k.i(UiHelper.translate("other.weaponMagicInfo"), UiHelper.getCheckStyle());
		nLabel3.b(30, 62);
		nLabel3.a(c.a.a.w.b_2.p);
		nLabel3.e(8);

		imagePanel.b(nLabel3);

		// 추가 속성
		haOptionLabel = new c.a.a.z.a.k.i("", UiHelper.getCancelStyle());
		haOptionLabel.e(8);
		haOptionLabel.b(30, 28, 260, 30);

		imagePanel.b(haOptionLabel);

		// 등급
		gradeLabel = new c.a.a.z.a.k.i("", UiHelper.getInfoStyle());
		gradeLabel.e(16);
		gradeLabel.b(295, 28, 100, 30);

		imagePanel.b(gradeLabel);

		// 강화 버튼
		enhanceButton = new c.a.a.z.a.k.h(Integer.toString(stoneLimit), UiHelper.getBlueButtonStyle());
		enhanceButton.t0().d(22);
		enhanceButton.b(415, 20, 110, 50);

		// 정화석 아이콘
		enhanceIcon = new c.a.a.z.a.k.f();
		enhanceIcon.a("");
		enhanceIcon.b(10, enhanceButton.s() / 2 - 15, 30, 30);

		enhanceButton.b(enhanceIcon);

		lockIcon = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("stage_frame_icon_lock"));
		lockIcon.b(enhanceButton.F() - 20, enhanceButton.s() - 14, 20, 27);

		enhanceButton.b(lockIcon);

		c.a.a.z.a.k.i lockLabel = new c.a.a.z.a.k.i("", UiHelper.getInfoStyle());
		lockLabel.e(1);
		lockLabel.b(52, 15, 40, 30);

		enhanceButton.b(lockLabel);
		imagePanel.b(enhanceButton);

		// 클릭 이벤트
		enhanceButton.b(new c.a.a.z.a.l.c_2() {
			@Override
			public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
				WeaponEnhanceWindow.this.showResultPopup('M', "");
			}
		});

		// 단일 강화 버튼
		upgradeButton = new c.a.a.z.a.k.g(UiHelper.getToggleStyle());
		upgradeButton.b(panelTable.F() / 2 - 144, 60, 140, 90);

		panelTable.b(upgradeButton);

		// 아이콘
		stoneIcon = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("enhanceStone"));
		stoneIcon.a("enhanceStone");
		stoneIcon.b(12, 15, 30, 30);

		upgradeButton.b(stoneIcon);

		// 단일 비용
		costLabel = new c.a.a.z.a.k.i("", UiHelper.getInfoStyle());
		costLabel.e(1);
		costLabel.b(55, 15, 70, 30);

		upgradeButton.b(costLabel);

		// 강화
		actionLabel = new c.a.a.z.a.k.i(UiHelper.translate("other.upgrade"), UiHelper.getCheckStyle());
		actionLabel.b(0, 50, 140, 20);
		actionLabel.e(1);

		upgradeButton.b(actionLabel);

		// 클릭 이벤트
		upgradeButton.b(new c.a.a.z.a.g() {
			@Override
			public boolean a(c.a.a.z.a.f event, float x, float y, int pointer, int button) {
				// When n0() reports true on the button, the press is not consumed, so neither the
				// transcend dialog nor hold-to-repeat can start.
				if (upgradeButton.n0()) {
					return false;
				}

				// 초월 모드
				if (!stoneIcon.K()) {
					WeaponEnhanceWindow.this.showResultPopup('T', "");
					return true;
				} else {
					// Starting at 0.15 puts the timer above a(float)'s 0.12 threshold. The first
					// enhance therefore fires on the very next frame, and later ones after each
					// further 0.12 s. Example: 0.15 + 0.016 ≥ 0.12 fires at once; then 0.016 per
					// frame needs 8 frames (0.128) before the next one.
					holdTimer = 0.15f;
					enhancing = true;
				}

				return true;
			}

			@Override
			public void b(c.a.a.z.a.f event, float x, float y, int pointer, int button) {
				// Release ends the repeat loop and stops whatever sound the repeated enhances
				// started.
				enhancing = false;

				SoundManager.getInstance().stop();
			}
		});

		// 합성 버튼
		mergeButton = new c.a.a.z.a.k.g(UiHelper.getToggleStyle());
		mergeButton.b(panelTable.F() / 2 + 4, 60, 140, 90);

		panelTable.b(mergeButton);

		// 합성
		c.a.a.z.a.k.i mergeLabel = new c.a.a.z.a.k.i(UiHelper.translate("other.merge"), UiHelper.getCheckStyle());
		mergeLabel.b(0, 0, 140, 90);
		mergeLabel.e(1);

		mergeButton.b(mergeLabel);

		// 클릭 이벤트
		mergeButton.b(new c.a.a.z.a.g() {
			@Override
			public boolean a(c.a.a.z.a.f event, float x, float y, int pointer, int button) {
				if (mergeButton.n0()) {
					return false;
				}

				// Same head start as the upgrade button: the first merge happens on the next
				// frame, then every 0.12 s while the button is held.
				holdTimer = 0.15f;

				// 합성 연타
				merging = true;

				return true;
			}

			@Override
			public void b(c.a.a.z.a.f event, float x, float y, int pointer, int button) {
				merging = false;

				SoundManager.getInstance().stop();
			}
		});

		// 버튼
		c.a.a.z.a.k.g.a_2 dismantleButtonStyle = new c.a.a.z.a.k.g.a_2();
		dismantleButtonStyle.a = new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b("common_btn_gray"));
		dismantleButtonStyle.b = new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b("common_btn_bluegray"));
		dismantleButtonStyle.e = new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b(GameAssets.BTN_DISABLE_SKIN));
		dismantleButton = new c.a.a.z.a.k.g(dismantleButtonStyle);
		dismantleButton.b(panelTable.F() / 2 + 187, 67, 80, 60);

		panelTable.b(dismantleButton);

		// 아이콘
		c.a.a.z.a.b_2 icon = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("common_item_anvil"));
		icon.b(15, 12, 50, 36);

		dismantleButton.b(icon);

		// 분해
		c.a.a.z.a.k.i dismantleLabel = new c.a.a.z.a.k.i(UiHelper.translate("other.dismantle"), UiHelper.getCheckStyle());
		dismantleLabel.b(0, 20, 100, 20);
		dismantleLabel.e(1);

		// 클릭 이벤트
		dismantleButton.b(new c.a.a.z.a.l.c_2() {
			@Override
			public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
				// 'D' routes to resultPopup.showDismantle. The confirmed amount comes back later
				// through dismantleWeapon.
				WeaponEnhanceWindow.this.showResultPopup('D', "");
			}
		});

		// 버튼
		equipButton = new c.a.a.z.a.k.g(UiHelper.getToggleStyle());
		equipButton.b(280, 10, 160, 65);
		m0().b(equipButton);
		// 상태
		statusLabel = new c.a.a.z.a.k.i("", UiHelper.getCheckStyle());
		statusLabel.b(0, 0, 160, 65);
		statusLabel.e(1);

		equipButton.b(statusLabel);
		// 클릭 이벤트
		equipButton.b(new c.a.a.z.a.l.c_2() {
			@Override
			public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
				// owned is true only when setWeapon found weaponId in GameState's equipped list.
				// That branch calls changeEquip, refreshes the owner's slots, notifies the
				// listener and closes the window. The other branch hands the weapon to the owner's
				// chooseWeapon. It closes the listener and this window only when a listener is
				// present.
				if (owned) {
					GameState.getInstance().changeEquip(0, weaponId, "", owned);

					if (WeaponEnhanceWindow.this.owner != null) {
						WeaponEnhanceWindow.this.owner.refreshSlots("");
					}

					if (WeaponEnhanceWindow.this.listener != null) {
						WeaponEnhanceWindow.this.listener.onEquipChanged(weaponId, owned);
					}

					// 창 닫기
					WeaponEnhanceWindow.this.b((c.a.a.z.a.a_2) null);
				} else {
					if (WeaponEnhanceWindow.this.owner != null) {
						WeaponEnhanceWindow.this.owner.chooseWeapon(weaponId);
					}

					if (WeaponEnhanceWindow.this.listener != null) {
						WeaponEnhanceWindow.this.listener.b((c.a.a.z.a.a_2) null);
						WeaponEnhanceWindow.this.b((c.a.a.z.a.a_2) null);
					}
				}
			}
		});

		// 화살표
		c.a.a.z.a.b_2 arrowL = new FramedImage(UiHelper.loadAtlasByName("gui").b("dropbox_B_arrow_left"), 15, 40, 20, 50, 60);
		arrowL.a("left");
		m0().b(arrowL);

		// 화살표
		c.a.a.z.a.b_2 arrowR = new FramedImage(UiHelper.loadAtlasByName("gui").b("dropbox_B_arrow_right"), 15, 640, 20, 50, 60);
		arrowR.a("right");
		m0().b(arrowR);

		// 클릭 이벤트
		c.a.a.z.a.l.d arrowListener = new c.a.a.z.a.l.d() {
			@Override
			public void b(c.a.a.z.a.f event, float x, float y) {
				// The two arrows were named "left" and "right" at creation, and this reads the
				// name of the event's actor to tell them apart. Any other name reaches neither
				// branch.
				String direction = event.g().u();
				if (direction == null) {
					return;
				}

				if (weaponId == null || weaponId.length() == 0) {
					return;
				}

				// The id is one type letter followed by a tier number. Example: "s7" gives 7; left
				// opens "s6" and right opens "s8". Tier 1 stops the left arrow, and the maxLevel
				// field (15) stops the right arrow.
				int type = Integer.parseInt(weaponId.substring(1, weaponId.length()));

				if (direction.equals("left")) {
					if (type <= 1) {
						return;
					}

					WeaponEnhanceWindow.this.setWeapon(weaponId.substring(0, 1) + (type - 1));
				} else if (direction.equals("right")) {
					if (type >= maxLevel) {
						return;
					}

					WeaponEnhanceWindow.this.setWeapon(weaponId.substring(0, 1) + (type + 1));
				}
			}
		};

		arrowL.b(arrowListener);
		arrowR.b(arrowListener);

		// 배경
		c.a.a.z.a.b_2 titleImg = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("70"));
		titleImg.b(60, 820, 600, 80);
		m0().b(titleImg);

		// 타이틀
		weaponNameLabel = new c.a.a.z.a.k.i("", UiHelper.getCheckStyle());
		weaponNameLabel.h(1.15f);
		weaponNameLabel.a(c.a.a.w.b_2.y);
		weaponNameLabel.b(60, titleImg.H(), 600, 80);
		weaponNameLabel.e(1);
		m0().b(weaponNameLabel);

		// 레벨
		levelLabel = new c.a.a.z.a.k.i("", UiHelper.getInfoStyle());
		levelLabel.h(1.02f);
		levelLabel.e(8);
		levelLabel.b(115, 820, 100, 80);
		m0().b(levelLabel);
		levelLabel.a(c.a.a.w.b_2.y);

		// MP 아이콘
		c.a.a.z.a.b_2 mpImg = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("itemMp"));
		mpImg.b(545, 840, 40, 40);
		m0().b(mpImg);

		// MP
		mpLabel = new c.a.a.z.a.k.i("", UiHelper.getInfoStyle());
		mpLabel.e(8);
		mpLabel.b(mpImg.G() + 45, 820, 40, 80);
		m0().b(mpLabel);

		// 헤더 장식
		c.a.a.z.a.b_2 headerSide = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("71"));
		headerSide.b(0, 810, 110, 110);
		m0().b(headerSide);

		// 등급
		elementIcon = new c.a.a.z.a.k.i("", UiHelper.getTitleStyle());
		elementIcon.b(30, 842, 50, 50);
		elementIcon.e(1);
		m0().b(elementIcon);

		// 별
		for (int loop = 0; loop < stars.length; loop++) {
			stars[loop] = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("star"));
			stars[loop].c(15, 15);
			stars[loop].g(834);

			m0().b(stars[loop]);
		}

		// 닫기
		c.a.a.z.a.k.g.a_2 btnCloseStyle = new c.a.a.z.a.k.g.a_2();
		btnCloseStyle.a = new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b("btn_close_f"));
		btnCloseStyle.b = new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("gui").b("btn_close_n"));
		c.a.a.z.a.b_2 btnClose = new c.a.a.z.a.k.g(btnCloseStyle);
		btnClose.b(620, 822.5f, 75, 75);
		m0().b(btnClose);
		// 클릭 이벤트
		btnClose.b(new c.a.a.z.a.l.c_2() {
			@Override
			public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
				// Goes through this class's override of b, which flushes the overlay actors before
				// the base close.
				WeaponEnhanceWindow.this.b((c.a.a.z.a.a_2) null);
			}
		});
	}

	/** 리스너 갱신 */
	public void refreshListener() {
		// Lets the owning dialog re-read weapon data after a change made here, such as a
		// transcend, a grade change or a dismantle.
		if (listener != null) {
			listener.refreshWeapons();
		}
	}

	/**
	 * 다음 무기로 경험치 합성
	 */
	public void mergeWeapon() {
		// 이펙트
		if (enhanceEffect == null || transcendEffect == null) {
			// The effect frames are loaded on the first call only. They are 20 indexed regions
			// "ef_21" from the effect atlas at 0.027 s each, about 0.54 s per play. Both animation
			// slots share the same frames.
			com.badlogic.gdx.graphics.g2d.TextureRegion frames[] = new com.badlogic.gdx.graphics.g2d.TextureRegion[20];
			com.badlogic.gdx.graphics.g2d.TextureAtlas atlas = UiHelper.loadAtlasByName("effect");
			for (int i = 0; i < frames.length; i++) {
				frames[i] = atlas.a("ef_21", i);
			}

			enhanceEffect = new com.badlogic.gdx.graphics.g2d.Animation<com.badlogic.gdx.graphics.g2d.TextureRegion>(0.027f, frames);
			transcendEffect = new com.badlogic.gdx.graphics.g2d.Animation<com.badlogic.gdx.graphics.g2d.TextureRegion>(0.027f, frames);
		}

		// effectPhase switches between the two slots on each merge. A quick second merge therefore
		// starts the other slot, and the first play is not cut off.
		if (effectPhase == 0) {
			enhanceEffectTime = 0.0f;

			effectPhase = 1;

			playingEnhanceEffect = true;
		} else {
			mergeEffectTime = 0.0f;

			effectPhase = 0;

			playingMergeEffect = true;
		}

		// 레벨 및 경험치
		String infos[] = (String[]) GameState.getInstance().getWeaponData().get(weaponId);
		if (infos != null) {
			int level = Integer.parseInt(UiHelper.decodeOrEmpty(infos[0]));
			int exp = Integer.parseInt(UiHelper.decodeOrEmpty(infos[1]));
			int limit = GameState.getInstance().expLimits[weaponTier];

			// 합성 가능 경험치
			if (exp >= limit) {
				String weaponNo = weaponId.substring(0, 1);
				String idStr = weaponId;
				int weaponLv = Integer.parseInt(idStr.substring(1, idStr.length()));
				// 마지막 무기
				if (weaponLv >= maxLevel) {
					mergeButton.g(true);

					return;
				}
				// 다음 무기
				String nextWeaponId = weaponNo + (weaponLv + 1);
				// 무기 정보
				String nextInfos[] = (String[]) GameState.getInstance().getWeaponData().get(nextWeaponId);

				boolean isNew = false;
				int nextLevel;
				int nextExp;

				// 다음 무기가 없으면 새로 생성
				if (nextInfos == null) {
					isNew = true;

					nextInfos = new String[4];
					// 무기 레벨, 경험치, 초월
					nextInfos[0] = UiHelper.encodeInt(1);
					nextInfos[1] = UiHelper.encodeInt(1);
					nextInfos[2] = UiHelper.encodeInt(1);
					nextInfos[3] = "";

					nextLevel = 1;
					nextExp = 1;
				} else {
					nextLevel = Integer.parseInt(UiHelper.decodeOrEmpty(nextInfos[0]));
					// An existing next weapon keeps its level and gains exactly one exp per merge,
					// whatever the size of the surplus.
					nextExp = Integer.parseInt(UiHelper.decodeOrEmpty(nextInfos[1])) + 1;
				}

				if (nextInfos != null) {
					SoundManager.getInstance().play("btnClick2");

					// 남은 경험치
					int remainExp = exp - limit;

					try {
						// 경험치
						sqlBuilder.setLength(0);
						// Both writes go into one batch: this weapon's exp becomes the remainder,
						// then the next weapon is either inserted or has its exp updated.
						// GameState is changed only after executeBatch returns. If it throws, the
						// catch leaves memory and the labels as they were.
						sqlBuilder.append("update weapon set exp='").append(GameDataStore.getInstance().encode(remainExp));
						sqlBuilder.append("' where id='").append(UiHelper.encryptCached(weaponId)).append("';");

						if (isNew) {
							sqlBuilder.append("insert into weapon (id,level,levelLimit,exp,batch1) values ('");
							sqlBuilder.append(UiHelper.encryptCached(nextWeaponId)).append("','");
							// encodedOne is written for level, levelLimit and exp, and batch1 is
							// left empty, matching the default in-memory record built above.
							sqlBuilder.append(GameDataStore.getInstance().encodedOne).append("','");
							sqlBuilder.append(GameDataStore.getInstance().encodedOne).append("','");
							sqlBuilder.append(GameDataStore.getInstance().encodedOne).append("','");
							sqlBuilder.append("');");
						} else {
							sqlBuilder.append("update weapon set exp='").append(GameDataStore.getInstance().encode(nextExp));
							sqlBuilder.append("' where id='").append(UiHelper.encryptCached(nextWeaponId)).append("';");
						}

						GameDataStore.getInstance().executeBatch(sqlBuilder.toString());

						infos[1] = UiHelper.encodeInt(remainExp);
						nextInfos[1] = UiHelper.encodeInt(nextExp);

						// 정보 수정
						GameState.getInstance().setWeaponData(weaponId, infos);
						GameState.getInstance().setWeaponData(nextWeaponId, nextInfos);

						if (isNew) {
							GameState.getInstance().refreshWeapon(nextWeaponId);
						}

						GameState.getInstance().addQuestProgress("QB5", 1.0f, "QD5", 1.0f);
						// 일일 미션
						GameState.getInstance().addQuestProgress("QM5", 1);

						// 리스너
						if (listener != null) {
							// The listener receives both weapons' new level and exp pairs so it
							// can redraw both slots.
							listener.updateWeaponSlots(weaponId, level, remainExp, nextWeaponId, nextLevel, nextExp);
						}

						progressBar.l(remainExp);

						// Example: a remainder of 2 with a limit of 5 gives the merge button
						// g(true). A remainder still at or above the limit leaves the button as it
						// was, so a held press can merge again.
						if (remainExp < limit) {
							mergeButton.g(true);
						}

						// The same exp ≥ 1 rule for the dismantle button is used in setWeapon,
						// onMagicUnlocked and dismantleWeapon.
						if (remainExp >= 1) {
							dismantleButton.g(false);
						} else {
							dismantleButton.g(true);
						}
					} catch (Exception err) {
						err.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 초월
	 */
	public void onTranscendEffectFinished() {
		// 레벨 및 경험치
		String infos[] = (String[]) GameState.getInstance().getWeaponData().get(weaponId);
		if (infos != null) {
			// 무기 레벨,초월 레벨
			int level = Integer.parseInt(UiHelper.decodeOrEmpty(infos[0]));
			int merge = Integer.parseInt(UiHelper.decodeOrEmpty(infos[2]));

			// 초월 한도 도달
			if (level >= merge * 50) {
				// 최대 레벨 미만
				if (level < 200) {
					int nextMerge = merge + 1;

					try {
						// 초월 비용
						int needCrystal = (int) UiHelper.calcItemValue(weaponId, "itemTranscendence", merge, 0.0f);

						// One cost figure is checked against both the crystal stock and the
						// currency, and both are reduced by that same amount. If either is short,
						// nothing is written and no message is shown.
						int stock = Integer.parseInt(GameDataStore.getInstance().getItemCount(crystalId));
						long current = Long.parseLong(GameDataStore.getInstance().getCurrency(false));

						// 비용
						if (stock >= needCrystal && current >= needCrystal) {
							// 초월
							sqlBuilder.setLength(0);
							// The new levelLimit is written to the database before either amount
							// is spent. The in-memory transcend count changes only through the
							// infos[2] assignment below.
							sqlBuilder.append("update weapon set levelLimit='").append(GameDataStore.getInstance().encode(nextMerge));
							sqlBuilder.append("' where id='").append(UiHelper.encryptCached(weaponId)).append("';");
							GameDataStore.getInstance().execute(sqlBuilder.toString());

							// 재화 차감
							stock = stock - needCrystal;

							GameDataStore.getInstance().setItemCount(crystalId, Integer.toString(stock));
							GameDataStore.getInstance().useCurrency(false, needCrystal);

							// 개수 갱신
							infos[2] = UiHelper.encodeInt(nextMerge);

							// 강화 모드
							setUpgradeMode('E');

							double enhanceStone = Double.parseDouble(GameDataStore.getInstance().getEnhanceStone(false));
							// 강화 비용
							double enhanceCost = GameState.getInstance().getUpgradeCost(weaponTier, level);
							// 재료 부족
							if (enhanceCost > enhanceStone) {
								upgradeButton.g(true);
							} else {
								upgradeButton.g(false);
							}

							costLabel.a((CharSequence) UiHelper.formatCompact(enhanceCost, 5));

							refreshListener();

							GameState.getInstance().refresh();

							// Uses the crystal stock left after spending. Stock at or above
							// stoneLimit gives the enhance button g(false); anything less gives
							// g(true).
							if (stock >= stoneLimit) {
								enhanceButton.g(false);
							} else {
								enhanceButton.g(true);
							}

							// 등급
							String grades = UiHelper.decodeOrEmpty(infos[3]);
							if (grades.length() > 0 && Integer.parseInt(grades) > 0) {
								// 등급 판정
								int haGrade = UiHelper.getRollResult("ha", "grade", weaponTier, nextMerge, Integer.parseInt(grades));
								if (haGrade == 2) {
									gradeLabel.a(c.a.a.w.b_2.F);
								} else if (haGrade == 1) {
									gradeLabel.a(c.a.a.w.b_2.p);
								} else {
									gradeLabel.a(c.a.a.w.b_2.e);
								}
							}

							// 메시지
							String msg = UiHelper.translate("weapon." + weaponId) + " " + UiHelper.translate("other.transcendence");
							RewardDialog errDialog = UiHelper.getMessagePanel();
							errDialog.showWeaponInfo(msg, weaponId, "", 2.0f);
							C().a(errDialog);

							// 확인창 닫기
							if (resultPopup != null) {
								resultPopup.dismiss((c.a.a.z.a.a_2) null, false);
							}
						}
					} catch (Exception err) {
						err.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 강화
	 */
	public void enhance() {
		// 레벨 및 경험치
		String infos[] = (String[]) GameState.getInstance().getWeaponData().get(weaponId);
		if (infos == null) {
			return;
		}

		try {
			// 무기 번호
			int type = Integer.parseInt(weaponId.substring(1, weaponId.length()));
			// 레벨
			int level = Integer.parseInt(UiHelper.decodeOrEmpty(infos[0]));
			// 초월
			int merge = Integer.parseInt(UiHelper.decodeOrEmpty(infos[2]));
			// 최대치
			int maxLevel = merge * 50;

			// 초월 한도 초과
			if (level > maxLevel) {
				return;
			}

			String data = GameDataStore.getInstance().getEnhanceStone(false);

			double goldData = Double.parseDouble(data);
			// 비용
			int costData = GameState.getInstance().getUpgradeCost(type, level);

			UiHelper.ignore("upgradeBuyData=" + costData);

			// 강화석 부족
			if (costData > goldData) {
				upgradeButton.g(true);
				// 메시지
				RewardDialog errDialog = UiHelper.getMessagePanel();
				errDialog.showText(UiHelper.translate("error.buy.enhanceStone"));
				C().a(errDialog);
				return;
			} else {
				// 강화
				SoundManager.getInstance().play("clash2");
			}

			// The remaining stone count is kept only in this local value and is used just to check
			// whether the next level is affordable.
			goldData = goldData - costData;

			// 다음 레벨
			int nextLevel = level + 1;
			// 최대 레벨 제한
			if (nextLevel >= 200) {
				nextLevel = 200;
			}

			// The level is written to the database before the stones are spent. The cached info
			// array is updated only after both, and the quest counters, succeed.
			String valStr = GameDataStore.getInstance().encode(nextLevel);
			GameDataStore.getInstance().updateValue("weapon", "level", valStr, UiHelper.encryptCached(weaponId));
			GameDataStore.getInstance().useEnhanceStone(false, (long) costData);

			GameState.getInstance().refreshHud();
			// 일일 퀘스트
			GameState.getInstance().addQuestProgress("QB7", 1.0f, "QD7", 1.0f);
			// 일일 미션
			GameState.getInstance().addQuestProgress("QM7", 1);

			// 개수 갱신
			infos[0] = UiHelper.encodeInt(nextLevel);
			GameState.getInstance().setWeaponData(weaponId, infos);

			// 다음 비용
			double nextCost = GameState.getInstance().getUpgradeCost(type, nextLevel);
			if (nextCost > goldData) {
				upgradeButton.g(true);
			}

			// 비용 수정
			levelLabel.a((CharSequence) ("Lv " + nextLevel));
			costLabel.a((CharSequence) UiHelper.formatCompact(nextCost, 5));

			// 장착 속성
			int loop = 0;
			// For each equip option whose limit is not yet passed, the value at nextLevel is shown
			// along with a preview of nextLevel + 1. The gain over the old level is applied
			// through setStat only while the weapon is equipped. Example: level 9 to 10 applies
			// value(10) − value(9). loop counts skipped options too, so rows stay in JSON order.
			for (com.badlogic.gdx.utils.JsonValue.JsonIterator tNode = weaponData.a("opE").iterator(); tNode.hasNext();) {
				com.badlogic.gdx.utils.JsonValue childNode = tNode.next();
				// 속성
				String optName = childNode.getString("type");
				// 타입
				String optType = childNode.getString("upgrade");
				// 기호
				String optUnit = childNode.getString("unit");
				// 속성 제한
				int optLimit = childNode.getInt("limit");

				if (nextLevel <= optLimit) {
					// 비율
					float statePer = GameState.getInstance().getOptionValue(optName, optType, type, level);
					float optionPer = GameState.getInstance().getOptionValue(optName, optType, type, nextLevel);
					equipValueLabels[loop].a((CharSequence) (UiHelper.formatNumber(optionPer) + optUnit));
					float optionAdd = GameState.getInstance().getOptionValue(optName, optType, type, nextLevel + 1);
					float useAdd = optionPer - statePer;
					// 장착 상태일 경우
					if (owned) {
						GameState.getInstance().setStat(optName, useAdd);
					}

					if (nextLevel >= optLimit) {
						equipNextLabels[loop].a((CharSequence) "MAX");
					} else {
						equipNextLabels[loop].a((CharSequence) (UiHelper.formatNumber(optionAdd) + optUnit));
					}
				}

				loop++;
			}

			// 보유 속성
			int loop2 = 0;
			// Same as the equip loop, but setStat runs whether or not the weapon is equipped,
			// because holding effects count while the weapon is merely in the inventory.
			for (com.badlogic.gdx.utils.JsonValue.JsonIterator tNode = weaponData.a("opH").iterator(); tNode.hasNext();) {
				com.badlogic.gdx.utils.JsonValue childNode = tNode.next();
				// 옵션
				String optName = childNode.getString("type");
				// 타입
				String optType = childNode.getString("upgrade");
				// 기호
				String optUnit = childNode.getString("unit");
				// 속성 제한
				int optLimit = childNode.getInt("limit");

				if (nextLevel <= optLimit) {
					// 비율
					float statePer = GameState.getInstance().getOptionValue(optName, optType, type, level);
					float optionPer = GameState.getInstance().getOptionValue(optName, optType, type, nextLevel);
					ownValueLabels[loop2].a((CharSequence) (UiHelper.formatNumber(optionPer) + optUnit));
					float optionAdd = GameState.getInstance().getOptionValue(optName, optType, type, nextLevel + 1);
					float useAdd = optionPer - statePer;
					GameState.getInstance().setStat(optName, useAdd);

					if (nextLevel >= optLimit) {
						ownNextLabels[loop2].a((CharSequence) "MAX");
					} else {
						ownNextLabels[loop2].a((CharSequence) (UiHelper.formatNumber(optionAdd) + optUnit));
					}
				}

				loop2++;
			}

			// 최대
			if (nextLevel >= 200) {
				upgradeButton.g(true);
				costLabel.a((CharSequence) "MAX");
			} else {
				// 한도 확인
				if (nextLevel >= maxLevel) {
					// 초월 모드
					setUpgradeMode('T');
					// 연타 제한
					enhancing = false;
				}
			}

			// 리스너
			if (listener != null) {
				listener.onLevelChanged(weaponId, nextLevel);
			}
		} catch (Exception err) {
			err.printStackTrace();
		}

		// 강화 수치 표시
		TextPopup floatEffect = com.badlogic.gdx.utils.Pools.obtain(TextPopup.class);
		if (floatEffect != null) {
			floatEffect.setup(335, 645, "+1", c.a.a.w.b_2.y);

			panelTable.b(floatEffect);

			com.badlogic.gdx.utils.Array actors = UiHelper.overlayActors;
			if (actors != null) {
				actors.add(floatEffect);
			}
		}
	}

	/**
	 * 잠금
	 */
	public void onMagicUnlocked(int enhance, int grade) {
		// The confirmation popup is closed first, so the message panel below shows without the
		// dialog over it.
		if (resultPopup != null) {
			resultPopup.dismiss((c.a.a.z.a.a_2) null, false);
		}
		// 메시지
		RewardDialog errDialog = UiHelper.getMessagePanel();
		errDialog.showWeaponInfo(UiHelper.translate("other.weaponMagicLock"), weaponId, "", 2.0f);
		C().a(errDialog);

		if (listener != null) {
			// The second argument goes into the exp position of updateWeaponSlots. Below, it
			// drives the progress bar and the merge and dismantle rules the same way exp does in
			// dismantleWeapon.
			listener.updateWeaponSlots(weaponId, enhance, grade, null, 0, 0);
		}

		// 잠금 도안
		if (lockIcon != null) {
			lockIcon.b(false);
		}

		progressBar.l(grade);

		if (grade < GameState.getInstance().expLimits[weaponTier]) {
			mergeButton.g(true);
		}

		if (grade >= 1) {
			dismantleButton.g(false);
		} else {
			dismantleButton.g(true);
		}
	}

	/**
	 * 강화/초월 버튼 모드 전환
	 * 
	 * @param state E(강화), 이외 초월
	 */
	public void setUpgradeMode(char state) {
		// Only 'E' selects enhance mode. Every other character, in practice 'T', selects transcend
		// mode. The stone icon and cost label are shown or hidden together with the caption, and
		// the upgrade button's press handler reads the stone icon state.
		if (state == 'E') {
			stoneIcon.b(true);

			costLabel.b(true);

			actionLabel.a((CharSequence) UiHelper.translate("other.upgrade"));
			actionLabel.g(50);
		} else {
			stoneIcon.b(false);

			costLabel.b(false);

			actionLabel.a((CharSequence) UiHelper.translate("other.transcendence"));
			actionLabel.g(35);
		}
	}

	/**
	 * 정보를 수정한다.
	 * 
	 * @param weaponId 무기 ID
	 */
	public void setWeapon(String weaponId) {
		// Ends any held enhance or merge from the previously shown weapon, so switching weapons
		// with the arrows never carries a repeat loop over.
		super.onShow();
		// 이벤트
		enhancing = false;
		merging = false;
		holdTimer = 0.0f;

		this.weaponId = weaponId;
		String transType = this.weaponId;
		// Example: "s7" gives tier 7, type "s", and the crystal from GameState.getSetIndex(7).
		// Every later lookup (expLimits, costs, ranks, stars) is indexed by this tier.
		weaponTier = Integer.parseInt(transType.substring(1, transType.length()));
		crystalId = "crystal" + GameState.getInstance().getSetIndex(weaponTier);
		weaponType = this.weaponId.substring(0, 1);

		// 초기화
		String myWeaponIds[] = GameState.getInstance().getEquippedWeapons();
		boolean isExistWeapon = false;

		if (myWeaponIds != null) {
			// A null list leaves owned false. Each element is compared with equals, so the list
			// may not contain null entries.
			for (int cnt = 0; cnt < myWeaponIds.length; cnt++) {
				if (myWeaponIds[cnt].equals(this.weaponId)) {
					isExistWeapon = true;
					break;
				}
			}
		}

		owned = isExistWeapon;
		if (owned) {
			// 상태
			statusLabel.a((CharSequence) UiHelper.translate("equip2"));
		} else {
			// 상태
			statusLabel.a((CharSequence) UiHelper.translate("equip1"));
		}

		// 별 변경
		int mStar = weaponTier % 3;
		if (mStar == 0)
			mStar = 3;

		if (mStar == 1) {
			stars[0].f(47.5f);
			stars[0].b(true);

			stars[1].b(false);
			stars[2].b(false);
		} else if (mStar == 2) {
			stars[0].f(39.5f);
			stars[0].b(true);

			stars[1].f(55.5f);
			stars[1].b(true);

			stars[2].b(false);
		} else {
			stars[0].f(47.5f);
			stars[0].b(true);

			stars[1].f(32.5f);
			stars[1].b(true);

			stars[2].f(63);
			stars[2].b(true);
		}

		// 무기 정보
		int level = 0;
		int levelLimit = 0;
		int exp = 0;

		int nextLevel = 0;

		// 레벨 및 경험치
		String infos[] = (String[]) GameState.getInstance().getWeaponData().get(weaponId);

		boolean hasUpgrade = false;

		// A non-null info array means the player has this weapon. Without one, the weapon image is
		// swapped for the bobbing help icon and most actions are blocked.
		if (infos != null) {
			if (!weaponImage.u().equals("weaponImg_" + this.weaponId)) {
				// 무기 이미지
				weaponImage.a(new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("weapon").b(this.weaponId)));
			}
			// 가이드
			if (helpImage != null) {
				helpImage.b(false);
			}
			if (!weaponImage.K()) {
				weaponImage.b(true);
			}
			// 무기 이미지
			weaponImage.a("weaponImg_" + this.weaponId);

			// 강화 수치
			level = Integer.parseInt(UiHelper.decodeOrEmpty(infos[0]));
			nextLevel = level + 1;
			if (nextLevel >= 200) {
				nextLevel = 200;
			}

			// 경험치
			exp = Integer.parseInt(UiHelper.decodeOrEmpty(infos[1]));
			// 초월 수치
			levelLimit = Integer.parseInt(UiHelper.decodeOrEmpty(infos[2]));
			// 레벨 제한
			int maxLimit = levelLimit * 50;

			// 개별 버튼
			upgradeButton.g(false);

			if (exp >= 1) {
				dismantleButton.g(false);
			} else {
				dismantleButton.g(true);
			}

			// 장착 버튼
			equipButton.g(false);
			// 강화 버튼
			enhanceButton.b(true);
			enhanceButton.g(false);

			// Three cases in order: level 200 shows MAX; level at the cap switches to transcend
			// mode; otherwise enhance mode shows the cost for the current level against the stone
			// count.
			if (level >= 200) {
				// 비활성
				upgradeButton.g(true);
				costLabel.a((CharSequence) "MAX");
			} else if (level >= maxLimit) {
				// 초월 모드
				setUpgradeMode('T');
			} else {
				// 강화 모드
				setUpgradeMode('E');

				// 강화석
				double data = Double.parseDouble(GameDataStore.getInstance().getEnhanceStone(false));
				// 가격
				double costData = GameState.getInstance().getUpgradeCost(weaponTier, level);
				if (costData > data) {
					// 비활성
					upgradeButton.g(true);
				} else {
					// 활성
					upgradeButton.g(false);
				}

				// 가격 레이블
				costLabel.a((CharSequence) UiHelper.formatCompact(costData, 5));
			}

			// 정화석
			if (!enhanceIcon.u().equals(crystalId)) {
				enhanceIcon.a(new c.a.a.z.a.l.m(UiHelper.loadAtlasByName("icon").b(crystalId)));
			}
			enhanceIcon.a(crystalId);

			// 등급
			String grades = UiHelper.decodeOrEmpty(infos[3]);
			// An empty decoded grade means the magic option has no grade yet, so lockIcon gets
			// b(true). A non-empty grade gives b(false), and only a positive grade shows its
			// percentage and colour.
			if (grades.length() > 0) {
				if (Integer.parseInt(grades) > 0) {
					// 레이블
					gradeLabel.a((CharSequence) (UiHelper.formatNumber(Integer.parseInt(grades)) + "%"));
					// 등급 판정
					int haGrade = UiHelper.getRollResult("ha", "grade", weaponTier, levelLimit, Integer.parseInt(grades));
					if (haGrade == 2) {
						gradeLabel.a(c.a.a.w.b_2.F);
					} else if (haGrade == 1) {
						gradeLabel.a(c.a.a.w.b_2.p);
					} else {
						gradeLabel.a(c.a.a.w.b_2.e);
					}
				} else {
					gradeLabel.a((CharSequence) "");
				}
				// 잠금 도안
				lockIcon.b(false);
			} else {
				gradeLabel.a((CharSequence) "");
				// 잠금 도안
				lockIcon.b(true);
			}

			hasUpgrade = true;
		} else {
			// The help icon is created on the first weapon without a record and reused from then
			// on. Its bobbing action is added only once.
			if (helpImage == null) {
				helpImage = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("icon_help"));
				helpImage.b(300, 625, 60, 67);
				panelTable.b(helpImage);
				// 위아래 반복 이동
				helpImage.a(c.a.a.z.a.j.a_2.a(new c.a.a.z.a.j.l(
						c.a.a.z.a.j.a_2.a(0, 3, 0.5f), c.a.a.z.a.j.a_2.a(0, -3, 0.5f))));
			}

			if (weaponImage.K()) {
				weaponImage.b(false);
			}
			if (!helpImage.K()) {
				helpImage.b(true);
			}

			// 가격 레이블
			costLabel.f(GameState.getInstance().getUpgradeCost(weaponTier, 0));

			upgradeButton.g(true);

			setUpgradeMode('E');

			gradeLabel.a((CharSequence) "");

			// 분해 버튼
			dismantleButton.g(true);

			// 장착 버튼
			equipButton.g(true);

			// 강화 버튼
			enhanceButton.b(false);
			enhanceButton.g(true);

			// 잠금 도안
			lockIcon.b(false);

			hasUpgrade = false;
		}

		// 추가 속성
		haOptionLabel.a((CharSequence) UiHelper.translate("item.option.ha" + weaponType));

		// 합성 필요 경험치
		int maxLimit = GameState.getInstance().expLimits[weaponTier];

		// The bar is re-ranged only when its X() differs from the tier's exp limit, so repeated
		// views of the same tier keep the existing range.
		if (progressBar.X() != maxLimit) {
			progressBar.d(0, maxLimit);
		}

		progressBar.l(exp);

		// 합성
		if (weaponTier >= maxLevel) {
			mergeButton.g(true);
		} else {
			if (exp >= maxLimit) {
				mergeButton.g(false);
			} else {
				mergeButton.g(true);
			}
		}

		// 장착 속성 초기화
		for (int loop = 1; loop < equipOptionLabels.length; loop++) {
			equipOptionLabels[loop].a((CharSequence) "");
			equipValueLabels[loop].a((CharSequence) "");
			equipNextLabels[loop].a((CharSequence) "");
		}

		// 보유 속성 초기화
		for (int loop = 1; loop < ownOptionLabels.length; loop++) {
			ownOptionLabels[loop].a((CharSequence) "");
			ownValueLabels[loop].a((CharSequence) "");
			ownNextLabels[loop].a((CharSequence) "");
		}

		// Without a table entry the option rows stay blank, apart from row 0's previous text.
		weaponData = GameState.getInstance().getWeaponTable().a(weaponId);
		if (weaponData != null) {
			// 장착 속성
			int loop = 0;
			for (com.badlogic.gdx.utils.JsonValue.JsonIterator tNode = weaponData.a("opE").iterator(); tNode.hasNext();) {
				com.badlogic.gdx.utils.JsonValue childNode = tNode.next();
				// 속성
				String optName = childNode.getString("type");
				// 타입
				String optType = childNode.getString("upgrade");
				// 기호
				String optUnit = childNode.getString("unit");
				// 속성 제한
				int optLimit = childNode.getInt("limit");

				// The displayed value stops at the option's own limit. Example: limit 100 and
				// level 120 show the value at level 100.
				int optLevel = level >= optLimit ? optLimit : level;

				// 비율
				String fstr = UiHelper.formatNumber(GameState.getInstance().getOptionValue(optName, optType, weaponTier, optLevel));
				equipOptionLabels[loop].a((CharSequence) UiHelper.translate("item.option." + optName));
				equipValueLabels[loop].a((CharSequence) (fstr + optUnit));

				if (hasUpgrade) {
					// 최대
					if (nextLevel > optLimit) {
						equipNextLabels[loop].a((CharSequence) "MAX");
					} else {
						// 비율
						fstr = UiHelper.formatNumber(GameState.getInstance().getOptionValue(optName, optType, weaponTier, nextLevel));
						equipNextLabels[loop].a((CharSequence) (fstr + optUnit));
					}

					if (!equipNextLabels[loop].K()) {
						equipNextLabels[loop].b(true);
					}
				} else {
					// A weapon without a record has no next level, so the preview column is
					// hidden.
					equipNextLabels[loop].b(false);
				}

				loop++;
			}

			// 보유 속성
			int loop2 = 0;
			for (com.badlogic.gdx.utils.JsonValue.JsonIterator tNode = weaponData.a("opH").iterator(); tNode.hasNext();) {
				com.badlogic.gdx.utils.JsonValue childNode = tNode.next();
				// 속성
				String optName = childNode.getString("type");
				// 타입
				String optType = childNode.getString("upgrade");
				// 기호
				String optUnit = childNode.getString("unit");
				// 속성 제한
				int optLimit = childNode.getInt("limit");

				int optLevel = level >= optLimit ? optLimit : level;

				// 비율
				String fstr = UiHelper.formatNumber(GameState.getInstance().getOptionValue(optName, optType, weaponTier, optLevel));
				ownOptionLabels[loop2].a((CharSequence) UiHelper.translate("item.option." + optName));
				ownValueLabels[loop2].a((CharSequence) (fstr + optUnit));

				if (hasUpgrade) {
					// 최대
					if (nextLevel > optLimit) {
						ownNextLabels[loop2].a((CharSequence) "MAX");
					} else {
						// 비율
						fstr = UiHelper.formatNumber(GameState.getInstance().getOptionValue(optName, optType, weaponTier, nextLevel));
						ownNextLabels[loop2].a((CharSequence) (fstr + optUnit));
					}

					if (!ownNextLabels[loop2].K()) {
						ownNextLabels[loop2].b(true);
					}
				} else {
					ownNextLabels[loop2].b(false);
				}

				loop2++;
			}
		}

		// 무기
		weaponNameLabel.a((CharSequence) UiHelper.translate("weapon." + weaponId));

		// Level 0, which includes weapons without a record, leaves the level text empty instead of
		// showing "Lv 0".
		if (level > 0) {
			// 레벨 레이블
			levelLabel.a((CharSequence) ("Lv " + level));
		} else {
			// 레벨 레이블
			levelLabel.a((CharSequence) "");
		}

		// The rank text and MP cost come from per-tier arrays in GameState, indexed like
		// expLimits.
		elementIcon.a((CharSequence) GameState.getInstance().weaponRanks[weaponTier]);
		mpLabel.f(GameState.getInstance().weaponCosts[weaponTier]);

		// 가이드 진행
		String qName = GameState.getInstance().getGuideKey();

		// The "weaponEh" guide step finishes only when an "s"-type weapon is opened. The key is
		// cleared and the hint popup gets M().
		if (qName.equals("weaponEh")) {
			if (weaponType.equals("s")) {
				GameState.getInstance().setGuideKey("");
				GameState.getInstance().getHintPopup().M();
			}
		}
	}

	/**
	 * 등급업
	 * 
	 * @param gradeNum 수치(%)
	 * @param haType 등급
	 */
	public void onMagicOptionChanged(int gradeNum, int haType) {
		// Same percentage text and three-way colour as setWeapon, with the roll result passed in
		// rather than computed.
		gradeLabel.a((CharSequence) (UiHelper.formatNumber(gradeNum) + "%"));

		if (haType == 2) {
			gradeLabel.a(c.a.a.w.b_2.F);
		} else if (haType == 1) {
			gradeLabel.a(c.a.a.w.b_2.p);
		} else {
			gradeLabel.a(c.a.a.w.b_2.e);
		}

		GameState.getInstance().refreshWeapon(weaponId);
		refreshListener();
	}

	/**
	 * 정화석 분리
	 * 
	 * @param expTotal 차감할 경험치
	 * @param amountCrystal 획득한 정화석 수
	 * @param amountError 미사용
	 */
	public void dismantleWeapon(int expTotal, int amountCrystal, int amountError) throws DatabaseException, BadPaddingException, IllegalBlockSizeException {
		// The weapon's info array must exist. A weapon without a record has no exp, and this
		// method reads infos[0] and infos[1] directly.
		String infos[] = (String[]) GameState.getInstance().getWeaponData().get(weaponId);

		// 기존 레벨 유지
		int level = Integer.parseInt(UiHelper.decodeOrEmpty(infos[0]));

		// 강화 경험치 수정
		int exp = Integer.parseInt(UiHelper.decodeOrEmpty(infos[1]));
		// Example: exp 7 with expTotal 3 leaves 4, which is written to the database and then to
		// GameState.
		exp = exp - expTotal;

		sqlBuilder.setLength(0);
		sqlBuilder.append("update weapon set exp='").append(GameDataStore.getInstance().encode(exp));
		sqlBuilder.append("' where id='").append(UiHelper.encryptCached(weaponId)).append("';");
		GameDataStore.getInstance().execute(sqlBuilder.toString());

		// 개수 갱신
		infos[1] = UiHelper.encodeInt(exp);
		GameState.getInstance().setWeaponData(weaponId, infos);

		// 리스너
		if (listener != null) {
			listener.updateWeaponSlots(weaponId, level, exp, null, 0, 0);
		}

		progressBar.l(exp);

		// Same button rules as after a merge: exp below the tier limit gives the merge button
		// g(true), and exp ≥ 1 decides the dismantle button.
		if (exp < GameState.getInstance().expLimits[weaponTier]) {
			mergeButton.g(true);
		}

		if (exp >= 1) {
			dismantleButton.g(false);
		} else {
			dismantleButton.g(true);
		}

		// 정화석 갱신
		refreshListener();
		// 메시지
		UiHelper.showMessage(C(), UiHelper.translate("other.dismantle"), crystalId, Integer.toString(amountCrystal));

		// 확인창 닫기
		if (resultPopup != null) {
			resultPopup.dismiss((c.a.a.z.a.a_2) null, false);
		}
	}

	/** 창 닫기 */
	@Override
	public void b(c.a.a.z.a.a_2 action) {
		// The floating "+1" texts from enhance are flushed before the base close, so they do not
		// outlive the window.
		UiHelper.flushOverlayActors();

		super.b(action);
	}

	/** 갱신 */
	@Override
	public void a(float deltaTime) {
		// Enhancing takes priority over merging. If n0() on the held button reports true, the
		// repeat stops and the flag is cleared. Otherwise the timer accumulates and fires once it
		// reaches 0.12 s.
		super.a(deltaTime);
		// 연타
		if (enhancing) {
			if (upgradeButton.n0()) {
				enhancing = false;
				return;
			}

			holdTimer = holdTimer + deltaTime;
			if (holdTimer >= 0.12f) {
				holdTimer = 0.0f;
				// 개별 강화
				enhance();
			}
		} else if (merging) {
			if (mergeButton.n0()) {
				merging = false;
				return;
			}

			holdTimer = holdTimer + deltaTime;
			if (holdTimer >= 0.12f) {
				holdTimer = 0.0f;
				// 합성
				mergeWeapon();
			}
		}
	}

	/** 출력 */
	@Override
	public void a(com.badlogic.gdx.graphics.g2d.Batch batch, float parentAlpha) {
		super.a(batch, parentAlpha);

		// 첫 번째 이펙트
		if (playingEnhanceEffect) {
			// Each effect advances by c.a.a.i.b.a() per draw and is drawn centred at the top (x =
			// designWidth / 2 − 32, y 870) until isAnimationFinished. With 20 frames at 0.027 s
			// that is about 0.54 s.
			enhanceEffectTime = enhanceEffectTime + c.a.a.i.b.a();

			// 재생 완료
			if (enhanceEffect.isAnimationFinished(enhanceEffectTime)) {
				playingEnhanceEffect = false;
			} else {
				batch.draw(enhanceEffect.getKeyFrame(enhanceEffectTime), GameAssets.designWidth / 2 - 32, 870);
			}
		}
		// 두 번째 이펙트
		if (playingMergeEffect) {
			mergeEffectTime = mergeEffectTime + c.a.a.i.b.a();

			// 재생 완료
			if (transcendEffect.isAnimationFinished(mergeEffectTime)) {
				playingMergeEffect = false;
			} else {
				batch.draw(transcendEffect.getKeyFrame(mergeEffectTime), GameAssets.designWidth / 2 - 32, 870);
			}
		}
	}

	/**
	 * 대화창을 생성한다.
	 * 
	 * @param type D(분해), T(초월), L(잠금) 이외 시 강화
	 * @param value L(잠금) 일 때 전달 값
	 */
	public void showResultPopup(char type, String value) {
		// The popup is built once with the Korean font and a dim background and then reused.
		// onShow resets it before each new mode is set up.
		if (resultPopup == null) {
			c.a.a.z.a.k.z.d dialogStyle = new c.a.a.z.a.k.z.d();
			dialogStyle.b = GameAssets.assetManager.a(GameAssets.FONT_KO1, com.badlogic.gdx.graphics.g2d.BitmapFont.class);
			dialogStyle.d = UiHelper.getDimBackground();

			resultPopup = new WeaponResultPopup("", dialogStyle, this);
		}

		// 초기화
		resultPopup.onShow();
		// 타입 지정
		if (type == 'D') {
			// 분해
			resultPopup.showDismantle(weaponId, crystalId);
		} else if (type == 'T') {
			// 초월
			resultPopup.showTranscend(weaponId, crystalId);
		} else if (type == 'L') {
			// 잠금
			resultPopup.showLock(weaponId, value);
		} else {
			// 강화
			resultPopup.showEnhance(weaponId, crystalId);
		}

		// 확인창
		resultPopup.a(C(), null);
		// The popup is 500×550, centred on the design size: x = designWidth / 2 − 250 and y =
		// designHeight / 2 − 275.
		resultPopup.b(GameAssets.designWidth / 2 - 250, GameAssets.designHeight / 2 - 275, 500, 550);
	}
}
