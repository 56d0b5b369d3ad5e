/*
 * Drives a popup that swaps between four panels for one weapon: transcendence, dismantling into
 * stones, assigning a magic option value, and unlocking that option. Each show method stores the
 * weapon key or stone id and calls b(false) on whichever other panels exist. It builds its own
 * panel and listeners on the first call only, then refreshes labels from the weapon record in
 * GameState, a String array whose entries are read through UiHelper.decode. Button listeners write
 * counts and values through GameDataStore, patch the cached record and call back into the owning
 * WeaponEnhanceWindow. The inherited closeLocked flag, effectTimer and growing are shared with the
 * overridden a method, which moves the transcendence frames or the magic bar forward on each call
 * and clears closeLocked when they end.
 */
package com.zalnerex.dh.game.atap.popup;

import java.util.Locale;

import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.hud.ProgressDialog;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.SoundManager;

public class WeaponResultPopup extends BasePopup {
	/**
	 * Owning window, given to the constructor; the dismantle, magic and unlock listeners test it
	 * for null before calling it back.
	 */
	WeaponEnhanceWindow enhanceWindow;
	
	/**
	 * Transcendence widgets, all created together on the first showTranscend call and reused by
	 * every later call.
	 */
	c.a.a.z.a.k.q transcendPanel; // 초월
	c.a.a.z.a.k.i minLevelLabel;
	c.a.a.z.a.k.i maxLevelLabel;
	c.a.a.z.a.k.f titleBar;
	c.a.a.z.a.k.f weaponIcon;
	c.a.a.z.a.k.i gemCostLabel;
	c.a.a.z.a.k.i transcendCostLabel;
	c.a.a.z.a.k.f stoneIcon;
	c.a.a.z.a.k.h transcendButton;

	/**
	 * Dismantle widgets; slider and sliderValueLabel are built on the first showDismantle call,
	 * while costLabel comes from initHeader and is shared with the magic panel.
	 */
	c.a.a.z.a.k.q dismantlePanel; // 분해
	c.a.a.z.a.k.i costLabel;
	c.a.a.z.a.k.o slider;
	c.a.a.z.a.k.i sliderValueLabel;

	// 강화 액션
	c.a.a.z.a.k.q magicPanel;
	/**
	 * progressImage holds the color drawable whose d field the a method sets from effectTimer
	 * while the magic panel runs its effect; it is created once in showEnhance.
	 */
	c.a.a.z.a.k.f progressImage;
	c.a.a.z.a.k.h magicButton;
	c.a.a.z.a.k.i magicCostLabel;
	c.a.a.z.a.k.f magicIcon;
	c.a.a.z.a.k.f helpIcon;
	/**
	 * Index 0 is the first row and shows the min to max range; index 1 sits on the detail
	 * background, shows the stored option value and is kept at b(false) until a positive value
	 * exists.
	 */
	c.a.a.z.a.k.i[] optionNameLabels = new c.a.a.z.a.k.i[2];
	c.a.a.z.a.k.i[] optionValueLabels = new c.a.a.z.a.k.i[2];

	// 잠금
	ProgressDialog progressBar;
	/**
	 * Lock widgets, built on the first showLock call; unlockButton gets g(false) only while the
	 * decoded count reaches levelCost for the weapon's number.
	 */
	c.a.a.z.a.k.q lockPanel;
	c.a.a.z.a.k.f lockWeaponIcon;
	c.a.a.z.a.k.f transcendWeaponIcon;
	c.a.a.z.a.k.h unlockButton;
	/**
	 * Built in the constructor and used only by the dismantle confirm button.
	 */
	c.a.a.z.a.k.h.a_2 buttonStyle;
	c.a.a.z.a.k.g closeButton;

	// 효과 애니메이션
	private c.a.a.w.b_2 progressDrawable = null;
	/**
	 * Shared timer: it counts up for the transcendence frames, and up then down between 0 and 0.45
	 * for the magic bar. showTranscend, showEnhance and showLock reset it to 0; showDismantle
	 * leaves it alone.
	 */
	float effectTimer = 0.0F;
	/**
	 * Created on the first showTranscend call, which also creates transcendPanel, so the
	 * transcendence branch of a only reads it once it exists.
	 */
	com.badlogic.gdx.graphics.g2d.a_2<com.badlogic.gdx.graphics.g2d.o> effectAnimation;

	/**
	 * Tier parsed from the weapon key in showDismantle, read by the slider and confirm listeners
	 * as an index into stoneCosts; it keeps the default 1 until showDismantle runs.
	 */
	int tier = 1;
	/**
	 * Upper end for the dismantle slider and the right arrow, decoded from entry 1 of the weapon
	 * record.
	 */
	int maxCount = 0;
	/**
	 * Key into GameState weapon data; the characters after the first are parsed as the int that
	 * indexes levelCost, and the first character picks the option text key.
	 */
	private String weaponKey = "";
	private String itemId = "";
	/**
	 * True while the magic bar grows; set true by the magic listener and cleared by a once
	 * effectTimer reaches 0.45.
	 */
	boolean growing = true;

	// 등급별 강화옵션 잠금 해제에 필요한 exp
	final int[] levelCost = {0, 4, 4, 4, 4, 4, 4, 3, 3, 3, 3, 3, 3, 2,2,2};

	// 등급별 분해 1개당 얻는 돌 개수
	public final int[] stoneCosts = {0, 5, 20, 100, 10, 40, 200, 20, 80, 400, 40, 160, 800, 100, 400, 2000};

	/**
	 * Keeps the owner, builds the dismantle button style from the gui atlas and the FONT_KO1
	 * asset, and creates the close button that every show method moves to its own spot.
	 */
	public WeaponResultPopup(String name, c.a.a.z.a.k.z.d style, WeaponEnhanceWindow owner) {
		super(name, style);
		enhanceWindow = owner;
		this.buttonStyle = new c.a.a.z.a.k.h.a_2();
		this.buttonStyle.p = GameAssets.assetManager.a(GameAssets.FONT_KO1, com.badlogic.gdx.graphics.g2d.c_2.class);
		this.buttonStyle.a = new c.a.a.z.a.l.m(
		                             com.zalnerex.dh.game.atap.assets.UiHelper.getAtlas("gui").b("common_btn_bluegray"));
		this.buttonStyle.b = new c.a.a.z.a.l.m(
		                             com.zalnerex.dh.game.atap.assets.UiHelper.getAtlas("gui").b("common_btn_disable"));
		// e shares the very object held in b, so both use the common_btn_disable region.
		this.buttonStyle.e = this.buttonStyle.b;
		this.closeButton = createCloseButton(450, 450);
		
		this.b(closeButton);
	}

