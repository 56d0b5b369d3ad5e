/*
 * Drives every battle on this screen. A start method picks the mode and fills the spawn and wave
 * queues. Then each frame a(delta) checks the wave timer and consumes spawnPending to call
 * startWave, which shows the wave banner and calls spawnWave to turn the next wave's entries into
 * enemies placed through getSpawnPositions. When units and waveQueue run empty, a(delta) either
 * advances the stage or calls finishDungeon, which stores the mode's result through GameDataStore
 * and GameState, opens the result dialog and then goes back to stage play. Stage and dungeon
 * numbers pass between these methods only as UiHelper-encoded strings. initHud must run before the
 * first a(delta), and before any start method other than startStage, because those use roundLabel,
 * timerBar and titleButton without a null check.
 */
package com.zalnerex.dh.game.atap.audio;

import c.a.a.z.a.k.k;
import c.a.a.z.a.k.z;
import c.a.a.z.a.l.m;

import com.badlogic.gdx.graphics.g2d.n;
import com.badlogic.gdx.graphics.g2d.o;
import com.badlogic.gdx.utils.e0;
import com.badlogic.gdx.utils.s;
import com.badlogic.gdx.utils.s0;
import com.zalnerex.dh.game.atap.hud.StageBar;
import com.zalnerex.dh.game.atap.hud.TimerActor;
import com.zalnerex.dh.game.atap.actor.Fairy;
import com.zalnerex.dh.game.atap.actor.Hero;
import com.zalnerex.dh.game.atap.actor.KnightActor;
import com.zalnerex.dh.game.atap.enemy.monster.BossDragon;
import com.zalnerex.dh.game.atap.enemy.monster.Enemy;
import com.zalnerex.dh.game.atap.enemy.monster.ForestOwlBoss;
import com.zalnerex.dh.game.atap.enemy.monster.GroundMonster;
import com.zalnerex.dh.game.atap.enemy.monster.MimicChest;
import com.zalnerex.dh.game.atap.enemy.monster.MonsterEnemy;
import com.zalnerex.dh.game.atap.enemy.monster.PhoenixBoss;
import com.zalnerex.dh.game.atap.enemy.monster.TreeBoss;
import com.zalnerex.dh.game.atap.popup.StageSelectWindow;
import com.zalnerex.dh.game.atap.effect.ResultPopup;
import com.zalnerex.dh.game.atap.screen.MainScreen;
import com.zalnerex.dh.game.atap.assets.CipherUtil;
import com.zalnerex.dh.game.atap.assets.GameAssets;
import com.zalnerex.dh.game.atap.assets.UiHelper;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Runs every battle mode through the char field mode, which each start method sets: 'W'
 * startStage, 'A' startAdventureRound, 'J' startJungleRound and startJungleBoss, 'C'
 * startMedal, 'D' startDefenceBattle, 'L' startLavaBattle, 'P' startPhoenixBoss, 'F'
 * startForestBoss, 'I' startInfiniteBoss, 'T' startTreasureBattle. A start method clears the
 * units and fills spawnQueue with "name,kind" entries, where kind is "G" or "B" for a boss. It
 * also fills waveQueue with one count per wave, then sets spawnPending so the next a(delta)
 * spawns the first wave. In most modes the wave counts add up to the queued entries, e.g. 1 + 10
 * + 11 = 22 for 21 monsters and a boss.
 */
public class BattleScreen extends HeroState {
	/**
	 * Stage table read once in the constructor from the "Stage" entry of GameDataStore's stage
	 * data. startStage looks up each stage group under it, using the group number as text for the
	 * key.
	 */
	s stageRoot;
	/**
	 * Dungeon table from GameState.getDungeonData(). The first dungeon start that needs it fetches
	 * it, and it is then kept for every later start. Rows are found by keys such as "adventure" +
	 * level, "defence" + level or "infinite".
	 */
	s stageSource;
	/**
	 * Stage group row last used by startStage. Its g field is compared with the new group key, so
	 * the row is looked up again only when the group number changes. loadMap reads its
	 * comma-separated "map" list in mode 'W'.
	 */
	private s stageData = null;
	/**
	 * Map region last set on backgroundSprite. loadMap sets the sprite again only when the
	 * requested name differs from this one, so starting empty lets the first non-empty name
	 * through.
	 */
	private String mapName = "";

	/**
	 * Cave backdrop, created by the lava branch of loadMap on the first lava start and drawn first
	 * by drawLavaMap.
	 */
	public o caveBackground;
	o titleBackground;
	/**
	 * Background of every mode except lava and phoenix. loadMap hands it a region from the "map"
	 * atlas whenever the map name changes.
	 */
	public o backgroundSprite = new o();
	/**
	 * Phoenix map sprite, created once by loadMap from the phoenix monster atlas. drawPhoenixMap
	 * draws it 1600 wide, starting at phoenixX.
	 */
	public o phoenixMap;

	// possible monster counts of one normal wave
	private int[] waveSizes = { 10, 11, 12 };
	// possible escort counts of a boss wave
	private int[] bossEscortCounts = { 9 };

	/**
	 * Progress bar shared by the dungeon modes. The first start that needs it creates it, and
	 * every start places it again and calls setup with its own mode char and level. resetRound
	 * calls its M() when it switches to a mode without it.
	 */
	StageBar roundBattleBanner;
	/**
	 * Exists only when a "batchHeroId" is cached. Its width field sets how fast the lava layers,
	 * the lava spawn positions and the phoenix map move. Its animState must be 'W' for those maps
	 * to move at all.
	 */
	public Hero batchHero;
	/**
	 * Frame animations for the phoenix map's two geysers and bubble. loadMap's phoenix branch
	 * builds them the first time and keeps them.
	 */
	com.badlogic.gdx.graphics.g2d.a_2<o> geyserAnim, geyserHeadAnim, bubbleAnim;

	c.a.a.z.a.k.f alertIcon;
	c.a.a.z.a.k.h titleButton;
	c.a.a.z.a.k.i subtitleLabel;
	private c.a.a.z.a.k.i roundLabel;

	c.a.a.z.a.k.f playIcon;
	c.a.a.z.a.k.i titleLabel;
	c.a.a.z.a.k.i titleSubLabel;

	com.badlogic.gdx.graphics.g2d.a_2<o> defencePortalAnim;
	com.badlogic.gdx.graphics.g2d.a_2<o> teslaAnim;
	com.badlogic.gdx.graphics.g2d.a_2<o> infinitePortalAnim;

	public String versionText = "";

	/**
	 * One instance per special boss name: phoenix, forest, jungleBoss and bossDragon. The first
	 * spawn of a name creates it and later spawns reuse the same object, while every other enemy
	 * comes from e0.b on each spawn. a(delta) also reaches the phoenix through this map to play
	 * its death state.
	 */
	private HashMap<String, Enemy> bossUnitCache = new HashMap<>();

	/**
	 * Clicking it runs the listener that initHud adds. In a dungeon mode that gives up the run; in
	 * stage mode it switches between the boss wave and plain waves. Its y goes back to bannerY on
	 * every resetRound.
	 */
	public c.a.a.z.a.k.g resultBanner = null;
	private c.a.a.z.a.k.i bannerLabel = null;
	private int bannerY = GameAssets.designHeight - 89;
	public c.a.a.z.a.e stageContainer;
	/**
	 * Entries "name,kind", consumed from the front by spawnWave. spawnWave removes each entry as
	 * it is spawned and stops after the number of entries the current wave allows.
	 */
	private com.badlogic.gdx.utils.a_2<String> spawnQueue;
	/**
	 * The same list object the constructor receives, also passed to batchHero.init. The hero and
	 * this screen therefore see one set of enemies. clearUnits empties it on every start.
	 */
	private com.badlogic.gdx.utils.a_2<Enemy> units;
	/**
	 * One entry per wave giving how many spawnQueue entries it takes. Both a(delta) and startWave
	 * read waveQueue.d to decide whether more waves remain.
	 */
	private com.badlogic.gdx.utils.a_2<Integer> waveQueue;

	/**
	 * Created in initHud. While waveCleared is set, a(delta) calls tick(mode, delta) every frame,
	 * and a false result is treated as the time running out. Each start method sets its own
	 * duration.
	 */
	TimerActor timerBar = null;

	private MainScreen mainScreen;

	/**
	 * Stops finishDungeon(true) from running twice for one cleared run. Only the dungeon branches
	 * of resetRound set it back to false.
	 */
	private boolean raidRewarded = false;
	/**
	 * True after a stage-mode banner click or setStageMoving(true). While true, startWave skips
	 * the mimic and fairy rolls. a(delta) sets it back to false right after each startWave, so it
	 * covers exactly one wave start.
	 */
	private boolean roundCleared = false;

	/**
	 * One-shot request for a new wave. a(delta) clears it and then calls startWave. The start
	 * methods, drawPhoenixMap and several a(delta) branches set it.
	 */
	private boolean spawnPending = false;
	/**
	 * Set by startWave when a timed wave begins: on every wave in the dungeon modes, and in mode
	 * 'W' only on the last queued wave while resultBanner.m0() holds. While it is set, a(delta)
	 * ticks timerBar and ends the round when time runs out. isRoundOver returns it.
	 */
	private boolean waveCleared = false;
	/**
	 * Set just before a time-out is handled. resetRound, which the following startStage runs, puts
	 * it back to false.
	 */
	private boolean roundEnding = false;
	/**
	 * Seconds counted after the phoenix timer runs out. For the first second a(delta) only sets
	 * the phoenix to its dying state, and it ends the run after that.
	 */
	private float elapsedTime = 0f;

	ResultPopup adPanel = null;
	/**
	 * Mode of the previous resetRound. resetHero reads it to skip resetting the hero when staying
	 * in mode 'W', and resetRound overwrites it last, which is why each start calls resetHero
	 * first.
	 */
	private char previousState = 'W';
	/**
	 * currentStageId, dungeonWaveText, levelText and bossMultipleText hold numbers only in
	 * UiHelper-encoded form. Every use decodes them first.
	 */
	private String currentStageId = "";
	private String dungeonWaveText = "";
	private String levelText = "";

	/**
	 * Number of startWave calls since resetRound in the dungeon modes; mode 'W' pins it to 1.
	 * spawnWave scales enemy strength with waveIndex - 1, and mode 'I' uses it to index
	 * infiniteThresholds.
	 */
	private int waveIndex = 0;
	private String bossMultipleText = "";
	private String[] mimicNames = { "mimic1", "mimic4" };
	/**
	 * Set by startWave when the mimic chance roll succeeds in stage mode. spawnWave replaces the
	 * "G" entry whose slot index equals mimicLane with a mimic and then clears this flag.
	 * mimicLane comes from h.a(0, 9).
	 */
	private boolean spawnMimic = false;
	private int mimicLane = 0;
	/**
	 * showTitle sets titleVisible and resets titleTimer. The draw method adds c.a.a.i.b.a() to
	 * titleTimer on each call and stops drawing the title card once it reaches 1.5. bgScroll is
	 * the animation time of the defence and infinite portals.
	 */
	boolean titleVisible = false;
	float titleTimer = 0f;
	float bgScroll = 0f;
	/**
	 * Set by the lava and phoenix starts, whose maps scroll, once loadMap has laid the map out;
	 * MainScreen draws the lava map only then.
	 */
	public boolean scrollingMap = false;
	/**
	 * The launcher's world data (GameMain.worldData), handed over by MainScreen.initScreen.
	 */
	public Object worldData;
	/**
	 * Game speed factor; IdleDialog puts it back to 1 when it closes.
	 */
	public float timeScale = 1f;
	/**
	 * Time since the last defence wave spawned. spawnWave sets it back to 0 in mode 'D', and
	 * a(delta) compares it with 1.5 or 2 to request the next wave.
	 */
	float skeletonTimer = 0f;
	/**
	 * fairyTimer counts plain "fairy" appearances since the last "fairyAds" one, and fairyInterval
	 * is how many must pass first. fairyTimestamp holds the s0.a() reading of the last fairy, used
	 * for the 190-second gap.
	 */
	public Fairy fairy = null;
	private float fairyTimer = 0f;
	private float fairyInterval = 0f;
	long fairyTimestamp = 0L;
	/**
	 * Six lava parallax layers. Each has a front rect and a back rect placed layerWidth apart, and
	 * a speed as a share of batchHero.width.
	 */
	public o[] layerSprites = new o[6];
	public com.badlogic.gdx.math.o[] layerRects = new com.badlogic.gdx.math.o[6], layerRectsBack = new com.badlogic.gdx.math.o[6];
	public float[] layerSpeeds = new float[6];
	float layerWidth = 1000f;
	/**
	 * phoenixScroll is the animation time of the geysers. phoenixX is the map's left edge, which
	 * moves left while the hero walks. phoenixSpawned makes sure the phoenix is queued only once
	 * per phoenix start.
	 */
	float phoenixScroll = 0f;
	float phoenixX = 0f;
	boolean phoenixSpawned = false;

	/**
	 * The x position of every lava spawn, despite the name. spawnWave places the lavaIndex-th lava
	 * monster at lavaParticleY[lavaIndex] with y 555. Its length of 150 is also the number of
	 * entries startLavaBattle queues.
	 */
	public float[] lavaParticleY = new float[150];
	int lavaIndex = 0;
	/**
	 * loadMap starts at 800 - 350 = 450 and adds lavaStep before each store, so the positions run
	 * 800, 1150, 1500, and so on up to 800 + 149 * 350 = 52950.
	 */
	float lavaY = 0f;
	float lavaStep = 350f;

	/**
	 * Name lists split once from a fixed string and kept for later starts. isJungle is set only by
	 * startJungleBoss; finishDungeon uses it to tell the jungle boss from a jungle round, and
	 * getSpawnPositions uses it to pick its seven-slot layout.
	 */
	String[] lavaNames = null;
	String[] skeletonNames = null;
	private boolean isJungle = false;

	/**
	 * spawnWave uses these 68 values as the strength level of infinite wave waveIndex: wave 1 gets
	 * 150 and wave 68 gets 100000. Past the table it grows by 100000 per wave, so wave 70 gets (70
	 * - 68) * 100000 = 200000.
	 */
	String[] infiniteMonsters = null;
	String[] infiniteBosses = null;
	int[] infiniteThresholds = new int[] { 150, 200, 250, 300, 350, 400, 550, 700, 850, 1000, 1150, 1300, 1500, 1700, 1900, 2100, 2300, 2500, 2700,
			3000, 3300, 3600, 3900, 4200, 4400, 4600, 5000, 5500, 6000, 6500, 7000, 7500, 8000, 9000, 10000, 11000, 12000, 13000, 14000, 15000,
			16000, 17000, 18000, 19000, 20000, 21000, 22000, 23000, 24000, 25000, 26000, 27000, 28000, 30000, 35000, 40000, 45000, 50000, 55000,
			60000, 65000, 70000, 75000, 80000, 85000, 90000, 95000, 100000 };

	/**
	 * Thirteen reused "x:y" strings that getSpawnPositions fills and spawnWave splits at ':'.
	 * centerX is half of designHeight and serves as a y value in those strings.
	 */
	String[] spawnPositions = new String[13];
	int groundY = 820;
	int centerX = GameAssets.designHeight / 2;
	int midY = 460;
	int leftX = 100;
	int centerSpawnX = GameAssets.designWidth / 2 - 50;
	int rightX = 520;
	int spawnMargin = 80;

	/**
	 * The banner is built before startStage, which sets its visibility, and initBatchHero runs
	 * first so resetHero finds the hero. The first stage is GameDataStore.getWave(), stored
	 * encoded.
	 */
	public BattleScreen(c.a.a.z.a.e stage, com.badlogic.gdx.utils.a_2<Enemy> units, MainScreen mainScreen) {
		b(0.0F, 0.0F, GameAssets.designWidth, GameAssets.designHeight);
		this.stageContainer = stage;
		this.units = units;
		this.mainScreen = mainScreen;
		stageRoot = GameDataStore.getInstance().getStageData().a("Stage");
		spawnQueue = new com.badlogic.gdx.utils.a_2<>();
		waveQueue = new com.badlogic.gdx.utils.a_2<>();

		// Two regions from the gui atlas go into style fields a and f. The banner starts hidden,
		// and bannerY keeps its resting height so that resetRound can put it back.
		c.a.a.z.a.k.g.a_2 resultBannerStyle = new c.a.a.z.a.k.g.a_2();
		resultBannerStyle.a = new m(UiHelper.getAtlas("gui").b("Menu_Victory_Banner"));
		resultBannerStyle.f = new m(UiHelper.getAtlas("gui").b("Menu_Defeat_Banner"));
		resultBanner = new c.a.a.z.a.k.g(resultBannerStyle);
		resultBanner.b(GameAssets.designWidth - 262, bannerY, 110, 115);
		resultBanner.b(false);
		b(resultBanner);
		this.fairyTimestamp = 0;
		this.raidRewarded = false;

		initBatchHero();
		currentStageId = UiHelper.encode(Integer.toString(GameDataStore.getInstance().getWave()));
		// fairyInterval is set only for a stored stage of 1 or more. For lower stages it stays 0,
		// so the first fairy check already has fairyTimer >= fairyInterval and picks "fairyAds".
		int challengeValue = Integer.parseInt(UiHelper.decode(currentStageId));

		if (challengeValue >= 1) {
			fairyTimer = 0f;
			fairyInterval = com.badlogic.gdx.math.h.a(0, 4);
		}

		startStage(currentStageId, 'N');
	}

