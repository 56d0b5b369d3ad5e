/*
 * A popup that offers the jungle boss fight, showing an animated owl, two reward icons, a help
 * line and a play button. Clicking play checks the cached jungleType and jungleBossType, stores
 * the chosen boss in encoded form and sets startRequested. If either atlas fails assetManager.d,
 * it also shows a loading dialog and queues the missing atlas. While startRequested is set, each
 * a(delta) call either calls assetManager.w() or, once both atlases pass, starts the boss through
 * owner and closes. onShow resets the request and sets the button state from the same cached
 * values.
 */
package com.zalnerex.dh.game.atap.popup;

import c.a.a.z.a.b_2;
import c.a.a.z.a.k.h;
import c.a.a.z.a.k.i;
import c.a.a.z.a.k.q;
import c.a.a.z.a.l.c_2;
import c.a.a.z.a.l.m;
import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.graphics.g2d.o;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;
import com.zalnerex.dh.game.atap.audio.BattleScreen;
import com.zalnerex.dh.game.atap.audio.GameDataStore;
import com.zalnerex.dh.game.atap.audio.GameState;
import com.zalnerex.dh.game.atap.audio.SoundManager;

public class JungleBossDialog extends BasePopup {

	/**
	 * The same path is used for the assetManager.d checks and for queuing the load.
	 */
	String bossAtlasPath =  "image/monster/jungleBoss/jungleBoss.atlas";
	c.a.a.z.a.k.h playButton;

	/**
	 * Set by the play listener and cleared in onShow and once the boss has started.
	 */
	boolean startRequested = false;
	/**
	 * Holds UiHelper.encodeInt output; a(delta) decodes it with decodeOrEmpty before calling
	 * startJungleBoss.
	 */
	String selectedBossType = "3";
	c.a.a.z.a.k.i helpLabel;
	BattleScreen owner;
	com.badlogic.gdx.graphics.g2d.a_2<o> idleAnim;
	/**
	 * Advanced on every a(delta) call and used as the clock for idleAnim in the draw method.
	 */
	float elapsed = 0.0f;

	public JungleBossDialog(String title, c.a.a.z.a.k.z.d skin,BattleScreen owner) {

		super(title, skin);
		this.owner = owner;
		
		n itemAtlas = UiHelper.loadAtlasByName("object");
		o[] idleFrames = new o[20];
		for (int i = 0; i < idleFrames.length; i++) {
			idleFrames[i] = itemAtlas.a("__tree_being_owl_idle", i);
		}
		idleAnim = new com.badlogic.gdx.graphics.g2d.a_2<o>(0.065f, idleFrames);

		q contentTable = new q();
		contentTable.a(new m(UiHelper.loadAtlasByName("gui").b("popupBg")));
		contentTable.b(50, 50, 500, 695);

		b_2 titleBannerImage = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("popup_title_ribbon_offline"));
		// With x = contentTable.F() / 2 - 170 and width 340, the banner's midpoint falls at
		// contentTable.F() / 2; the line and the button use the same pattern.
		titleBannerImage.b(contentTable.F() / 2.0f - 170, contentTable.s() - 80, 340,
				90);
		contentTable.b(titleBannerImage);

		i titleLabel = new i(UiHelper.getText("other.jungle.boss"), 
				UiHelper.getCheckStyle());
		titleLabel.h(1.0f);
		// 타이틀
		titleLabel.b(titleBannerImage.G(), titleBannerImage.H() + 45, titleBannerImage.F(), 20);
		titleLabel.e(1);
		contentTable.b(titleLabel);
		
		