	/**
	 * Shows the transcendence panel for weaponGrade, with stoneId as the material icon. The button
	 * gets g(true) when either the stone count or the gem total falls short of the cost, otherwise
	 * g(false).
	 */
	public void showTranscend(String weaponGrade, String stoneId) {

		this.weaponKey = weaponGrade;
		this.itemId = stoneId;

		// All four panels share one close button, so each show method moves it first; this panel
		// uses 425, 500.
		closeButton.b(425, 500);
		closeButton.b(true);
		if (this.magicPanel != null) {
			this.magicPanel.b(false);
		}
		if (this.dismantlePanel != null) {
			this.dismantlePanel.b(false);
		}
		if (this.lockPanel != null) {
			this.lockPanel.b(false);
		}

		// First call only: builds the panel, labels, icons, button and frame list; later calls go
		// straight to the refresh below.
		if (this.transcendPanel == null) {
			transcendPanel = new c.a.a.z.a.k.q();
			transcendPanel.b(25, 15, 450, 520);
			transcendPanel.a(new c.a.a.z.a.l.m(
			                      com.zalnerex.dh.game.atap.assets.UiHelper.getAtlas("gui").b("popupBg")));
			this.m0().b(transcendPanel);

			c.a.a.z.a.b_2 ribbon = new c.a.a.z.a.k.f(
			    com.zalnerex.dh.game.atap.assets.UiHelper.getAtlas("gui").b("shop_label_red"));
			ribbon.b(transcendPanel.F()/2-140, 460, 280, 70);
			transcendPanel.b(ribbon);
			
			c.a.a.z.a.k.i label = new c.a.a.z.a.k.i(UiHelper.getText("other.transcendence"), UiHelper.getTitleLabelStyle());
			label.b(transcendPanel.F() / 2 - 50, ribbon.H()+30, 100, 20);
			label.h(1.15f);
			label.e(1);
			transcendPanel.b(label);
			
			label = new c.a.a.z.a.k.i(UiHelper.getText("other.transcendence.help"), UiHelper.getTitleLabelStyle());
			label.b(transcendPanel.F() / 2 - 150, 415, 300, 20);
			label.a(c.a.a.w.b_2.C);
			label.e(1);
			transcendPanel.b(label);
			
			// weaponIcon 
			this.transcendWeaponIcon = new c.a.a.z.a.k.f();
			// An empty name is stored here so the u() comparison in the refresh differs on the
			// first pass; the weapon region is then loaded and the key stored with a(String), and
			// later calls reload only when the key changes.
			this.transcendWeaponIcon.a("");
			this.transcendWeaponIcon.b(transcendPanel.F()/2 + 25, 260, 110, 80);
			this.transcendWeaponIcon.c(70f);
			this.transcendWeaponIcon.a(c.a.a.z.a.j.a_2.a(new c.a.a.z.a.j.l(
					   c.a.a.z.a.j.a_2.a(0F, 3F, 0.5F),
					   c.a.a.z.a.j.a_2.a(0F, -3F, 0.5F))));
			transcendPanel.b(this.transcendWeaponIcon);
			
			// 레벨 상태 
			this.minLevelLabel = new c.a.a.z.a.k.i("", UiHelper.getValueLabelStyle());
			this.minLevelLabel.b(transcendPanel.F()/2-140, 215, 100, 30);
			this.minLevelLabel.e(1);
			
			c.a.a.z.a.b_2 image = new c.a.a.z.a.k.f(
				    com.zalnerex.dh.game.atap.assets.UiHelper.getAtlas("icon").b("arrow"));
			image.b(transcendPanel.F()/2-12.5f, this.minLevelLabel.H());
			
			this.maxLevelLabel = new c.a.a.z.a.k.i("", UiHelper.getValueLabelStyle());
			this.maxLevelLabel.b(transcendPanel.F() / 2 + 40, this.minLevelLabel.H(), 100, 30);
			this.maxLevelLabel.e(1);
			transcendPanel.b(this.minLevelLabel);
			transcendPanel.b(image);
			transcendPanel.b(this.maxLevelLabel);
			
			image = new c.a.a.z.a.k.f(
				    com.zalnerex.dh.game.atap.assets.UiHelper.getAtlas("gui").b("line2"));
			image.b(transcendPanel.F()/2-200, 185, 400, 7);
			transcendPanel.b(image);
			
			// 비용 icon 
			image = new c.a.a.z.a.k.f(com.zalnerex.dh.game.atap.assets.UiHelper.getAtlas("icon").b("gem"));
			image.b(transcendPanel.F()/2-120, 120);
			
			this.gemCostLabel = new c.a.a.z.a.k.i("", UiHelper.getValueLabelStyle());
			this.gemCostLabel.b(transcendPanel.F()/2-80, image.H(), 70, 38);
			this.gemCostLabel.e(1);

			transcendPanel.b(image);
			transcendPanel.b(this.gemCostLabel);
			
			// Built with the itemId in effect at creation; the u() check further down swaps its
			// region when a later call passes a different stone.
			this.stoneIcon = new c.a.a.z.a.k.f(
					com.zalnerex.dh.game.atap.assets.UiHelper.getAtlas("icon").b(this.itemId));

			this.stoneIcon.b(transcendPanel.F()/2+10, image.H(), 40, 40);
			this.stoneIcon.a(this.itemId);
			transcendPanel.b(this.stoneIcon);
			
			this.transcendCostLabel = new c.a.a.z.a.k.i("", UiHelper.getValueLabelStyle());
			this.transcendCostLabel.b(transcendPanel.F()/2+50, image.H()+1, 70, 38);
			this.transcendCostLabel.e(1);
			transcendPanel.b(this.transcendCostLabel);

			this.transcendButton =
			    new c.a.a.z.a.k.h(com.zalnerex.dh.game.atap.assets.UiHelper.getText("other.transcendence"),
			                       UiHelper.getPrimaryButtonStyle());
			this.transcendButton.b(transcendPanel.F()/2 - 75, 25, 150, 65);
			transcendPanel.b(this.transcendButton);
			// Click listener: plays btnClick2, gives the button g(true) and sets closeLocked,
			// which starts the transcendence branch in a; the end of that branch is what calls
			// onTranscendEffectFinished.
			this.transcendButton.b(new c.a.a.z.a.l.c_2() {
						public void a(c.a.a.z.a.l.c_2.a_2 event,
						              c.a.a.z.a.b_2 actor) {
							SoundManager.getInstance().playSoundOnce("btnClick2");

							transcendButton.g(true);
							WeaponResultPopup.this.closeLocked = true;
						}
					});
					
			// Fills 13 slots from the effect atlas region health_up at indexes 0 through 12 and
			// wraps them with 0.042f in effectAnimation.
			com.badlogic.gdx.graphics.g2d.n atlas = com.zalnerex.dh.game.atap.assets.UiHelper.getAtlas("effect");
			com.badlogic.gdx.graphics.g2d.o[] frameList = new com.badlogic.gdx.graphics.g2d.o[13];
			for (int i = 0; i < frameList.length; i++) {
				frameList[i] = atlas.a("health_up", i);
			}
			this.effectAnimation = new com.badlogic.gdx.graphics.g2d.a_2<>(0.042f, frameList);
		}

		// Clears the flag and timer so a reopened panel starts with no animation running from an
		// earlier click.
		this.closeLocked = false;
		this.effectTimer = 0;

		this.transcendPanel.b(true);
		this.transcendButton.g(false);
		if (!this.transcendWeaponIcon.u().equals(this.weaponKey)) {
			this.transcendWeaponIcon.a(new c.a.a.z.a.l.m(
											com.zalnerex.dh.game.atap.assets.UiHelper.getAtlas("weapon").b(this.weaponKey)));
			this.transcendWeaponIcon.a(this.weaponKey);
		}
		
		if (!this.stoneIcon.u().equals(this.itemId)) {
			this.stoneIcon.a(new c.a.a.z.a.l.m(
					com.zalnerex.dh.game.atap.assets.UiHelper.getAtlas("icon").b(this.itemId)));
			this.stoneIcon.a(this.itemId);
		}
		// Record looked up by weaponKey; entry 2 decodes to the limit level used both for the cost
		// lookup and for the Max LV labels.
		String[] selectedWeapon = (String[]) GameState.getInstance().getWeaponData().get(this.weaponKey);
		int limitLevel = Integer.parseInt(com.zalnerex.dh.game.atap.assets.UiHelper.decode(selectedWeapon[2]));
		// Cost comes from getItemStat for itemTranscendence at that limit level, cast to int; the
		// same number is written under the gem icon and under the stone icon.
		int gemNeed = (int)com.zalnerex.dh.game.atap.assets.UiHelper.getItemStat(this.weaponKey, "itemTranscendence", limitLevel, 0);
		// Both counts are parsed from strings, so a cached value that is not a number throws
		// NumberFormatException out of this method.
		int myCount = Integer.parseInt(GameDataStore.getInstance().getCachedValue(this.itemId));
		long myGems = Long.parseLong(GameDataStore.getInstance().getGemText(false));
		
		// Labels step by 50 per limit level: limitLevel 2 shows Max LV 100 on the left and Max LV
		// 150 on the right.
		this.minLevelLabel.a((CharSequence) ("Max LV " + (limitLevel * 50)));
		this.maxLevelLabel.a((CharSequence) ("Max LV " + ((limitLevel+1) * 50)));

		// Locale.KOREA with %,d groups thousands with commas, so 12000 is written as 12,000.
		this.gemCostLabel.a((CharSequence) String.format(Locale.KOREA, "%,d", gemNeed));
		this.transcendCostLabel.a((CharSequence) String.format(Locale.KOREA, "%,d", gemNeed));
		// Both stock checks compare against gemNeed: with gemNeed 30, holding 25 stones or 29 gems
		// is each enough to give g(true).
		if (myCount < gemNeed || myGems < gemNeed) {
			this.transcendButton.g(true);
		} else {
			transcendButton.g(false);
		}
	}