	/**
	 * Exposes waveCleared, which is true while a timed wave runs.
	 */
	public boolean isRoundOver() {
		return waveCleared;
	}

	public com.badlogic.gdx.utils.a_2 getUnits() {
		return units;
	}

	public String getStageId() {
		return currentStageId;
	}

	/**
	 * The current stage as a number (currentStageId decoded).
	 */
	public int getStageNumber() {
		// Decodes on every call; currentStageId must hold a decodable integer or parseInt throws.
		return Integer.parseInt(UiHelper.decode(currentStageId));
	}

	/**
	 * Every start method calls this right after setting mode, so GameState holds the same mode
	 * char as this screen.
	 */
	public void syncMode() {
		GameState.getInstance().mode = mode;
	}

	/**
	 * Builds the stage button, round label, countdown bar and banner caption, and hooks up the
	 * banner's click listener. All start methods other than startStage, and startWave, rely on
	 * these widgets.
	 */
	public void initHud() {
		c.a.a.z.a.k.a_2.b_2 resultPopupStyle = new c.a.a.z.a.k.g.a_2();
		resultPopupStyle.a = new m(UiHelper.getAtlas("icon").b("item_frame_n"));
		resultPopupStyle.f = new m(UiHelper.getAtlas("icon").b("item_frame_f"));

		c.a.a.z.a.k.h.a_2 waveStyle = new c.a.a.z.a.k.h.a_2();
		waveStyle.p = GameAssets.assetManager.a(GameAssets.FONT_NUM3, com.badlogic.gdx.graphics.g2d.c_2.class);
		waveStyle.a = new m(UiHelper.getAtlas("gui").b("Price_entry_bg"));
		titleButton = new c.a.a.z.a.k.h("STAGE", waveStyle);
		titleButton.b(GameAssets.designWidth / 2 - 90, GameAssets.designHeight - 165 + 22.5f, 180, 40);

		subtitleLabel = new c.a.a.z.a.k.i("", UiHelper.getTitleStyle());
		subtitleLabel.b(0, 0, titleButton.F(), titleButton.s());
		subtitleLabel.e(1);
		subtitleLabel.a(c.a.a.w.b_2.C);
		// Korean text gets a larger font scale (1.05) than every other language (0.95).
		if (GameDataStore.getInstance().getLanguage().equals("ko")) {
			subtitleLabel.h(1.05f);
		} else {
			subtitleLabel.h(0.95f);
		}
		titleButton.b(subtitleLabel);

		alertIcon = new c.a.a.z.a.k.f(UiHelper.getAtlas("icon").b("Exclamation_mark"));
		alertIcon.b(160, 15, 15, 28);
		titleButton.b(alertIcon);
		if (GameState.getInstance().isRewardReady()) {
			alertIcon.b(true);
		} else {
			alertIcon.b(false);
		}

		titleButton.b(new c.a.a.z.a.l.c_2() {
			@Override
			public void a(c.a.a.z.a.l.c_2.a_2 event, c.a.a.z.a.b_2 actor) {
				// Taps are ignored while mainScreen.menuButtonGroup.b() is above -1. Only stage
				// mode opens the stage select window.
				if (mainScreen != null && mainScreen.menuButtonGroup.b() > -1)
					return;
				if (mode == 'W') {
					// The window is cached in UiHelper.dialogCache under "waveMoveDialog". It is
					// built on the first tap and reused after that, each time told the current
					// encoded stage id.
					StageSelectWindow stageSelectWindow = (StageSelectWindow) UiHelper.dialogCache.b("waveMoveDialog");
					if (stageSelectWindow == null) {
						z.d windowStyle = new z.d();
						windowStyle.b = GameAssets.assetManager.a(GameAssets.FONT_KO1, com.badlogic.gdx.graphics.g2d.c_2.class);
						windowStyle.d = UiHelper.getDimBackground();
						stageSelectWindow = new StageSelectWindow("", windowStyle, BattleScreen.this);
						UiHelper.dialogCache.b("waveMoveDialog", stageSelectWindow);
					}
					stageSelectWindow.setCurrentStage(getStageId());
					stageSelectWindow.a(BattleScreen.this.C(), null);
					stageSelectWindow.b(GameAssets.designWidth / 2 - 300, GameAssets.designHeight / 2 - 500, 600, 1000);
				}
			}
		});
		b(titleButton);

		roundLabel = new c.a.a.z.a.k.i("", UiHelper.getRoundStyle());
		roundLabel.b(titleButton.G(), GameAssets.designHeight - 170, 180, 20);
		roundLabel.e(1);

		c.a.a.w.b_2 bgColor = new c.a.a.w.b_2();
		bgColor.a(0.3f, 0.5f, 0.7f, 0.65f);
		k.a_2 progressBarStyle = new k.a_2();
		progressBarStyle.e = UiHelper.createColorDrawable(200, 15, bgColor);
		progressBarStyle.c = UiHelper.createColorDrawable(0, 15, bgColor);

		// Created with a 0 to 20 range. Each start method and startWave's boss case then call
		// setDuration with their own time.
		timerBar = new TimerActor(0, 20, 1, false, progressBarStyle);
		timerBar.b(GameAssets.designWidth / 2 - 100, GameAssets.designHeight - 195, 200, 15);
		timerBar.b(false);
		b(roundLabel);
		b(timerBar);

		bannerLabel = new c.a.a.z.a.k.i("", UiHelper.getBannerStyle());
		bannerLabel.e(1);
		bannerLabel.b(0, 30, 110, 30);
		resultBanner.b(bannerLabel);

		resultBanner.b(new c.a.a.z.a.l.d() {
			@Override
			public void b(c.a.a.z.a.f event, float x, float y) {
				// Dungeon modes record a failed run before going back to stage play. 'A' and 'J'
				// go back without calling finishDungeon.
				if (mode == 'T' || mode == 'D' || mode == 'L' || mode == 'P' || mode == 'F' || mode == 'I') {
					finishDungeon(false);
					startStage(currentStageId, 'N');
				} else if (mode == 'A' || mode == 'J') {
					SoundManager.getInstance().playSoundNowAt("fail", 0.4f);
					startStage(currentStageId, 'N');
				} else {
					// In stage mode roundCleared suppresses the next mimic and fairy rolls. If the
					// boss wave is running (waveCleared), the stage restarts with 'F', which on a
					// stage ending in 0 queues one plain wave and no boss. Otherwise it restarts
					// with 'B', which on such a stage queues only the boss wave.
					roundCleared = true;
					if (waveCleared) {
						SoundManager.getInstance().playSoundNowAt("fail", 0.4f);
						startStage(currentStageId, 'F');
					} else {
						SoundManager.getInstance().playSoundNow("uiClick2");
						startStage(currentStageId, 'B');
					}
				}
			}
		});

		adPanel = new ResultPopup();
	}

	/**
	 * Shows alertIcon only while GameState.isRewardReady() is true. It does nothing before initHud
	 * has built the icon.
	 */
	public void refreshNotice() {
		if (alertIcon != null) {
			if (GameState.getInstance().isRewardReady()) {
				alertIcon.b(true);
			} else {
				alertIcon.b(false);
			}
		}
	}