		b_2 lineRewardImage = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("lineReward"));
		lineRewardImage.b(contentTable.F() / 2.0f - (430f / 2.0f), 370, 430, 12);
		contentTable.b(lineRewardImage);

		b_2 itemCircleImage = new c.a.a.z.a.k.f(
				UiHelper.loadAtlasByName("icon").b("mission_reward_frame_purple"));
		itemCircleImage.b(120, lineRewardImage.H() - 145, 120, 120);
		contentTable.b(itemCircleImage);

		b_2 itemImage = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("itemBox4"));
		// 120 + 60 - 40 = 140 with width 80 puts the item's midpoint at 180, the middle of its
		// 120-wide frame. The gem uses 260 + 60 - 20 = 300 with width 40, which gives a midpoint
		// of 320.
		itemImage.b(itemCircleImage.G() + 60 - (80 / 2), itemCircleImage.H() + 20, 80, 80);
		contentTable.b(itemImage);

		// Both reward counts are fixed strings and do not come from game data.
		i rewardCountLabel = new i("1", UiHelper.getInfoStyle());
		rewardCountLabel.b(120, itemCircleImage.H() + 15, 120, 20);
		rewardCountLabel.e(1);
		contentTable.b(rewardCountLabel);

		b_2 itemCircleImage2 = new c.a.a.z.a.k.f(
				UiHelper.loadAtlasByName("icon").b("mission_reward_frame_purple"));
		itemCircleImage2.b(260, itemCircleImage.H(), 120, 120);
		contentTable.b(itemCircleImage2);

		b_2 itemImage2 = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("icon").b("gem"));
		itemImage2.b(itemCircleImage2.G() + 60 - (40 / 2),
				itemCircleImage.H() + 60 - (40 / 2), 40, 40);
		contentTable.b(itemImage2);

		i gemCountLabel = new i("200", UiHelper.getInfoStyle());
		gemCountLabel.b(itemCircleImage2.G(), itemCircleImage2.H() + 15, 120, 20);
		gemCountLabel.e(1);
		contentTable.b(gemCountLabel);

		b_2 lineImage2 = new c.a.a.z.a.k.f(UiHelper.loadAtlasByName("gui").b("line2"));
		lineImage2.b(50, itemCircleImage.H() - 25, 400, 8);
		contentTable.b(lineImage2);

		helpLabel = new i("", UiHelper.getCheckStyle());
		helpLabel.b(contentTable.F() / 2.0f - (300f / 2.0f), lineImage2.H() - 50, 300, 20);
		helpLabel.a(c.a.a.w.b_2.C);
		helpLabel.e(1);

		if (!GameDataStore.getInstance().getLanguage().equals("ko"))
			helpLabel.h(0.9f);

		contentTable.b(helpLabel);

		h.a_2 buttonStyle = new h.a_2();
		buttonStyle.p = GameAssets.assetManager.a(GameAssets.FONT_KO1, com.badlogic.gdx.graphics.g2d.c_2.class);
		buttonStyle.a = new m(UiHelper.loadAtlasByName("gui").b("btnPlay1"));

		buttonStyle.b = new m(UiHelper.loadAtlasByName("gui").b("btnPlay2"));

		buttonStyle.e = buttonStyle.b;

		playButton = new h(UiHelper.getText("other.play"), buttonStyle);
		playButton.g(true);
		playButton.b(contentTable.F() / 2.0f - (160f / 2.0f), 30, 160, 90);
		contentTable.b(playButton);

		playButton.b(new c_2() {

			@Override
			public void a(c_2.a_2 event, b_2 actor) {

				// Integer.parseInt throws NumberFormatException if a cached value is null or not
				// numeric.
				int jungleType = Integer.parseInt(GameDataStore.getInstance().getCachedValue("jungleType"));
				int selectedBossValue = Integer.parseInt(GameDataStore.getInstance().getCachedValue("jungleBossType"));
				// For example, jungleType 3 with boss 2 goes ahead, while boss 4 or any value of
				// zero or less returns with nothing started.
				if (jungleType <= 0 || selectedBossValue <= 0 || selectedBossValue > jungleType) {
					return;
				}

				selectedBossType = UiHelper.encodeInt(selectedBossValue);

				startRequested = true;
				// When both atlases already pass assetManager.d, nothing is queued and the next
				// a(delta) starts the boss at once.
				if (!GameAssets.assetManager.d(GameAssets.JUNGLE_ATLAS)
						|| !GameAssets.assetManager.d(bossAtlasPath)) {
					 

					LoadingDialog loadingDialog = UiHelper.getLoadingDialog();
					loadingDialog.showStatic(UiHelper.getText("other.wait"));
					JungleBossDialog.this.C().a(loadingDialog);

					if (!GameAssets.assetManager.d(GameAssets.JUNGLE_ATLAS)) {
						GameAssets.assetManager.c(GameAssets.JUNGLE_ATLAS, n.class);
					}

					if (!GameAssets.assetManager.d(bossAtlasPath)) {
						GameAssets.assetManager.c(bossAtlasPath, n.class);
					}						
				} 
			}
		});
		
		

		contentTable.b(createCloseButton(contentTable.F() - 50, contentTable.s() - 40));


		m0().b(contentTable);
	}

	@Override
	public void onShow() {
		super.onShow();

		// Drops any request left from an earlier showing so it cannot fire when the popup reopens.
		startRequested = false;
		playButton.g(true);
		
		int jungleType = Integer.parseInt(GameDataStore.getInstance().getCachedValue("jungleType"));
		int selectedBossValue = Integer.parseInt(GameDataStore.getInstance().getCachedValue("jungleBossType"));
		
		// playButton.g(false) is passed only when both values are positive and the boss value does
		// not exceed jungleType; every other case passes true.
		if (jungleType <= 0 || selectedBossValue <= 0) {
			
			playButton.g(true);
		}
		else if ( selectedBossValue <= jungleType ) {
        	
			playButton.g(false);
        }
		else {
			
			playButton.g(true);
		}			
		
		if (helpLabel != null) {

			helpLabel.a((CharSequence) UiHelper.translate("other.jungle.boss.help", Integer.toString(selectedBossValue)));
		}
		
		
	}

	@Override
	public void a(float delta) {
		super.a(delta);

		// elapsed advances before the early return so the owl keeps animating when no start is
		// pending.
		elapsed += delta;
		
		if (!startRequested)
			return;
		
		if ( GameAssets.assetManager.d(GameAssets.JUNGLE_ATLAS)
				&& GameAssets.assetManager.d(bossAtlasPath) ) {

			// Cleared first so the boss is started only once per request.
			startRequested = false;

			if ( UiHelper.getLoadingDialog().C() != null ) {
				
				UiHelper.getLoadingDialog().stop();
			}
			SoundManager.getInstance().playSoundOnce("uiClick2");
			owner.startJungleBoss(UiHelper.decodeOrEmpty(selectedBossType));
			GameState.getInstance().refresh();
			b((c.a.a.z.a.a_2) null);
			
		}		
		else {
			
			// Called each frame while either atlas still fails the check.
			GameAssets.assetManager.w();
		}
		
		
	}
	
	@Override
	public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
		super.a(batch, parentAlpha);		
		
		if (idleAnim != null) {
			
			// Drawn after super so the owl appears over the popup, 220 by 220 at offset (180,
			// 460).
			batch.a(idleAnim.a(elapsed, true),
					G() + 180, H() + 460, 220, 220);
		}
	}
}