	/**
	 * These three objects are created once and shared. showDismantle and showEnhance each add the
	 * same instances to their own panel, instead of making copies.
	 */
	public void initHeader() {
		// Guarded by titleBar alone, so all three widgets are created in one pass the first time
		// either showDismantle or showEnhance calls this.
		if (this.titleBar == null) {
			titleBar = new c.a.a.z.a.k.f(
				com.zalnerex.dh.game.atap.assets.UiHelper.getAtlas("gui").b("titleBg2"));
			titleBar.c(200, 50);

			weaponIcon = new c.a.a.z.a.k.f();
			weaponIcon.c(40, 40);
			weaponIcon.a("");

			costLabel = new c.a.a.z.a.k.i("", com.zalnerex.dh.game.atap.assets.UiHelper.getValueLabelStyle());
			costLabel.c(60, 40);
			costLabel.e(1);
		}
	}

	/**
	 * Shows the dismantle panel: the slider picks how many of weaponGrade to dismantle, and the
	 * header label shows how many stoneId stones that yields.
	 */
	public void showDismantle(String weaponGrade, String stoneId) {

		// Only itemId is updated here; weaponKey keeps whatever the last transcend, magic or lock
		// call stored.
		this.itemId = stoneId;

		closeButton.b(450, 423);
		closeButton.b(true);
		if (this.magicPanel != null) {
			this.magicPanel.b(false);
		}
		if (this.transcendPanel != null) {
			this.transcendPanel.b(false);
		}
		if (this.lockPanel != null) {
			this.lockPanel.b(false);
		}
		// First call only: builds the panel, slider, arrows and confirm button with their
		// listeners.
		if (this.dismantlePanel == null) {
			dismantlePanel = new c.a.a.z.a.k.q();

			dismantlePanel.a(new c.a.a.z.a.l.m(
			                      com.zalnerex.dh.game.atap.assets.UiHelper.getAtlas("gui").b("popupBg")));
			dismantlePanel.b(0, 82.5f, 500, 385);
			this.m0().b(dismantlePanel);

			c.a.a.z.a.b_2 line = new c.a.a.z.a.k.f(
			    com.zalnerex.dh.game.atap.assets.UiHelper.getAtlas("gui").b("line4"));
			line.b(dismantlePanel.F()/2-170, 305, 340, 14);
			dismantlePanel.b(line);

			c.a.a.z.a.k.i label = new c.a.a.z.a.k.i(
								com.zalnerex.dh.game.atap.assets.UiHelper.getText("other.dismantle"), 
								com.zalnerex.dh.game.atap.assets.UiHelper.getTitleLabelStyle());

			label.h(1.15f);
			label.b(dismantlePanel.F() / 2 - 50, line.H()+27, 100, 20);
			label.e(1);
			dismantlePanel.b(label);

			c.a.a.z.a.k.o.b_2 sliderStyle = new c.a.a.z.a.k.o.b_2();

			sliderStyle.a = com.zalnerex.dh.game.atap.assets.UiHelper.createColorDrawable(300, 20, c.a.a.w.b_2.i);
			sliderStyle.e = UiHelper.createColorDrawable(300, 20, c.a.a.w.b_2.z);
			sliderStyle.c =
			    new c.a.a.z.a.l.m(new com.badlogic.gdx.graphics.g2d.o((
			                                                                     com.zalnerex.dh.game.atap.assets.UiHelper.getAtlas("icon").b("slider_pointer"))));
			
			// Built with 1, 100, 1 and false; every call replaces the range below with d(0,
			// maxCount).
			this.slider = new c.a.a.z.a.k.o(1, 100, 1, false, sliderStyle);
			this.slider.b(100, 150, 300, 50);
			// Change listener: reads a0() as an int, echoes it in sliderValueLabel and writes
			// value times stoneCosts[tier] into costLabel, so 7 at tier 2 gives 140.
			this.slider.b(new c.a.a.z.a.l.c_2() {
						public void a(c.a.a.z.a.l.c_2.a_2 event,
						              c.a.a.z.a.b_2 actor) {
							final int value = (int)slider.a0();
							sliderValueLabel.a((CharSequence) Integer.toString(value));
							costLabel.a((CharSequence) String.format(Locale.KOREA, "%,d", value * stoneCosts[tier]));
						}
					});

			this.sliderValueLabel = new c.a.a.z.a.k.i("", UiHelper.getSliderLabelStyle());
			this.sliderValueLabel.b(150, 122.5f, 200, 20);
			this.sliderValueLabel.e(1);

			dismantlePanel.b(slider);
			dismantlePanel.b(sliderValueLabel);

			c.a.a.z.a.b_2 arrow =
			    new com.zalnerex.dh.game.atap.hud.FramedImage(
			        com.zalnerex.dh.game.atap.assets.UiHelper.getAtlas("gui").b("page_arrow_prev"), 10, 40,
			        137, 50, 76);

			// These names are what the shared click listener reads back through u() to tell the
			// two arrows apart.
			arrow.a("left");
			dismantlePanel.b(arrow);

			c.a.a.z.a.b_2 nextArrow =
			    new com.zalnerex.dh.game.atap.hud.FramedImage(
			        com.zalnerex.dh.game.atap.assets.UiHelper.getAtlas("gui").b("page_arrow_next"), 10, 410,
			        137, 50, 76);

			nextArrow.a("right");
			dismantlePanel.b(nextArrow);
			
			// One listener serves both arrows: left steps down and stops at 0, right steps up and
			// stops at maxCount, and the new value goes to both the label and the slider.
			c.a.a.z.a.l.d clickListener = new c.a.a.z.a.l.d() {
						public void b(c.a.a.z.a.f event, float x,
						                     float y) {
							final String buttonName = event.g().u();
							int value = (int)slider.a0();
							if ( buttonName.equals("left") ) {
								// At 0 the left arrow returns without touching the label or
								// slider; the right arrow does the same at maxCount.
								if ( value <= 0 ) return;
								value--;
							} else if ( buttonName.equals("right") ) {
								if ( value >= WeaponResultPopup.this.maxCount ) return;
								value++;
							}
							sliderValueLabel.f(value);
							slider.k(value);
						}
					};
			
			arrow.b(clickListener);
			nextArrow.b(clickListener);

			// Empty-text button using the constructor's style; the anvil icon added to it is its
			// only marking.
			c.a.a.z.a.k.h confirmButton = new c.a.a.z.a.k.h("", this.buttonStyle);
			confirmButton.b(dismantlePanel.F()/2 - 70, 25, 140, 65);

			c.a.a.z.a.b_2 anvil =
			    new c.a.a.z.a.k.f(
			        com.zalnerex.dh.game.atap.assets.UiHelper.getAtlas("icon").b("common_item_anvil"));

			anvil.b(confirmButton.F()/2 - 25, confirmButton.s()/2 - 18);

			confirmButton.b(anvil);
			this.dismantlePanel.b(confirmButton);
			confirmButton.b(new c.a.a.z.a.l.c_2() {
						public void a(c.a.a.z.a.l.c_2.a_2 event,
						              c.a.a.z.a.b_2 actor) {
							// A slot of 0 or a missing window takes the toast branch instead of
							// dismantling.
							final int slot = (int)slider.a0();
							if ( slot > 0 && enhanceWindow != null ) {
								// Stones gained are stoneCosts[tier] per unit: 3 units at tier 2
								// give 60.
								final int stoneAmount = stoneCosts[tier] * slot;
								try {
									SoundManager.getInstance().playSoundOnce("clash1");
									// The new total is the cached count plus the gain, so 10 held
									// plus 60 gives 70, written through updateMaster before the
									// window is told.
									int stoneCount = Integer.parseInt(GameDataStore.getInstance().getCachedValue(itemId)) + stoneAmount;
									GameDataStore.getInstance().updateMaster(itemId, Integer.toString(stoneCount));

									// Passes the unit count, the stones gained and the new total;
									// an exception thrown before this call skips it and is only
									// printed.
									enhanceWindow.dismantleWeapon(slot, stoneAmount, stoneCount);
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								UiHelper.showToast(C(),
											com.zalnerex.dh.game.atap.assets.UiHelper
											.getText("error.weapon.equip.select"));
							}
						}
					});
		}

		// Header is built if needed, then the shared title bar, icon and count label are added to
		// this panel, placed from titleBar's H().
		this.initHeader();
		this.titleBar.b(this.dismantlePanel.F()/2 - 100, 225);
		
		this.dismantlePanel.b(this.titleBar);
		this.weaponIcon.b(170, titleBar.H()+5);
		this.dismantlePanel.b(this.weaponIcon);
		this.costLabel.b(230, titleBar.H()+5);
		this.dismantlePanel.b(this.costLabel);
		// The header icon uses the stone id in the icon atlas and is swapped only when u() differs
		// from itemId.
		if (!this.weaponIcon.u().equals(this.itemId)) {
			this.weaponIcon.a(new c.a.a.z.a.l.m(
				com.zalnerex.dh.game.atap.assets.UiHelper.getAtlas("icon").b(this.itemId)));
		}
		this.weaponIcon.a(this.itemId);

		dismantlePanel.b(true);
		final String[] selectedWeapon = (String[]) GameState.getInstance().getWeaponData().get(weaponGrade);
		String uniqueText = weaponGrade;
		// Tier is the key without its first character, so a one-letter prefix followed by 3 gives
		// tier 3 and 100 stones per unit; a tier above 15 reads past the 16-entry stoneCosts and
		// throws ArrayIndexOutOfBoundsException.
		tier = Integer.parseInt(uniqueText.substring(1, uniqueText.length()));
		// maxCount is decoded from entry 1 of the record.
		this.maxCount = Integer.parseInt(com.zalnerex.dh.game.atap.assets.UiHelper.decode(selectedWeapon[1]));
		
		// Slider starts at the maximum, so everything is selected by default: maxCount 4 at tier 3
		// shows 4 and a cost of 400.
		this.slider.d(0, this.maxCount);
		this.slider.k(this.maxCount);
		this.sliderValueLabel.f(this.maxCount);
		this.costLabel.a((CharSequence) String.format(Locale.KOREA, "%,d", this.maxCount * stoneCosts[tier]));
	}

	/**
	 * Shows the magic-option panel. Decoded entry 3 of the record picks one of three states: empty
	 * means still locked and the button routes to showLock, 0 means unlocked with no value yet,
	 * and a positive number is a stored value shown in row 1 with its grade color.
	 */
	public void showEnhance(final String weaponGrade, final String stoneId) {
		this.weaponKey = weaponGrade;
		this.itemId = stoneId;
		// The first character of the key selects the option text key, so a key starting with b
		// reads item.option.hab.
		String uniqueText = weaponGrade.substring(0, 1);

		closeButton.b(450, 490);
		closeButton.b(true);
		if (this.transcendPanel != null) {
			this.transcendPanel.b(false);
		}
		if (this.dismantlePanel != null) {
			this.dismantlePanel.b(false);
		}
		if (this.lockPanel != null) {
			this.lockPanel.b(false);
		}
		// First call only: builds the panel, both option rows, the help icon, the bar and the
		// button with its listener.
		if (this.magicPanel == null) {
			magicPanel = new c.a.a.z.a.k.q();
			magicPanel.b(0, 75, 500, 450);

			magicPanel.a(new c.a.a.z.a.l.m(
			                 com.zalnerex.dh.game.atap.assets.UiHelper.getAtlas("gui").b("popupBg")));
			this.m0().b(magicPanel);

			c.a.a.z.a.b_2 ribbon = new c.a.a.z.a.k.f(
			    com.zalnerex.dh.game.atap.assets.UiHelper.getAtlas("gui").b("popup_title_ribbon_offline"));
			ribbon.b(magicPanel.F()/2 - 170, 380, 340, 80);
			magicPanel.b(ribbon);

			c.a.a.z.a.k.i label = new c.a.a.z.a.k.i(
								com.zalnerex.dh.game.atap.assets.UiHelper.getText("other.weaponMagicInfo"),
								com.zalnerex.dh.game.atap.assets.UiHelper.getTitleLabelStyle());
			label.b(ribbon.G(), ribbon.H()+40, ribbon.F(), 20);
			label.e(1);
			magicPanel.b(label);

			label = new c.a.a.z.a.k.i(
								com.zalnerex.dh.game.atap.assets.UiHelper.getText("other.weaponMagicHelp"),
								com.zalnerex.dh.game.atap.assets.UiHelper.getTitleLabelStyle());
			label.b(magicPanel.F()/2 - 150, 310, 300, 40);
			label.a(c.a.a.w.b_2.C);
			label.e(1);
			magicPanel.b(label);

			c.a.a.z.a.k.q row = new c.a.a.z.a.k.q();
			row.b(40, 165, 420, 40);
			magicPanel.b(row);
			// The loop runs once, for index 0 only; index 1 is built by hand below so it can sit
			// on the detail background beside the help icon and bar.
			for ( Integer i = 0 ; i < 1 ; i++ ) {
				optionNameLabels[i] = new c.a.a.z.a.k.i("", UiHelper.getOptionLabelStyle());
				optionNameLabels[i].e(8);
				optionValueLabels[i] = new c.a.a.z.a.k.i("", UiHelper.getValueLabelStyle());
				optionValueLabels[i].e(16);
				c.a.a.z.a.k.c_2 cell = row.d(optionNameLabels[i]);

				cell.h(220);
				cell.a(30f);
				cell.e(5);
				cell.c(5);

				cell = row.d(optionValueLabels[i]);
				cell.h(160);
				cell.a(30f);
				cell.c(5);
				cell.i();
			}

			c.a.a.z.a.k.q row2 = new c.a.a.z.a.k.q();
			row2.b(40, 105, 420, 55);
			row2.a(new c.a.a.z.a.l.m(
			                 com.zalnerex.dh.game.atap.assets.UiHelper.getAtlas("gui").b("detailBg")));
			magicPanel.b(row2);
			
			int i = 1;
			optionNameLabels[i] = new c.a.a.z.a.k.i("", UiHelper.getOptionLabelStyle());
			optionNameLabels[i].e(8);
			optionValueLabels[i] = new c.a.a.z.a.k.i("", UiHelper.getValueLabelStyle());
			optionValueLabels[i].e(16);
			optionValueLabels[i].a(c.a.a.w.b_2.p);
			
			c.a.a.z.a.k.c_2 cell = row2.d(optionNameLabels[i]);
			cell.h(220);
			cell.a(30f);
			cell.e(5);
			cell.c(5);

			cell = row2.d(optionValueLabels[i]);
			cell.h(160);
			cell.a(30f);
			cell.c(5);
			cell.i();
			
			// Row 1 starts at b(false); the refresh below or the end of the effect in a switches
			// it to b(true).
			optionNameLabels[i].b(false);
			optionValueLabels[i].b(false);
			
			// help icon 
			helpIcon = new c.a.a.z.a.k.f(
					   com.zalnerex.dh.game.atap.assets.UiHelper.getAtlas("icon").b("icon_help2"));
			helpIcon.b(row2.F()/2-15, 7.5f, 30, 40);
			row2.b(helpIcon);
			
			progressImage =
			    new c.a.a.z.a.k.f(com.zalnerex.dh.game.atap.assets.UiHelper.createColorDrawable(
			                (int)row2.F()-8, (int)row2.s()-8, c.a.a.w.b_2.p));

			progressImage.b(4, 4);
			// The drawable is kept in progressDrawable so a can change its d field on every call;
			// d starts at 0.
			progressDrawable = progressImage.q();
			progressDrawable.d = 0;
			row2.b(progressImage);

			magicButton =
			    new c.a.a.z.a.k.h(com.zalnerex.dh.game.atap.assets.UiHelper.getText("other.weaponMagicInfo"),
			                       com.zalnerex.dh.game.atap.assets.UiHelper.getSecondaryButtonStyle());
			magicButton.b(magicPanel.F()/2 - 80, 20, 160, 70);
			magicButton.s0().h(0.9f);
			magicPanel.b(this.magicButton);

			// Starts with the text 100, the same number of stones the click listener requires and
			// takes.
			magicCostLabel = new c.a.a.z.a.k.i("100", UiHelper.getValueLabelStyle());
			magicCostLabel.b(40, 8, 95, 30);
			magicCostLabel.e(1);
			magicButton.b(magicCostLabel);

			this.magicIcon = new c.a.a.z.a.k.f();
			this.magicIcon.a("");
			this.magicIcon.b(15, 12, 30, 30);
			magicButton.b(this.magicIcon);

			// Click listener: either routes a locked weapon to showLock, or spends 100 stones to
			// assign and store a new option value, or shows a toast when stones are short.
			magicButton.b(new c.a.a.z.a.l.c_2() {
						public void a(c.a.a.z.a.l.c_2.a_2 event,
						              c.a.a.z.a.b_2 actor) {
							// The record is re-read on each click, keyed by the weaponKey stored
							// by the last show call.
							final String[] selectedWeapon = (String[]) GameState.getInstance().getWeaponData().get(weaponKey);

							if ( selectedWeapon == null ) {
								return;
							}
							// An empty decoded entry 3 sends the click to the lock panel instead
							// of assigning a value.
							String data = UiHelper.decode(selectedWeapon[3]);
							if ( data.equals("") ) { // 잠금되어야 하는 상태
								SoundManager.getInstance().playSoundOnce("uiClick1");
								showLock(weaponKey, "");
								return;
							}
							// Needs at least 100 cached stones; holding 250 leaves 150 after the
							// write below.
							int count = Integer.parseInt(GameDataStore.getInstance().getCachedValue(itemId));
							if ( count >= 100 ) { // 돌이 있을 때 
								SoundManager.getInstance().setSoundVolume("success4", 0.5f);

								// g(true) here is undone only by a, once the bar has run back down
								// to 0.
								magicButton.g(true);
								// opSeed and the decoded level feed getOptionStat: random yields
								// the new value, and grade of that value picks the label color,
								// with 2, 1 and anything else giving F, p and e.
								int opSeed = Integer.parseInt(weaponKey.substring(1, weaponKey.length()));
								int weaponLevel = Integer.parseInt(com.zalnerex.dh.game.atap.assets.UiHelper.decode(selectedWeapon[2]));
								int optionValue = com.zalnerex.dh.game.atap.assets.UiHelper.getOptionStat("ha", "random", opSeed, weaponLevel, 0);
								int grade = com.zalnerex.dh.game.atap.assets.UiHelper.getOptionStat("ha", "grade", opSeed, weaponLevel, optionValue);
								if ( grade == 2 ) { // 옵션값의 등급을 텍스트 컬러로 구분함
									optionValueLabels[1].a(c.a.a.w.b_2.F);
								} else if ( grade == 1 ) {
									optionValueLabels[1].a(c.a.a.w.b_2.p);
								} else {
									optionValueLabels[1].a(c.a.a.w.b_2.e);
								}
								try {
									// save option value, remove stone count 
									GameDataStore.getInstance().updateField("weapon", "magicOpdata1", GameDataStore.getInstance().toDbValue(optionValue), UiHelper.encryptCached(weaponKey));
									GameDataStore.getInstance().updateMaster(itemId, Integer.toString(count - 100));
									selectedWeapon[3] = com.zalnerex.dh.game.atap.assets.UiHelper.encode(optionValue);

									// Row 1 stays at b(false) while its text is replaced; a
									// switches it to b(true) when the bar returns to 0.
									helpIcon.b(false);
									optionValueLabels[1].b(false);
									optionValueLabels[1].a((CharSequence) (com.zalnerex.dh.game.atap.assets.UiHelper.formatNumber(optionValue, 5) + "%"));
									// costLabel is the shared header label, so it now shows the
									// reduced stone count.
									costLabel.a((CharSequence) GameDataStore.getInstance().getCachedValue(itemId));

									if ( enhanceWindow != null ) {
										enhanceWindow.onMagicOptionChanged(optionValue, grade);
									}
									// Arms the effect in a: closeLocked and growing set, the bar
									// given b(true) and its d reset to 0.
									closeLocked = true;
									growing = true;
									progressImage.b(true);
									progressDrawable.d = 0;
								} catch (Exception e) {
									e.printStackTrace();
								}
							} else {
								UiHelper.showToast(
								    C(),
									com.zalnerex.dh.game.atap.assets.UiHelper.getText(
								        "error.no.item1"));
							}
						}
					});
		}

		// Reset so an effect left from a previous visit does not carry on; the bar also gets
		// b(false).
		this.effectTimer = 0;
		this.closeLocked = false;
		this.initHeader();
		this.progressImage.b(false);

		String str = com.zalnerex.dh.game.atap.assets.UiHelper.getText("item.option." + "ha" + uniqueText);

		optionNameLabels[0].a((CharSequence) str);
		optionNameLabels[1].a((CharSequence) str);

		String data = "";
		final String[] selectedWeapon = (String[]) GameState.getInstance().getWeaponData().get(this.weaponKey);

		if ( selectedWeapon != null ) {
			// opSeed is the key after its first character; it and the decoded level go to
			// getOptionStat for the min and max of the range.
			int opSeed = Integer.parseInt(this.weaponKey.substring(1, this.weaponKey.length()));
			int weaponLevel = Integer.parseInt(com.zalnerex.dh.game.atap.assets.UiHelper.decode(selectedWeapon[2]));
			data = com.zalnerex.dh.game.atap.assets.UiHelper.decode(selectedWeapon[3]);

			int min = com.zalnerex.dh.game.atap.assets.UiHelper.getOptionStat("ha", "min", opSeed, weaponLevel, 0);
			int max = com.zalnerex.dh.game.atap.assets.UiHelper.getOptionStat("ha", "max", opSeed, weaponLevel, 0);

			// Range text is the two formatted numbers joined by "% ~ " and ending in "%".
			optionValueLabels[0].a((CharSequence) (com.zalnerex.dh.game.atap.assets.UiHelper.formatNumber(min, 5) + "% ~ " + com.zalnerex.dh.game.atap.assets.UiHelper.formatNumber(max, 5) + "%"));
			// Only a positive stored value is shown; 0 (unlocked, not yet assigned) and an empty
			// string both fall to the help icon.
			if ( data.length() > 0 && Integer.parseInt(data) > 0 ) {
				helpIcon.b(false);
				optionNameLabels[1].b(true);
				optionValueLabels[1].b(true);

				optionValueLabels[1].a((CharSequence) (com.zalnerex.dh.game.atap.assets.UiHelper.formatNumber(
				                           Integer.parseInt(data), 5) + "%"));
				// Grades 0, 1 and 2 map to e, p and F, the same mapping the click listener uses.
				int grade = com.zalnerex.dh.game.atap.assets.UiHelper.getOptionStat("ha", "grade", opSeed, weaponLevel, Integer.parseInt(data));

				if ( grade == 0 ) { // 옵션값의 등급을 텍스트 컬러로 구분함
					optionValueLabels[1].a(c.a.a.w.b_2.e);
				} else if ( grade == 1 ) {
					optionValueLabels[1].a(c.a.a.w.b_2.p);
				} else if ( grade == 2 ) {
					optionValueLabels[1].a(c.a.a.w.b_2.F);
				}
			} else {
				optionNameLabels[1].b(false);
				optionValueLabels[1].b(false);

				helpIcon.b(true);
			}
		} else {
			// With no record, data stays empty, so the button below also takes the locked state.
			helpIcon.b(true);
			optionNameLabels[1].b(false);
			optionValueLabels[1].b(false);
		}
		
		if ( data.equals("") ) { // 강화옵션을 잠금해야 하는 상태임 
			magicButton.a((CharSequence) com.zalnerex.dh.game.atap.assets.UiHelper.getText("other.unlock.move"));
			// t0().c gets 0 in the locked state and 28 in the other, alongside the cost label and
			// icon being switched off or on.
			magicButton.t0().c(0f);
			magicCostLabel.b(false);
			magicIcon.b(false);
		} else {
			magicButton.a((CharSequence) com.zalnerex.dh.game.atap.assets.UiHelper.getText("other.weaponMagicInfo"));
			magicCostLabel.b(true);
			magicButton.t0().c(28f);
			if (!this.magicIcon.u().equals(this.itemId)) {
				this.magicIcon.a(new c.a.a.z.a.l.m(com.zalnerex.dh.game.atap.assets.UiHelper.getAtlas("icon").b(this.itemId)));
			}
			this.magicIcon.a(this.itemId);
			this.magicIcon.b(true);

		}
		
		// The shared header is moved onto magicPanel at the same spots used by showDismantle.
		this.titleBar.b(magicPanel.F()/2 - 100, 225);
		this.magicPanel.b(this.titleBar);
		this.weaponIcon.b(170, this.titleBar.H()+5);
		this.magicPanel.b(this.weaponIcon);
		this.costLabel.b(230, this.titleBar.H()+5);
		this.magicPanel.b(this.costLabel);
		if (!this.weaponIcon.u().equals(this.itemId)) {
			this.weaponIcon.a(new c.a.a.z.a.l.m(com.zalnerex.dh.game.atap.assets.UiHelper.getAtlas("icon").b(this.itemId)));
		}
		this.weaponIcon.a(this.itemId);

		// The header shows the current cached stone count here, not a cost.
		int count = Integer.parseInt(GameDataStore.getInstance().getCachedValue(itemId));
		this.costLabel.a((CharSequence) com.zalnerex.dh.game.atap.assets.UiHelper.formatNumber(count, 5));

		magicPanel.b(true);
	}

	/**
	 * Shows the unlock panel: progress toward levelCost[opSeed], and a button that, once the
	 * decoded count reaches that cost, spends it and sets the option field to 0.
	 */
	public void showLock(final String weaponGrade, final String level) {
		this.weaponKey = weaponGrade;

		// This panel's close button spot is 430, 490.
		closeButton.b(430, 490);
		closeButton.b(true);
		if (this.transcendPanel != null) {
			this.transcendPanel.b(false);
		}
		if (this.dismantlePanel != null) {
			this.dismantlePanel.b(false);
		}
		if (this.magicPanel != null) {
			this.magicPanel.b(false);
		}

		// First call only: builds the panel, bobbing icon, progress bar, help text and unlock
		// button with its listener.
		if (this.lockPanel == null) {
			this.lockPanel = new c.a.a.z.a.k.q();
			this.lockPanel.b(25, 75, 450, 450);

			this.lockPanel.a(new c.a.a.z.a.l.m(
			                      com.zalnerex.dh.game.atap.assets.UiHelper.getAtlas("gui").b("popupBg")));
			this.m0().b(this.lockPanel);

			c.a.a.z.a.b_2 ribbon = new c.a.a.z.a.k.f(
			    UiHelper.getAtlas("gui").b("popup_title_ribbon_offline"));
			ribbon.b(lockPanel.F() / 2 - 170, 380, 340, 80);
			lockPanel.b(ribbon);

			c.a.a.z.a.k.i label = new c.a.a.z.a.k.i(UiHelper.getText("other.weaponMagicLock"), UiHelper.getTitleLabelStyle());
			label.b(ribbon.G(), ribbon.H()+40, ribbon.F(), 20);
			label.e(1);
			lockPanel.b(label);
			
			// weaponIcon
			this.lockWeaponIcon = new c.a.a.z.a.k.f();
			this.lockWeaponIcon.a("");
			this.lockWeaponIcon.b(lockPanel.F()/2+25, 240, 110, 80);
			this.lockWeaponIcon.c(70f);
			this.lockWeaponIcon.a(c.a.a.z.a.j.a_2.a(new c.a.a.z.a.j.l(
									   c.a.a.z.a.j.a_2.a(0F, 3F, 0.5F),
									   c.a.a.z.a.j.a_2.a(0F, -3F, 0.5F))));
			lockPanel.b(this.lockWeaponIcon);

			c.a.a.z.a.k.k.a_2 progressStyle = new c.a.a.z.a.k.k.a_2();
			progressStyle.e =
			    com.zalnerex.dh.game.atap.assets.UiHelper.createColorDrawable(106, 16, c.a.a.w.b_2.A);
			progressStyle.c = com.zalnerex.dh.game.atap.assets.UiHelper.createColorDrawable(0, 16, c.a.a.w.b_2.A);
			// Built with 0, 5, 1 and false; every call replaces the range with d(0,
			// levelCost[opSeed]).
			this.progressBar = new ProgressDialog(0, 5, 1, false, 110, 22, progressStyle);

			this.progressBar.b(lockPanel.F() / 2 - 55, this.lockWeaponIcon.H()-30, 110, 22);
			lockPanel.b(this.progressBar);
			
			label = new c.a.a.z.a.k.i(com.zalnerex.dh.game.atap.assets.UiHelper.getText("other.weaponMagicLockHelp"), UiHelper.getTitleLabelStyle());
			label.b(lockPanel.F()/2 - 150, this.progressBar.H()-70, 300, 20);
			label.a(c.a.a.w.b_2.C);
			label.e(1);
			lockPanel.b(label);

			this.unlockButton = new c.a.a.z.a.k.h(com.zalnerex.dh.game.atap.assets.UiHelper.getText("other.unlock"), 
			                                         com.zalnerex.dh.game.atap.assets.UiHelper.getSecondaryButtonStyle());
			this.unlockButton.b(lockPanel.F()/2 - 80, 25, 160, 65);
			this.lockPanel.b(this.unlockButton);
			// Re-reads the record and acts only when decoded entry 1 is at least
			// levelCost[opSeed]; otherwise the click does nothing, not even a sound.
			this.unlockButton.b(new c.a.a.z.a.l.c_2() {
						public void a(c.a.a.z.a.l.c_2.a_2 event,
						              c.a.a.z.a.b_2 actor) {
							final String[] selectedWeapon = (String[]) GameState.getInstance().getWeaponData().get(weaponKey);
							if ( selectedWeapon == null ) return;
							// opSeed indexes the 16-entry levelCost, so a key whose number exceeds
							// 15 throws ArrayIndexOutOfBoundsException.
							final int opSeed = Integer.parseInt(weaponKey.substring(1, weaponKey.length()));
							final int myCost = Integer.parseInt(
							                       com.zalnerex.dh.game.atap.assets.UiHelper.decode(
							                           selectedWeapon[1]));

							if ( myCost >= levelCost[opSeed] ) {

								SoundManager.getInstance().playSoundOnce("btnClick2");

								// remainCost is the leftover: 5 with a cost of 3 at opSeed 10
								// leaves 2.
								int remainCost = myCost - levelCost[opSeed];
								if ( remainCost < 0 ) {
									remainCost = 0;
								}

								try {
									// Exp and the option field are written in one call. Setting
									// the option to "0" moves the weapon into showEnhance's
									// unlocked, not-yet-rolled state. For example, with 5 exp at
									// opSeed 4, 1 exp remains.
									GameDataStore.getInstance().updateFields("weapon",
									                              "exp", GameDataStore.getInstance().toDbValue(remainCost),
									                              "magicOpdata1", GameDataStore.getInstance().toDbValue((Object) "0"), UiHelper.encryptCached(weaponKey));

									// The cached record mirrors the write: entry 1 gets the
									// encoded remainder and entry 3 encoded 0, then the array is
									// stored back with setWeaponData.
									selectedWeapon[1] = com.zalnerex.dh.game.atap.assets.UiHelper.encode(remainCost);
									selectedWeapon[3] = com.zalnerex.dh.game.atap.assets.UiHelper.encode(0);
									GameState.getInstance().setWeaponData(weaponKey, selectedWeapon);
									if ( enhanceWindow != null ) {
										// Decoded entry 0 and the remainder go to onMagicUnlocked;
										// the lock panel itself is not refreshed here.
										int showLevel = Integer.parseInt(
										                    com.zalnerex.dh.game.atap.assets.UiHelper.decode(
										                        selectedWeapon[0]));

										enhanceWindow.onMagicUnlocked(showLevel, remainCost);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}
					});
		}
		
		// Reset so no earlier effect carries over onto this panel.
		this.effectTimer = 0;
		this.closeLocked = false;

		this.lockPanel.b(true);
		// Starts at g(true) and gets g(false) only when a record exists and its count covers the
		// cost.
		this.unlockButton.g(true);

		if (!this.lockWeaponIcon.u().equals(this.weaponKey)) {
			this.lockWeaponIcon.a(new c.a.a.z.a.l.m(
					com.zalnerex.dh.game.atap.assets.UiHelper.getAtlas("weapon").b(this.weaponKey)));
			this.lockWeaponIcon.a(this.weaponKey);
		}

		final String[] selectedWeapon = (String[]) GameState.getInstance().getWeaponData().get(this.weaponKey);
		if ( selectedWeapon != null ) {
			int opSeed = Integer.parseInt(this.weaponKey.substring(1, this.weaponKey.length()));
			int myCost = Integer.parseInt(com.zalnerex.dh.game.atap.assets.UiHelper.decode(selectedWeapon[1]));

			// opSeed 14 gives a range of 0 to 2; a count of 1 leaves the button at g(true).
			this.progressBar.d(0, levelCost[opSeed]);
			this.progressBar.l(myCost);

			if ( myCost >= levelCost[opSeed] ) {
				this.unlockButton.g(false);
			} else {
				this.unlockButton.g(true);
			}
		}
	}

	/**
	 * Runs super.a first, then, while closeLocked is set, moves the effect of whichever panel
	 * reports K() true, checking transcendPanel before magicPanel. Each call adds c.a.a.i.b.a() to
	 * effectTimer or subtracts it.
	 */
	@Override
	public void a(com.badlogic.gdx.graphics.g2d.b_2 batch,
	                 float parentAlpha) {
		super.a(batch, parentAlpha);
		
		if (this.closeLocked) {
			if (this.transcendPanel != null && this.transcendPanel.K()) {
				this.effectTimer += c.a.a.i.b.a();
				// Once effectAnimation.c reports true for the timer, the flag clears and
				// onTranscendEffectFinished runs once; until then the frame for the current timer
				// is drawn.
				if (this.effectAnimation.c(this.effectTimer)) {
					this.closeLocked = false;

					this.enhanceWindow.onTranscendEffectFinished();
				} else {
					com.badlogic.gdx.graphics.g2d.o current = this.effectAnimation.a(this.effectTimer);
					// The frame box comes from half of GameAssets.designWidth minus 60 and half of
					// designHeight minus 25, with 120 and 185 as the last two arguments.
					batch.a(current, GameAssets.designWidth / 2 - 60, GameAssets.designHeight / 2 - 25, 120, 185);
				}
			} else if (this.magicPanel != null && this.magicPanel.K()) {
				// Magic bar rises to 0.45, clamped, then falls back to 0: if each call added 0.1,
				// the timer would read 0.1, 0.2, 0.3, 0.4, then 0.45, then 0.35 down to 0.
				if (this.growing) {
					this.effectTimer += c.a.a.i.b.a();
					if (this.effectTimer >= 0.45f) {
						this.growing = false;
						this.effectTimer = 0.45f;
					}
				} else {
					this.effectTimer -= c.a.a.i.b.a();
					// At 0 the effect ends: closeLocked clears, row 1 gets b(true) and magicButton
					// g(false), so the new value appears only after the bar finishes.
					if (this.effectTimer <= 0) {
						this.effectTimer = 0;
						this.closeLocked = false;

						this.optionNameLabels[1].b(true);
						this.optionValueLabels[1].b(true);

						if (this.magicButton != null) {
							this.magicButton.g(false);
						}
					}
				}
				// d follows the timer on every call, including the final one where it is 0; the
				// drawable is then applied again to progressImage.
				this.progressDrawable.d = this.effectTimer;
				this.progressImage.a(this.progressDrawable);
			}
		}

	}
	
}