	/**
	 * Called with currentStageId already advanced. The local roundCleared, meaning the result of
	 * saveStage, hides the field of the same name.
	 */
	public void onStageAdvanced(String roundMove) {
		try {
			long currentRound = Integer.parseInt(UiHelper.decode(currentStageId));
			boolean roundCleared = GameDataStore.getInstance().saveStage(roundMove);
			GameState.getInstance().setValue("QB1", currentRound);
			// For saved stages below 300, any unlockStages entry from index 1 on that equals the
			// stage fires mainScreen.onMilestoneReached. Index 0 is never compared.
			if (roundCleared && currentRound < 300) {
				for (int i = 1; i < GameState.getInstance().unlockStages.length; i++) {
					if (currentRound == GameState.getInstance().unlockStages[i]) {
						mainScreen.onMilestoneReached(currentRound);
					}
				}
			}
			if (roundCleared) {
				refreshNotice();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * With a cached "batchHeroId", the existing KnightActor is reused or a new one is made. Each
	 * call runs init at (200, 500) with the shared units list, adds the hero to stageContainer and
	 * applies the orb. Without an id, the hero and its orb each get M() when their C() is not
	 * null.
	 */
	public void initBatchHero() {
		String batchHeroId = GameDataStore.getInstance().getCachedValue("batchHeroId");
		if (!batchHeroId.equals("")) {
			if (batchHero == null) {
				batchHero = new KnightActor();
			}
			batchHero.init(200, 500, batchHeroId, "", this, units);
			this.stageContainer.b(batchHero);
			applyBatchOrb();
		} else {
			if (batchHero != null && batchHero.C() != null) {
				if (batchHero.orb != null && batchHero.orb.C() != null) {
					batchHero.orb.M();
				}
				batchHero.M();
			}
		}
	}

	/**
	 * Queues 21 monsters from the row's "monsters" list and one boss from "bossMonsters". The
	 * strength base comes from the cached "adventureType" and the level.
	 */
	public void startAdventureRound(String level) {
		mode = 'A';
		syncMode();
		mainScreen.closePanels();

		clearUnits();
		resetHero();
		resetRound();
		levelText = UiHelper.encode(level);
		if (roundBattleBanner == null) {
			roundBattleBanner = new StageBar();
		}

		roundBattleBanner.b(GameAssets.designWidth / 2 - 110, GameAssets.designHeight - 250, 220, 15);
		roundBattleBanner.setup('A', Integer.parseInt(level));
		b(roundBattleBanner);
		roundLabel.a((CharSequence) ("ROUND " + level));
		if (stageSource == null) {
			stageSource = GameState.getInstance().getDungeonData();
		}
		s round = stageSource.a("adventure" + level);
		if (round != null) {
			int type = Integer.parseInt(GameDataStore.getInstance().getCachedValue("adventureType"));
			// Each band is base + step * (level + (type - first) * 63). The (type - first) part is
			// 0 for single-type bands and adds 63 rounds within the two-type bands. Type 1, level
			// 5 gives 50 * 5 + 2000 = 2250; type 12, level 5 gives 150 * (5 + 63) + 56495 = 66695.
			if (type > 0) {
				int typeRound = Integer.parseInt(level);
				if (type <= 1) {
					dungeonWaveText = UiHelper.encodeInt((50 * (typeRound + (type - 1) * 63)) + 2000);
				} else if (type <= 2) {
					dungeonWaveText = UiHelper.encodeInt((60 * (typeRound + (type - 2) * 63)) + 5150);
				} else if (type <= 3) {
					dungeonWaveText = UiHelper.encodeInt((70 * (typeRound + (type - 3) * 63)) + 8930);
				} else if (type <= 4) {
					dungeonWaveText = UiHelper.encodeInt((80 * (typeRound + (type - 4) * 63)) + 13340);
				} else if (type <= 5) {
					dungeonWaveText = UiHelper.encodeInt((90 * (typeRound + (type - 5) * 63)) + 18380);
				} else if (type <= 6) {
					dungeonWaveText = UiHelper.encodeInt((95 * (typeRound + (type - 6) * 63)) + 24050);
				} else if (type <= 7) {
					dungeonWaveText = UiHelper.encodeInt((100 * (typeRound + (type - 7) * 63)) + 30035);
				} else if (type <= 8) {
					dungeonWaveText = UiHelper.encodeInt((110 * (typeRound + (type - 8) * 63)) + 36335);
				} else if (type <= 9) {
					dungeonWaveText = UiHelper.encodeInt((120 * (typeRound + (type - 9) * 63)) + 43265);
				} else if (type <= 10) {
					dungeonWaveText = UiHelper.encodeInt((130 * (typeRound + (type - 10) * 63)) + 50825);
				} else if (type <= 12) {
					dungeonWaveText = UiHelper.encodeInt((150 * (typeRound + (type - 11) * 63)) + 56495);
				} else if (type <= 14) {
					dungeonWaveText = UiHelper.encodeInt((175 * (typeRound + (type - 13) * 63)) + 75395);
				} else if (type <= 15) {
					dungeonWaveText = UiHelper.encodeInt((200 * (typeRound + (type - 15) * 63)) + 97445);
				} else if (type <= 16) {
					dungeonWaveText = UiHelper.encodeInt((250 * (typeRound + (type - 16) * 63)) + 110045);
				} else if (type <= 17) {
					dungeonWaveText = UiHelper.encodeInt((300 * (typeRound + (type - 17) * 63)) + 125795);
				} else if (type <= 18) {
					dungeonWaveText = UiHelper.encodeInt((350 * (typeRound + (type - 18) * 63)) + 144695);
				} else {
					dungeonWaveText = UiHelper.encodeInt((400 * (typeRound + (type - 19) * 63)) + 166745);
				}
			} else {
				// Type 0 or below takes its base from the row's comma-separated "dungeonWave"
				// list, at index type, so type 0 reads the first entry.
				String[] monStrs = round.f("dungeonWave").split(",");
				dungeonWaveText = UiHelper.encode(monStrs[type]);
			}

			String[] mList = round.f("monsters").split(",");
			String monId;
			for (int mondx = 0; mondx < 21; mondx++) {
				monId = mList[(com.badlogic.gdx.math.h.a(0, mList.length - 1))];
				spawnQueue.add(monId + ",G");
			}
			String[] bossStr = round.f("bossMonsters").split(",");
			String bossId = bossStr[com.badlogic.gdx.math.h.a(0, bossStr.length - 1)];

			spawnQueue.add(bossId + ",B");

			waveQueue.add(1);
			waveQueue.add(10);
			waveQueue.add(11);

			// The boss multiplier starts from the row value, or 50 when the row has none, plus a
			// bonus that grows with type. Types 0 to 2 get no bonus. A row without a value at type
			// 5 gives 50 + 12 = 62.
			int multi = (round.g("bossMultiple") ? round.e("bossMultiple") : 50);
			if (type > 18) {
				multi += 160;
			} else if (type > 17) {
				multi += 140;
			} else if (type > 16) {
				multi += 120;
			} else if (type > 15) {
				multi += 100;
			} else if (type > 14) {
				multi += 80;
			} else if (type > 13) {
				multi += 60;
			} else if (type > 12) {
				multi += 50;
			} else if (type > 11) {
				multi += 45;
			} else if (type > 10) {
				multi += 40;
			} else if (type > 9) {
				multi += 35;
			} else if (type > 8) {
				multi += 30;
			} else if (type > 7) {
				multi += 25;
			} else if (type > 6) {
				multi += 20;
			} else if (type > 5) {
				multi += 16;
			} else if (type > 4) {
				multi += 12;
			} else if (type > 3) {
				multi += 8;
			} else if (type > 2) {
				multi += 4;
			}

			bossMultipleText = UiHelper.encodeInt(multi);
			timerBar.setDuration(40f);
		}

		// round.f("map") is read here outside the round != null check.
		loadMap(round.f("map"));
		spawnPending = true;
		resultBanner.f(true);
		showTitle();

		titleLabel.a((CharSequence) UiHelper.getText("other.play." + mode + "1"));
		titleSubLabel.a((CharSequence) ("ROUND " + level));
	}

	/**
	 * Skipped until both batchHero and UiHelper.overlayStage exist. The orb id comes from the
	 * "batchOrbId" cache entry.
	 */
	public void applyBatchOrb() {
		if (batchHero != null && UiHelper.overlayStage != null) {
			String orbId = GameDataStore.getInstance().getCachedValue("batchOrbId");
			batchHero.showOrb(UiHelper.overlayStage, orbId);
		}
	}

	/**
	 * Lets other screens suppress the next wave's mimic and fairy rolls.
	 */
	public void setStageMoving(boolean roundCleared) {
		this.roundCleared = roundCleared;
	}

	/**
	 * The title widgets are built on the first call. Each mode then compares playIcon.u() with its
	 * icon region and rebuilds the drawable and bounds only on a mismatch, before passing the
	 * region name to playIcon.a. Setting titleVisible and zeroing titleTimer restarts the
	 * 1.5-second title card in the draw method.
	 */
	public void showTitle() {
		if (titleBackground == null) {
			titleBackground = new o(UiHelper.getAtlas("gui").b("play_start_title_bg"));
			playIcon = new c.a.a.z.a.k.f();
			playIcon.a("");
			titleLabel = new c.a.a.z.a.k.i("", UiHelper.getTitleStyle());
			titleLabel.e(1);
			titleLabel.b(GameAssets.designWidth / 2 - 100, GameAssets.designHeight / 2 + 80, 200, 30);
			titleLabel.a(c.a.a.w.b_2.C);
			titleSubLabel = new c.a.a.z.a.k.i("", UiHelper.getRoundStyle());
			titleSubLabel.e(1);
			titleSubLabel.b(GameAssets.designWidth / 2 - 100, GameAssets.designHeight / 2 + 50, 200, 30);
		}

		if (mode == 'W') {
			if (!playIcon.u().equals("home_button_play_icon")) {
				playIcon.a(new m(UiHelper.getAtlas("icon").b("home_button_play_icon")));
				playIcon.b(GameAssets.designWidth / 2 - 25, GameAssets.designHeight / 2 + 132, 50, 42);
			}
			playIcon.a("home_button_play_icon");
		} else if (mode == 'L') {
			if (!playIcon.u().equals("play_stage2")) {
				playIcon.a(new m(UiHelper.getAtlas("icon").b("play_stage2")));
				playIcon.b(GameAssets.designWidth / 2 - 28, GameAssets.designHeight / 2 + 130, 56, 44);
			}
			playIcon.a("play_stage2");
		} else if (mode == 'D') {
			if (!playIcon.u().equals("common_item_shield")) {
				playIcon.a(new m(UiHelper.getAtlas("icon").b("common_item_shield")));
				playIcon.b(GameAssets.designWidth / 2 - 25, GameAssets.designHeight / 2 + 126, 50, 52);
			}
			playIcon.a("common_item_shield");
		} else if (mode == 'A') {
			if (!playIcon.u().equals("btn5Icon")) {
				playIcon.a(new m(UiHelper.getAtlas("icon").b("btn5Icon")));
				playIcon.b(GameAssets.designWidth / 2 - 28, GameAssets.designHeight / 2 + 126, 56, 56);
			}
			playIcon.a("btn5Icon");
		} else if (mode == 'C') {
			// The medal icon name is "medal" followed by the decoded levelText, so startMedal must
			// set levelText before calling showTitle.
			String roundStr = "medal" + UiHelper.decode(levelText);
			if (!playIcon.u().equals(roundStr)) {
				playIcon.a(new m(UiHelper.getAtlas("icon").b(roundStr)));
				playIcon.b(GameAssets.designWidth / 2 - 30, GameAssets.designHeight / 2 + 126, 60, 60);
			}
			playIcon.a(roundStr);
		} else if (mode == 'J') {
			if (!playIcon.u().equals("stageJungle")) {
				playIcon.a(new m(UiHelper.getAtlas("icon").b("stageJungle")));
				playIcon.b(GameAssets.designWidth / 2 - 30, GameAssets.designHeight / 2 + 126, 60, 60);
			}
			playIcon.a("stageJungle");
		} else if (mode == 'P') {
			if (!playIcon.u().equals("phoenixStage")) {
				playIcon.a(new m(UiHelper.getAtlas("icon").b("phoenixStage")));
				playIcon.b(GameAssets.designWidth / 2 - 31, GameAssets.designHeight / 2 + 122, 62, 62);
			}
			playIcon.a("phoenixStage");
		} else if (mode == 'T') {
			if (!playIcon.u().equals("mimic")) {
				playIcon.a(new m(UiHelper.getAtlas("icon").b("mimic")));
				playIcon.b(GameAssets.designWidth / 2 - 30, GameAssets.designHeight / 2 + 132, 60, 60);
			}
			playIcon.a("mimic");
		} else if (mode == 'F') {
			if (!playIcon.u().equals("forestStage")) {
				playIcon.a(new m(UiHelper.getAtlas("icon").b("forestStage")));
				playIcon.b(GameAssets.designWidth / 2 - 30, GameAssets.designHeight / 2 + 130, 58, 58);
			}
			playIcon.a("forestStage");
		} else if (mode == 'I') {
			if (!playIcon.u().equals("infiniteStage")) {
				playIcon.a(new m(UiHelper.getAtlas("icon").b("infiniteStage")));
				playIcon.b(GameAssets.designWidth / 2 - 30, GameAssets.designHeight / 2 + 136, 60, 44);
			}
			playIcon.a("infiniteStage");
		}
		titleVisible = true;
		titleTimer = 0f;
	}

	/**
	 * Fights the jungle boss after six tiki minions, all in one wave of 7. The level is the gold
	 * value and the round is fixed at 10; levelText stores "10" as well.
	 */
	public void startJungleBoss(String level) {
		mode = 'J';
		syncMode();
		mainScreen.closePanels();
		clearUnits();
		resetHero();
		resetRound();

		isJungle = true;
		UiHelper.encodeDouble(Double.valueOf(GameState.getInstance().getPlayTime()));
		GameState.getInstance().setValue("M_playTime", 0.0);
		levelText = UiHelper.encode("10");
		if (roundBattleBanner == null) {
			roundBattleBanner = new StageBar();
		}

		roundBattleBanner.b(GameAssets.designWidth / 2 - 110, GameAssets.designHeight - 250, 220, 15);
		roundBattleBanner.setup('J', Integer.parseInt("10"));
		b(roundBattleBanner);
		roundLabel.a((CharSequence) "BOSS");
		int gold = Integer.parseInt(level);
		int portal = Integer.parseInt("10");
		// The jungle strength base uses the gold value as its type with round 10. Gold 25 falls in
		// the band ending at 29: (10 + 5 * 24) * 55 + 21460 = 28610.
		setJungleWave(gold, portal);
		// Gold 25 gives gapN 8, so 8 * 5 + 120 = 160, plus 15 for being above 20, for 175. Gold 0
		// or 1 is forced to 70, and 2 or 3 to 90. spawnWave multiplies the jungle boss's hp by
		// this value, using 100 when it decodes to 0 or less.
		int gapN = (int) (gold / 3);
		int baseMulti = (gapN > 0 ? (gapN * 5) + 120 : 120);
		if (gold > 110) {
			baseMulti += 60;
		} else if (gold > 100) {
			baseMulti += 55;
		} else if (gold > 90) {
			baseMulti += 50;
		} else if (gold > 80) {
			baseMulti += 45;
		} else if (gold > 70) {
			baseMulti += 40;
		} else if (gold > 60) {
			baseMulti += 35;
		} else if (gold > 50) {
			baseMulti += 30;
		} else if (gold > 40) {
			baseMulti += 25;
		} else if (gold > 30) {
			baseMulti += 20;
		} else if (gold > 20) {
			baseMulti += 15;
		} else if (gold > 10) {
			baseMulti += 10;
		}
		if (gold <= 1) {
			baseMulti = 70;
		} else if (gold <= 3) {
			baseMulti = 90;
		}
		if (baseMulti < 70) {
			baseMulti = 120;
		}

		bossMultipleText = UiHelper.encodeInt(baseMulti);
		String[] mList = "tiki1,tiki2,tiki3,tiki4,tiki5,tiki6,tiki7".split(",");
		String monId;
		for (int mondx = 0; mondx < 6; mondx++) {
			monId = mList[(com.badlogic.gdx.math.h.a(0, mList.length - 1))];
			spawnQueue.add(monId + ",G");
		}
		spawnQueue.add("jungleBoss,B");
		waveQueue.add(7);

		timerBar.setDuration(35);

		loadMap("8");
		spawnPending = true;
		resultBanner.f(true);
		showTitle();

		titleLabel.a((CharSequence) UiHelper.getText("other.play." + mode + "1"));
		titleSubLabel.a((CharSequence) "Boss Battle");
	}

	/**
	 * Must run before resetRound, because its mode 'W' test compares mode with the previousState
	 * that resetRound overwrites. Staying in stage mode therefore keeps the hero's state between
	 * stages.
	 */
	public void resetHero() {

		if (batchHero != null) {
			if (mode == 'W') {
				if (previousState != mode) {
					batchHero.resetState();
				}
			} else {
				batchHero.resetState();
				// Lava and phoenix start the hero facing left with animState 'W'. Both maps scroll
				// and move their spawns only while animState is 'W'.
				if (mode == 'L' || mode == 'P') {
					batchHero.facingLeft = true;
					batchHero.skillCounter = 0;
					batchHero.animState = 'W';
					batchHero.placeBody();
					if (batchHero.orb != null) {
						batchHero.orb.resetState();
					}
				} else if (mode == 'F') {
					// The forest position depends on batchHero.upgraded: (designWidth / 2 - 180,
					// 530) when true, otherwise (designWidth / 2 - 110, 550).
					if (batchHero.upgraded) {
						batchHero.b((GameAssets.designWidth / 2 - 180), 530);
					} else {
						batchHero.b((GameAssets.designWidth / 2 - 110), 550);
					}
					if (batchHero.orb != null) {
						batchHero.orb.resetState();
					}
				} else if (mode == 'I') {
					if (batchHero.orb != null) {
						batchHero.orb.resetState();
					}
				}

			}

		}

	}


	/**
	 * Queues only the forest boss, as one wave of 1 with a 50-second timer. In spawnWave mode 'F'
	 * does not read dungeonWaveText, so the boss's base hp follows the current stage number and
	 * its reward is getBossReward(1).
	 */
	public void startForestBoss(String level) {
		mode = 'F';
		syncMode();
		mainScreen.closePanels();
		clearUnits();
		resetHero();
		resetRound();

		GameState.getInstance().resetRunStats();
		GameState.getInstance().setValue("M_bossScore", 0.0);
		GameState.getInstance().setValue("M_playTime", 0.0);
		levelText = UiHelper.encode(level);
		if (roundBattleBanner == null) {
			roundBattleBanner = new StageBar();
		}

		roundBattleBanner.b(GameAssets.designWidth / 2 - 130, GameAssets.designHeight - 250.0f, 260, 70);
		roundBattleBanner.setup('F', Integer.parseInt(level));
		b(roundBattleBanner);
		titleButton.a((CharSequence) "");
		titleButton.s0().a(c.a.a.w.b_2.E);
		roundLabel.a((CharSequence) "");
		spawnQueue.add("forest,B");
		waveQueue.add(1);

		timerBar.setDuration(50);

		loadMap("forest");
		spawnPending = true;
		resultBanner.f(true);
		showTitle();

		titleLabel.a((CharSequence) UiHelper.getText("other.play." + mode + "1"));
		titleSubLabel.a((CharSequence) "Boss Battle");
	}


	/**
	 * Clears the per-round flags every mode shares. The mode must already be set, because the
	 * timer height, music and HUD layout are chosen from it here.
	 */
	public void resetRound() {
		waveCleared = false;
		roundEnding = false;
		scrollingMap = false;
		elapsedTime = 0f;
		waveIndex = 0;

		spawnMimic = false;
		titleVisible = false;
		isJungle = false;
		if (subtitleLabel != null) {
			subtitleLabel.a((CharSequence) "");
		}
		// Dismisses any popup GameState reports as active, so it does not stay over the new round.
		if (GameState.getInstance().getActivePopup() != null) {
			GameState.getInstance().getActivePopup().dismiss();
		}

		if (timerBar != null) {
			timerBar.b(false);
			// Phoenix and forest put the timer at designHeight - 170, where the other modes have
			// roundLabel. Every other mode uses designHeight - 195, below it.
			if (mode == 'P' || mode == 'F') {
				timerBar.g(GameAssets.designHeight - 170);
			} else {
				timerBar.g(GameAssets.designHeight - 195);
			}

		}

		if (resultBanner != null) {
			resultBanner.b(false);
			resultBanner.g(bannerY);
		}
		mainScreen.refreshHud();

		// Dungeon modes with a skill bar reset raidRewarded and play "battle1". Lava and phoenix
		// reset it, play "battle2" and hide the skill bar and hero panel. Stage mode plays "main"
		// unless UiHelper.reducedMode is set.
		if (mode == 'T' || mode == 'D' || mode == 'A' || mode == 'J' || mode == 'F' || mode == 'I' || mode == 'C') {
			raidRewarded = false;
			playBattleMusic("battle1");
			mainScreen.setHudMode(true, false);
			UiHelper.resetEffects();

			mainScreen.showSkillBar(true);
			mainScreen.showHeroPanel(true);
		} else if (mode == 'L' || mode == 'P') {
			raidRewarded = false;
			playBattleMusic("battle2");
			mainScreen.setHudMode(false, true);
			mainScreen.showSkillBar(false);
			mainScreen.showHeroPanel(false);
			UiHelper.resetEffects();
		} else {

			if (!UiHelper.reducedMode) {
				SoundManager.getInstance().playMusic("main", true, 0.42f);
			}

			mainScreen.showSkillBar(true);
			mainScreen.showHeroPanel(true);
			if (previousState != mode) {
				mainScreen.setHudMode(true, false);
			} else {
				mainScreen.setHudMode(true, false);
			}

			if (roundBattleBanner != null && roundBattleBanner.C() != null) {
				roundBattleBanner.M();
			}
		}

		// Only stage mode shows the stage menu and the reward notice; every other mode hides the
		// notice.
		if (mode == 'W') {
			mainScreen.showStageMenu(true);
			if (alertIcon != null) {
				refreshNotice();
			}
		} else {
			mainScreen.showStageMenu(false);
			if (alertIcon != null) {
				alertIcon.b(false);
			}
		}
		previousState = mode;
	}

	/**
	 * Queues ten monsters and a boss from the "infinite" row as a single wave of 11. a(delta)
	 * queues another such wave whenever units and waveQueue are both empty, so the run ends only
	 * through the timer.
	 */
	public void startInfiniteBoss(String level) {
		mode = 'I';
		syncMode();
		mainScreen.closePanels();
		clearUnits();
		resetHero();
		resetRound();

		GameState.getInstance().setValue("M_bossScore", 0.0);
		GameState.getInstance().setValue("M_defence", 0.0);
		GameState.getInstance().setValue("M_playTime", 0.0);
		levelText = UiHelper.encode(level);
		if (roundBattleBanner == null) {
			roundBattleBanner = new StageBar();
		}

		roundBattleBanner.b(GameAssets.designWidth / 2 - 130, GameAssets.designHeight - 250.0f, 260, 70);
		roundBattleBanner.setup('I', Integer.parseInt(level));
		b(roundBattleBanner);
		if (stageSource == null) {
			stageSource = GameState.getInstance().getDungeonData();
		}
		s round = stageSource.a("infinite");
		if (round != null) {
			// dungeonWaveText is stored, but spawnWave replaces the strength for mode 'I' with
			// infiniteThresholds[waveIndex - 1].
			dungeonWaveText = UiHelper.encode(round.f("dungeonWave"));
			// The name lists are split from the first infinite row read and then kept for the
			// a(delta) refills.
			if (infiniteMonsters == null) {
				infiniteMonsters = round.f("monsters").split(",");
			}
			if (infiniteBosses == null) {
				infiniteBosses = round.f("bossMonsters").split(",");
			}

			// ten monsters followed by one boss
			String monId;
			for (int mondx = 0; mondx < 11; mondx++) {
				if ((mondx + 1) % 11 == 0) {

					monId = infiniteBosses[(com.badlogic.gdx.math.h.a(0, infiniteBosses.length - 1))];
					spawnQueue.add(monId + ",B");
				} else {
					monId = infiniteMonsters[(com.badlogic.gdx.math.h.a(0, infiniteMonsters.length - 1))];
					spawnQueue.add(monId + ",G");
				}
			}
			waveQueue.add(11);

			// Boss hp in spawnWave is multiplied by this value; it is 10 when the row has no
			// "bossMultiple".
			if (round.g("bossMultiple")) {
				bossMultipleText = UiHelper.encodeInt(round.e("bossMultiple"));
			} else {
				bossMultipleText = UiHelper.encode("10");
			}
		}

		titleButton.a((CharSequence) "");

		roundLabel.a((CharSequence) ("ROUND " + level));
		if (infinitePortalAnim == null) {
			o[] engFrames = new o[16];
			n engFrameAtlas = UiHelper.getAtlas("object");
			for (int i = 0; i < engFrames.length; i++) {
				engFrames[i] = engFrameAtlas.a("__orange_portal_no_horns_lava", i);
			}
			infinitePortalAnim = new com.badlogic.gdx.graphics.g2d.a_2<>(0.05f, engFrames);
		}
		bgScroll = 0;
		timerBar.setDuration(15);
		loadMap("9");
		spawnPending = true;
		resultBanner.f(true);
		showTitle();

		titleLabel.a((CharSequence) UiHelper.getText("other.play." + mode + "1"));
		titleSubLabel.a((CharSequence) "Infinite Battle");
	}


	/**
	 * Walks units from the last index down to 0. Each enemy is marked animDone and isDead, given
	 * to e0.a, has M() called and is taken out through units.h(x). Both queues are then emptied,
	 * so nothing queued by the previous mode spawns into the new one.
	 */
	public void clearUnits() {

		for (int x = units.d - 1; x >= 0; --x) {
			Enemy object = units.get(x);
			object.animDone = true;
			e0.a(object);
			if (object != null) {
				object.isDead = true;
				object.M();
			}
			units.h(x);
		}

		if (spawnQueue.d > 0) {
			spawnQueue.clear();
		}
		if (waveQueue.d > 0) {
			waveQueue.clear();
		}
	}

	/**
	 * Queues nothing here. drawPhoenixMap adds the phoenix as a wave of 1, and sets spawnPending,
	 * once the scrolling map has moved 600 units.
	 */
	public void startPhoenixBoss(String level) {
		mode = 'P';
		syncMode();
		mainScreen.closePanels();
		clearUnits();
		resetHero();
		resetRound();

		// With a batchHero.width of 200, phoenixX reaches -600 after 3 seconds of walking.
		phoenixX = 0;
		phoenixSpawned = false;
		GameState.getInstance().setValue("M_bossScore", 0.0);
		GameState.getInstance().setValue("M_phoenixItem", 0.0);
		GameState.getInstance().setValue("M_phoenixLevel", 1.0);
		GameState.getInstance().setValue("M_playTime", 0.0);
		levelText = UiHelper.encode(level);
		if (roundBattleBanner == null) {
			roundBattleBanner = new StageBar();
		}

		roundBattleBanner.b(0, 300, GameAssets.designWidth, 150);
		roundBattleBanner.setup('P', Integer.parseInt(level));
		b(roundBattleBanner);
		titleButton.a((CharSequence) "");
		roundLabel.a((CharSequence) "");
		subtitleLabel.a((CharSequence) UiHelper.getText("other.play." + mode + "1"));
		timerBar.setDuration(50);

		loadMap("phoenix");
		scrollingMap = true;
		resultBanner.f(true);
		showTitle();

		titleLabel.a((CharSequence) UiHelper.getText("other.play." + mode + "1"));
		titleSubLabel.a((CharSequence) "Boss Battle");
	}

	/**
	 * The defence saves progress between tries. The beaten-skeleton count and the boss state are
	 * read from cached master values, and only the rest of the 80 is queued.
	 */
	public void startDefenceBattle(String level) {
		mode = 'D';
		syncMode();
		mainScreen.closePanels();
		clearUnits();
		resetHero();
		resetRound();

		GameState.getInstance().setValue("M_defence", 0.0);
		GameState.getInstance().setValue("defence_rubyStone", 0.0);
		levelText = UiHelper.encode(level);
		if (roundBattleBanner == null) {
			roundBattleBanner = new StageBar();
		}

		roundBattleBanner.b(GameAssets.designWidth / 2 - 110, GameAssets.designHeight - 240, 220, 15);
		roundBattleBanner.setup('D', Integer.parseInt(level));
		b(roundBattleBanner);
		roundLabel.a((CharSequence) ("ROUND " + level));
		if (stageSource == null) {
			stageSource = GameState.getInstance().getDungeonData();
		}
		s round = stageSource.a("defence" + level);
		if (round != null) {
			dungeonWaveText = UiHelper.encode(round.f("dungeonWave"));
			// The beaten count defaults to 80 when nothing is stored, which leaves remain at 0.
			// With 20 stored, remain is 60.
			int remain = 80 - Integer.parseInt(GameDataStore.getInstance().getValueOrDefault("defenceBattleRoundMonsterCnt", Integer.toString(80)));
			String[] bossState = GameDataStore.getInstance().getCachedValue("defenceBattleBossMonsterDie").split(":");
			int spawnCount = remain;
			boolean bossAlive = false;
			// A first boss field of "0" means the boss still lives. One of the remaining places
			// then goes to the boss, so remain 60 queues 59 skeletons and the boss.
			if (bossState[0].equals("0")) {
				spawnCount -= 1;
				bossAlive = true;
			}

			if (skeletonNames == null) {
				skeletonNames = "skeleton1,skeleton2,skeleton3,skeleton4,skeleton5,skeleton6,skeleton7".split(",");
			}
			if (spawnCount >= 1) {
				String monId;
				for (int x = 0; x < spawnCount; x++) {
					monId = skeletonNames[com.badlogic.gdx.math.h.a(0, skeletonNames.length - 1)];
					spawnQueue.add(monId + ",G");
				}
			}

			if (bossAlive) {
				// The boss is "skeleton" + level % 7, with a remainder of 0 mapped to 7. Level 9
				// gets skeleton2 and level 14 gets skeleton7.
				int bossIndex = Integer.parseInt(level) % 7;
				if (bossIndex <= 0 || bossIndex > 7) {
					bossIndex = 7;
				}

				String monId = "skeleton" + bossIndex;

				spawnQueue.add(monId + ",B");
			}

			// Waves of 6 are queued h.a(remain / 6f) times, with at least one wave even when
			// remain is 0. a(delta) then spawns them on timers rather than waiting for the field
			// to clear.
			int multipleWave = com.badlogic.gdx.math.h.a((remain / 6f));
			for (int mondx = 0; mondx < multipleWave; mondx++) {
				waveQueue.add(6);
			}
			if (waveQueue.d == 0) {
				waveQueue.add(6);
			}

			int levelNumber = Integer.parseInt(level);
			// The non-special boss multiplier rises by 5 per ten levels above 40, from 20 up to 40
			// above level 70.
			if (levelNumber <= 40) {
				bossMultipleText = UiHelper.encode("20");
			} else if (levelNumber <= 50) {
				bossMultipleText = UiHelper.encode("25");
			} else if (levelNumber <= 60) {
				bossMultipleText = UiHelper.encode("30");
			} else if (levelNumber <= 70) {
				bossMultipleText = UiHelper.encode("35");
			} else {
				bossMultipleText = UiHelper.encode("40");
			}
			timerBar.setDuration(40f);
		}
		loadMap("10");
		spawnPending = true;
		resultBanner.f(true);
		showTitle();
		titleLabel.a((CharSequence) UiHelper.getText("other.play." + mode + "1"));
		titleSubLabel.a((CharSequence) ("ROUND " + level));

		// Both portal animations are built from the "object" atlas on the first defence start and
		// kept. The draw method plays the portal behind the actors and the tesla strip in front.
		if (defencePortalAnim == null) {
			o[] engFrames = new o[16];
			n engFrameAtlas = UiHelper.getAtlas("object");
			for (int i = 0; i < engFrames.length; i++) {
				engFrames[i] = engFrameAtlas.a("__blue_hell_portal_horns_lava", i);
			}
			defencePortalAnim = new com.badlogic.gdx.graphics.g2d.a_2<>(0.05f, engFrames);

			o[] teslaFrames = new o[3];
			for (int i = 0; i < teslaFrames.length; i++) {
				teslaFrames[i] = engFrameAtlas.b("tesla" + (i + 1));
			}
			teslaAnim = new com.badlogic.gdx.graphics.g2d.a_2<>(0.085f, teslaFrames);
		}
		bgScroll = 0;
		skeletonTimer = 0f;
	}

	/**
	 * Runs the scrolling lava map. The 150 lava monsters are spawned at x positions taken from
	 * lavaParticleY instead of getSpawnPositions.
	 */
	public void startLavaBattle(String level) {
		mode = 'L';
		syncMode();
		mainScreen.closePanels();
		clearUnits();
		resetHero();
		resetRound();

		lavaIndex = 0;
		GameState.getInstance().setValue("M_lava", 0.0);
		levelText = UiHelper.encode(level);


		if (roundBattleBanner == null) {
			roundBattleBanner = new StageBar();
		}

		roundBattleBanner.b(0, 300, GameAssets.designWidth, 150);
		roundBattleBanner.setup('L', Integer.parseInt(level));
		b(roundBattleBanner);
		roundLabel.a((CharSequence) ("ROUND " + level));
		if (stageSource == null) {
			stageSource = GameState.getInstance().getDungeonData();
		}
		s round = stageSource.a("lava" + level);
		if (round != null) {
			dungeonWaveText = UiHelper.encode(round.f("dungeonWave"));

			int totalLava = lavaParticleY.length;

			if (lavaNames == null) {
				lavaNames = "fireFlying,redDragon,lavaDemon,lavaGolem,fireMonster1,fireMonster3".split(",");
			}
			// every tenth monster is a lava sprite
			String monId;
			for (int x = 0; x < totalLava; x++) {
				// x = 9, 19, ..., 149 give lavaSprite, 15 sprites among 150 entries. spawnWave
				// gives each lavaSprite five times the base hp.
				if ((x + 1) % 10 == 0 && x > 1) {
					monId = "lavaSprite";
				} else {
					monId = lavaNames[com.badlogic.gdx.math.h.a(0, lavaNames.length - 1)];
				}

				spawnQueue.add(monId + ",G");
			}

			// 150 / 10 = 15 waves of 10. a(delta) also requests the next wave as soon as exactly 5
			// units remain.
			for (int mondx = 0; mondx < (totalLava / 10); mondx++) {
				waveQueue.add(10);
			}

			timerBar.setDuration(60);
		}

		loadMap("lava");
		scrollingMap = true;
		spawnPending = true;
		resultBanner.f(true);
		showTitle();

		titleLabel.a((CharSequence) UiHelper.getText("other.play." + mode + "1"));
		titleSubLabel.a((CharSequence) ("ROUND " + level));
	}

	/**
	 * 21 skull entries and one boss fill waves of 1, 10 and 11; the multiplier defaults to 100.
	 * levelText also picks the "medal" icon in showTitle.
	 */
	public void startMedal(String level) {
		// Medal runs use fixed skull monsters and only take the boss list, boss multiplier and
		// strength base from the row.
		mode = 'C';
		syncMode();
		mainScreen.closePanels();
		clearUnits();
		resetHero();
		resetRound();

		GameState.getInstance().setValue("M_playTime", 0.0);
		levelText = UiHelper.encode(level);
		if (roundBattleBanner == null) {
			roundBattleBanner = new StageBar();
		}

		roundBattleBanner.b(GameAssets.designWidth / 2 - 110, GameAssets.designHeight - 250, 220, 15);
		roundBattleBanner.setup('C', Integer.parseInt(level));
		b(roundBattleBanner);
		roundLabel.a((CharSequence) ("CLASS " + level));
		if (stageSource == null) {
			stageSource = GameState.getInstance().getDungeonData();
		}
		s round = stageSource.a("medal" + level);
		if (round != null) {

			String[] nmStr = "skull2,skull3,skull4,skull5,skull6".split(",");
			String monId;
			for (int mondx = 0; mondx < 21; mondx++) {
				monId = nmStr[(com.badlogic.gdx.math.h.a(0, nmStr.length - 1))];
				spawnQueue.add(monId + ",G");
			}

			String[] bossStr = round.f("bossMonsters").split(",");
			String bossId = bossStr[com.badlogic.gdx.math.h.a(0, bossStr.length - 1)];
			spawnQueue.add(bossId + ",B");

			waveQueue.add(1);
			waveQueue.add(10);
			waveQueue.add(11);
			if (round.g("bossMultiple")) {
				bossMultipleText = UiHelper.encodeInt(round.e("bossMultiple"));
			} else {
				bossMultipleText = UiHelper.encode("100");
			}

			timerBar.setDuration(40);
			dungeonWaveText = UiHelper.encode(round.f("dungeonWave"));
		}
		loadMap("21");
		spawnPending = true;
		resultBanner.f(true);
		showTitle();

		titleLabel.a((CharSequence) UiHelper.getText("other.play." + mode + "1"));
		titleSubLabel.a((CharSequence) ("CLASS " + level));
	}

	/**
	 * Treasure runs queue as many mimics as GameState.getMimicCounts() adds up to. The strength
	 * base is getTreasureWaves() at index level - 1, so level 1 reads index 0.
	 */
	public void startTreasureBattle(String level) {
		mode = 'T';
		syncMode();
		mainScreen.closePanels();
		clearUnits();
		resetHero();
		resetRound();

		GameState.getInstance().setValue("M_mimic1_itemBox1", 0.0);
		GameState.getInstance().setValue("M_mimic1_itemBox2", 0.0);
		GameState.getInstance().setValue("M_mimic1_itemBox3", 0.0);
		GameState.getInstance().setValue("M_mimic1_itemBox4", 0.0);
		GameState.getInstance().setValue("M_mimic1", 0.0);
		GameState.getInstance().setValue("M_mimic2", 0.0);
		GameState.getInstance().setValue("M_mimic3", 0.0);
		GameState.getInstance().setValue("M_mimic4", 0.0);

		levelText = UiHelper.encode(level);
		if (roundBattleBanner == null) {
			roundBattleBanner = new StageBar();
		}

		roundBattleBanner.b(GameAssets.designWidth / 2 - 140, GameAssets.designHeight - 245, 280, 15);
		roundBattleBanner.setup('T', Integer.parseInt(level));
		b(roundBattleBanner);
		roundLabel.a((CharSequence) ("ROUND " + level));
		dungeonWaveText = UiHelper.encodeInt(GameState.getInstance().getTreasureWaves()[Integer.parseInt(level) - 1]);

		int totalMimic = 0;
		int[] mimicDb = GameState.getInstance().getMimicCounts();
		for (int mondx = 0; mondx < mimicDb.length; mondx++) {
			totalMimic += mimicDb[mondx];
		}

		// repeating pattern of 12: 1 mimic1, 5 mimic2, 4 mimic3, 2 mimic4
		int mimicKind = 0;
		// With 30 mimics the last wave is still queued as 12, but spawnWave stops at the end of
		// spawnQueue, so it spawns the remaining 6.
		for (int x = 0; x < totalMimic; x++) {
			mimicKind += 1;
			if (mimicKind <= 1) {
				spawnQueue.add("mimic1,G");
			} else if (mimicKind <= 6) {
				spawnQueue.add("mimic2,G");
			} else if (mimicKind <= 10) {
				spawnQueue.add("mimic3,G");
			} else if (mimicKind <= 12) {
				spawnQueue.add("mimic4,G");
			}

			if (mimicKind == 12) {
				mimicKind = 0;
			}
		}

		// totalMimic / 12 waves of 12 each, rounded up; e.g. 24 mimics give 2 waves of 12.
		for (int mondx = 0; mondx < ((totalMimic + 11) / 12); mondx++) {
			waveQueue.add(12);
		}

		timerBar.setDuration(50);
		loadMap("20");
		spawnPending = true;
		resultBanner.f(true);
		showTitle();

		titleLabel.a((CharSequence) UiHelper.getText("other.play." + mode + "1"));
		titleSubLabel.a((CharSequence) ("ROUND " + level));
	}

	/**
	 * The argument is used only by modes other than lava, phoenix and stage. Stage mode picks from
	 * stageData's "map" list, and lava and phoenix build their own layered scenes.
	 */
	public void loadMap(String mapName) {

		if (mode == 'L') {
			n atlas = UiHelper.getAtlas("mapLava");

			if (caveBackground == null) {
				caveBackground = new o(atlas.b("background_colour_in_cave"));
			}
			// Each lava layer's speed is a share of batchHero.width: 5, 10, 20, 35, 100 and 120
			// percent. A width of 200 gives speeds of 10, 20, 40, 70, 200 and 240.
			layerWidth = 1000f;
			if (layerSprites[0] == null) {
				layerSprites[0] = new o(atlas.b("lava1"));
			}
			if (layerRects[0] == null) {
				// The front rect starts at -500 and the back rect at +500, so the two copies sit
				// side by side across 1000 units.
				layerRects[0] = new com.badlogic.gdx.math.o(0f - (layerWidth / 2f), 900, layerWidth, 300);
				layerRectsBack[0] = new com.badlogic.gdx.math.o((layerWidth / 2f), 900, layerWidth, 10);
			}
			layerSpeeds[0] = batchHero.width * 5f / 100f;

			if (layerSprites[1] == null) {
				layerSprites[1] = new o(atlas.b("lava2"));
			}
			if (layerRects[1] == null) {
				layerRects[1] = new com.badlogic.gdx.math.o(0f - (layerWidth / 2f), 900, layerWidth, 300);
				layerRectsBack[1] = new com.badlogic.gdx.math.o((layerWidth / 2f), 900, layerWidth, 10);
			}
			layerSpeeds[1] = batchHero.width * 10f / 100f;

			if (layerSprites[2] == null) {
				layerSprites[2] = new o(atlas.b("midground_rock13"));
			}
			if (layerRects[2] == null) {
				layerRects[2] = new com.badlogic.gdx.math.o(0f - (layerWidth / 2f), 880, layerWidth, 170);
				layerRectsBack[2] = new com.badlogic.gdx.math.o((layerWidth / 2f), 880, layerWidth, 10);
			}
			layerSpeeds[2] = batchHero.width * 20f / 100f;

			if (layerSprites[3] == null) {
				layerSprites[3] = new o(atlas.b("lava3"));
			}
			if (layerRects[3] == null) {
				layerRects[3] = new com.badlogic.gdx.math.o(0f - (layerWidth / 2f), 750, layerWidth, 200);
				layerRectsBack[3] = new com.badlogic.gdx.math.o((layerWidth / 2f), 750, layerWidth, 10);
			}
			layerSpeeds[3] = batchHero.width * 35f / 100f;

			if (layerSprites[4] == null) {
				layerSprites[4] = new o(atlas.b("foreground_floor"));
			}
			if (layerRects[4] == null) {
				layerRects[4] = new com.badlogic.gdx.math.o(0f - (layerWidth / 2f), 450, layerWidth, 290);
				layerRectsBack[4] = new com.badlogic.gdx.math.o((layerWidth / 2f), 450, layerWidth, 10);
			}
			layerSpeeds[4] = batchHero.width;

			if (layerSprites[5] == null) {
				layerSprites[5] = new o(atlas.b("foreground_rocks"));
			}
			if (layerRects[5] == null) {
				layerRects[5] = new com.badlogic.gdx.math.o(0f - (layerWidth / 2f), 450, layerWidth, 100);
				layerRectsBack[5] = new com.badlogic.gdx.math.o((layerWidth / 2f), 450, layerWidth, 10);
			}
			layerSpeeds[5] = batchHero.width + (20f * batchHero.width) / 100f;

			if (lavaParticleY != null) {
				lavaY = 800f - (lavaStep);
				for (int indexNo = 0; indexNo < lavaParticleY.length; indexNo++) {
					lavaY += lavaStep;
					lavaParticleY[indexNo] = lavaY;
				}
			}

			// Both rects of every layer are moved back to -500 and +500 on each lava start, even
			// when they already existed.
			for (int indexNo = 0; indexNo < layerRects.length; indexNo++) {
				layerRects[indexNo].c = 0f - (layerWidth / 2f);
				layerRectsBack[indexNo].c = layerWidth / 2f;
			}
		} else if (mode == 'P') {
			// The geyser, geyser-head and bubble animations are built on the first phoenix start
			// only.
			if (geyserAnim == null) {
				n engFrameAtlas = UiHelper.getAtlas("object");
				o[] geyserFrames = new o[7];
				for (int i = 0; i < geyserFrames.length; i++) {
					geyserFrames[i] = engFrameAtlas.a("lava_geyser_repeating", (i + 1));
				}
				geyserAnim = new com.badlogic.gdx.graphics.g2d.a_2<>(0.09f, geyserFrames);

				o[] geyserHeadFrames = new o[5];
				for (int i = 0; i < geyserHeadFrames.length; i++) {
					geyserHeadFrames[i] = engFrameAtlas.a("lava_geyser_head", (i + 1));
				}
				geyserHeadAnim = new com.badlogic.gdx.graphics.g2d.a_2<>(0.095f, geyserHeadFrames);

				o[] bubbleFrames = new o[7];
				for (int i = 0; i < bubbleFrames.length; i++) {
					bubbleFrames[i] = engFrameAtlas.a("bubble", (i + 1));
				}
				bubbleAnim = new com.badlogic.gdx.graphics.g2d.a_2<>(0.12f, bubbleFrames);
			}

			n atlas = UiHelper.getMonsterAtlas("monster/phoenix", "phoenix");
			if (phoenixMap == null) {
				phoenixMap = new o(atlas.b("map"));
			}
		} else {

			String randomMapName = mapName;
			// Stage mode picks one entry of the group's comma-separated "map" list through h.a
			// when there are several.
			if (mode == 'W') {
				String[] maps = this.stageData.f("map").split(",");
				if (maps.length > 1) {
					randomMapName = maps[com.badlogic.gdx.math.h.a(0, maps.length - 1)];
				} else {
					randomMapName = maps[0];
				}
			}

			if (!this.mapName.equals(randomMapName)) {
				this.mapName = randomMapName;
				n atlas = UiHelper.getAtlas("map");
				this.backgroundSprite.a(atlas.b(this.mapName));
			}
		}
	}

	/**
	 * Moves both copies of one layer by delta * speed. drawLavaMap passes -delta, so at speed 200
	 * and delta 0.016 each copy moves 3.2 to the left.
	 */
	private void scrollLayer(int rectID, float delta) {
		com.badlogic.gdx.math.o rect = layerRects[rectID];
		rect.c += (delta * layerSpeeds[rectID]);

		com.badlogic.gdx.math.o rectBack = layerRectsBack[rectID];
		rectBack.c += (delta * layerSpeeds[rectID]);
	}

	/**
	 * Draws the phoenix map and geysers at positions offset from phoenixX, so they move together.
	 * It also advances phoenixX, and with it the phoenix spawn, while the hero's animState is 'W'.
	 */
	public void drawPhoenixMap(com.badlogic.gdx.graphics.g2d.m batch, float delta) {
		if (phoenixMap != null) {
			batch.a(phoenixMap, phoenixX, 450, 1600, 730);
		}
		if (!UiHelper.isLoading) {
			phoenixScroll += delta;
		}
		if (!UiHelper.reducedMode) {
			batch.a(geyserAnim.a(phoenixScroll, true), phoenixX + 1080, 780, 40, 60);
			batch.a(geyserHeadAnim.a(phoenixScroll, true), phoenixX + 1045, 785, 110, 93);
			batch.a(geyserAnim.a(phoenixScroll, true), phoenixX + 1400, 760, 30, 50);
			batch.a(geyserHeadAnim.a(phoenixScroll, true), phoenixX + 1365, 760, 100, 85);
			batch.a(bubbleAnim.a(phoenixScroll, true), phoenixX + 980, 720, 45, 18);
		}
		// Neither the map nor the geyser animation time advances while UiHelper.isLoading is set.
		if (!UiHelper.isLoading) {
			if (batchHero != null && batchHero.animState == 'W') {
				phoenixX -= delta * batchHero.width;
				// the phoenix appears once the map has scrolled far enough
				if (-600f >= phoenixX && !phoenixSpawned) {
					phoenixSpawned = true;
					spawnQueue.add("phoenix,B");
					waveQueue.add(1);
					spawnPending = true;
				}
			}
		}
	}

	/**
	 * Queues nine tikis and the row's whole "bossMonsters" value as one boss entry, in a single
	 * wave of 10. The strength comes from the cached "jungleType" and the level.
	 */
	public void startJungleRound(String level) {
		mode = 'J';
		syncMode();
		mainScreen.closePanels();
		clearUnits();
		resetHero();
		resetRound();

		GameState.getInstance().resetRunStats();
		UiHelper.encodeDouble(Double.valueOf(GameState.getInstance().getPlayTime()));
		GameState.getInstance().setValue("M_playTime", 0.0);
		levelText = UiHelper.encode(level);
		if (roundBattleBanner == null) {
			roundBattleBanner = new StageBar();
		}

		roundBattleBanner.b(GameAssets.designWidth / 2 - 110, GameAssets.designHeight - 250, 220, 15);
		roundBattleBanner.setup('J', Integer.parseInt(level));
		b(roundBattleBanner);
		roundLabel.a((CharSequence) ("ROUND " + level));
		if (stageSource == null) {
			stageSource = GameState.getInstance().getDungeonData();
		}
		s round = stageSource.a("jungle" + level);
		if (round != null) {
			int roundNo = Integer.parseInt(level);
			int type = Integer.parseInt(GameDataStore.getInstance().getCachedValue("jungleType"));
			// Type 12, round 5 gives (5 + 2 * 24) * 50 + 9460 = 12110. The log line prints the
			// decoded base.
			setJungleWave(type, roundNo);
			UiHelper.log((Object) ("=>" + UiHelper.decode(dungeonWaveText)));
			String[] mList = "tiki1,tiki2,tiki3,tiki4,tiki5,tiki6,tiki7".split(",");
			String monId;
			for (int mondx = 0; mondx < 9; mondx++) {
				monId = mList[(com.badlogic.gdx.math.h.a(0, mList.length - 1))];
				spawnQueue.add(monId + ",G");
			}
			spawnQueue.add(round.f("bossMonsters") + ",B");
			waveQueue.add(10);

			// The multiplier starts from the row value, or 45 when the row has none, plus a bonus
			// by type. A row without a value at type 12 gives 45 + 10 = 55.
			int multi = (round.g("bossMultiple") ? round.e("bossMultiple") : 45);
			if (type > 110) {
				multi += 150;
			} else if (type > 105) {
				multi += 140;
			} else if (type > 100) {
				multi += 130;
			} else if (type > 95) {
				multi += 120;
			} else if (type > 90) {
				multi += 110;
			} else if (type > 85) {
				multi += 100;
			} else if (type > 80) {
				multi += 90;
			} else if (type > 75) {
				multi += 80;
			} else if (type > 70) {
				multi += 70;
			} else if (type > 65) {
				multi += 60;
			} else if (type > 60) {
				multi += 55;
			} else if (type > 55) {
				multi += 50;
			} else if (type > 50) {
				multi += 45;
			} else if (type > 45) {
				multi += 40;
			} else if (type > 40) {
				multi += 35;
			} else if (type > 35) {
				multi += 30;
			} else if (type > 30) {
				multi += 26;
			} else if (type > 25) {
				multi += 22;
			} else if (type > 20) {
				multi += 18;
			} else if (type > 15) {
				multi += 14;
			} else if (type > 10) {
				multi += 10;
			} else if (type > 5) {
				multi += 6;
			} else if (type > 2) {
				multi += 3;
			}

			bossMultipleText = UiHelper.encodeInt(multi);
			timerBar.setDuration(35f);
		}

		loadMap(round.f("map"));
		spawnPending = true;
		resultBanner.f(true);
		showTitle();

		titleLabel.a((CharSequence) UiHelper.getText("other.play." + mode + "1"));
		titleSubLabel.a((CharSequence) ("ROUND " + level));
	}

	/**
	 * Each wave cleared in stage mode moves the stage number up by one. Stage 23 queues 7 plain
	 * waves and a boss wave, so the boss comes up as stage 30.
	 */
	public void startStage(String stageId, char startType) {
		mode = 'W';
		syncMode();
		clearUnits();
		resetHero();
		resetRound();
		this.currentStageId = stageId;
		int stageNo = Integer.parseInt(UiHelper.decode(stageId));
		int stageGroup = UiHelper.getStageGroup(stageNo);
		String groupKey = Integer.toString(stageGroup);
		s groupData = stageData;
		boolean groupChanged;
		// The group row is fetched again only when the group number differs from the loaded row's
		// g. The title card is shown only on such a change, so it appears once per group.
		if (groupData != null) {
			if (groupData.g.equals(groupKey)) {
				groupChanged = false;
			} else {
				groupData = stageRoot.a(groupKey);
				stageData = groupData;
				groupChanged = true;
			}
		} else {
			groupData = stageRoot.a(groupKey);
			stageData = groupData;
			groupChanged = true;
		}

		if (groupChanged) {
			showTitle();
			titleLabel.a((CharSequence) UiHelper.getText("stage.info." + UiHelper.getStageInfoIndex(stageNo)));
			titleSubLabel.a((CharSequence) ("STAGE " + stageNo));
		}

		if (groupData != null) {
			// waves left until the boss stage of this group of ten
			int lastDigit = stageNo % 10;
			// Stage 23 has last digit 3, giving 7 waves. A stage ending in 0 gives 0 waves, and
			// then startType decides: 'B' queues only the boss wave, while 'F' and 'N' queue one
			// plain wave without the boss. Any other startType queues nothing.
			int waveCount = 10 - (lastDigit == 0 ? 10 : lastDigit);
			int multi = 70;
			boolean addBoss;
			if (waveCount == 0) {
				if (startType != 'B') {
					if (startType != 'F' && startType != 'N') {
						addBoss = false;
					} else {
						resultBanner.f(false);
						addBoss = false;
						waveCount = 1;
					}
				} else {
					resultBanner.f(true);
					addBoss = true;
				}
			} else {
				addBoss = true;
			}

			// Wave sizes are taken from waveSizes (10, 11 or 12), and the monster entries are
			// queued to the same total.
			int monsterCount = 0;
			for (int x = 0; x < waveCount; x++) {
				int waveSize = waveSizes[com.badlogic.gdx.math.h.a(0, waveSizes.length - 1)];
				monsterCount += waveSize;
				waveQueue.add(waveSize);
			}
			String[] mList = groupData.f("monsters").split(",");
			String monId;
			for (int x = 0; x < monsterCount; x++) {
				monId = mList[com.badlogic.gdx.math.h.a(0, mList.length - 1)];
				spawnQueue.add(monId + ",G");
			}
			if (waveQueue.d > 1) {
				spawnQueue.n();
				waveQueue.n();
			}

			// Up to UiHelper.fixedBossStageLimit the row's "bossMultiple" is used, unless the
			// group is UiHelper.specialGroupId. Above the limit the value comes from bands of
			// stage number.
			if (stageNo <= UiHelper.fixedBossStageLimit) {
				if (stageGroup != UiHelper.specialGroupId && groupData.g("bossMultiple")) {
					bossMultipleText = UiHelper.encodeInt(groupData.e("bossMultiple"));
				}
			} else {
				if (stageNo < 5000) {
					if (stageGroup != UiHelper.specialGroupId) {
						multi = 35;
					} else {
						multi = 55;
					}
				} else if (stageNo < 10000) {
					if (stageGroup != UiHelper.specialGroupId) {
						multi = 40;
					} else {
						multi = 55;
					}
				} else if (stageNo < 15000) {
					if (stageGroup == UiHelper.specialGroupId) {
						multi = 60;
					} else {
						multi = 45;
					}
				} else if (stageNo < 25000) {
					if (stageGroup == UiHelper.specialGroupId) {
						multi = 65;
					} else {
						multi = 50;
					}
				} else if (stageGroup != UiHelper.specialGroupId) {
					multi = 55;
				}
				// Stage numbers that are a multiple of 5000 from 5000 up add 20. Stage 10000
				// outside the special group gets 45 + 20 = 65. Beyond 25000 the special group
				// keeps the starting 70, so stage 30000 gets 90.
				bossMultipleText = UiHelper.encodeInt(stageNo > 4999 && stageNo % 5000 == 0 ? multi + 20 : multi);
			}

			// The boss wave holds the escort count from bossEscortCounts plus one for the boss, so 9
			// + 1 = 10. Escorts are queued before the boss entry.
			if (addBoss && groupData.g("bossMonsters")) {
				String[] bossStr = groupData.f("bossMonsters").split(",");
				String bossId = bossStr[com.badlogic.gdx.math.h.a(0, bossStr.length - 1)];
				int escortCount = bossEscortCounts[com.badlogic.gdx.math.h.a(0, bossEscortCounts.length - 1)];
				waveQueue.add(escortCount + 1);
				if (waveQueue.d > 1) {
					waveQueue.m();
				}
				for (int x = 0; x < escortCount; x++) {
					monId = mList[com.badlogic.gdx.math.h.a(0, mList.length - 1)];
					spawnQueue.add(monId + ",G");
				}
				spawnQueue.add(bossId + ",B");
			}
			// The empty name is not used, because stage mode takes the map from stageData.
			loadMap("");
		}
		spawnPending = true;
	}

	/**
	 * Stops the current music, then plays the given track at volume 0.52 unless
	 * UiHelper.reducedMode is set.
	 */
	public void playBattleMusic(String musicName) {
		SoundManager.getInstance().stopMusic();
		if (!UiHelper.reducedMode) {
			SoundManager.getInstance().playMusic(musicName, true, 0.52f);
		}
	}

	/**
	 * drawLavaMap calls this instead of scrollLayer once isLayerOut reports that the layer's back
	 * copy would reach 0 on this step.
	 */
	private void wrapLayer(int rectID, float delta) {
		com.badlogic.gdx.math.o rect = layerRects[rectID];
		rect.c(layerRectsBack[rectID].c * delta);

		com.badlogic.gdx.math.o rectBack = layerRectsBack[rectID];
		rectBack.c(layerWidth);
	}

	/**
	 * Passes extra time to timerBar.addTime.
	 */
	public void addTimer(float delta) {
		timerBar.addTime(delta);
	}

	/**
	 * Turns the next wave's count of spawnQueue entries into enemies. Their hp and reward come
	 * from a strength level: the stage number in 'W', 'F' and 'P', and the decoded dungeonWaveText
	 * in the other modes.
	 */
	public void spawnWave(float delta) {

		int nextRound = Integer.parseInt(UiHelper.decode(currentStageId));

		if (mode == 'T' || mode == 'D' || mode == 'A' || mode == 'L' || mode == 'I' || mode == 'J' || mode == 'C') {
			nextRound = Integer.parseInt(UiHelper.decode(dungeonWaveText));
			if (mode == 'T') {
				// Treasure adds 5 percent of the base per earlier wave, so base 1000 on wave 3
				// gives 1000 + 2 * 5 * 1000 / 100 = 1100. Adventure, jungle and medal add 10
				// percent, so base 2250 on wave 2 gives 2475.
				nextRound += ((waveIndex - 1) * 5 * nextRound) / 100;
			} else if (mode == 'A' || mode == 'J' || mode == 'C') {
				nextRound += ((waveIndex - 1) * 10 * nextRound) / 100;
			} else if (mode == 'D') {
				skeletonTimer = 0f;
			} else if (mode == 'I') {
				if (waveIndex > infiniteThresholds.length) {
					nextRound = (waveIndex - (infiniteThresholds.length)) * infiniteThresholds[infiniteThresholds.length - 1];
				} else {
					nextRound = infiniteThresholds[waveIndex - 1];
				}
			}
		}
		int range;
		String[] spawnPoints;
		try {
			// Lava returns without spawning once its waves are used up, even though a(delta) keeps
			// asking at 5 remaining units.
			if (mode == 'L' && waveQueue.d == 0) {
				return;
			}

			range = waveQueue.k();

			if (mode != 'L') {
				spawnPoints = getSpawnPositions(range);
			} else {
				spawnPoints = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			startStage(currentStageId, 'N');
			return;
		}

		int getBestWaveHistory = GameDataStore.getInstance().getBestWave();
		int sPoint = 0;
		for (Iterator<String> it = spawnQueue.iterator(); it.hasNext();) {
			String spawnInfo = it.next();
			String[] spawnData = spawnInfo.split(",");
			String enemyName = spawnData[0];
			String enemyKind = spawnData[1];
			double enemyHpDouble = UiHelper.getMonsterHp(nextRound);
			double hpBonus = 0f;
			String enemyReward = UiHelper.encodeDouble(Double.valueOf(UiHelper.getMonsterReward(nextRound)));

			// Adventure, jungle, defence and medal rewards follow the best wave GameDataStore has
			// recorded, not the strength of this wave.
			if (mode == 'A' || mode == 'J' || mode == 'D' || mode == 'C') {
				enemyReward = UiHelper.encodeDouble(Double.valueOf(UiHelper.getMonsterReward(getBestWaveHistory)));
			}
			Enemy enemy;
			String spawnX;
			String spawnY;
			if (mode == 'L') {
				spawnX = lavaParticleY[lavaIndex] + "";
				spawnY = "555";
			} else {
				float spawnpoX = 0, spawnpoY = 0;
				if (mode == 'P') {
					spawnpoX = 500;
					spawnpoY = 540;
				} else {
					String[] spawnPointList = spawnPoints[sPoint].split(":");
					spawnpoX = Float.parseFloat(spawnPointList[0]);
					spawnpoY = Float.parseFloat(spawnPointList[1]);
				}
				spawnX = spawnpoX + "";
				spawnY = spawnpoY + "";
			}
			if (enemyKind.equals("B")) {
				// The four special bosses use their cached object. Phoenix hp comes from
				// GameState.phoenixHpTable[1], and phoenix and forest rewards from
				// getBossReward(1). Jungle boss and dragon hp are multiplied by bossMultipleText,
				// which falls back to 100 and 60 when it decodes to 0 or less.
				if (enemyName.equals("phoenix") || enemyName.equals("forest") || enemyName.equals("bossDragon") || enemyName.equals("jungleBoss")) {
					if (bossUnitCache.get(enemyName) == null) {
						if (enemyName.equals("phoenix")) {
							enemy = new PhoenixBoss();
						} else if (enemyName.equals("forest")) {
							enemy = new TreeBoss();
						} else if (enemyName.equals("jungleBoss")) {
							enemy = new ForestOwlBoss();
						} else if (enemyName.equals("bossDragon")) {
							enemy = new BossDragon();
						} else {
							enemy = null;
						}
						bossUnitCache.put(enemyName, enemy);
					} else {
						enemy = bossUnitCache.get(enemyName);
					}

					if (enemyName.equals("phoenix")) {
						enemyHpDouble = GameState.getInstance().phoenixHpTable[1];
						enemyReward = UiHelper.encodeDouble(Double.valueOf(UiHelper.getBossReward(1)));
					} else if (enemyName.equals("forest")) {
						enemyReward = UiHelper.encodeDouble(Double.valueOf(UiHelper.getBossReward(1)));
					} else if (enemyName.equals("jungleBoss")) {
						int multipleD = UiHelper.decodeInt(bossMultipleText);
						if (multipleD <= 0) {
							multipleD = 100;
						}
						enemyHpDouble *= multipleD;
					} else if (enemyName.equals("bossDragon")) {
						int multipleD = UiHelper.decodeInt(bossMultipleText);
						if (multipleD <= 0) {
							multipleD = 60;
						}
						enemyHpDouble *= multipleD;
					}
					hpBonus = 0;
				} else {
					// Every other boss has its hp multiplied by bossMultipleText, falling back to
					// 35. Its class is MonsterEnemy when GameState.monsterConfigs has its name,
					// MimicChest when the name starts with "mimic", and GroundMonster otherwise.
					int multipleD = UiHelper.decodeInt(bossMultipleText);
					if (multipleD <= 0) {
						multipleD = 35;
					}

					enemyHpDouble *= multipleD;

					if (GameState.getInstance().monsterConfigs.get(enemyName) != null) {
						enemy = e0.b(MonsterEnemy.class);
					} else if (enemyName.startsWith("mimic")) {
						enemy = e0.b(MimicChest.class);
					} else {
						enemy = e0.b(GroundMonster.class);
					}
					if (mode == 'D') {
						// hp the defence boss kept from the last failed try
						String[] bossState = GameDataStore.getInstance().getCachedValue("defenceBattleBossMonsterDie").split(":");
						try {
							hpBonus = Double.parseDouble(bossState[1]);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} else {

				// In stage mode the "G" entry at slot mimicLane becomes mimic1 or mimic4, chosen
				// through h.a. This happens once per successful roll, because spawnMimic is
				// cleared here.
				if (mode == 'W' && spawnMimic && (mimicLane == sPoint)) {
					spawnMimic = false;
					enemyName = this.mimicNames[com.badlogic.gdx.math.h.a(0, (this.mimicNames.length - 1))];
					enemy = e0.b(MimicChest.class);
				} else {
					if (GameState.getInstance().monsterConfigs.get(enemyName) != null) {
						enemy = e0.b(MonsterEnemy.class);
					} else {
						if (enemyName.startsWith("mimic")) {
							enemy = e0.b(MimicChest.class);
						} else {
							enemy = e0.b(GroundMonster.class);
						}
					}
				}
				hpBonus = 0;
			}


			if (mode == 'L' && enemyName.equals("lavaSprite")) {
				enemyHpDouble = enemyHpDouble * 5;
			}
			// Hp and reward go to spawn encoded. The defence boss's saved hp, when it is positive,
			// then replaces what spawn set.
			String enemyHp = UiHelper.encodeDouble(Double.valueOf(enemyHpDouble));
			enemy.loadAnimations(enemyName);
			enemy.spawn(Float.parseFloat(spawnX), Float.parseFloat(spawnY), enemyName, enemyKind, mode, batchHero, enemyHp, enemyReward, nextRound, UiHelper.decode(levelText));
			if (mode == 'D' && hpBonus > 0f) {
				enemy.setHp(hpBonus);
			}

			this.units.add(enemy);
			this.stageContainer.b(enemy);
			// Each spawned entry is removed from spawnQueue. The loop stops after the wave's
			// count, or earlier when the queue runs out.
			it.remove();


			sPoint += 1;
			if (mode == 'L') {
				lavaIndex += 1;
			}
			if (sPoint >= range) {
				break;
			}
		}
	}

	/**
	 * keyIndex is read before spawnWave uses up the wave, so 1 means this is the last queued wave.
	 * Every dungeon mode marks the wave as timed here and counts it in waveIndex; infinite also
	 * shows that count in roundLabel.
	 */
	public void startWave(float delta) {
		int keyIndex = waveQueue.d;
		boolean endRound = false;
		if (mode == 'D') {
			titleButton.a((CharSequence) "");
			subtitleLabel.a((CharSequence) UiHelper.getText("other.play." + mode + "1"));
			endRound = true;
			waveCleared = true;
			waveIndex += 1;
		} else if (mode == 'T') {
			titleButton.a((CharSequence) "");
			subtitleLabel.a((CharSequence) UiHelper.getText("other.play." + mode + "1"));
			endRound = true;
			waveCleared = true;
			waveIndex += 1;
		} else if (mode == 'L') {
			titleButton.a((CharSequence) "");
			subtitleLabel.a((CharSequence) UiHelper.getText("other.play." + mode + "1"));
			endRound = true;
			waveCleared = true;
			waveIndex += 1;
		} else if (mode == 'P' || mode == 'F') {
			titleButton.a((CharSequence) "");
			subtitleLabel.a((CharSequence) UiHelper.getText("other.play." + mode + "1"));
			endRound = true;
			waveCleared = true;
			waveIndex += 1;
		} else if (mode == 'I') {
			titleButton.a((CharSequence) "");
			subtitleLabel.a((CharSequence) UiHelper.getText("other.play." + mode + "1"));
			endRound = true;
			waveCleared = true;
			waveIndex += 1;

			roundLabel.a((CharSequence) ("ROUND " + waveIndex));
		} else if (mode == 'A' || mode == 'J' || mode == 'C') {
			titleButton.a((CharSequence) "");
			subtitleLabel.a((CharSequence) UiHelper.getText("other.play." + mode + "1"));
			endRound = true;
			waveCleared = true;
			waveIndex += 1;
		} else if (mode == 'W') {
			int currentRound = Integer.parseInt(UiHelper.decode(this.currentStageId));
			this.roundLabel.f(currentRound);
			this.waveIndex = 1;

			// On stage mode's last wave, resultBanner.m0() is what turns it into the timed boss
			// wave. The timer is 20 seconds plus GameState's "ah" stat when positive: an "ah" of 5
			// gives 25.
			if (keyIndex == 1) {
				endRound = true;

				if (resultBanner.m0()) {
					titleButton.a((CharSequence) "BOSS");
					titleButton.s0().a(c.a.a.w.b_2.E);

					this.waveCleared = true;

					if (timerBar != null) {
						float ah = (float) GameState.getInstance().getStat("ah");
						float durationSec = 20;
						if (ah > 0) {
							durationSec = 20 + ah;

							timerBar.setDuration(durationSec);
						}
						timerBar.setDuration(durationSec);
					}
				}
			}

			if (!roundCleared) {

				if (UiHelper.rollChance((float) GameState.getInstance().getMimicChance())) {
					mimicLane = com.badlogic.gdx.math.h.a(0, (10 - 1));
					spawnMimic = true;
				}

				// On success the fairy chance is rolled at a tenth of getFairyChance().
				if (UiHelper.rollChance(GameState.getInstance().getFairyChance() / 10f)) {
					// a fairy appears at most once every 190 seconds
					boolean makeFairy = false;
					if (fairyTimestamp == 0) {
						fairyTimestamp = s0.a();
						makeFairy = true;
					}
					if (!makeFairy) {
						long checkFairy = (s0.a() - fairyTimestamp) / 1000;
						if (checkFairy >= 190) {
							fairyTimestamp = s0.a();
							makeFairy = true;
						}
					}
					if (makeFairy) {
						if (fairy == null) {
							fairy = new Fairy();
						}

						if (fairy.C() == null) {
							// With fairyInterval 5, five plain "fairy" appearances raise
							// fairyTimer to 5, and the sixth is "fairyAds" with a new interval
							// from h.a(4, 8). A fairy is only set up when fairy.C() is null.
							if (fairyTimer >= fairyInterval) {
								fairyInterval = com.badlogic.gdx.math.h.a(4, 8);
								fairyTimer = 0f;
								fairy.setup("fairyAds", this.currentStageId, 0,
										com.badlogic.gdx.math.h.a((GameAssets.designHeight / 2 + 100), (GameAssets.designHeight / 2 + 200)));
							} else {
								fairyTimer += 1f;
								fairy.setup("fairy", this.currentStageId, 0,
										com.badlogic.gdx.math.h.a((GameAssets.designHeight / 2 + 100), (GameAssets.designHeight / 2 + 200)));
							}
							this.stageContainer.b(fairy);
						}
					}
				}
			}


			if (!waveCleared) {
				titleButton.a((CharSequence) "STAGE");

				if (titleButton.s0().q() != c.a.a.w.b_2.e) {
					titleButton.s0().a(c.a.a.w.b_2.e);
				}

			}
		}

		if (endRound) {

			// The banner appears only when waveIndex is 1 or less: on a dungeon run's first wave
			// and on stage mode's last wave. The text key ending "2" is used when
			// resultBanner.m0() holds, and the one ending "1" otherwise.
			if (waveIndex <= 1) {
				if (resultBanner.m0()) {
					if (timerBar != null) {
						timerBar.b(true);
					}
					bannerLabel.a((CharSequence) UiHelper.getText("other.play." + mode + "2"));
					bannerLabel.a(c.a.a.w.b_2.y);
				} else {
					bannerLabel.a((CharSequence) UiHelper.getText("other.play." + mode + "1"));
					bannerLabel.a(c.a.a.w.b_2.e);
				}
				resultBanner.b(true);

				// When e0.b gives an effect, the banner's y is handed to that effect; otherwise it
				// is set straight to bannerY - 120.
				c.a.a.z.a.j.f effect = e0.b(c.a.a.z.a.j.f.class);
				if (effect != null) {
					effect.a(resultBanner.G(), (bannerY - 120));
					effect.a(com.badlogic.gdx.math.f.i);
					effect.b(0.5f);

					resultBanner.a(effect);
				} else {
					resultBanner.g(bannerY - 120);
				}

			}
		} else {
			if (resultBanner.K()) {
				resultBanner.b(false);
			}
		}
		spawnWave(delta);
	}

	/**
	 * Draws each of the six layers twice, at the front rect and at the back rect. Both rects move
	 * only while not loading and while the hero's animState is 'W'.
	 */
	public void drawLavaMap(com.badlogic.gdx.graphics.g2d.m batch, float delta) {
		if (caveBackground != null) {
			batch.a(caveBackground, 0, 500, GameAssets.designWidth, 680);
		}

		for (int indexNo = 0; indexNo < layerSprites.length; indexNo++) {
			batch.a(layerSprites[indexNo], layerRects[indexNo].c, layerRects[indexNo].d, layerRects[indexNo].e, layerRects[indexNo].f);
			batch.a(layerSprites[indexNo], (layerRectsBack[indexNo].c - 2f), layerRectsBack[indexNo].d, layerRectsBack[indexNo].e, layerRects[indexNo].f);

			if (!UiHelper.isLoading) {
				if (batchHero.animState == 'W') {
					if (isLayerOut(indexNo, delta)) {
						wrapLayer(indexNo, delta);
					} else {
						scrollLayer(indexNo, -delta);
					}
				}
			}
		}

		if (lavaParticleY != null) {
			if (!UiHelper.isLoading) {
				if (batchHero.animState == 'W') {
					// Only spawn positions from lavaIndex - 20 on move with the map. With
					// lavaIndex 40, indexes 0 to 19 keep their values.
					for (int indexNo = 0; indexNo < lavaParticleY.length; indexNo++) {
						if (indexNo >= (lavaIndex - 20)) {
							lavaParticleY[indexNo] -= (batchHero.width * delta);
						}
					}
				}
			}
		}

	}

	/**
	 * Stores the outcome of the current dungeon run and opens the result dialog. 'A', 'J' and 'C'
	 * reach here only from a(delta)'s all-cleared path, with isClear true.
	 */
	public void finishDungeon(boolean isClear) {
		if (mode == 'T') {
			try {

				// Mimic kill counts 1 to 3 are summed. Nothing is saved and no dialog opens when
				// the sum is 0.
				int totalMimicCnt = (int) GameState.getInstance().getStat("M_mimic1") + (int) GameState.getInstance().getStat("M_mimic2")
						+ (int) GameState.getInstance().getStat("M_mimic3");
				if (totalMimicCnt > 0) {
					int clearRound = UiHelper.decodeInt(levelText);
					String encryptedId = "T_DUNGEON";
					encryptedId = CipherUtil.getInstance().encrypt(encryptedId);
					String[] score = GameState.getInstance().getDungeonRecord("T_DUNGEON");

					// A missing record is inserted. A clear stores round + 1 with a count of 0, so
					// a clear of round 3 stores 4.
					if (score == null) {
						int savedRound;
						if (isClear) {
							savedRound = clearRound + 1;
							totalMimicCnt = 0;
						} else {
							savedRound = clearRound;
						}
						GameDataStore.getInstance().insertFourColumns("raid", "id", encryptedId, "type", "T", "clear", UiHelper.encodeInt(savedRound), "etc1",
								UiHelper.encodeInt(totalMimicCnt));
						String[] setScore = { UiHelper.encodeInt(totalMimicCnt), UiHelper.encodeInt(savedRound) };
						GameState.getInstance().putScore("T_DUNGEON", setScore);
						if (isClear) {
							GameState.getInstance().setValue("dungeonTRound", (double) savedRound);
							GameDataStore.getInstance().putPreference("treasureRound", Integer.toString(clearRound + 1));
						}
					} else if (clearRound >= UiHelper.decodeInt(score[1]) && totalMimicCnt >= UiHelper.decodeInt(score[0])) {
						if (isClear) {
							clearRound++;
							GameDataStore.getInstance().putPreference("treasureRound", Integer.toString(clearRound));
							GameState.getInstance().setValue("dungeonTRound", (double) clearRound);
							totalMimicCnt = 0;
						}
						GameDataStore.getInstance().updateColumnPairById("raid", "clear", UiHelper.encodeInt(clearRound), "etc1",
								UiHelper.encodeInt(totalMimicCnt), encryptedId);

						score[0] = UiHelper.encodeInt(totalMimicCnt);
						score[1] = UiHelper.encodeInt(clearRound);
					}
					UiHelper.getResultDialog(C()).showResult(mode, levelText, isClear, false, false);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (mode == 'L') {


			try {

				int lavaCount = (int) GameState.getInstance().getStat("M_lava");
				if (lavaCount > 0) {
					int clearRound = UiHelper.decodeInt(levelText);
					String scoreKey = "L_" + clearRound;
					String encryptedId = CipherUtil.getInstance().encrypt(scoreKey);
					String[] score = GameState.getInstance().getDungeonRecord(scoreKey);
					// Lava keeps one record per level under "L_" + level and updates it only for a
					// higher kill count. dungeonLRound only ever moves up to the highest level
					// played.
					if (score == null) {
						GameDataStore.getInstance().insertFourColumns("raid", "id", encryptedId, "type", "L", "clear", Boolean.toString(isClear),
								"etc1", UiHelper.encodeInt(lavaCount));
						String[] setScore = { UiHelper.encodeInt(lavaCount), UiHelper.encodeBoolean(Boolean.valueOf(isClear)) };
						GameState.getInstance().putScore(scoreKey, setScore);
						if (clearRound > (int) GameState.getInstance().getStat("dungeonLRound")) {
							GameState.getInstance().setValue("dungeonLRound", (double) clearRound);
						}
					} else {
						if (lavaCount > UiHelper.decodeInt(score[0])) {
							GameDataStore.getInstance().updateColumnPairById("raid", "clear", Boolean.toString(isClear), "etc1",
									UiHelper.encodeInt(lavaCount), encryptedId);

							score[0] = UiHelper.encodeInt(lavaCount);
							score[1] = UiHelper.encodeBoolean(Boolean.valueOf(isClear));
						}
						if (clearRound > (int) GameState.getInstance().getStat("dungeonLRound")) {
							GameState.getInstance().setValue("dungeonLRound", (double) clearRound);
						}
					}
					UiHelper.getResultDialog(C()).showResult(mode, levelText, isClear, false, false);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		if (mode == 'D') {
			// A defence clear moves the saved round up by one and resets both the beaten count and
			// the boss state to "0:0".
			if (isClear) {
				try {
					int defenceRound = Integer.parseInt(GameDataStore.getInstance().getCachedValue("defenceBattleRound"));
					defenceRound += 1;
					GameDataStore.getInstance().setThreeMasterValues("defenceBattleRoundMonsterCnt", "0", "defenceBattleRound",
							Integer.toString(defenceRound), "defenceBattleBossMonsterDie", "0:0");

					UiHelper.getResultDialog(C()).showResult(mode, levelText, isClear, false, false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {

				// remaining hp of a living boss is kept for the next try
				double bossHp = 0;
				if (units != null && units.d > 0) {
					for (int i = 0; i < units.d; i++) {
						Enemy unit = units.get(i);
						if (unit.rank == 'B' && !unit.isDead) {
							bossHp = UiHelper.decodeDouble(unit.currentHp);
							break;
						}
					}
				}

				// The beaten count grows by this try's M_defence and is capped at 80, so
				// startDefenceBattle's remain is never negative. Example: 50 saved plus 40 now stores
				// 80.
				int defenceBattleRoundMonsterCnt = Integer.parseInt(GameDataStore.getInstance().getCachedValue("defenceBattleRoundMonsterCnt"));
				defenceBattleRoundMonsterCnt += (int) GameState.getInstance().getStat("M_defence");
				defenceBattleRoundMonsterCnt = (defenceBattleRoundMonsterCnt > 80 ? 80 : defenceBattleRoundMonsterCnt);

				try {
					GameDataStore.getInstance().setIntValue("defenceBattleRoundMonsterCnt", defenceBattleRoundMonsterCnt);
					// The stored boss state keeps its first field and replaces the hp part with
					// the living boss's hp. startDefenceBattle and spawnWave read it back on the
					// next try.
					if (bossHp > 0) {
						String[] bossState = GameDataStore.getInstance().getCachedValue("defenceBattleBossMonsterDie").split(":");

						String setDieValue = bossState[0] + ":" + Double.toString(bossHp);
						GameDataStore.getInstance().updateMaster("defenceBattleBossMonsterDie", setDieValue);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				UiHelper.getResultDialog(C()).showResult(mode, levelText, false, false, false);
			}
		} else if (mode == 'A') {
			int adventureRound = Integer.parseInt(GameDataStore.getInstance().getCachedValue("adventureRound"));
			adventureRound += 1;
			try {
				int shownRound;
				int type;
				boolean typePlus = false;

				// The adventure round wraps at 63: reaching it stores round 0 and type + 1, and
				// the dialog shows 63.
				if (adventureRound >= 63) {
					type = Integer.parseInt(GameDataStore.getInstance().getCachedValue("adventureType")) + 1;
					shownRound = 63;
					adventureRound = 0;
					typePlus = true;
				} else {
					shownRound = adventureRound;
					type = 0;
				}

				if (typePlus) {
					GameDataStore.getInstance().setTwoMasterValues("adventureRound", Integer.toString(adventureRound), "adventureType", Integer.toString(type));
				} else {
					GameDataStore.getInstance().updateMaster("adventureRound", Integer.toString(adventureRound));
				}

				UiHelper.getResultDialog(C()).showResult(mode, UiHelper.encodeInt(shownRound), isClear, false, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (mode == 'C') {
			try {
				// The medal id moves up by one on every call. Any exception is swallowed without a
				// trace.
				int medalId = Integer.parseInt(GameDataStore.getInstance().getCachedValue("medalId"));
				medalId += 1;
				GameDataStore.getInstance().setIntValue("medalId", medalId);
				GameState.getInstance().refreshMedal();
				UiHelper.getResultDialog(C()).showResult(mode, UiHelper.encodeInt(medalId), isClear, false, false);
			} catch (Exception e) {
			}
		} else if (mode == 'J') {
			if (isJungle) {
				try {
					// The jungle boss type steps by 3, from 1 or below to 3, then to 6, 9 and so
					// on.
					int jungleBossType = Integer.parseInt(GameDataStore.getInstance().getCachedValue("jungleBossType"));
					if (jungleBossType <= 1) {
						jungleBossType = 3;
					} else {
						jungleBossType += 3;
					}
					GameDataStore.getInstance().updateMaster("jungleBossType", Integer.toString(jungleBossType));

					UiHelper.getResultDialog(C()).showResult(mode, UiHelper.encode("24"), isClear, false, true);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				int jungleRound = Integer.parseInt(GameDataStore.getInstance().getCachedValue("jungleRound"));
				jungleRound += 1;
				try {
					int shownRound;
					int type;
					boolean typePlus = false;
					// The jungle round wraps at 24 and moves jungleType up by one, as adventure
					// does at 63.
					if (jungleRound >= 24) {
						type = Integer.parseInt(GameDataStore.getInstance().getCachedValue("jungleType")) + 1;
						shownRound = 24;
						jungleRound = 0;
						typePlus = true;
					} else {
						shownRound = jungleRound;
						type = 0;
					}

					if (typePlus) {
						GameDataStore.getInstance().setTwoMasterValues("jungleRound", Integer.toString(jungleRound), "jungleType", Integer.toString(type));
					} else {
						GameDataStore.getInstance().updateMaster("jungleRound", Integer.toString(jungleRound));
					}

					UiHelper.getResultDialog(C()).showResult(mode, UiHelper.encodeInt(shownRound), isClear, false, false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (mode == 'P' || mode == 'F' || mode == 'I') {
			try {
				double sendScore = GameState.getInstance().getStat("M_bossScore");
				double rankScore = Double.parseDouble(GameDataStore.getInstance().getCachedValue("bossScore"));

				// When no boss reward date is cached, it is set from the cached "bossTime"
				// formatted as yyyyMMdd.
				if (GameDataStore.getInstance().getCachedValue("bossRewardDate").equals("")) {
					long milli = Long.parseLong(GameDataStore.getInstance().getCachedValue("bossTime"));
					String reward = UiHelper.formatDate(milli, "yyyyMMdd");
					GameDataStore.getInstance().updateMaster("bossRewardDate", reward);
				}

				// Only a score above the cached best is stored, and submitted when
				// UiHelper.rankingService exists. The tag string carries the gem count, adventure
				// and jungle progress and versionText.
				if (sendScore > rankScore) {

					GameDataStore.getInstance().updateMaster("bossScore", Double.toString(sendScore));

					if (UiHelper.rankingService != null) {
						String nm = GameDataStore.getInstance().getCachedValue("userId");
						String guildName = GameDataStore.getInstance().getCachedValue("userNm");

						StringBuffer st = new StringBuffer();
						st.append("[gem:");
						st.append(GameDataStore.getInstance().getGemCount(false));
						st.append("]");
						st.append("[aT:");
						st.append(GameDataStore.getInstance().getCachedValue("adventureType"));
						st.append("]");
						st.append("[aR:");
						st.append(GameDataStore.getInstance().getCachedValue("adventureRound"));
						st.append("]");
						st.append("[jT:");
						st.append(GameDataStore.getInstance().getCachedValue("jungleType"));
						st.append("]");
						st.append("[jR:");
						st.append(GameDataStore.getInstance().getCachedValue("jungleRound"));
						st.append("]");
						st.append("[VS:");
						st.append(versionText);
						st.append("]");

						UiHelper.rankingService.submitScore(mode, sendScore, nm, guildName, st.toString());
					}
				}

				UiHelper.getResultDialog(C()).showResult(mode, UiHelper.encodeInt(1), isClear, false, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * True when moving the back copy by delta * speed would bring its c value to 0 or below.
	 */
	private boolean isLayerOut(int rectID, float delta) {
		return layerRectsBack[rectID].c - delta * layerSpeeds[rectID] <= 0;
	}

	/**
	 * Strength base for jungle rounds, with bands each a step per round plus an offset. Within a
	 * band, type advances 24 rounds per step. Type 0, round 3 gives (3 + 0) * 30 + 220 = 310.
	 */
	public void setJungleWave(int type, int round) {
		if (type <= 1) {
			dungeonWaveText = UiHelper.encodeInt((round + type * 24) * 30 + 220);
		} else if (type <= 3) {
			dungeonWaveText = UiHelper.encodeInt((round + (type - 2) * 24) * 35 + 1660);
		} else if (type <= 6) {
			dungeonWaveText = UiHelper.encodeInt((round + (type - 4) * 24) * 40 + 3340);
		} else if (type <= 9) {
			dungeonWaveText = UiHelper.encodeInt((round + (type - 7) * 24) * 45 + 6220);
		} else if (type <= 19) {
			dungeonWaveText = UiHelper.encodeInt((round + (type - 10) * 24) * 50 + 9460);
		} else if (type <= 29) {
			dungeonWaveText = UiHelper.encodeInt((round + (type - 20) * 24) * 55 + 21460);
		} else if (type <= 39) {
			dungeonWaveText = UiHelper.encodeInt((round + (type - 30) * 24) * 60 + 34660);
		} else if (type <= 49) {
			dungeonWaveText = UiHelper.encodeInt((round + (type - 40) * 24) * 65 + 49060);
		} else if (type <= 59) {
			dungeonWaveText = UiHelper.encodeInt((round + (type - 50) * 24) * 70 + 64660);
		} else if (type <= 69) {
			dungeonWaveText = UiHelper.encodeInt((round + (type - 60) * 24) * 75 + 81460);
		} else if (type <= 79) {
			dungeonWaveText = UiHelper.encodeInt((round + (type - 70) * 24) * 80 + 99460);
		} else if (type <= 89) {
			dungeonWaveText = UiHelper.encodeInt((round + (type - 80) * 24) * 85 + 118660);
		} else if (type <= 99) {
			dungeonWaveText = UiHelper.encodeInt((round + (type - 90) * 24) * 90 + 139060);
		} else {
			dungeonWaveText = UiHelper.encodeInt((round + (type - 100) * 24) * 100 + 160660);
		}
	}

	/**
	 * Order matters here: a timed-out wave is handled first and returns, and only then is a
	 * pending wave started. After that come the per-mode spawn rules, and last the checks on empty
	 * units that advance or end the round.
	 */
	@Override
	public void a(float delta) {
		super.a(delta);
		if (UiHelper.isLoading) {
			return;
		}
		if (waveCleared && !roundEnding && !timerBar.tick(mode, delta)) {
			timerBar.b(false);

			// Stage, adventure, jungle and medal show the failure panel on time-out, without
			// saving. The dungeon runs save a failure through finishDungeon(false). Every case
			// then restarts the stage with 'F'.
			if (mode == 'W' || mode == 'A' || mode == 'J' || mode == 'C') {
				roundEnding = true;

				if (adPanel != null && !UiHelper.reducedMode) {
					adPanel.setResult(false);
					if (UiHelper.overlayStage != null) {
						UiHelper.overlayStage.b(adPanel);
					}
				}
			} else if (mode == 'T' || mode == 'D' || mode == 'L') {
				roundEnding = true;
				finishDungeon(false);
			} else if (mode == 'P') {
				if (!UiHelper.isLoading) {
					elapsedTime += delta;
				}

				// For the first second after the phoenix timer runs out, this only puts the
				// phoenix into its death state and returns. The run ends on the first frame after
				// that.
				if (elapsedTime <= 1f) {
					PhoenixBoss boss = ((PhoenixBoss) bossUnitCache.get("phoenix"));
					if (boss != null && !boss.isDead) {
						boss.isDead = true;
						boss.animState = 'D';
						boss.animTime = 0;
					}
					return;
				}
				roundEnding = true;
				finishDungeon(false);
			} else if (mode == 'F' || mode == 'I') {
				roundEnding = true;
				finishDungeon(false);
			}
			startStage(currentStageId, 'F');
			return;
		}

		if (spawnPending) {
			spawnPending = false;
			startWave(delta);
			roundCleared = false;
		}
		// Defence requests its next wave on a timer while waves remain: after 1.5 seconds with 10
		// units or fewer, otherwise after 2 seconds while 30 or fewer units remain.
		if (mode == 'D') {
			// a skeleton reaching the wall ends the defence
			for (int i = 0; i < units.d; i++) {
				Enemy unit = units.get(i);
				if (unit.getBounds().d <= 350) {
					if (adPanel != null && !UiHelper.reducedMode) {
						adPanel.setResult(false);
						if (UiHelper.overlayStage != null) {
							UiHelper.overlayStage.b(adPanel);
						}
					}
					finishDungeon(false);
					startStage(currentStageId, 'F');

					return;
				}
			}

			if (waveQueue.d > 0) {
				skeletonTimer += delta;

				if (units.d <= 10) {
					if (skeletonTimer >= 1.5f) {
						if (units.d <= 30) {
							spawnPending = true;
						}
					}
				} else if (skeletonTimer >= 2f) {
					if (units.d <= 30) {
						spawnPending = true;
					}
				}
			}
		} else if (mode == 'I') {
			// Same composition as startInfiniteBoss: ten regular entries, then one boss entry at the
			// eleventh place.
			if (units.d <= 0 && waveQueue.d <= 0) {
				String monId;
				for (int mondx = 0; mondx < 11; mondx++) {
					if ((mondx + 1) % 11 == 0) {

						monId = infiniteBosses[(com.badlogic.gdx.math.h.a(0, infiniteBosses.length - 1))];
						spawnQueue.add(monId + ",B");
					} else {
						monId = infiniteMonsters[(com.badlogic.gdx.math.h.a(0, infiniteMonsters.length - 1))];

						spawnQueue.add(monId + ",G");
					}
				}
				waveQueue.add(11);
				spawnPending = true;
			}
		}

		// This condition reduces to mode 'L'. Lava asks for the next wave when exactly 5 of its
		// units remain.
		if ((mode == 'L' || mode == 'P') && mode == 'L' && units.d == 5) {

			spawnPending = true;

		}

		// In stage mode each wave cleared while more waves remain moves the stage up by one and
		// saves progress. With one wave left, resultBanner.f(true) marks that wave as the boss
		// wave for startWave.
		if (units.d == 0 && waveQueue.d > 0) {
			spawnPending = true;
			if (mode == 'W') {
				resetRound();
				currentStageId = UiHelper.encode(Integer.toString(Integer.parseInt(UiHelper.decode(currentStageId)) + 1));
				onStageAdvanced(currentStageId);

				GameState.getInstance().addQuestProgress("QD1", 1f);

				if (waveQueue.d == 1) {
					resultBanner.f(true);
				}

				GameState.getInstance().saveProgress();
			} else if (mode == 'A' || mode == 'T' || mode == 'C') {
				roundBattleBanner.advance();
			}
		} else if (units.d == 0 && waveQueue.d == 0) {
			// A fully cleared dungeon run saves the win once, guarded by raidRewarded, and returns
			// to stage play. Lava does the same without the result panel.
			if (mode == 'D' || mode == 'T' || mode == 'A' || mode == 'J' || mode == 'C') {
				if (adPanel != null && !UiHelper.reducedMode) {
					adPanel.setResult(true);
					if (UiHelper.overlayStage != null) {
						UiHelper.overlayStage.b(adPanel);
					}
				}
				if (raidRewarded == false) {
					raidRewarded = true;
					finishDungeon(true);
				}
				startStage(currentStageId, 'N');
			} else if (mode == 'L') {
				if (raidRewarded == false) {
					raidRewarded = true;
					finishDungeon(true);
				}
				startStage(currentStageId, 'N');
			} else if (mode == 'W') {
				// A beaten boss wave moves the stage up and restarts it. A plain run replays the
				// current stage.
				if (waveCleared) {
					roundEnding = false;

					int nextRound = Integer.parseInt(UiHelper.decode(currentStageId)) + 1;
					currentStageId = UiHelper.encode(Integer.toString(nextRound));
					onStageAdvanced(currentStageId);
					startStage(currentStageId, 'N');
					roundLabel.f(nextRound);
					if (adPanel != null && !UiHelper.reducedMode) {
						adPanel.setResult(true);
						if (UiHelper.overlayStage != null) {
							UiHelper.overlayStage.b(adPanel);
						}
					}
				} else {
					startStage(currentStageId, 'N');
				}
				GameState.getInstance().addQuestProgress("QD1", 1f);
				GameState.getInstance().saveProgress();
				roundCleared = false;
			}
			if (mode != 'P') {
				titleButton.s0().a(c.a.a.w.b_2.e);
			}
		}
	}

	/**
	 * Fills the first count slots of spawnPositions for the given wave size and returns the shared
	 * array. Sizes 5 and 0, and 9 or more in lava mode, match no branch, so earlier strings stay.
	 * Thirteen slots are the most it can fill.
	 */
	public String[] getSpawnPositions(int spawnMonster) {

		if (spawnMonster == 1) {
			this.spawnPositions[0] = (centerSpawnX) + ":" + (centerX + 100);
		} else if (spawnMonster == 2) {

			this.spawnPositions[0] = "450" + ":" + (centerX + com.badlogic.gdx.math.h.a(50, 100));
			this.spawnPositions[1] = "200" + ":" + (centerX + com.badlogic.gdx.math.h.a(50, 100));

		} else if (spawnMonster == 3) {

			this.spawnPositions[0] = "200" + ":" + "400";
			this.spawnPositions[1] = "300" + ":" + "450";
			this.spawnPositions[2] = "400" + ":" + "500";

		} else if (spawnMonster == 4) {

			this.spawnPositions[0] = (com.badlogic.gdx.math.h.a(80, 130)) + ":" + groundY;
			this.spawnPositions[1] = (centerSpawnX - com.badlogic.gdx.math.h.a(50, 100)) + ":" + groundY;
			this.spawnPositions[2] = (centerSpawnX + com.badlogic.gdx.math.h.a(50, 100)) + ":" + groundY;
			this.spawnPositions[3] = (com.badlogic.gdx.math.h.a(460, 510)) + ":" + groundY;
		} else if (spawnMonster == 6) {
			float yPosition = groundY;
			if (mode == 'D') {
				yPosition += 15;
			}
			this.spawnPositions[0] = (com.badlogic.gdx.math.h.a(50, 100)) + ":" + yPosition;
			this.spawnPositions[1] = (centerSpawnX - com.badlogic.gdx.math.h.a(140, 180)) + ":" + yPosition;
			this.spawnPositions[2] = (centerSpawnX - com.badlogic.gdx.math.h.a(30, 80)) + ":" + yPosition;
			this.spawnPositions[3] = (centerSpawnX + com.badlogic.gdx.math.h.a(30, 80)) + ":" + yPosition;
			this.spawnPositions[4] = (centerSpawnX + com.badlogic.gdx.math.h.a(140, 180)) + ":" + yPosition;
			this.spawnPositions[5] = (com.badlogic.gdx.math.h.a(500, 550)) + ":" + yPosition;
		} else if (spawnMonster == 7) {
			// The jungle boss wave of 7 places six minions in two rows and the seventh at
			// centerSpawnX, at a y from centerX + 100 to 150.
			if (isJungle) {
				this.spawnPositions[0] = (com.badlogic.gdx.math.h.a((leftX - spawnMargin / 3), (leftX + spawnMargin)))
						+ ":" + (com.badlogic.gdx.math.h.a((centerX - 30), (centerX + 35)));
				this.spawnPositions[1] = (com.badlogic.gdx.math.h.a((centerSpawnX - spawnMargin), (centerSpawnX + spawnMargin)))
						+ ":" + (com.badlogic.gdx.math.h.a((centerX - 30), (centerX + 35)));
				this.spawnPositions[2] = (com.badlogic.gdx.math.h.a((rightX - spawnMargin), (rightX + spawnMargin / 3)))
						+ ":" + (com.badlogic.gdx.math.h.a((centerX - 30), (centerX + 35)));
				this.spawnPositions[3] = (com.badlogic.gdx.math.h.a((leftX - spawnMargin / 3), (leftX + spawnMargin)))
						+ ":" + (com.badlogic.gdx.math.h.a((midY + 30), (midY + 50)));
				this.spawnPositions[4] = (com.badlogic.gdx.math.h.a((centerSpawnX - spawnMargin), (centerSpawnX + spawnMargin)))
						+ ":" + (com.badlogic.gdx.math.h.a((midY + 30), (midY + 50)));
				this.spawnPositions[5] = (com.badlogic.gdx.math.h.a((rightX - spawnMargin), (rightX + spawnMargin / 3)))
						+ ":" + (com.badlogic.gdx.math.h.a((midY + 30), (midY + 50)));

				this.spawnPositions[6] = (centerSpawnX) + ":" + (centerX + com.badlogic.gdx.math.h.a(100, 150));
			} else {

				this.spawnPositions[0] = (centerSpawnX) + ":" + (centerX + com.badlogic.gdx.math.h.a(100, 150));
				this.spawnPositions[1] = (com.badlogic.gdx.math.h.a((leftX - spawnMargin / 2), (leftX + spawnMargin)))
						+ ":" + (com.badlogic.gdx.math.h.a((centerX - 40), (centerX + 40)));
				this.spawnPositions[2] = (com.badlogic.gdx.math.h.a((centerSpawnX - spawnMargin), (centerSpawnX + spawnMargin)))
						+ ":" + (com.badlogic.gdx.math.h.a((centerX - 40), (centerX + 40)));
				this.spawnPositions[3] = (com.badlogic.gdx.math.h.a((rightX - spawnMargin), (rightX + spawnMargin / 2)))
						+ ":" + (com.badlogic.gdx.math.h.a((centerX - 40), (centerX + 40)));
				this.spawnPositions[4] = (com.badlogic.gdx.math.h.a((leftX - spawnMargin / 2), (leftX + spawnMargin)))
						+ ":" + (com.badlogic.gdx.math.h.a((midY + 30), (midY + 50)));
				this.spawnPositions[5] = (com.badlogic.gdx.math.h.a((centerSpawnX - spawnMargin), (centerSpawnX + spawnMargin)))
						+ ":" + (com.badlogic.gdx.math.h.a((midY + 30), (midY + 50)));
				this.spawnPositions[6] = (com.badlogic.gdx.math.h.a((rightX - spawnMargin), (rightX + spawnMargin / 2)))
						+ ":" + (com.badlogic.gdx.math.h.a((midY + 30), (midY + 50)));
			}

		} else if (spawnMonster == 8) {
			if (mode == 'J') {
				this.spawnPositions[0] = (450) + ":" + (centerX + com.badlogic.gdx.math.h.a(80, 120));
				this.spawnPositions[1] = (200) + ":" + (centerX + com.badlogic.gdx.math.h.a(80, 120));

				this.spawnPositions[2] = (com.badlogic.gdx.math.h.a((leftX - spawnMargin / 2), (leftX + spawnMargin)))
						+ ":" + (com.badlogic.gdx.math.h.a((centerX - spawnMargin), (centerX + 60)));
				this.spawnPositions[3] = (com.badlogic.gdx.math.h.a((centerSpawnX - spawnMargin), (centerSpawnX + spawnMargin)))
						+ ":" + (com.badlogic.gdx.math.h.a((centerX - spawnMargin), (centerX + 60)));
				this.spawnPositions[4] = (com.badlogic.gdx.math.h.a((rightX - spawnMargin), (rightX + spawnMargin / 2)))
						+ ":" + (com.badlogic.gdx.math.h.a((centerX - spawnMargin), (centerX + 60)));
				this.spawnPositions[5] = (com.badlogic.gdx.math.h.a((leftX - spawnMargin / 2), (leftX + spawnMargin)))
						+ ":" + (com.badlogic.gdx.math.h.a((midY + 30), (midY + 60)));
				this.spawnPositions[6] = (com.badlogic.gdx.math.h.a((centerSpawnX - spawnMargin), (centerSpawnX + spawnMargin)))
						+ ":" + (com.badlogic.gdx.math.h.a((midY + 30), (midY + 60)));
				this.spawnPositions[7] = (com.badlogic.gdx.math.h.a((rightX - spawnMargin), (rightX + spawnMargin / 2)))
						+ ":" + (com.badlogic.gdx.math.h.a((midY + 30), (midY + 60)));
			} else {
				this.spawnPositions[0] = (com.badlogic.gdx.math.h.a((leftX - spawnMargin / 2), (leftX + spawnMargin)))
						+ ":" + (com.badlogic.gdx.math.h.a((groundY - spawnMargin), (groundY)));
				// In stage mode's boss wave, and in any jungle wave of 9 or more, slot 1 moves up
				// to a y between centerX - 150 and centerX.
				if ((mode == 'W' && waveCleared)) {
					this.spawnPositions[1] = (com.badlogic.gdx.math.h.a((leftX), (rightX)))
							+ ":" + (com.badlogic.gdx.math.h.a((centerX - 150), (centerX)));
				} else {
					this.spawnPositions[1] = (com.badlogic.gdx.math.h.a((centerSpawnX - spawnMargin), (centerSpawnX + spawnMargin)))
							+ ":" + (com.badlogic.gdx.math.h.a((groundY - spawnMargin), (groundY)));
				}
				this.spawnPositions[2] = (com.badlogic.gdx.math.h.a((rightX - spawnMargin), (rightX + spawnMargin / 2)))
						+ ":" + (com.badlogic.gdx.math.h.a((groundY - spawnMargin), (groundY)));
				this.spawnPositions[3] = (com.badlogic.gdx.math.h.a((leftX - spawnMargin / 2), (leftX + spawnMargin)))
						+ ":" + (com.badlogic.gdx.math.h.a((centerX - spawnMargin), (centerX + spawnMargin)));
				this.spawnPositions[4] = (com.badlogic.gdx.math.h.a((centerSpawnX - spawnMargin), (centerSpawnX + spawnMargin)))
						+ ":" + (com.badlogic.gdx.math.h.a((centerX - spawnMargin), (centerX + spawnMargin)));
				this.spawnPositions[5] = (com.badlogic.gdx.math.h.a((rightX - spawnMargin), (rightX + spawnMargin / 2)))
						+ ":" + (com.badlogic.gdx.math.h.a((centerX - spawnMargin), (centerX + spawnMargin)));

				this.spawnPositions[6] = (com.badlogic.gdx.math.h.a((leftX - spawnMargin / 2), (leftX + spawnMargin)))
						+ ":" + (com.badlogic.gdx.math.h.a(midY, (midY + spawnMargin)));
				this.spawnPositions[7] = (com.badlogic.gdx.math.h.a((rightX - spawnMargin), (rightX + spawnMargin / 2)))
						+ ":" + (com.badlogic.gdx.math.h.a(midY, (midY + spawnMargin)));
			}
		} else if ((spawnMonster >= 9) && mode != 'L') {
			this.spawnPositions[0] = (com.badlogic.gdx.math.h.a((leftX - spawnMargin / 2), (leftX + spawnMargin)))
					+ ":" + (com.badlogic.gdx.math.h.a((groundY - spawnMargin), (groundY)));
			if ((mode == 'W' && waveCleared) || (mode == 'J')) {
				this.spawnPositions[1] = (com.badlogic.gdx.math.h.a((leftX), (rightX)))
						+ ":" + (com.badlogic.gdx.math.h.a((centerX - 150), (centerX)));
			} else {
				this.spawnPositions[1] = (com.badlogic.gdx.math.h.a((centerSpawnX - spawnMargin), (centerSpawnX + spawnMargin)))
						+ ":" + (com.badlogic.gdx.math.h.a((groundY - spawnMargin), (groundY)));
			}
			this.spawnPositions[2] = (com.badlogic.gdx.math.h.a((rightX - spawnMargin), (rightX + spawnMargin / 2)))
					+ ":" + (com.badlogic.gdx.math.h.a((groundY - spawnMargin), (groundY)));
			this.spawnPositions[3] = (com.badlogic.gdx.math.h.a((leftX - spawnMargin / 2), (leftX + spawnMargin)))
					+ ":" + (com.badlogic.gdx.math.h.a((centerX - spawnMargin), (centerX + spawnMargin)));
			this.spawnPositions[4] = (com.badlogic.gdx.math.h.a((centerSpawnX - spawnMargin), (centerSpawnX + spawnMargin)))
					+ ":" + (com.badlogic.gdx.math.h.a((centerX - spawnMargin), (centerX + spawnMargin)));
			this.spawnPositions[5] = (com.badlogic.gdx.math.h.a((rightX - spawnMargin), (rightX + spawnMargin / 2)))
					+ ":" + (com.badlogic.gdx.math.h.a((centerX - spawnMargin), (centerX + spawnMargin)));

			this.spawnPositions[6] = (com.badlogic.gdx.math.h.a((leftX - spawnMargin / 2), (leftX + spawnMargin)))
					+ ":" + (com.badlogic.gdx.math.h.a(midY, (midY + spawnMargin)));
			this.spawnPositions[7] = (com.badlogic.gdx.math.h.a((centerSpawnX - spawnMargin), (centerSpawnX + spawnMargin)))
					+ ":" + (com.badlogic.gdx.math.h.a(midY, (midY + spawnMargin)));
			this.spawnPositions[8] = (com.badlogic.gdx.math.h.a((rightX - spawnMargin), (rightX + spawnMargin / 2)))
					+ ":" + (com.badlogic.gdx.math.h.a(midY, (midY + spawnMargin)));

			// Slots 9 onward fall anywhere in the box from leftX to rightX and from midY to
			// groundY.
			for (int ix = 9; ix < spawnMonster; ix++) {
				this.spawnPositions[ix] = (com.badlogic.gdx.math.h.a(leftX, rightX)) + ":" + (com.badlogic.gdx.math.h.a(midY, groundY));
			}

		}
		return this.spawnPositions;
	}

	/**
	 * Portals are drawn before super.a, so they sit behind the actors. The tesla strip and the
	 * title card are drawn after it, so they cover them.
	 */
	@Override
	public void a(com.badlogic.gdx.graphics.g2d.b_2 batch, float parentAlpha) {
		if (mode == 'D') {
			if (!UiHelper.isLoading) {
				bgScroll += c.a.a.i.b.a();
			}
			if (defencePortalAnim != null) {
				batch.a(defencePortalAnim.a(bgScroll, true), (GameAssets.designWidth / 2) - 200, (GameAssets.designHeight / 2) + 250, 400, 240);
			}
		} else if (mode == 'I') {

			if (!UiHelper.isLoading) {
				bgScroll += c.a.a.i.b.a();
			}
			if (infinitePortalAnim != null) {
				batch.a(infinitePortalAnim.a(bgScroll, true), (GameAssets.designWidth / 2) - 210, (GameAssets.designHeight / 2) + 232, 420, 258);
			}
		}

		super.a(batch, parentAlpha);

		if (mode == 'D' && teslaAnim != null) {
			batch.a(teslaAnim.a(bgScroll, true), (GameAssets.designWidth / 2) - 410, 350, 820, 60);
		}

		if (titleVisible) {
			titleTimer += c.a.a.i.b.a();
			batch.a(titleBackground, GameAssets.designWidth / 2 - 275, GameAssets.designHeight / 2 + 40, 550, 155);
			playIcon.a(batch, parentAlpha);
			titleLabel.a(batch, parentAlpha);
			titleSubLabel.a(batch, parentAlpha);

			if (titleTimer >= 1.5f) {
				titleVisible = false;
			}
		}
	}

	/**
	 * Adds an enemy made elsewhere to units and to stageContainer, as spawnWave does for its own
	 * spawns.
	 */
	public void addUnit(Enemy enemy) {

		this.units.add(enemy);
		this.stageContainer.b(enemy);
	}

}
